package dial100.amtexsystems.com.dial100.core;

/**
 * Travel modes are lowercase strings, so match the case exactly.
 */
public interface Utilities$TRAVEL_MODE {
        String DRIVING = "driving";
        String WALKING = "walking";
        String TRANSIT = "transit";
        String BICYCLING = "bicycling";

}
