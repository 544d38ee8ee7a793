package dial100.amtexsystems.com.dial100.core;

/**
 * Codes start at 1; POILCE_DUTY_STATUS gives the same states 0 to 2.
 */
public interface Utilities$POLICE_AVAILABILITY {
        int DAY_OFF = 1;
        int CAN_TAKE_CASE = 2;
        int ON_CASE = 3;
}
