package dial100.amtexsystems.com.dial100.core;

/**
 * Sort codes start at 1; only three keys are defined.
 */
public interface Utilities$SORT_BY {
        int DISTANCE = 1;
        int RATING = 2;
        int PRICE = 3;
}
