/*
 * Keeps one shared tracker that wraps a Google Play services client with the location and
 * credentials APIs. It checks whether the device's location settings meet a high-accuracy request
 * and, once they do, subscribes to fused location updates. The static factories store the caller's
 * context and flags, and create the instance and client on the first call. Building the client
 * connects it and starts the settings check only when Utilities reports GPS permission; otherwise
 * it shows a toast and asks for permission. onResult then routes the settings outcome, and each
 * update is copied into plain fields. A fix with both coordinates nonzero becomes the last known
 * location and, the first time, is reported through CheckGPSStatus.
 */
package dial100.amtexsystems.com.dial100.core.gpslocation;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import dial100.amtexsystems.com.dial100.core.Utilities;

/**
 * Acts as its own connection, settings-result and location listener, so every callback from the
 * shared client lands on the single instance.
 */
public class GPSAPITracker implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>, LocationListener {

    protected static final String TAG = "basic-location-sample";

    /**
     * Static, so each rebuild replaces it for every caller; all methods read this field rather
     * than a per-instance copy.
     */
    protected static GoogleApiClient mGoogleApiClient;

    protected LocationRequest mLocationRequest;
    protected LocationSettingsRequest mLocationSettingsRequest;

    /**
     * Set true just before the settings dialog is launched. It is put back to false by the
     * three-argument factory, by the two-argument factory on first creation, or by
     * checkPremission(false).
     */
    public static boolean isDialogAlreadyShowing = false;

    /**
     * Boxed flag that onResult unboxes, so a factory call must have set it before a
     * RESOLUTION_REQUIRED result arrives.
     */
    private static Boolean isGpsNeed;
    private static GPSAPITracker singletonObject;
    /**
     * Context of the latest factory call; permission checks use it, and both resolution paths cast
     * it to Activity.
     */
    private static Context mContext;

    /**
     * Cleared by each factory call and set by the result callback of requestLocationUpdates.
     */
    protected static boolean mRequestingLocationUpdates;
    /**
     * Request code sent with the settings dialog, so the hosting activity can tell its result
     * apart from REQUEST_RESOLVE_ERROR (1001).
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * The desired interval for location updates. Inexact. Updates may be more or less frequent.
     */

    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 4000;

    /**
     * The fastest rate for active location updates. Updates will never be more frequent
     * than this value.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    /**
     * Latest fix whose latitude and longitude are both nonzero; resetLocationValues leaves it in
     * place.
     */
    protected Location mLastLocation;
    /**
     * Newest fix as delivered, whatever its coordinates; cleared by resetLocationValues.
     */
    protected Location mCurrentLocation;

    /**
     * Copied from each update; 0 before the first update and after a reset.
     */
    protected double latitude;
    protected double longitude;
    /**
     * Unlike the coordinates, not cleared by resetLocationValues.
     */
    protected float speed;
    protected String gpsAltitude;
    /**
     * True while a connection resolution is pending or none exists; onConnected clears it.
     */
    private boolean mResolvingError = false;

    /**
     * Text forms of accuracy and provider, null until the first update fills them.
     */
    protected String gpsAccuracy;
    protected String serviceProvider;

    private static final String DIALOG_ERROR = "dialog_error";

    private static final int REQUEST_RESOLVE_ERROR = 1001;
    /**
     * Set only by the three-argument factory; enables the one-time CheckGPSStatus notification.
     */
    private static boolean isGPSInterfaceNeeded = false;
    /**
     * Per instance and never set back to true, so the singleton notifies at most once in its
     * lifetime.
     */
    private boolean isFirstTimeExecute = true;
    /**
     * The three-argument factory's context, cast to the callback interface.
     */
    private static CheckGPSStatus gpsStatusCaller;

