package dial100.amtexsystems.com.dial100.core;

/**
 * Codes 4 to 6 are skipped, so CANCELED and COMPLETED share 7 and 8 with MPHARMACY_STATUS.
 */
public interface Utilities$MLAB_STATUS {
        int PENDING = 1;
        int ACCEPTED = 2;
        int PAID = 3;
        int CANCELED = 7;
        int COMPLETED = 8;
}
