package dial100.amtexsystems.com.dial100.core;

/**
 * Here IOS is 1 and ANDROID is 2, the reverse of Trinity_MOBILE_OS.
 */
public interface Utilities$MOBILE_OS {
        int IOS = 1;
        int ANDROID = 2;
        int WINDOWS = 3;

}
