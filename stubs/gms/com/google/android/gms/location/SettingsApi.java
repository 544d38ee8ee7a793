// Stands in for Google Play services (the location settings check) for running under Robolectric.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Checks the phone's location service: SUCCESS while the providers the request needs are on,
 * otherwise RESOLUTION_REQUIRED with the location settings screen as the resolution.
 */
public final class SettingsApi {

    SettingsApi() {
    }

    public PendingResult<LocationSettingsResult> checkLocationSettings(final GoogleApiClient client,
                                                                       final LocationSettingsRequest request) {
        return new PendingResult<LocationSettingsResult>(client) {
            @Override
            protected LocationSettingsResult result() {
                Context context = client.getContext();
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                boolean satisfied = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        || (!request.needsGps() && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
                if (satisfied) {
                    return new LocationSettingsResult(new Status(LocationSettingsStatusCodes.SUCCESS));
                }
                // Play services offers its own dialog that turns location on; here the system
                // location settings screen opens instead.
                PendingIntent settings = PendingIntent.getActivity(context, 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                return new LocationSettingsResult(new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, settings));
            }
        };
    }
}
