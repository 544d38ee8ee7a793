// Stands in for Google Play services (the map's own controls) for running under Robolectric.
package com.google.android.gms.maps;

/**
 * The stand-in map draws no controls, so there is no my-location button to show or hide.
 */
public final class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
