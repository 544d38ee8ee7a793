package dial100.amtexsystems.com.dial100.core;

/**
 * Module codes start at 1; the value 4 adds a location rather than naming a module.
 */
public interface Utilities$GEOLOCATION_ADDLOCATION {
        int CHILDSECURE_GEOLOCATION = 1;
        int PARENTSECURE_GEOLCATION = 2;
        int TRANSTRACK_GEOLOCATION = 3;
        int ADDLOCATION=4;
}
