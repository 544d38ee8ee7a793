/*
 * Checks the side drawer of HomeScreen and the screens it opens. openDrawer() caches an activated
 * user with the tooltip marked as seen and opens the drawer. It then lets the drawer animation
 * run, draws the window once, and drains every intent started so far. After that, choose() fires
 * one menu item and returns the intent it started. The tests cover the header's name, number and
 * version, each navigation item, the share chooser text, the rate link's store and web targets,
 * and the about and help screens.
 */
package dial100.amtexsystems.com.dial100;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amtexsystems.dial100.R;

import dial100.amtexsystems.com.dial100.HomeScreen.DistrictSelectionPage;
import dial100.amtexsystems.com.dial100.HomeScreen.HomeScreen;
import dial100.amtexsystems.com.dial100.Signup.TermsAndCondition;
import dial100.amtexsystems.com.dial100.Spalsh.Spalsh;
import dial100.amtexsystems.com.dial100.core.CacheSystem;
import dial100.amtexsystems.com.dial100.core.UtilitiesConstants;
import dial100.amtexsystems.com.dial100.myLocation.mylocation;
import dial100.amtexsystems.com.dial100.sidemenuTabs.AboutKavalan;
import dial100.amtexsystems.com.dial100.sidemenuTabs.EditProfile;
import dial100.amtexsystems.com.dial100.sidemenuTabs.EmergencyHelp;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTest {

    private HomeScreen home;
    private NavigationView drawer;

    private void openDrawer() {
        activatedUser();
        // Marking the tooltip as seen keeps HomeScreen from starting EmergencyToolTip when it
        // opens.
        CacheSystem.getCacheSystem(app).saveIsToolTipShowed(true);
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.emergencyHome_ib_menu).performClick();
        // Advances the main looper clock by one second so the drawer's opening animation
        // completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = home.getWindow().getDecorView();
        // Draws the whole window once into a bitmap of its own size, so drawing has happened
        // before the drawer state and views are read.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue
        // and choose() sees only its menu item's intent.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        drawer = home.findViewById(R.id.navigation_view);
    }

    private Intent choose(int item) {
        // performIdentifierAction runs the item's selection handling as a tap would, without
        // touching the screen.
        drawer.getMenu().performIdentifierAction(item, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerShowsUserAndVersionAndOpensEachScreen() {
        openDrawer();
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        View header = drawer.getHeaderView(0);
        assertEquals("Kumar", text(header, R.id.navigation_header_name));
        assertEquals(MOBILE, text(header, R.id.navigation_header_Phonenumber));
        assertEquals("Version 1.0", text(header, R.id.navigation_version_no_tv));
        int[] items = {R.id.nav_menu_edit_profile, R.id.nav_menu_phone_dir, R.id.nav_myLocation,
                R.id.nav_menu_abtus, R.id.nav_menu_help};
        Class<?>[] screens = {EditProfile.class, DistrictSelectionPage.class, mylocation.class,
                AboutKavalan.class, EmergencyHelp.class};
        for (int i = 0; i < items.length; i++) {
            // Items and screens are paired by index, so the two arrays must keep the same order
            // and length.
            assertEquals(screens[i].getName(), choose(items[i]).getComponent().getClassName());
        }
    }

    @Test
    public void shareOffersLinkAndCachedShareText() throws Exception {
        activatedUser();
        Spalsh splash = Robolectric.buildActivity(Spalsh.class).setup().get();
        // Running the splash screen until it finishes is what caches the share text before the
        // drawer opens.
        waitFor(splash::isFinishing);
        openDrawer();
        Intent chooser = choose(R.id.nav_menu_share_with_friends);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared message is the APP_SHARE_LINK prefix followed by the text the server gave the
        // splash screen.
        assertEquals(UtilitiesConstants.APP_SHARE_LINK + "http://appmsg.dispatch.example/app",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private void installAppFor(String url) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "viewer";
        app.activityInfo.name = "viewer.Main";
        // Makes exactly this URL resolvable, to an activity named viewer.Main.
        shadowOf(this.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), app);
    }

    @Test
    public void rateOpensStorePageOrItsWebPageWhenNoStoreAppAnswers() {
        openDrawer();
        String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        String store = "market://details?id=" + app.getPackageName();
        // With checkActivities on, starting an intent that no activity answers throws, so only
        // URLs registered through installAppFor can open.
        shadowOf(app).checkActivities(true);
        installAppFor(web);
        // Only the web page is answered so far, so the rate item falls back to it.
        assertEquals(web, choose(R.id.nav_menu_rate).getDataString());
        installAppFor(store);
        // Once the market URI also resolves, the rate item uses it.
        assertEquals(store, choose(R.id.nav_menu_rate).getDataString());
    }

    @Test
    public void aboutShowsTextAndVersionAndOpensTerms() {
        AboutKavalan about = Robolectric.buildActivity(AboutKavalan.class).setup().get();
        View root = about.findViewById(R.id.about_us_root_ll);
        assertEquals(app.getString(R.string.aboutus_content), text(root, R.id.aboutUsContent));
        assertEquals("Version 1.0", text(root, R.id.version));
        about.findViewById(R.id.termsAndCondition).performClick();
        assertEquals(TermsAndCondition.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpShowsTextAndBackClosesIt() {
        EmergencyHelp help = Robolectric.buildActivity(EmergencyHelp.class).setup().get();
        ViewGroup text = help.findViewById(R.id.emergency_ll_help);
        // The help layout's first child carries the help text.
        assertEquals(app.getString(R.string.help_text), ((TextView) text.getChildAt(0)).getText().toString());
        help.findViewById(R.id.action_bar_aboutus_back).performClick();
        // Back finishes the help activity rather than starting another screen.
        assertTrue(help.isFinishing());
    }
}
