package dial100.amtexsystems.com.dial100.core;

/**
 * The constant's name, starttime, is what serves as the key.
 */
public enum Utilities$SHARED_PREF_PARAMS_LOGFILE {

        starttime; //key for log shared_preference
}
