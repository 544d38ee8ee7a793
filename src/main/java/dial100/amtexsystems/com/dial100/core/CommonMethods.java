/*
 * Drives the side navigation drawer of whichever activity last passed its context in, and launches
 * the screens and outside actions that the drawer's menu offers. getCommonMethods keeps one shared
 * instance, and each call rebinds the context, reloads the DataSystem and CacheSystem handles and
 * looks up the drawer views again from that activity's content view. The activity must therefore
 * be showing a layout with the drawer ids before it calls in. showNavigationDrawer toggles the
 * drawer and, when opening it, fills the header from the cache, the package version and the server
 * URL. Menu taps come back through onNavigationItemSelected, which closes the drawer and
 * dispatches to the navigation helpers.
 */
package dial100.amtexsystems.com.dial100.core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.amtexsystems.dial100.R;

import de.hdodenhof.circleimageview.CircleImageView;

import dial100.amtexsystems.com.dial100.HomeScreen.DistrictSelectionPage;
import dial100.amtexsystems.com.dial100.core.gpslocation.GPSAPITracker;
import dial100.amtexsystems.com.dial100.myLocation.mylocation;
import dial100.amtexsystems.com.dial100.sidemenuTabs.AboutKavalan;
import dial100.amtexsystems.com.dial100.sidemenuTabs.EditProfile;
import dial100.amtexsystems.com.dial100.sidemenuTabs.EmergencyHelp;

import java.net.MalformedURLException;
import java.net.URL;

public class CommonMethods implements NavigationView.OnNavigationItemSelectedListener {

    private static AlertDialog helpDialog, tripHelpDialog;
    private static Dialog messageDialog;
    /**
     * Holds whichever context was passed in last; the casts to Activity in initializeDrawerViews
     * and showSplash need it to be an Activity.
     */
    private static Context mContext;
    private static CommonMethods commonMethods;

    private NavigationView navigationView;
    private ListView dList;
    private DrawerLayout dLayout;
    private SimpleAdapter simpleAdapter;
    private Dialog forgotPasswordDialog, emergencyServiceDialog, loginDialog;
    private CircleImageView profilePictureIv;
    private TextView userNameTv, userPhoneNumberTv;
    private TextView versionTv;
    private TextView serverTypeTv;
    private DataSystem dataSystem;
    private CacheSystem cacheSystem;
    private String sample;
    private int moduleType;
    LinearLayout drawerRoot;

    /**
     * Creates the shared instance lazily on the first call, then rebinds it to the given context
     * on every call, so the drawer views are looked up again in the caller's activity.
     */
    public static CommonMethods getCommonMethods(Context context) {
        if (commonMethods == null) {
            commonMethods = new CommonMethods();
        }
        commonMethods.setContext(context);
        return commonMethods;
    }

