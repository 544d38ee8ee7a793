// Stands in for Google Play services (a location request) for running under Robolectric.
package com.google.android.gms.location;

/**
 * How often fixes are wanted and how exact they must be.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * This is 0 unless set, where Play services starts at ten minutes.
     */
    private long fastestInterval;
    private int priority;

    /**
     * The phone's location service has only a shortest gap between fixes, which is the fastest
     * interval, so the wished-for interval changes nothing here.
     */
    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    long getFastestInterval() {
        return fastestInterval;
    }

    int getPriority() {
        return priority;
    }
}
