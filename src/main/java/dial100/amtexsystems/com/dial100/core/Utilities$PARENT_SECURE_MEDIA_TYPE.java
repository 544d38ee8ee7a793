package dial100.amtexsystems.com.dial100.core;

/**
 * VIDEO is 1 and AUDIO is 2, the same as in MEDIA_TYPE.
 */
public interface Utilities$PARENT_SECURE_MEDIA_TYPE {
        int VIDEO = 1;
        int AUDIO = 2;

}
