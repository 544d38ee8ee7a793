// Stands in for Google Play services (a picked place) for running under Robolectric.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    LatLng getLatLng();
}
