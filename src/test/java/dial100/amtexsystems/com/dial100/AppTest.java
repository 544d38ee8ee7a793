/*
 * Shared set-up for the screen tests. Before each test it restarts and resets the DispatchServer
 * and empties the PhoneGeocoder address list. It also nulls the static singletons of CacheSystem,
 * DataSystem, CommonMethods and GPSAPITracker by reflection, so every test builds fresh instances,
 * and grants the runtime permissions a user would. Subclasses then seed state with activatedUser()
 * and gpsFix(), and call waitFor() so that answers arriving on another thread get through the main
 * looper.
 */
package dial100.amtexsystems.com.dial100;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import dial100.amtexsystems.com.dial100.core.CacheSystem;
import dial100.amtexsystems.com.dial100.core.CommonMethods;
import dial100.amtexsystems.com.dial100.core.DataSystem;
import dial100.amtexsystems.com.dial100.core.gpslocation.GPSAPITracker;
import dial100.stubs.DispatchServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Common set-up: the server stand-in, fresh app singletons, the permissions a user grants, and a
 * wait that idles the main looper while a request runs on its own thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.PhoneGeocoder.class)
public abstract class AppTest {

    protected static final String MOBILE = "9876543210";
    /**
     * Static so that static helpers in subclasses, such as ActivationTest.sentCode, can read it.
     * It is reassigned in every setUpApp.
     */
    protected static DispatchServer server;
    protected Application app;

    @Before
    public void setUpApp() throws Exception {
        server = DispatchServer.start();
        // Resetting on every test is what lets tests index outbox and report entries from 0 for
        // their own requests.
        server.reset();
        PhoneGeocoder.addresses.clear();
        app = RuntimeEnvironment.getApplication();
        // Each of these classes must keep its singleton in a static field named after the class
        // with a lowercase first letter, CacheSystem giving cacheSystem. getDeclaredField throws
        // otherwise, which fails the set-up.
        for (Class<?> c : new Class<?>[]{CacheSystem.class, DataSystem.class, CommonMethods.class}) {
            clearStatic(c, c.getSimpleName().substring(0, 1).toLowerCase() + c.getSimpleName().substring(1));
        }
        // GPSAPITracker's field does not follow that naming rule, so it is cleared by its own
        // name.
        clearStatic(GPSAPITracker.class, "singletonObject");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
    }

    private static void clearStatic(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        // A null target is how reflection writes a static field. setAccessible above allows this
        // even when the field is private.
        f.set(null, null);
    }

    /** A registered, activated user as Register and Activation leave him. */
    protected void activatedUser() {
        CacheSystem cache = CacheSystem.getCacheSystem(app);
        // Caches the same number, name, location and alternate number that ActivationTest's
        // register() types, with status 1, so screens open as they would for a returning activated
        // user.
        cache.saveTrinityUserDetails("", MOBILE, "Kumar", "Anna Salai, Chennai", "9123456780", "Chennai");
        cache.saveActivationStatus(1);
    }

    /** The phone's GPS is on and has this fix, which the Geocoder names as given. */
    protected void gpsFix(double lat, double lng, String addressLine, String state, String city) {
        Address a = new Address(Locale.ENGLISH);
        a.setAddressLine(0, addressLine);
        a.setAdminArea(state);
        a.setLocality(city);
        PhoneGeocoder.addresses.clear();
        // Exactly one address is kept, so every later geocoder lookup returns just this one.
        PhoneGeocoder.addresses.add(a);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // Enables GPS and sets the last known fix. Both the wall-clock and elapsed-realtime stamps
        // are taken now, so the fix looks current.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** Idles the main looper until the condition holds, as requests answer from another thread. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline; when it passes, the test fails with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling before checking runs any callbacks already posted, so an answer that has
            // already arrived is seen on the first pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // A short sleep gives the request thread time to progress between checks.
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The phone's Geocoder: every lookup answers the address of the last fix that was set. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * Static and shared by every Geocoder instance: setUpApp clears it and gpsFix fills it.
         */
        static final List<Address> addresses = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults and returns a copy, so callers cannot change
            // the shared list.
            return new ArrayList<>(addresses);
        }
    }
}
