package dial100.amtexsystems.com.dial100.core;

/**
 * Here ANDROID is 1 and IOS is 2, the reverse of MOBILE_OS.
 */
public interface Utilities$Trinity_MOBILE_OS {
        int ANDROID = 1;
        int IOS = 2;
        int WINDOWS = 3;

}
