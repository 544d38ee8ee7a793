/*
 * Checks where the splash screen sends each kind of user and what it leaves behind. It covers the
 * cached settings, the push token sent to the server, and the offline path that skips all of that.
 * Most tests build the splash activity and wait until it finishes, then read the activity it
 * started. The user's state is prepared beforehand through the cache or a helper.
 */
package dial100.amtexsystems.com.dial100;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.firebase.iid.FirebaseInstanceId;

import dial100.amtexsystems.com.dial100.HomeScreen.HomeScreen;
import dial100.amtexsystems.com.dial100.Login.ActivationDialog;
import dial100.amtexsystems.com.dial100.Signup.RegisterScreen;
import dial100.amtexsystems.com.dial100.Spalsh.Spalsh;
import dial100.amtexsystems.com.dial100.core.CacheSystem;
import dial100.amtexsystems.com.dial100.notifications.MyFirebaseInstanceIDService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void newUserLandsOnRegisterAfterSettings() throws Exception {
        // The splash screen loads settings before moving on, so the test waits until it is
        // finishing before reading its next activity.
        ActivityController<Spalsh> splash = Robolectric.buildActivity(Spalsh.class).setup();
        waitFor(() -> splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(RegisterScreen.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pendingUserLandsOnActivationWithSettingsCached() throws Exception {
        // An activation status of 2 marks a pending user, who is sent to the activation screen.
        // The start must also cache the offline number, share text and terms address.
        CacheSystem.getCacheSystem(app).saveActivationStatus(2);
        assertEquals(ActivationDialog.class.getName(), nextAfterStart());
        CacheSystem cache = CacheSystem.getCacheSystem(app);
        assertEquals("9876500100", cache.getOfflineNumber());
        assertEquals("http://appmsg.dispatch.example/app", cache.getShareContent());
        assertEquals("http://appmsg.dispatch.example/terms.html", cache.getTOCContent());
    }

    @Test
    public void activatedUserLandsOnHomeAndSendsHisPushToken() throws Exception {
        activatedUser();
        assertEquals(HomeScreen.class.getName(), nextAfterStart());
        // The token the app holds must be the one the server recorded for this user's number.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, server.pushTokens().get(MOBILE));

        // A token refresh is only checked through its log line, which must carry the same token.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseIIDService").stream()
                .anyMatch(log -> log.msg.equals("Refreshed token: " + token)));
    }

    @Test
    public void withoutNetworkOpensAtOnce() {
        // With no network the splash finishes during `setup()` itself, so no wait is needed. The
        // terms entry then stays empty because settings were never fetched.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Spalsh splash = Robolectric.buildActivity(Spalsh.class).setup().get();
        assertTrue(splash.isFinishing());
        assertEquals(RegisterScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", CacheSystem.getCacheSystem(app).getTOCContent());
    }

    /**
     * Runs a fresh splash to its end and returns the class name of the screen it opened.
     */
    private String nextAfterStart() throws Exception {
        Spalsh splash = Robolectric.buildActivity(Spalsh.class).setup().get();
        waitFor(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }
}
