package dial100.amtexsystems.com.dial100.core;

/**
 * TO_TIME is 1 and FROM_TIME is 2, not in from-then-to order.
 */
public interface Utilities$TimeType {
        public static final int TO_TIME=1;
        public static final int FROM_TIME=2;
}
