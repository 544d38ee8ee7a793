package dial100.amtexsystems.com.dial100.core;

/**
 * Service tab positions from 0 to 2, with MORE as the last tab.
 */
public interface Utilities$HOME_TAB_SERVICE {
        int MEDICAL_SERVICES = 0;
        int PERSONAL_SERVICES = 1;
        int MORE = 2;
}
