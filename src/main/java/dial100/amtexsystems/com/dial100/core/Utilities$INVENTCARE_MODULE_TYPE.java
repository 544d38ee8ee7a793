package dial100.amtexsystems.com.dial100.core;

/**
 * Module codes run from 1 to 12; none is 0, so 0 never names a module.
 */
public interface Utilities$INVENTCARE_MODULE_TYPE {
        int EMERGENCYSECURE = 1;
        int TRIPSECURE = 2;
        int CHILDSECURE = 3;
        int PARENTSECURE = 4;
        int TRANSTRACK = 5;
        int MEDISECURE = 6;
        int HOMESECURE = 7;
        int POLICEDASHBOARD = 8;
        int MPHARMACY = 9;
        int MLAB = 10;
        int MEDIFINANCE = 11;
        int PERSONALSERVICES = 12;
}
