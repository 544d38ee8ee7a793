package dial100.amtexsystems.com.dial100.core;

/**
 * Status codes start at 1; only two values are defined.
 */
public interface Utilities$MARITAL_STATUS {
        int SINGLE = 1;
        int MARRIED = 2;

       }
