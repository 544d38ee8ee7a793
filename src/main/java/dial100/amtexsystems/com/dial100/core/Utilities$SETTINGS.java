package dial100.amtexsystems.com.dial100.core;

/**
 * The shake and power button settings share the values 1 for on and 2 for off.
 */
public  interface Utilities$SETTINGS {
        int SHAKEON = 1;
        int SHAKEOFF = 2;
        int POWERBUTTONTRIGGERON = 1;
        int POWERBUTTONTRIGGEROFF = 2;
}
