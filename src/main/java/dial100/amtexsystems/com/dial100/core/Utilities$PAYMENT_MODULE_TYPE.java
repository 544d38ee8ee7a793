package dial100.amtexsystems.com.dial100.core;

/**
 * Codes start at 1, while the subscription module codes start at 0.
 */
public interface Utilities$PAYMENT_MODULE_TYPE {
        int SAFETY = 1;
        int M_PHARMACY = 2;
        int CRARE_STORE = 3;

    }
