package dial100.amtexsystems.com.dial100.core;

/**
 * Codes run from 1 to 5; TEXT_URL is separate from plain TEXT.
 */
public interface Utilities$NOTIFICATION_TYPE {
        int PHOTO = 1;
        int AUDIO = 2;
        int VIDEO = 3;
        int TEXT = 4;
        int TEXT_URL = 5;
}
