package dial100.amtexsystems.com.dial100.core;

/**
 * Picks whether the location screen adds a new entry or edits an existing one.
 */
public interface Utilities$MPharmacyLocationType {
        int ADD_LOCATION = 1;
        int EDIT_LOCATION = 2;
}
