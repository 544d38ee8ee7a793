package dial100.amtexsystems.com.dial100.core;

/**
 * MEDIA_ALL is 3, a separate code of its own, not VIDEO and AUDIO combined.
 */
public interface Utilities$MEDIA_TYPE {
        int VIDEO = 1;
        int AUDIO = 2;
        int MEDIA_ALL = 3;

}
