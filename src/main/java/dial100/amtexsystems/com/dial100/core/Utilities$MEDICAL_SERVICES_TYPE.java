package dial100.amtexsystems.com.dial100.core;

/**
 * Codes from 0 to 5 with no gaps, usable as list positions.
 */
public interface Utilities$MEDICAL_SERVICES_TYPE {
        int MPHARMACY = 0;
        int CALLANAMBULANCE = 1;
        int HOMENURSING = 2;
        int LABDIAGNOSTICS = 3;
        int MEDICONSULTANCY = 4;
        int CHRONICDISEASE = 5;

}
