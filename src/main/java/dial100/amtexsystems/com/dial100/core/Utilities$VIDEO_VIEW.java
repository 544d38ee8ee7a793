package dial100.amtexsystems.com.dial100.core;

/**
 * Viewer ranks start at 0; only two ranks are defined.
 */
public interface Utilities$VIDEO_VIEW {
        int SUB_INSPECTOR = 0;
        int INSPECTOR = 1;
}
