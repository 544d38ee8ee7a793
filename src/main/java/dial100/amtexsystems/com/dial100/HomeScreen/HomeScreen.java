/*
 * Drives the emergency home screen: tapping the emergency button passes the current latitude and
 * longitude to DataSystem.dial when GPS is on, then places a call to 100. The drawer header lets
 * the user set a profile picture from the camera or gallery. onCreate obtains the location
 * manager, DataSystem, CommonMethods, GPSAPITracker and CacheSystem before building the views,
 * because view setup reads the cached profile image path. The language buttons switch the locale
 * through LocaleHelper and redraw the localized texts, while onResume reapplies the button
 * highlighting and asks again for location permission a limited number of times. Results come back
 * on two paths: onActivityResult for camera and gallery picks, which cache the chosen image path,
 * and OnAPIResponseComplete for the dial API response.
 */
package dial100.amtexsystems.com.dial100.HomeScreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amtexsystems.dial100.R;

import de.hdodenhof.circleimageview.CircleImageView;

import dial100.amtexsystems.com.dial100.core.CacheSystem;
import dial100.amtexsystems.com.dial100.core.CommonMethods;
import dial100.amtexsystems.com.dial100.core.CommonProgressDialog;
import dial100.amtexsystems.com.dial100.core.DataSystem;
import dial100.amtexsystems.com.dial100.core.LocaleHelper;
import dial100.amtexsystems.com.dial100.core.TelephonyInfo;
import dial100.amtexsystems.com.dial100.core.Utilities;
import dial100.amtexsystems.com.dial100.core.gpslocation.GPSAPITracker;

import java.util.List;
import java.util.Map;

public class HomeScreen extends AppCompatActivity implements MenuItem.OnMenuItemClickListener, View.OnClickListener, DataSystem.OnAPIResponseComplete {

    /**
     * Request codes for startActivityForResult; their values (1, 1888, 1889) differ so that
     * onActivityResult can tell the results apart.
     */
    protected final static int LOCATION_SETTINGS_REQUEST_CODE = 1;
    private CommonProgressDialog cpDialog;
    private DataSystem dataSystem;
    private GPSAPITracker gpsTracker;
    private LocationManager manager;
    private CacheSystem cacheSystem;
    private TextView titleTv;
    private TextView marqueeMessageTextView;
    private Button tamilLanguageButton, englishLanguageButton;
    private CommonMethods commonMethods;
    /**
     * Zero-based SIM slot whose number matches the registered number, set only in onCreate. It
     * stays -1 when the device is not dual-SIM, when no number matches, or when reading SIM info
     * throws.
     */
    private int simSlotToDial = -1;
    protected static final int CAMERA_REQUEST = 1888;
    /**
     * Path of the last chosen profile image, filled by the camera or gallery handler and also
     * saved to CacheSystem so that initializeUIViews can load it again later.
     */
    private String pictureImagePath = "";
    private static final int RESULT_LOAD_IMAGE = 1889;
    private TextView physicalEmergencyTv, physicalEmergencySubheadingTv, note;
    private CircleImageView profilePictureIv;
    /**
     * Counts the location permission prompts made from onResume. It is capped at three per
     * instance of this activity, so later resumes stop asking.
     */
    private int locationPermissionCount = 0;

