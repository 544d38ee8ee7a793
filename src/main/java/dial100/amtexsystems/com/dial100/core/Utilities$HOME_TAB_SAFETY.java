package dial100.amtexsystems.com.dial100.core;

/**
 * Safety tab positions from 0 to 5, with MORE as the last tab.
 */
public interface Utilities$HOME_TAB_SAFETY {
        int EMERGENCY = 0;
        int TRIP_SECURE = 1;
        int CHILD_SECURE = 2;
        int PARENT_CARE = 3;
        int TRANS_TRACK = 4;
        int MORE = 5;
}
