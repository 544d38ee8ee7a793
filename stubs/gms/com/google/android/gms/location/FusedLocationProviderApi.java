// Stands in for Google Play services (the fused location provider) for running under Robolectric.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * Fixes from the phone's location service (android.location.LocationManager): the last known fix
 * (GPS, else network) at once, then each new fix from either provider, all on the main looper.
 * Updates stop when the client that asked for them disconnects.
 */
public final class FusedLocationProviderApi {

    private final Map<LocationListener, Forwarder> forwarders = new HashMap<LocationListener, Forwarder>();

    FusedLocationProviderApi() {
    }

    /**
     * A listener asking again replaces its earlier request.
     */
    public PendingResult<Status> requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
                                                        LocationListener listener) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        final Forwarder forwarder = new Forwarder(client, manager, listener);
        Forwarder previous = forwarders.put(listener, forwarder);
        if (previous != null) {
            previous.manager.removeUpdates(previous);
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.getAllProviders().contains(provider)) {
                // Priority is ignored and the fastest interval is the only gap asked for, where
                // Play services weighs both.
                manager.requestLocationUpdates(provider, request.getFastestInterval(), 0, forwarder, Looper.getMainLooper());
            }
        }
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) {
            last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (last != null) {
            final Location lastFix = last;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    forwarder.onLocationChanged(lastFix);
                }
            });
        }
        return new PendingResult<Status>(client) {
            @Override
            protected Status result() {
                return new Status(LocationSettingsStatusCodes.SUCCESS);
            }
        };
    }

    /**
     * Hands the phone's fixes to one listener while its client is connected and its request is the
     * latest; otherwise it takes itself off the location service.
     */
    private final class Forwarder implements android.location.LocationListener {

        final GoogleApiClient client;
        final LocationManager manager;
        final LocationListener listener;

        Forwarder(GoogleApiClient client, LocationManager manager, LocationListener listener) {
            this.client = client;
            this.manager = manager;
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (forwarders.get(listener) != this) {
                return;
            }
            if (!client.isConnected()) {
                forwarders.remove(listener);
                manager.removeUpdates(this);
                return;
            }
            listener.onLocationChanged(location);
        }
    }
}
