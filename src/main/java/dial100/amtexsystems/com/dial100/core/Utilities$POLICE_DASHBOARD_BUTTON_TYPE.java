package dial100.amtexsystems.com.dial100.core;

/**
 * Each button action has its own code, from 1 to 3.
 */
public interface Utilities$POLICE_DASHBOARD_BUTTON_TYPE {
        int CLOSE_INCIDENT = 1;
        int GET_INCIDENT_VIDEO = 2;
        int INCORRECT_STATION_ASSIGNMENT = 3;

}
