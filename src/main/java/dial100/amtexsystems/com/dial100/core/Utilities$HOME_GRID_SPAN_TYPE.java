package dial100.amtexsystems.com.dial100.core;

/**
 * Two span shapes, 0 and 1, for laying out home grid cells.
 */
public interface Utilities$HOME_GRID_SPAN_TYPE {
        int SQUARE = 0;
        int RECTANGLE = 1;
}
