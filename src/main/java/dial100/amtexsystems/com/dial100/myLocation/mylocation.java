/*
 * Shows a Google map where the user picks a point or a searched place and sees its address in the
 * search box. onCreate gets the location service, data and cache systems and the GPS tracker,
 * binds the views, reads a current fix and requests the map asynchronously. Once the map arrives,
 * pointUpdateHandler centres it on the fix at zoom 15. After that, each camera move and each
 * autocomplete pick hands the centre point to AddressUpdaterTask, which fills inputSearchEt. The
 * map, the fix and the search box are shared by these callbacks, so the views must be bound before
 * the map can report moves.
 */
package dial100.amtexsystems.com.dial100.myLocation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amtexsystems.dial100.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import dial100.amtexsystems.com.dial100.core.CacheSystem;
import dial100.amtexsystems.com.dial100.core.CommonProgressDialog;
import dial100.amtexsystems.com.dial100.core.DataSystem;
import dial100.amtexsystems.com.dial100.core.Utilities;
import dial100.amtexsystems.com.dial100.core.gpslocation.GPSAPITracker;
import dial100.amtexsystems.com.dial100.model.common.LocationM;

import java.util.List;

public class mylocation extends AppCompatActivity implements View.OnClickListener,PlaceSelectionListener,GoogleMap.OnCameraChangeListener {

    private LinearLayout selectDestinationLocationRootLL;
    private LocationManager manager;
    /**
     * Null until the map callback stores it; every other use checks for null or sits inside a try
     * block.
     */
    GoogleMap googleMap;
    /**
     * Written only when the tracker can give a location; a missing fix there becomes latitude 0,
     * longitude 0.
     */
    Location currentLocation;
    private DataSystem dataSystem;
    private CommonProgressDialog cpDialog;
    private CacheSystem cacheSystem;
    private SupportMapFragment mapFragment;
    private ImageButton historyIBtn;
    private LinearLayout deliveryLocationRoot;
    private TextView deliveryLocationNotificationCountTv;
    private Toolbar toolbar;
    private ImageButton customerCareBtn, mapChangerIb;
    private List<Object> mPharmacyStatusList, nearByPharmacyList, locationList;
    private ImageView deliveryLocationNotificationIV;
    private Button newOrderBtn, reOrderBtn,currentLocationPinImageButton;
    private String orderId;
    private TextView notificationCountTv;
    private String pharmacyName;
    private String mPharmacyNotAvailableMsg;
    private int isMPharmacyAvailable;
    /**
     * Ratings setup
     */
    private PopupWindow popupWindow;
    private View popupView;
    private ImageButton reviewPopupDismiss;
    private View rateBtn;
    private EditText reviewPopupTitle, reviewPopupDescription;
    /**
     * Package-private so AddressUpdaterTask can write the looked-up address into it; it is the
     * input field inside the autocomplete fragment.
     */
    EditText inputSearchEt;
    private RatingBar reviewPopupRatingBar;
    private Button reviewPopupSubmit;
    private int locationType;
    private PlaceAutocompleteFragment autocompleteFragment;
    private GPSAPITracker gpsTracker;
    private TextView placeDetailsTv;
    /**
     * The simple class name, used as the log tag in onError.
     */
    private String TAG = getClass().getSimpleName();
    private double lastKnownLat = 0.0, lastKnownLng = 0.0;
    private boolean isFeedbackNeeded = false;

    private void NoInternetShowDialog() {
        // Shows the no-internet toast on each tick, about once a second across four seconds, so
        // the warning stays up longer than one toast; onFinish does nothing.
        new CountDownTimer(4000, 1000) {

            public void onTick(long millisUntilFinished) {
                Utilities.showCustomizedToast(mylocation.this, mylocation.this.getResources().getString(R.string.no_internet));
            }

            public void onFinish() {

            }
        }.start();
    }

