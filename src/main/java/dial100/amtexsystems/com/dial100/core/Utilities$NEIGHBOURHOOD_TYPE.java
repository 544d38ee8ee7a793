package dial100.amtexsystems.com.dial100.core;

/**
 * Values match NEIGHBOURHOOD_CONTACT_TYPE one for one, 1 to 3.
 */
public interface Utilities$NEIGHBOURHOOD_TYPE {
        int CLOSENEIGHBOUR = 1;
        int STUDYCENTER = 2;
        int OTHERCONTACT = 3;
}
