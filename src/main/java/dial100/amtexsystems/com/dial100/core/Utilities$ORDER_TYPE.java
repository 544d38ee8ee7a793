package dial100.amtexsystems.com.dial100.core;

/**
 * Two order states, 1 and 2; no value is given for 0.
 */
public interface Utilities$ORDER_TYPE {
        int NEW_ORDER = 1;
        int COMPLETED_ORDER = 2;

}
