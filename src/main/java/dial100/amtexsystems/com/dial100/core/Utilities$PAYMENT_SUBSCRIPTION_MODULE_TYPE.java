package dial100.amtexsystems.com.dial100.core;

/**
 * Codes start at 0, unlike the codes in PAYMENT_MODULE_TYPE.
 */
public interface Utilities$PAYMENT_SUBSCRIPTION_MODULE_TYPE {
        int CHILD_SECURE = 0;
        int PARENT_CARE = 1;
        int TRANS_TRACK = 2;
    }
