package dial100.amtexsystems.com.dial100.core;

/**
 * Codes run from 0 to 7, one per home grid cell, with no gaps.
 */
public interface Utilities$HOME_GRID_ITEM {
        int FAMILY_CARE = 0;
        int PERSONAL_SERVICES = 1;
        int MEDICAL_SERVICES = 2;
        int CITIZEN_ALERT = 3;
        int EMERGENCY = 4;
        int CRARE_STORE = 5;
        int TRIP_SECURE = 6;
        int TRANS_TRACK = 7;
}
