package dial100.amtexsystems.com.dial100.core;

/**
 * Codes start at 1; ORDER_HISTORY is 3 and sits beside the two order kinds.
 */
public interface Utilities$MPharmacyOrderType {
        int NEW_ORDER = 1;
        int REORDER = 2;
        int ORDER_HISTORY  = 3;
}
