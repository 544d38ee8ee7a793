package dial100.amtexsystems.com.dial100.core;

/**
 * Says whether the parent link is a device number or a mobile number.
 */
public interface Utilities$PARENT_DEVICE_TYPE {
        int DEVICE_NUMBER = 1;
        int MOBILE_NUMBER = 2;
}
