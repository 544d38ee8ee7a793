// Stands in for Google Play services (a location settings check request) for running under Robolectric.
package com.google.android.gms.location;

/**
 * The location settings a set of requests need: the GPS provider when one wants high accuracy,
 * otherwise any provider.
 */
public final class LocationSettingsRequest {

    private final boolean needsGps;

    private LocationSettingsRequest(boolean needsGps) {
        this.needsGps = needsGps;
    }

    boolean needsGps() {
        return needsGps;
    }

    public static final class Builder {

        private boolean needsGps;

        public Builder addLocationRequest(LocationRequest request) {
            if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                needsGps = true;
            }
            return this;
        }

        /**
         * The resolution here is the location settings screen itself, which has no "never ask"
         * choice, so it is always shown.
         */
        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(needsGps);
        }
    }
}
