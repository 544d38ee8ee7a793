// Stands in for Google Play services (the fused location listener) for running under Robolectric.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