    /**
     * Handles the emergency button. A missing network only triggers the warning toasts and does
     * not stop the call. With GPS off, the tracker is asked to prompt for location and no position
     * is sent. With GPS on, the API client is connected and, if a fix is available, the
     * coordinates go to DataSystem.dial. In every case the ACTION_CALL to 100 is started last,
     * with NEW_TASK and CLEAR_TASK flags so the call runs in a fresh task.
     */
    @SuppressLint("MissingPermission")
    private void LocationDetils() {
        if (!Utilities.isNetworkConnected(HomeScreen.this)) {

            NoInternetShowDialog();

        }

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gpsTracker.checkPremission(false);
        } else {
            GPSAPITracker.connectAPIClient();
            if (gpsTracker.canGetLocation()) {
                double latitude = gpsTracker.getLatitude();
                double longitude = gpsTracker.getLongitude();
                dataSystem.dial(latitude, longitude);
            }

        }
        Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "100"));
        intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentCall);

    }

    /**
     * Shows the no-internet toast from every tick of a 4000 ms timer that ticks each 1000 ms, so
     * the message repeats for about four seconds instead of appearing once. onFinish has nothing
     * to do.
     */
    private void NoInternetShowDialog() {
        new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Utilities.showCustomizedToast(HomeScreen.this, getResources().getString(R.string.no_internet));
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    /**
     * Finds the views, sets this activity as click listener for the emergency, menu, language and
     * profile-picture controls, applies fonts, and loads the cached profile picture, so
     * cacheSystem must be set first. Any exception, such as a missing view id, is caught and
     * printed, leaving the views after it unbound.
     */
    private void initializeUIViews() {
        try {
            LinearLayout rootLayout = findViewById(R.id.emergencyHome_root_ll);
            marqueeMessageTextView = findViewById(R.id.txtMarqueeMessage);
            titleTv = findViewById(R.id.kavalan_header_title);
            note = findViewById(R.id.note);
            physicalEmergencySubheadingTv = findViewById(R.id.physical_emergency_subheading);
            physicalEmergencyTv = findViewById(R.id.physical_emergency_heading);
            TextView poweredByTv = findViewById(R.id.poweredby);
            ImageButton emergencyButton = findViewById(R.id.emergencyHome_ib_emergencyIb);

            // A TextView must be selected for a marquee ellipsize to scroll.
            marqueeMessageTextView.setSelected(true);
            emergencyButton.setOnClickListener(this);

            // disable opening navigation drawer on swipe
            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            ImageButton homeMenuButton = findViewById(R.id.emergencyHome_ib_menu);
            homeMenuButton.setOnClickListener(this);
            Utilities.setCustomFont(rootLayout, this);

            Utilities.setTextViewFont(poweredByTv, "fonts/Gotham-Medium.otf", this);

            Utilities.setTextViewFont(note, "fonts/Gotham-Medium.otf", this);

            NavigationView navigationView = findViewById(R.id.navigation_view);
            // The profile image sits in drawer header 0, not in the activity layout, so it is
            // looked up through the header view.
            View navHeaderView = navigationView.getHeaderView(0);
            profilePictureIv = navHeaderView.findViewById(R.id.navigation_header_profie_image);
            profilePictureIv.setOnClickListener(this);
            tamilLanguageButton = findViewById(R.id.splash_btn_lng_tamil);
            tamilLanguageButton.setOnClickListener(this);
            englishLanguageButton = findViewById(R.id.splash_btn_lng_english);
            englishLanguageButton.setOnClickListener(this);

            // Scales the cached image to 512 px wide and keeps its aspect ratio: a 1024x768 image
            // gets height 768 * 512 / 1024 = 384. A null bitmap from rotateImage leaves the
            // default picture.
            if (cacheSystem.getProfileImagePath() != null && !cacheSystem.getProfileImagePath().isEmpty()) {
                Bitmap bitmap = Utilities.rotateImage(cacheSystem.getProfileImagePath());
                if (bitmap != null) {
                    int width = 512;
                    int height = (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth()));
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    profilePictureIv.setImageBitmap(scaled);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches DataSystem again, reapplies the language button state without reloading texts, warns
     * when offline, and asks for location permission on each of the first three resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        dataSystem = DataSystem.getDataSystem(this);
        updateLanguageUI(LocaleHelper.getLanguage(this), false);
        if (!Utilities.isNetworkConnected(HomeScreen.this)) {

            NoInternetShowDialog();

        }


        if (locationPermissionCount < 3) {
            locationPermissionCount++;
            gpsTracker.checkPremission(false);
        }

    }

    /**
     * Stops the progress dialog, then shows the first response element as a long toast only when
     * it equals the UPDATE status, compared ignoring case. A null or empty response shows nothing.
     */
    private void newDialResponseAPI(List<Object> response) {

        try {
            cpDialog.stopProgress();

            if (response != null && response.size() > 0) {

                String responseString = response.get(0).toString();
                if (responseString.equalsIgnoreCase(Utilities.TRINITY_API_RESPONSE_STATUS.UPDATE)) {
                    Toast.makeText(this, responseString, Toast.LENGTH_LONG).show();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests a photo, passing portrait orientation and the value 1 for the CAMERA_FACING extra.
     * Without EXTRA_OUTPUT the camera app returns only a small bitmap in the "data" extra, which
     * setProfileImageFromCamera reads.
     */
    final void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    /**
     * Opens the gallery picker on external images; the chosen content URI comes back to
     * onActivityResult under RESULT_LOAD_IMAGE.
     */
    final void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }

    /**
     * Choices are matched by their label text. Changing a label in the array therefore needs the
     * same change in the matching comparison below, or the tap does nothing.
     */
    private void selectImage() {
        final CharSequence[] options = {"Take Photo", "Choose from Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    openCamera();
                } else if (options[item].equals("Choose from Library")) {
                    openGallery();
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Uses the cached emergency alert message when it is non-empty, otherwise the bulkmsg string
     * resource. A null message throws at isEmpty and is caught, leaving the text unchanged.
     */
    private void setMarqueeLabel() {
        try {
            String message = cacheSystem.getEmergencyAlertMessage();

            if (!message.isEmpty()) {
                marqueeMessageTextView.setText(message);
            } else {
                marqueeMessageTextView.setText(R.string.bulkmsg);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales the returned thumbnail to 512 px wide, as the other image paths do. It then writes
     * the bitmap to the media store through Utilities.getImageUri, converts that URI to a file
     * path, and caches the path as the profile image.
     */
    private void setProfileImageFromCamera(Intent data) {
        try {
            Bitmap bm = (Bitmap) data.getExtras().get("data");
            if (bm != null) {
                int width = 512;
                int height = (int) (bm.getHeight() * (512.0 / bm.getWidth()));
                Bitmap scaled = Bitmap.createScaledBitmap(bm, width, height, true);
                profilePictureIv.setImageBitmap(scaled);
            }
            Uri tempUri = Utilities.getImageUri(this, bm);
            // CALL THIS METHOD TO GET THE ACTUAL PATH
            pictureImagePath = Utilities.getRealPathFromURI(HomeScreen.this, tempUri);
            cacheSystem.saveProfileImagePath(pictureImagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the picked URI into a file path by querying its DATA column, falling back to the URI's
     * own path when the query returns no cursor. The path is cached before decoding, so it is
     * stored even if rotateImage then returns null and the view keeps its old picture.
     */
    private void setProfileImageFromGallery(Intent data) {
        try {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor c = null;
            if (selectedImage != null) {
                c = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            }

            if (c != null) {
                // The query is expected to return at least one row. Any failure is caught below,
                // leaving the previous image in place; the cursor is closed either way.
                try {
                    c.moveToFirst();

                    int columnIndex = c.getColumnIndex(filePathColumn[0]);
                    pictureImagePath = c.getString(columnIndex);
                } finally {
                    c.close();
                }
            } else if (selectedImage != null) {
                pictureImagePath = selectedImage.getPath();
            }

            cacheSystem.saveProfileImagePath(pictureImagePath);

            Bitmap bitmap = Utilities.rotateImage(pictureImagePath);
            if (bitmap != null) {
                int width = 512;
                int height = (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth()));
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
                profilePictureIv.setImageBitmap(scaled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the language buttons and title size for "ta" or "en"; any other code leaves them as
     * they are. With forceRefreshUI, the texts already on screen are reloaded through getString,
     * the marquee is reset, the options menu is invalidated and CommonMethods refreshes its view.
     */
    private void updateLanguageUI(String language, boolean forceRefreshUI) {

        if (forceRefreshUI) {
            physicalEmergencySubheadingTv.setText(getString(R.string.phy_emg_text2));
            physicalEmergencyTv.setText(getString(R.string.emergencyline1));
            titleTv.setText(getString(R.string.header_menu_kavalan));
            note.setText(getString(R.string.note));
            note.setTextSize(11f);
            setMarqueeLabel();

            invalidateOptionsMenu();
            commonMethods.refreshView();
        }

        if (language.equals("ta")) {
            tamilLanguageButton.setBackgroundResource(R.drawable.tamil_rounded_active);
            englishLanguageButton.setBackgroundResource(R.drawable.eng_rounded_inactive);
            // The Tamil title is drawn at 13sp, against 15sp for English.
            titleTv.setTextSize(13f);
        } else if (language.equals("en")) {
            englishLanguageButton.setBackgroundResource(R.drawable.eng_rounded_active);
            tamilLanguageButton.setBackgroundResource(R.drawable.tamil_rounded_inactive);
            titleTv.setTextSize(15f);
        }
    }

    /**
     * Handles only request code 101, passing the list stored under "Dial" to newDialResponseAPI.
     * Other codes are ignored.
     */
    @Override
    public void OnAPIResponseComplete(Map<String, List<Object>> response, int requestCode) {
        switch (requestCode) {

            case 101: {
                try {
                    List<Object> dialResponse = response.get("Dial");
                    newDialResponseAPI(dialResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            default:
                break;
        }
    }

    /**
     * Routes results by request code. Camera and gallery results are used only on RESULT_OK, so a
     * cancelled pick leaves the current picture.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The result of the location settings screen needs no handling here.
            case LOCATION_SETTINGS_REQUEST_CODE:
                switch (resultCode) {

                }
                break;
            case CAMERA_REQUEST:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        setProfileImageFromCamera(data);
                        break;
                }
                break;
            case RESULT_LOAD_IMAGE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        setProfileImageFromGallery(data);
                        break;
                }
                break;
        }
    }


    /**
     * Back first closes an open drawer and leaves the screen only when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dispatches taps by view id for the controls registered in initializeUIViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emergencyHome_ib_menu:
                // CommonMethods is fetched again for this activity before the drawer is shown with
                // argument 1.
                commonMethods = CommonMethods.getCommonMethods(HomeScreen.this);
                commonMethods.showNavigationDrawer(1);
                invalidateOptionsMenu();
                break;
            case R.id.emergencyHome_ib_emergencyIb:
                LocationDetils();
                break;

            case R.id.splash_btn_lng_english:
                // The locale is set before updateLanguageUI, whose forced refresh reads the
                // strings again through getString.
                LocaleHelper.setLocale(HomeScreen.this, "en");
                updateLanguageUI("en", true);
                break;

            case R.id.splash_btn_lng_tamil:
                LocaleHelper.setLocale(HomeScreen.this, "ta");
                updateLanguageUI("ta", true);
                break;
            case R.id.navigation_header_profie_image:
                selectImage();
            default:
                break;
        }
    }

    /**
     * Order matters here. The services and singletons are obtained before initializeUIViews, which
     * reads cacheSystem, and setMarqueeLabel runs after the views are bound. If the tooltip has
     * not yet been shown, its activity is started on top without finishing this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        manager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        cpDialog = new CommonProgressDialog(this);
        dataSystem = DataSystem.getDataSystem(this);
        commonMethods = CommonMethods.getCommonMethods(HomeScreen.this);
        gpsTracker = GPSAPITracker.getGPSTrackerObject(this, true);
        cacheSystem = CacheSystem.getCacheSystem(this);

        if (!cacheSystem.isToolTipShowed()) {
            startActivity(new Intent(HomeScreen.this, EmergencyToolTip.class));
        }

        initializeUIViews();

        setMarqueeLabel();

        try {

            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(this);
            String numberSIM1 = telephonyInfo.getNumberSIM1();
            String numberSIM2 = telephonyInfo.getNumberSIM2();
            boolean isDualSIM = telephonyInfo.isDualSIM();

            // Picks the slot whose number equals the registered number. SIM2 is checked only when
            // SIM1 reports an empty number, so with SIM1 non-empty and unmatched while SIM2
            // matches, the slot stays -1. A null number throws and is caught, which also leaves
            // -1.
            if (isDualSIM) {

                if (!numberSIM1.isEmpty()) {

                    if (cacheSystem.getTrinityRegisteredNumber().equals(numberSIM1)) {
                        simSlotToDial = 0;
                    }

                } else if (!numberSIM2.isEmpty()) {

                    if (cacheSystem.getTrinityRegisteredNumber().equals(numberSIM2)) {
                        simSlotToDial = 1;
                    }
                }

            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Returns false, so menu item clicks are not consumed here and go on to default handling.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

}
