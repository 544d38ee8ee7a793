package dial100.amtexsystems.com.dial100.core;

/**
 * Codes start at 1: a new trip is 1, a cancelled one 2.
 */
public interface Utilities$TRIP_SECURE_TYPE {
        int TRIP_SECURE_NEW = 1;
        int TRIP_SECURE_CANCEL = 2;
}