    /*
* Google Api client -> via this method below
* */
    final void getCurrentLocation(){
        // Needs manager and gpsTracker from onCreate. With the GPS provider off, only the
        // tracker's permission check runs and currentLocation keeps its old value; with it on, the
        // API client is connected for one read and then disconnected.
        try {
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                gpsTracker.checkPremission(false);
            } else {
                gpsTracker.connectAPIClient();
                if (gpsTracker.canGetLocation()) {
                    gpsTracker.getLatitude();
                    gpsTracker.getLongitude();
                    currentLocation = gpsTracker.getLocation();
                    // Replaces a null fix with 0,0 so the handler can read coordinates; lookups
                    // later skip any zero coordinate.
                    setDefaultCurrentLocation();
                    gpsTracker.disConnectAPIClient();
                }
            }
            // Checked whichever GPS branch ran; any exception in this method is printed and
            // ignored.
            if (!Utilities.isNetworkConnected(mylocation.this)) {
                NoInternetShowDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the title text and makes the navigation arrow behave like the back button.
     */
    private void initToolBar() {
        toolbar = findViewById(R.id.mlab_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initializeUIViews() {
        try {
            // All bindings share one try block, so an exception stops every binding after it.
            initToolBar();
            deliveryLocationRoot = findViewById(R.id.mpharm_loc_root_ll);
            deliveryLocationNotificationIV = findViewById(R.id.mpharm_loc_fr_notifications);
            deliveryLocationNotificationIV.setOnClickListener(this);
            deliveryLocationRoot = findViewById(R.id.mpharm_loc_root_ll);
            selectDestinationLocationRootLL = findViewById(R.id.add_geolocation_ll_sdlparent);
            selectDestinationLocationRootLL.setVisibility(View.GONE);
            selectDestinationLocationRootLL.setOnClickListener(this);
            customerCareBtn = findViewById(R.id.mpharm_delivery_ibtn_customercare);
            customerCareBtn.setOnClickListener(this);
            mapChangerIb = findViewById(R.id.mpharm_delivery_ibtn_mapchange);
            // Tag 1 means the normal map type; onClick flips it between 1 and 2.
            mapChangerIb.setTag(1);
            mapChangerIb.setOnClickListener(this);
            historyIBtn = findViewById(R.id.mpharm_delivery_ibtn_history);
            historyIBtn.setOnClickListener(this);
            newOrderBtn = findViewById(R.id.mpharm_delivery_btn_neworder);
            newOrderBtn.setOnClickListener(this);
            reOrderBtn = findViewById(R.id.mpharm_delivery_btn_reorder);
            reOrderBtn.setOnClickListener(this);
            currentLocationPinImageButton = findViewById(R.id.add_geolocation_btn_sdl);
            currentLocationPinImageButton.setOnClickListener(this);
            autocompleteFragment = (PlaceAutocompleteFragment)
                    getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
            autocompleteFragment.setOnPlaceSelectedListener(this);
            // The fragment's built-in input, reached through its view so reverse-lookup addresses
            // can overwrite the typed query.
            inputSearchEt = autocompleteFragment.getView().findViewById(R.id.place_autocomplete_search_input);
            inputSearchEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_start_trip_title));
            // With locationType 1 the order controls switch to add-location form.
            if (locationType == 1) {
                updateAddLocationUI();
            }
            // South-west then north-east corners of the rectangle that biases autocomplete
            // suggestions; places outside it can still be offered, since a bias does not filter.
            LatLngBounds bounds = new LatLngBounds(
                    new LatLng(9.239381,76.390130),new LatLng(13.542874,80.155663));
            autocompleteFragment.setBoundsBias(bounds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * Make default location as 0,0 if update location fails or not available
    * */
    private void setDefaultCurrentLocation() {
        // An existing fix is left alone; only a missing one becomes 0,0.
        if (currentLocation == null) {
            currentLocation = new Location("");
            currentLocation.setLatitude(0);
            currentLocation.setLongitude(0);
        }
    }

    private void setUpMapIfNeeded() {
        try {
            //Load Map
            if (googleMap == null) {
                // Once googleMap is set, later calls from onResume do nothing; the map itself
                // arrives later on the main thread through onMapReady.
                mapFragment = ((SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.delivery_location_map));
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        // Registered before the map is stored, so every later pan or zoom reports
                        // its centre to onCameraChange.
                        map.setOnCameraChangeListener(mylocation.this);
                        googleMap = map;
                        // The map shows the phone's own place only with location permission.
                        if (Utilities.checkGPSPermissions(mylocation.this)) {
                            googleMap.setMyLocationEnabled(true);
                            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                        }
                        // The map now exists, so the handler can read a fresh fix and move the
                        // camera to it.
                        pointUpdateHandler.sendEmptyMessage(0);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE keeps the new-order button's space in the layout, while GONE frees the space of
     * the others.
     */
    private void updateAddLocationUI() {
        historyIBtn.setVisibility(View.GONE);
        newOrderBtn.setVisibility(View.INVISIBLE);
        reOrderBtn.setText("Next");
        customerCareBtn.setVisibility(View.GONE);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        LocationM locationM = new LocationM();
        // Coordinates travel as strings because AddressUpdaterTask parses them back with
        // Double.parseDouble.
        String currentCenterPointLatitude = ""+cameraPosition.target.latitude;
        String currentCenterPointLongitude = ""+cameraPosition.target.longitude;
        locationM.setLatitude(currentCenterPointLatitude);
        locationM.setLongitude(currentCenterPointLongitude);
        // A zero double concatenates to "0.0", so a centre with either coordinate exactly zero,
        // such as the 0,0 default, starts no lookup. Each other move starts a new task, and the
        // last one to finish sets the search box.
        if (!currentCenterPointLatitude.equals("0.0") && !currentCenterPointLongitude.equals("0.0"))
            new AddressUpdaterTask(mylocation.this, true).execute(locationM);
    }

    /*
* onClick handling for views
* */
    @Override
    public void onClick(View v) {
        // Only the map-type and customer-care buttons are handled; clicks from the other views
        // bound in initializeUIViews match no case.
        switch (v.getId()) {
            case R.id.mpharm_delivery_ibtn_mapchange:
                // Example: tag 1 becomes 2 with the satellite view, and the next click sets 2 back
                // to 1 with the normal view. The tag flips even while googleMap is still null.
                if ((int) mapChangerIb.getTag() == 1) {
                    mapChangerIb.setTag(2);
                    if (googleMap != null)
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                } else if ((int) mapChangerIb.getTag() == 2) {
                    mapChangerIb.setTag(1);
                    if (googleMap != null)
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
                break;

            case R.id.mpharm_delivery_ibtn_customercare:
                // Without CALL_PHONE a tap only requests the permission; a tap after it is granted
                // places the call directly through ACTION_CALL.
                if (!Utilities.checkPermission(mylocation.this, Manifest.permission.CALL_PHONE))
                    Utilities.requestPermission(mylocation.this, Manifest.permission.CALL_PHONE);
                else{
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:"+"18005550100"));
                    startActivity(intent);
                }
                 break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylocation);
        manager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
         dataSystem = DataSystem.getDataSystem(this, false);
        cacheSystem = CacheSystem.getCacheSystem(this);
        cpDialog = new CommonProgressDialog(mylocation.this);
        gpsTracker = GPSAPITracker.getGPSTrackerObject(mylocation.this, true);
        // manager and gpsTracker are already set for getCurrentLocation, and inputSearchEt is
        // bound before the map can report camera moves.
        initializeUIViews();
        getCurrentLocation() ;
        setUpMapIfNeeded();
    }

    /**
     * Created on the main thread, so its messages run there and the camera is moved on the UI
     * thread. Each message re-reads the fix and animates to it at zoom 15; any exception is
     * printed and the camera stays where it was.
     */
    Handler pointUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                getCurrentLocation();
                double currentLatitude = currentLocation.getLatitude();
                double currentLongitude = currentLocation.getLongitude();
                LatLng latLng = new LatLng(currentLatitude, currentLongitude);
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            } catch (Exception e) {
                 e.printStackTrace();
            }
        }
    };

    @Override
    public void onError(Status status) {//google api place selection callback where googleplace is not available
        // Only logs; the search box keeps its text.
        Log.i(TAG, "An error occurred: " + status);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPlaceSelected(Place place) {
        // Animating the camera also reaches onCameraChange, so a pick can start a second lookup
        // for the same centre.
        LatLng center = place.getLatLng();
        // A place picked before the map is ready moves no camera; its address is still written.
        if (googleMap != null)
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 15));
        LocationM locationM = new LocationM();
        String currentCenterPointLatitude = "" + center.latitude;
        String currentCenterPointLongitude = "" + center.longitude;
        locationM.setLatitude(currentCenterPointLatitude);
        locationM.setLongitude(currentCenterPointLongitude);
        // Same zero-coordinate guard as onCameraChange; false here marks a picked place, while
        // true marks a camera move.
        if (!currentCenterPointLatitude.equals("0.0") && !currentCenterPointLongitude.equals("0.0"))
            new AddressUpdaterTask(this, false).execute(locationM);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each return the network warning and the tracker's permission check run again, and the
        // map is requested if it has not arrived yet.
        try {
            if (!Utilities.isNetworkConnected(this))
                NoInternetShowDialog();
            gpsTracker.checkPremission(false);
            setUpMapIfNeeded();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
