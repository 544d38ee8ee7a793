package dial100.amtexsystems.com.dial100.core;

/**
 * Codes run 1 to 4; ORDER_HISTORY is 3 here as in MPharmacyOrderType.
 */
public  interface Utilities$MlabServiceType {
        int LAB = 1;
        int HOME = 2;
        int ORDER_HISTORY = 3;
        int LIST_LAB = 4;
}
