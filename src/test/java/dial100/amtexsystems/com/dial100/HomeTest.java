/*
 * Tests HomeScreen: the emergency button, the tooltip on first start, switching between English
 * and Tamil, and the profile picture in the drawer header. openHome() caches an activated user
 * with the tooltip already seen. openHomeWithFixForRegisteredCaller() also adds a server record
 * for the number and a GPS fix with a geocoded address, so an emergency press can report a
 * location and be answered Record Updated. started() drains every started intent into readable
 * strings; tests call it once to discard what opening started, then again to see what an action
 * started. Gallery hands out one picture file for the gallery pick.
 */
package dial100.amtexsystems.com.dial100;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.amtexsystems.dial100.R;

import dial100.amtexsystems.com.dial100.HomeScreen.EmergencyToolTip;
import dial100.amtexsystems.com.dial100.HomeScreen.HomeScreen;
import dial100.amtexsystems.com.dial100.Spalsh.Spalsh;
import dial100.amtexsystems.com.dial100.core.CacheSystem;
import dial100.amtexsystems.com.dial100.sidemenuTabs.EditProfile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * Returns the controller instead of the activity, so a test can pause and resume the screen.
     */
    private ActivityController<HomeScreen> openHome() {
        activatedUser();
        CacheSystem.getCacheSystem(app).saveIsToolTipShowed(true);
        return Robolectric.buildActivity(HomeScreen.class).setup();
    }

    private static List<String> started(Activity activity) {
        // Idles first so intents posted to the main looper are started before the queue is
        // drained.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> seen = new ArrayList<>();
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // An explicit intent becomes its class name. An implicit one becomes its action, a
            // space and its data string, such as the call action followed by tel:100; an intent
            // without data ends in the word null.
            seen.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getDataString());
        }
        return seen;
    }

    private ActivityController<HomeScreen> openHomeWithFixForRegisteredCaller() {
        server.callers().put(MOBILE, Collections.synchronizedMap(new HashMap<>()));
        // These coordinates and this address reappear as lat, lon and address in the report the
        // server records.
        gpsFix(13.0827, 80.2707, "Anna Salai, Chennai", "Tamil Nadu", "Chennai");
        return openHome();
    }

    @Test
    public void emergencyButtonReportsFixAndCalls100() throws Exception {
        HomeScreen home = openHomeWithFixForRegisteredCaller().get();
        // Discards whatever opening started, so the later check sees only the button's intents.
        started(home);
        home.findViewById(R.id.emergencyHome_ib_emergencyIb).performClick();
        // The report is answered on another thread, and the Record Updated toast marks that
        // answer.
        waitFor(() -> "Record Updated".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> report = server.reports().get(0);
        assertEquals("Kumar", report.get("name"));
        assertEquals(MOBILE, report.get("simno"));
        // Coordinates arrive as decimal strings exactly as passed to gpsFix.
        assertEquals("13.0827", report.get("lat"));
        assertEquals("80.2707", report.get("lon"));
        assertEquals("Anna Salai, Chennai", report.get("address"));
        assertEquals("9123456780", report.get("alt_num"));
        // The call to 100 is placed as well as the report being sent.
        assertTrue(started(home).contains(Intent.ACTION_CALL + " tel:100"));
    }

    @Test
    public void emergencyAnswerReachesHomeAfterEditProfileWasOpened() throws Exception {
        // Home is paused while an EditProfile screen is created and destroyed, then resumed. The
        // emergency answer must still reach the resumed HomeScreen as the Record Updated toast.
        ActivityController<HomeScreen> home = openHomeWithFixForRegisteredCaller().pause();
        Robolectric.buildActivity(EditProfile.class).setup().pause().destroy();
        home.resume().get().findViewById(R.id.emergencyHome_ib_emergencyIb).performClick();
        waitFor(() -> "Record Updated".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutGpsOrInternetButtonChecksSettingsWarnsAndStillCalls100() throws Exception {
        // With GPS off and no active network, the press must still open the location settings,
        // place the call and warn with no_internet.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeScreen home = openHome().get();
        started(home);
        // Clears the toasts raised while opening, so the latest toast is the one from the press.
        ShadowToast.reset();
        home.findViewById(R.id.emergencyHome_ib_emergencyIb).performClick();
        List<String> seen = started(home);
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        // The settings intent carries no data, so started() lists it ending in the word null.
        assertTrue(seen.contains(Settings.ACTION_LOCATION_SOURCE_SETTINGS + " null"));
        assertTrue(seen.contains(Intent.ACTION_CALL + " tel:100"));
    }

    @Test
    public void tooltipShowsOnceAndATouchClosesIt() {
        activatedUser();
        // The tooltip flag is left unset, so this first start launches EmergencyToolTip.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Intent tip = shadowOf(home).getNextStartedActivity();
        assertEquals(EmergencyToolTip.class.getName(), tip.getComponent().getClassName());
        EmergencyToolTip tooltip = Robolectric.buildActivity(EmergencyToolTip.class, tip).setup().get();
        assertEquals(app.getString(R.string.emergency_physicalEmergency_tooltip),
                ((TextView) tooltip.findViewById(R.id.emergeny_physicalEmergency_tooltip)).getText().toString());
        // A single ACTION_DOWN at (10, 10) is enough to finish the tooltip.
        tooltip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(tooltip.isFinishing());
        HomeScreen again = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // The first showing leaves the tooltip marked as seen, so the next HomeScreen does not
        // launch it again.
        assertFalse(started(again).contains(EmergencyToolTip.class.getName()));
    }

    private static String title(HomeScreen home) {
        return ((TextView) home.findViewById(R.id.kavalan_header_title)).getText().toString();
    }

    private static String helpItem(HomeScreen home) {
        NavigationView nav = home.findViewById(R.id.navigation_view);
        return nav.getMenu().findItem(R.id.nav_menu_help).getTitle().toString();
    }

    private static int background(HomeScreen home, int id) {
        // Reads the drawable resource the background was created from, which tells active and
        // inactive language buttons apart.
        return shadowOf(home.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void tamilRelabelsHomeAndDrawerAndHoldsAtNextStart() throws Exception {
        HomeScreen home = openHome().get();
        // Switching to Tamil relabels both the header title and the drawer menu, and swaps the
        // active and inactive button backgrounds.
        home.findViewById(R.id.splash_btn_lng_tamil).performClick();
        assertEquals("டயல் 100 காவல் உதவி", title(home));
        assertEquals("உதவி", helpItem(home));
        assertEquals(R.drawable.tamil_rounded_active, background(home, R.id.splash_btn_lng_tamil));
        assertEquals(R.drawable.eng_rounded_inactive, background(home, R.id.splash_btn_lng_english));

        Spalsh splash = Robolectric.buildActivity(Spalsh.class).setup().get();
        // The language choice persists: the HomeScreen started by a new splash screen opens in
        // Tamil.
        waitFor(splash::isFinishing);
        HomeScreen next = Robolectric.buildActivity(HomeScreen.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals("டயல் 100 காவல் உதவி", title(next));
        assertEquals(R.drawable.tamil_rounded_active, background(next, R.id.splash_btn_lng_tamil));

        next.findViewById(R.id.splash_btn_lng_english).performClick();
        assertEquals(app.getString(R.string.header_menu_kavalan), title(next));
        assertEquals("Help", helpItem(next));
        assertEquals(R.drawable.eng_rounded_active, background(next, R.id.splash_btn_lng_english));
        assertEquals(R.drawable.tamil_rounded_inactive, background(next, R.id.splash_btn_lng_tamil));
    }

    /**
     * In the picture dialog, option 0 is the camera and option 1 the gallery. The request is
     * checked by its action and then answered with RESULT_OK and the given result intent.
     */
    private static void pickPicture(HomeScreen home, int option, String action, Intent result) {
        NavigationView nav = home.findViewById(R.id.navigation_view);
        nav.getHeaderView(0).findViewById(R.id.navigation_header_profie_image).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(option);
        // The pending request is matched back by its intent, so receiveResult delivers the answer
        // to the activity's result handling.
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(action, asked.getAction());
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, result);
    }

    private static void assertPicture(HomeScreen home, int height) {
        NavigationView nav = home.findViewById(R.id.navigation_view);
        ImageView picture = nav.getHeaderView(0).findViewById(R.id.navigation_header_profie_image);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // The picture is shown scaled to a width of 512 with its aspect ratio kept: 100x100
        // becomes 512x512, and 200x100 becomes 512x256.
        assertEquals(512, shown.getWidth());
        assertEquals(height, shown.getHeight());
    }

    @Test
    public void profilePictureFromCameraAndGalleryShowsAgainAtNextStart() throws Exception {
        HomeScreen home = openHome().get();
        pickPicture(home, 0, MediaStore.ACTION_IMAGE_CAPTURE,
                new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertPicture(home, 512);
        HomeScreen next = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // A fresh HomeScreen shows the same picture, so it is stored beyond the activity that
        // received it.
        assertPicture(next, 512);

        File file = new File(app.getFilesDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 200x100 PNG into the app's files directory for the gallery pick to hand
            // out.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Set before the provider is registered; the field is static so the instance Robolectric
        // creates can read it.
        Gallery.path = file.getPath();
        // Registered under MediaStore's authority, so queries for the picked media URI reach
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        pickPicture(next, 1, Intent.ACTION_PICK, new Intent().setData(picked));
        assertPicture(next, 256);
        // A third HomeScreen shows the gallery picture, which replaced the camera one.
        assertPicture(Robolectric.buildActivity(HomeScreen.class).setup().get(), 256);
    }

    /** The phone's picture gallery: every picture it hands out is the file at path. */
    public static class Gallery extends ContentProvider {
        /**
         * Read by query() for every request; null until a test sets it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns one row with a single DATA column holding path, whatever uri, projection,
            // selection or order is asked for.
            MatrixCursor row = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            row.addRow(new Object[]{path});
            return row;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Gallery only answers reads: insert returns no URI, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
