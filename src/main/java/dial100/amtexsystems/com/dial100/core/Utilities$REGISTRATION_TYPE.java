package dial100.amtexsystems.com.dial100.core;

/**
 * Only one code is defined, and it starts at 1.
 */
public interface Utilities$REGISTRATION_TYPE {
        int REG_EDIT_PROFILE = 1;


}
