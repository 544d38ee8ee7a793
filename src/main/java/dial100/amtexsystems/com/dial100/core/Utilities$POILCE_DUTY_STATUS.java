package dial100.amtexsystems.com.dial100.core;

/**
 * Duty codes start at 0, while POLICE_AVAILABILITY starts at 1 for the same states.
 */
public interface Utilities$POILCE_DUTY_STATUS {
        int POILCE_DAY_OFF = 0;
        int POILCE_DAY_ON = 1;
        int POILCE_ON_CASE = 2;

}
