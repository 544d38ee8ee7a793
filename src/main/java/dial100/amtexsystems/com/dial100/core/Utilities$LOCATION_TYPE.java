package dial100.amtexsystems.com.dial100.core;

/**
 * Location roles start at 1, so 0 is never a valid role.
 */
public interface Utilities$LOCATION_TYPE {
        int SOURCE_LOCATION = 1;
        int DESTINATION_LOCATION = 2;
        int CURRENT_LOCATION = 3;
}