    // Labels the drawer when the configured server is the demo server.
    private void getBuildType() {
        String url = dataSystem.getBaseServerUrl();
        String demoUrl = UtilitiesConstants.DEMO_URL;

        // Skips labelling when the label view is missing or no server URL is stored; otherwise
        // both strings are parsed and compared as URL objects, and a malformed value is logged
        // while the label is left unchanged.
        if (serverTypeTv != null && url != null && !url.isEmpty())
            try {
                URL baseUrl = new URL(url);
                // Any URL other than the demo one clears the label, so after a server change no
                // stale "Demo Server" text remains.
                if (baseUrl.equals(new URL(demoUrl))) {
                    serverTypeTv.setText("Demo Server");
                } else {
                    serverTypeTv.setText("");
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
    }

    /**
     * Reads this app's installed package info and writes the version string plus the version name
     * into the drawer footer; versionCode is only logged, and a missing package is logged while
     * the text stays as it was.
     */
    private void getVersionNumber() {
        PackageManager manager = mContext.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(mContext.getPackageName(), 0);
            int versionNumber = info.versionCode;
            String versionName = info.versionName;

            Log.d("versionnumber", "version" + versionNumber);
            Log.d("versionnumber", "version" + versionName);
            if (versionName != null) {
                versionTv.setText(mContext.getString(R.string.version) + " " + versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the drawer parts inside the activity's content view; if the context is not an
     * Activity or the layout lacks the navigation view, the exception is printed, and views found
     * before the failure are updated while the rest keep their earlier values.
     */
    private void initializeDrawerViews() {
        try {
            View content = ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content);
            navigationView = content.findViewById(R.id.navigation_view);
            // Registers the shared instance as the listener so that menu taps reach
            // onNavigationItemSelected.
            navigationView.setNavigationItemSelectedListener(this);
            dLayout = content.findViewById(R.id.drawer_layout);
            profilePictureIv = navigationView.findViewById(R.id.navigation_header_profie_image);
            userNameTv = navigationView.findViewById(R.id.navigation_header_name);
            userPhoneNumberTv = navigationView.findViewById(R.id.navigation_header_Phonenumber);
            versionTv = navigationView.findViewById(R.id.navigation_version_no_tv);
            serverTypeTv = navigationView.findViewById(R.id.navigation_version_tv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void navigateToMyLocation() {
        Intent intent = new Intent(mContext, mylocation.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the stored context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void navigateToAboutUsScreen() {
        // Started without FLAG_ACTIVITY_NEW_TASK, unlike the other helpers, so this path relies on
        // the context being an Activity.
        Intent intent = new Intent(mContext, AboutKavalan.class);
        mContext.startActivity(intent);
    }

    private void navigateToHelpScreen() {
        Intent helpIntent = new Intent(mContext, EmergencyHelp.class);
        helpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(helpIntent);
    }

    private void navigateToRateApp() {
        Utilities.showMessage(mContext, "It will be available soon.", "Dial 100", false);
    }

    private void navigateToEditProfile() {
        Intent editProfileIntent = new Intent(mContext, EditProfile.class);
        editProfileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(editProfileIntent);
    }

    /**
     * Assigns the static context, fetches the data and cache handles for it, then rebinds the
     * drawer views; getBuildType, showNavigationDrawer and showShare read those handles later.
     */
    private void setContext(Context context) {
        this.mContext = context;
        dataSystem = DataSystem.getDataSystem(mContext, false);
        cacheSystem = CacheSystem.getCacheSystem(mContext);
        initializeDrawerViews();
    }

    /**
     * Writes a log entry to file, disconnects the GPS API client through GPSAPITracker, then
     * finishes the current activity; any failure, including a context that is not an Activity, is
     * only logged.
     */
    private void showSplash() {
        try {
            String message = "Common Methods UserId Cleared";
            Log.d("showsplash", " should have logged out");
            Utilities.writeLogToFile(mContext, message, "KavalanGPSTraceLogFile");
            GPSAPITracker.disConnectAPIClient();
            ((Activity) mContext).finish();
        } catch (Exception e) {
            Log.d("CommonMethods", "showSplash" + e.getMessage());
        }
    }

    /**
     * Places a direct call only when CALL_PHONE is already granted; otherwise it shows a toast and
     * requests the permission, so the user has to trigger the call again after granting it.
     */
    public void customerCallSupport() {
        if (Utilities.checkPermission(mContext, Manifest.permission.CALL_PHONE)) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("tel:18000000000"));
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, "Please enable the requested permission for the app to function properly",
                    Toast.LENGTH_SHORT).show();
            Utilities.requestPermission(mContext, Manifest.permission.CALL_PHONE);
        }
    }

    /**
     * Starts the given activity class in a new task from the stored context, for callers that pass
     * no extras.
     */
    public void navigateActivity(Class myCls) {
        Intent intent = new Intent(mContext, myCls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Closes the drawer first so that it is not left open behind the screen being launched.
        dLayout.closeDrawers();
        Intent intent;
        switch (menuItem.getItemId()) {
            case R.id.nav_menu_edit_profile:
                navigateToEditProfile();
                break;
            case R.id.nav_menu_phone_dir:
                // The phone directory entry starts the district picker without
                // FLAG_ACTIVITY_NEW_TASK, so it needs an Activity context.
                intent = new Intent(mContext, DistrictSelectionPage.class);
                mContext.startActivity(intent);
                break;
            case R.id.nav_myLocation:
                navigateToMyLocation();
                break;
            case R.id.nav_menu_share_with_friends:
                showShare();
                break;

            case R.id.nav_menu_rate:
                showAppRate();
                break;
            case R.id.nav_menu_abtus:
                navigateToAboutUsScreen();
                break;
            case R.id.nav_menu_help:
                navigateToHelpScreen();
                break;
            // Any other item id only shows a toast; returning true below still marks the tapped
            // item as selected.
            default:
                Log.d("Loggedout", "log3");
                Toast.makeText(mContext, "Invalid Selection", Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW for it; the string is parsed exactly as
     * given, with no scheme added.
     */
    public void openBrowser(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        mContext.startActivity(browserIntent);
    }

    /**
     * Clears and re-inflates the drawer menu from the nav_menu resource, and does nothing when the
     * navigation view was never found.
     */
    public void refreshView() {
        if (navigationView != null) {
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.nav_menu);
        }
    }

    /**
     * Tries the market: scheme for this package first; if no app handles it, the
     * ActivityNotFoundException branch falls back to the store's web page for the same package id.
     */
    public void showAppRate() {
        try {
            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NO_HISTORY keeps the store screen out of the back stack once the user
            // leaves it.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
        }
    }

    /**
     * Toggles the drawer: if it is open at the start edge it closes, otherwise it opens and fills
     * the header with the cached first name and registered number, the version and the server
     * label. The value is stored in moduleType, and any exception, such as when no drawer layout
     * was found, is printed and ignored.
     */
    public void showNavigationDrawer(int value) {
        try {
            this.moduleType = value;
            if (dLayout.isDrawerOpen(GravityCompat.START)) {
                dLayout.closeDrawers();
            } else {
                dLayout.openDrawer(Gravity.LEFT);
                userNameTv.setText(cacheSystem.getTrinityUserFirstName());
                userPhoneNumberTv.setText(cacheSystem.getTrinityRegisteredNumber());
                getVersionNumber();
                getBuildType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds plain-text share content from the constant link followed by the cached share text and
     * shows a chooser, so the user picks the target app each time.
     */
    public void showShare() {
        String shareContent = UtilitiesConstants.APP_SHARE_LINK + cacheSystem.getShareContent();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "I use Kavalan Dial-100, so should you!");
        sendIntent.setType("text/plain");
        mContext.startActivity(Intent.createChooser(sendIntent, "Share"));
    }
}
