/*
 * Tests the profile editing screen for an activated user. The form opens with the cached location
 * and alternate number. Next sends the edited values to the server, which stores them for a
 * registered caller and answers Record Updated; the cache is then updated and the screen finishes.
 * Some inputs are refused before any request is made. Without a network a snackbar appears, and an
 * empty location or an alternate number equal to the registered one sets a field error. When the
 * server answers Failed, the screen stays open and the cache keeps its old values.
 */
package dial100.amtexsystems.com.dial100;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amtexsystems.dial100.R;

import dial100.amtexsystems.com.dial100.core.CacheSystem;
import dial100.amtexsystems.com.dial100.sidemenuTabs.EditProfile;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class EditProfileTest extends AppTest {

    private EditProfile screen;
    private EditText location, alternate;

    private void open() {
        activatedUser();
        screen = Robolectric.buildActivity(EditProfile.class).setup().get();
        location = screen.findViewById(R.id.register_et_location);
        alternate = screen.findViewById(R.id.myprofile_et_alternate_phone);
    }

    @Test
    public void nextSendsPrefilledFormAndCachesItOnRecordUpdated() throws Exception {
        // An empty server record for the number is what lets the update be stored and answered
        // Record Updated. The second test adds no record and gets Failed.
        server.callers().put(MOBILE, Collections.synchronizedMap(new HashMap<>()));
        open();
        assertEquals("Anna Salai, Chennai", location.getText().toString());
        assertEquals("9123456780", alternate.getText().toString());
        location.setText("T Nagar, Chennai");
        // The space is removed before sending and caching, so "91234 00000" arrives and is cached
        // as 9123400000.
        alternate.setText("91234 00000");
        screen.findViewById(R.id.register_btn_next).performClick();
        // The screen finishes only after the answer reaches the main looper, so the test waits for
        // that.
        waitFor(screen::isFinishing);
        assertEquals("Record Updated", ShadowToast.getTextOfLatestToast());
        Map<String, String> caller = server.callers().get(MOBILE);
        assertEquals("T Nagar, Chennai", caller.get("address"));
        assertEquals("9123400000", caller.get("alt_num"));
        CacheSystem cache = CacheSystem.getCacheSystem(app);
        assertEquals("T Nagar, Chennai", cache.getTrinityLocation());
        assertEquals("9123400000", cache.getTrinityUserAltMobilrNo());
    }

    @Test
    public void refusesNoInternetEmptyLocationAndOwnNumberAndShowsAnotherAnswer() throws Exception {
        open();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored after the offline check.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        screen.findViewById(R.id.register_btn_next).performClick();
        // The snackbar is shown through the main looper, so the looper is idled before its text
        // view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView bar = screen.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(app.getString(R.string.no_internet), bar.getText().toString());

        shadowOf(network).setActiveNetworkInfo(online);
        location.setText("");
        screen.findViewById(R.id.register_btn_next).performClick();
        assertEquals(app.getString(R.string.validation_signup_address_empty), location.getError().toString());
        location.setText("T Nagar, Chennai");
        alternate.setText(MOBILE);
        screen.findViewById(R.id.register_btn_next).performClick();
        assertEquals(app.getString(R.string.validation_signup_alt_asregmob), alternate.getError().toString());
        // Both field errors were set without any dialog, so no request was started.
        assertNull(ShadowDialog.getLatestDialog());

        alternate.setText("9123400000");
        // The keyboard Done action submits the form just as the Next button does.
        alternate.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Keeps idling until an alert dialog with the message Failed appears; an alert with any
        // other message does not end the wait.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Failed".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertFalse(screen.isFinishing());
        // The cache still holds the location from activatedUser, because the failed update wrote
        // nothing to it.
        assertEquals("Anna Salai, Chennai", CacheSystem.getCacheSystem(app).getTrinityLocation());
    }
}