    /**
     * Must follow a getGPSTrackerObject call, since it dereferences the static client and
     * singleton without a null check.
     */
    public static void connectAPIClient() {
        Log.d("Google gps", "connectAPIClient1");

        // Only rebuilds when not connected. The old client, which may still be connecting, is
        // disconnected; the rebuild replaces it and, if permission is held, connects the new one.
        if (!mGoogleApiClient.isConnected()) {
            Log.d("Google gps", "connectAPIClient2");
            mGoogleApiClient.disconnect();
            singletonObject.buildGoogleApiClient(mContext);
        }
    }

    /**
     * Leaves the singleton and its stored location values intact; connectAPIClient can later build
     * a fresh client.
     */
    public static void disConnectAPIClient() {
        Log.d("Google gps", "disConnectAPIClient1");

        if (mGoogleApiClient.isConnected()) {
            Log.d("Google gps", "disConnectAPIClient2");
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Every call overwrites the shared context and GPS flag and clears mRequestingLocationUpdates,
     * even when returning the existing instance. It leaves isGPSInterfaceNeeded and
     * gpsStatusCaller as an earlier three-argument call set them.
     */
    public static GPSAPITracker getGPSTrackerObject(Context context, Boolean gps) {

        mContext = context;
        isGpsNeed = gps;
        mRequestingLocationUpdates = false;

        // The dialog flag is reset only when the instance is first made; later calls keep its
        // current value.
        if (singletonObject == null) {
            Log.d("GPSAPITracker", "Object Created");
            singletonObject = new GPSAPITracker();
            isDialogAlreadyShowing = false;
            singletonObject.buildGoogleApiClient(context);
        } else {
            Log.d("GPSAPITracker", "Object Existing");
        }

        return singletonObject;
    }

    /**
     * Like the two-argument factory, but it also enables the first-fix callback when
     * needStatusBroadcast is true, and it resets the dialog flag on every call.
     */
    public static GPSAPITracker getGPSTrackerObject(Context context, Boolean gps, Boolean needStatusBroadcast) {

        mContext = context;

        // Throws ClassCastException if the context does not implement CheckGPSStatus; mContext has
        // already been replaced by then.
        gpsStatusCaller = (CheckGPSStatus) context;

        isGpsNeed = gps;
        isGPSInterfaceNeeded = needStatusBroadcast;
        isDialogAlreadyShowing = false;
        mRequestingLocationUpdates = false;

        // An existing instance keeps its client; only the static flags and context change.
        if (singletonObject == null) {
            singletonObject = new GPSAPITracker();
            singletonObject.buildGoogleApiClient(context);
        }

        return singletonObject;
    }

    /**
     * The parameter shadows the static mContext. It calls the setup steps on singletonObject,
     * which both factories assign before calling here.
     */
    protected synchronized void buildGoogleApiClient(Context mContext) {
        Log.d(TAG, "buildGoogleApiClient");
        // Assigned to the static field before connecting, so callbacks and later calls see the new
        // client.
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(Auth.CREDENTIALS_API)
                .build();

        // Order matters: the settings request is built from mLocationRequest, and
        // checkLocationSettings needs the built settings request. The check is issued right after
        // connect() without waiting for onConnected.
        if (Utilities.checkGPSPermissions(mContext)) {
            Log.d("MarshmallowCrash", "buildGoogleApiClient context instanceof AppCompatActivity");
            mGoogleApiClient.connect();
            singletonObject.createLocationRequest();
            singletonObject.buildLocationSettingsRequest();
            singletonObject.checkLocationSettings();
        } else if (mContext instanceof AppCompatActivity) {
            Log.d("MarshmallowCrash", "buildGoogleApiClient request permissions");
            Toast.makeText(mContext, "Please enable the requested permission for the app to function properly", Toast.LENGTH_SHORT).show();
            Utilities.requestGPSPermissions(mContext);
        }
    }

    /**
     * Asks for high-accuracy fixes about every 4000 ms and no more often than every 2000 ms (4000
     * / 2).
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Must run after createLocationRequest, since it wraps mLocationRequest, so the settings check
     * tests the same request that startLocationUpdates uses.
     */
    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Check if the device's location settings are adequate for the app's needs using the
     * {@link com.google.android.gms.location.SettingsApi#checkLocationSettings(GoogleApiClient,
     * LocationSettingsRequest)} method, with the results provided through a {@code PendingResult}.
     */
    public void checkLocationSettings() {
        // The result goes to onResult(LocationSettingsResult) on this instance.
        // mLocationSettingsRequest must already have been built by buildGoogleApiClient.
        LocationServices.SettingsApi.checkLocationSettings(
                mGoogleApiClient,
                mLocationSettingsRequest
        ).setResultCallback(this);
    }

    /**
     * When connected with fine or coarse permission, it subscribes this object to fused updates.
     * When connected without either permission it does nothing. When not connected it reruns the
     * settings check, whose SUCCESS result calls back here.
     */
    public void startLocationUpdates() {

        if (mGoogleApiClient.isConnected()) {
            if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.requestLocationUpdates(
                        mGoogleApiClient,
                        mLocationRequest,
                        this
                ).setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        // Set when the request's result arrives; the status code is not examined
                        // here.
                        mRequestingLocationUpdates = true;
                    }
                });
            }
        } else {
            checkLocationSettings();
        }
    }

    /**
     * Returns true in every state, so it tells callers nothing about permission or connection.
     */
    public boolean canGetLocation() {
        return true;
    }

    /**
     * Runs when a GoogleApiClient object successfully connects.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        // A connection ends any earlier failure, so the next one is resolved again.
        mResolvingError = false;
    }

    /**
     * Callback that fires when the location changes.
     */
    @Override
    public void onLocationChanged(Location location) {

        // The incoming fix becomes the current location even when its coordinates are zero.
        mCurrentLocation = location;
        latitude = mCurrentLocation.getLatitude();
        longitude = mCurrentLocation.getLongitude();
        speed = mCurrentLocation.getSpeed();

        // Stored as text; String.valueOf turns a null provider into the string "null".
        try {
            gpsAccuracy = String.valueOf(mCurrentLocation.getAccuracy());
            gpsAltitude = String.valueOf(mCurrentLocation.getAltitude());
            serviceProvider = String.valueOf(mCurrentLocation.getProvider());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: latitude 17.4 with longitude 0.0 updates the current values but keeps the
        // previous mLastLocation.
        if (latitude != 0 && longitude != 0) {
            mLastLocation = mCurrentLocation;
        }

        // Fires only when the three-argument factory's flag is set, on the first update that
        // leaves a stored last location with both coordinates nonzero.
        if (isFirstTimeExecute && isGPSInterfaceNeeded && mLastLocation != null
                && mLastLocation.getLatitude() != 0 && mLastLocation.getLongitude() != 0) {
            gpsStatusCaller.isGPSAvailable();
            isFirstTimeExecute = false;
        }
        Log.d("Google gps", "Google latitude" + latitude);
        Log.d("Google gps", "Google longitude" + longitude);
        Log.d("Google gps", "location" + location);
    }

    /**
     * Clears only the coordinates and the current fix. mLastLocation, speed and the text fields
     * keep their old values until the next update.
     */
    public void resetLocationValues() {
        Log.d("traceLogAPI", "initializeLocation: clear");
        latitude = 0;
        longitude = 0;
        mCurrentLocation = null;
    }

    /**
     * Null until an update with both coordinates nonzero arrives.
     */
    public Location getLastKnownLocation() {
        return mLastLocation;
    }


    /**
     * Runs when the result of calling {@link #checkLocationSettings()} is
     * available.
     *
     * @param locationSettingsResult The result of checking the device settings for the
     *                               necessary location permissions.
     */
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // Status codes other than the three handled here leave the switch with no action.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                Log.i(TAG, "All location settings are satisfied.");
                // Settings are met, so updates begin; startLocationUpdates checks connection and
                // permission again.
                startLocationUpdates();

                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog to" +
                        "upgrade location settings " + isGpsNeed + " " + isDialogAlreadyShowing);

                try {
                    // Show the dialog by calling startResolutionForResult(), only once at a time.
                    if (isGpsNeed && !isDialogAlreadyShowing) {
                        isDialogAlreadyShowing = true;
                        // The context must be an Activity; the result returns to it with request
                        // code 1. The flag stays true until a factory call or checkPremission
                        // resets it.
                        status.startResolutionForResult((Activity) mContext, REQUEST_CHECK_SETTINGS);
                    }
                } catch (IntentSender.SendIntentException e) {
                    Log.i(TAG, "PendingIntent unable to execute request.");
                }
                break;
            // Nothing on this path starts updates.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                Log.i(TAG, "Location settings are inadequate, and cannot be " +
                        "fixed here. Dialog not created.");

                break;
        }
    }

    /**
     * Runs when the GoogleApiClient object's {@link GoogleApiClient#connect()} method is called,
     * but the GoogleApiClient object was unable to establish a connection to Location Services.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.i("basic-location-sample", "onConnectionFailed");
        // Once set, mResolvingError stays until the client connects. Failures before that are
        // ignored.
        if (!mResolvingError) {
            if (result.hasResolution()) {
                try {
                    mResolvingError = true;
                    // The outcome returns to the activity with request code 1001; the client is
                    // not reconnected here.
                    result.startResolutionForResult((Activity) mContext, REQUEST_RESOLVE_ERROR);
                } catch (IntentSender.SendIntentException e) {
                    // There was an error with the resolution intent. Try again.
                    mGoogleApiClient.connect();
                }
            } else {
                // With no resolution the flag is still set, so further failures are ignored until
                // a connection succeeds.
                mResolvingError = true;
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // The connection to Google Play services was lost for some reason. We call connect() to
        // attempt to re-establish the connection.
        Log.i(TAG, "Connection suspended");
        mGoogleApiClient.connect();
    }

    /**
     * Coordinate of the latest update, or 0 before any update and after resetLocationValues.
     */
    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Speed of the latest update; it is 0 only before the first one, because resetLocationValues
     * leaves it.
     */
    public float getSpeed() {
        return speed;
    }

    public String getGpsAccuracy() {
        return gpsAccuracy;
    }

    public String getGpsAltitude() {
        return gpsAltitude;
    }

    /**
     * Overrides the stored text until the next location update replaces it.
     */
    public void setGpsAccuracy(String gpsAccuracy) {
        this.gpsAccuracy = gpsAccuracy;
    }

    public void setGpsAltitude(String gpsAltitude) {
        this.gpsAltitude = gpsAltitude;
    }

    public String getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    /**
     * Newest delivered fix; null before any update and after resetLocationValues.
     */
    public Location getLocation() {
        return mCurrentLocation;
    }

    /**
     * Passing false lets a RESOLUTION_REQUIRED result show the settings dialog again, while true
     * suppresses it. Either way it reruns the settings check on the singleton.
     */
    public void checkPremission(Boolean mIsGPSDialogAlreadyShowing) {
        isDialogAlreadyShowing = mIsGPSDialogAlreadyShowing;
        singletonObject.checkLocationSettings();
    }

    /**
     * Builds the credentials hint picker from the shared client, which is built with
     * Auth.CREDENTIALS_API; the caller launches the returned PendingIntent.
     */
    public PendingIntent getPendingIntent(HintRequest hintRequest) {
        return Auth.CredentialsApi.getHintPickerIntent(mGoogleApiClient, hintRequest);
    }

    /*
    Notified once, when the first valid location is received.
     */
    public interface CheckGPSStatus {
        /**
         * Takes no arguments, so the implementer reads the fix through the tracker's getters.
         */
        void isGPSAvailable();
    }


}
