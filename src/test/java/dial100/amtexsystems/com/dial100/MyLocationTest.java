/*
 * Drives the location-picking screen under Robolectric and checks how it uses the map, the GPS
 * fix, the geocoder, the place search box and its two buttons. Each test runs `open()` first,
 * which returns the search box once the map object has arrived. Tests that need a known position
 * call `gpsFix` before `open()`. Tests that need a known address call `geocoderSays` before the
 * move or pick that should trigger a lookup. The shared `map` field lets assertions read the
 * camera target and map type directly.
 */
package dial100.amtexsystems.com.dial100;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.amtexsystems.dial100.R;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import dial100.amtexsystems.com.dial100.myLocation.mylocation;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyLocationTest extends AppTest {

    /**
     * Set by `open()`; the same activity instance is used for its fragments, shadows and button
     * clicks.
     */
    private mylocation screen;
    /**
     * Filled in by the `getMapAsync` callback, so it stays null until that callback runs.
     */
    private GoogleMap map;

    /**
     * The map arrives through a callback rather than a return value, so this waits for it before
     * handing back the search input. The map sits in a support fragment, while the autocomplete
     * widget is looked up through the framework fragment manager.
     */
    private EditText open() throws Exception {
        screen = Robolectric.buildActivity(mylocation.class).setup().get();
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.delivery_location_map))
                .getMapAsync(m -> map = m);
        waitFor(() -> map != null);
        return screen.getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment).getView()
                .findViewById(R.id.place_autocomplete_search_input);
    }

    /**
     * Leaves exactly one address in `PhoneGeocoder.addresses`, so the next lookup the screen makes
     * can only yield this line; clearing first keeps an earlier test's entry from being picked
     * instead.
     */
    private void geocoderSays(String line) {
        Address a = new Address(Locale.ENGLISH);
        a.setAddressLine(0, line);
        PhoneGeocoder.addresses.clear();
        PhoneGeocoder.addresses.add(a);
    }

    @Test
    public void centresOnFixAndNamesMovedOrPickedPoint() throws Exception {
        gpsFix(13.0827, 80.2707, "Anna Salai, Chennai", "Tamil Nadu", "Chennai");
        EditText search = open();
        // The address text appears after the screen handles the fix, so this polls for it instead
        // of asserting at once.
        waitFor(() -> "Anna Salai, Chennai".equals(search.getText().toString()));
        // A tolerance of 1e-9 means the camera must sit on the fix itself, not merely near it.
        assertEquals(13.0827, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(80.2707, map.getCameraPosition().target.longitude, 1e-9);

        // The geocoder answer is set before the camera moves, because the move is what triggers
        // the lookup whose result should land in the search box.
        geocoderSays("Marina Beach, Chennai");
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.05, 80.28), 15));
        waitFor(() -> "Marina Beach, Chennai".equals(search.getText().toString()));

        // The next pick must show a different line, so a stale name from the camera move cannot
        // pass the check.
        geocoderSays("Meenakshi Temple, Madurai");
        ((PlaceAutocompleteFragment) screen.getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment))
                .placePicked(() -> new LatLng(9.9195, 78.1193));
        waitFor(() -> "Meenakshi Temple, Madurai".equals(search.getText().toString()));
        // Picking a place must also move the camera, here from near 13.05 to 9.9195.
        assertEquals(9.9195, map.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void gpsOffAsksForLocationSettingsAndLeavesSearchEmpty() throws Exception {
        // GPS is switched off before `open()`, so the screen sees it disabled from the start.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        EditText search = open();
        // Runs pending main-thread work, such as starting the settings activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // A target latitude of exactly 0 means the camera never left its initial position.
        assertEquals(0, map.getCameraPosition().target.latitude, 0);
        assertEquals("", search.getText().toString());
    }

    @Test
    public void withoutLocationPermissionMapOpensAndAsksForIt() throws Exception {
        // Both location permissions are denied before the screen opens, so its first check fails.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        open();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void mapTypeTogglesAndCustomerCareCalls() throws Exception {
        gpsFix(13.0827, 80.2707, "Anna Salai, Chennai", "Tamil Nadu", "Chennai");
        open();
        // The same button toggles the map type: the first click gives satellite, and the second
        // gives normal again.
        screen.findViewById(R.id.mpharm_delivery_ibtn_mapchange).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        screen.findViewById(R.id.mpharm_delivery_ibtn_mapchange).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

        screen.findViewById(R.id.mpharm_delivery_ibtn_customercare).performClick();
        // The first queued activity is the dial intent, so the click calls the number directly.
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18005550100", call.getDataString());

        // With `CALL_PHONE` now denied, the same click must not start a call and must request the
        // permission instead.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        screen.findViewById(R.id.mpharm_delivery_ibtn_customercare).performClick();
        assertNotEquals(Intent.ACTION_CALL, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }
}
