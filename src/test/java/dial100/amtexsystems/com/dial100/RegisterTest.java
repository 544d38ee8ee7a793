/*
 * Covers the sign-up screen, from a filled form to the server record, the code message and the
 * activation screen. It also checks the order of the form's validation errors, the GPS and
 * contact-picker shortcuts that fill fields, the failure and offline paths, and the terms link.
 * Each test opens the screen with `open()`, sets fields through `fill` or `next`, and reads
 * results back through `text` and `error`. It also reads what the test server recorded in
 * `server.callers()` and `server.outbox()`.
 */
package dial100.amtexsystems.com.dial100;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.amtexsystems.dial100.R;

import dial100.amtexsystems.com.dial100.Login.ActivationDialog;
import dial100.amtexsystems.com.dial100.Signup.RegisterScreen;
import dial100.amtexsystems.com.dial100.Signup.TermsAndCondition;
import dial100.amtexsystems.com.dial100.Spalsh.Spalsh;
import dial100.amtexsystems.com.dial100.core.CacheSystem;
import dial100.amtexsystems.com.dial100.core.DataSystem;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTest {

    /**
     * Rebuilt by each `open()` call; the helpers below always act on the latest instance.
     */
    private RegisterScreen screen;

    @Test
    public void doneOnAlternateNumberRegistersSendsCodeAndOpensActivation() throws Exception {
        // The SIM line number is expected to prefill the phone field. The voicemail number is set
        // to a different value, so the assertion shows which of the two the screen used.
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(MOBILE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setVoiceMailNumber("9000012345");
        open();
        assertEquals(MOBILE, text(R.id.register_et_phone));
        fill(MOBILE, "மீனா", "Anna Salai, Chennai", "9123456780");
        ((EditText) screen.findViewById(R.id.myprofile_et_alternate_phone)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // One message in the outbox means exactly one code was sent, to the registered number.
        waitFor(() -> server.outbox().size() == 1);
        // The server keeps one caller record per mobile number, holding the submitted name,
        // address and alternate number.
        Map<String, String> caller = server.callers().get(MOBILE);
        assertEquals("மீனா", caller.get("name"));
        assertEquals("Anna Salai, Chennai", caller.get("address"));
        assertEquals("9123456780", caller.get("alt_num"));
        assertEquals(MOBILE, server.outbox().get(0).get("mno"));
        assertEquals(ActivationDialog.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The cache must remember which number registered, for the activation step that follows.
        assertEquals(MOBILE, CacheSystem.getCacheSystem(app).getTrinityRegisteredNumber());
    }

    @Test
    public void locationIconWritesGpsAddressAndKeepsCity() throws Exception {
        gpsFix(13.06, 80.25, "Anna Salai, Chennai", "Tamil Nadu", "Chennai");
        open();
        // Tapping the location icon writes the address line of the current fix into the location
        // field.
        screen.findViewById(R.id.register_iv_location).performClick();
        assertEquals("Anna Salai, Chennai", text(R.id.register_et_location));
        // A null location leaves the GPS-filled address in place instead of overwriting it.
        fill(MOBILE, "Kumar", null, "9123456780");
        screen.findViewById(R.id.register_btn_next).performClick();
        waitFor(() -> server.outbox().size() == 1);
        // The fix latitude 13.06 reaches the server as the text "13.06".
        assertEquals("13.06", server.callers().get(MOBILE).get("lat"));
        // The city comes from the fix, not from the typed address.
        assertEquals("Chennai", CacheSystem.getCacheSystem(app).getTrinityUserCityName());
    }

    @Test
    public void formRefusesMistakesBeforeSending() throws Exception {
        // This fix lies in a different state from the other tests, which leads to the refusal
        // checked at the end.
        gpsFix(12.97, 77.59, "MG Road, Bengaluru", "Karnataka", "Bengaluru");
        open();
        // Each step fixes one field and expects the next error. That pins the check order: phone
        // empty, phone length, name, address, alternate empty, and alternate equal to the phone.
        next("", "", "", "");
        assertEquals(screen.getString(R.string.validation_signup_mobile), error(R.id.register_et_phone));
        // "98765" has five digits, so it fails the ten-digit rule rather than the empty check.
        next("98765", "", "", "");
        assertEquals(screen.getString(R.string.phone_no_10), error(R.id.register_et_phone));
        next(MOBILE, "", "", "");
        assertEquals(screen.getString(R.string.validation_signup_first_name_empty), error(R.id.register_et_Name));
        next(MOBILE, "Kumar", "", "");
        assertEquals(screen.getString(R.string.validation_signup_address_empty), error(R.id.register_et_location));
        next(MOBILE, "Kumar", "Anna Salai", "");
        assertEquals(screen.getString(R.string.validation_signup_alt_empty), error(R.id.myprofile_et_alternate_phone));
        next(MOBILE, "Kumar", "Anna Salai", MOBILE);
        assertEquals(screen.getString(R.string.validation_signup_alt_asregmob), error(R.id.myprofile_et_alternate_phone));
        // After the location icon fills the field from this fix, an otherwise valid form is
        // refused with a state-error toast.
        screen.findViewById(R.id.register_iv_location).performClick();
        next(MOBILE, "Kumar", null, "9123456780");
        assertEquals(screen.getString(R.string.get_address_state_error), ShadowToast.getTextOfLatestToast());
        // No dialog means no request was started, since a send would show one.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedAnswerAndNoNetworkAreShown() throws Exception {
        open();
        fill(MOBILE, "Kumar", "Anna Salai", "9123456780");
        // Feeds a `Failed` result straight into the data layer's response handler, without a real
        // request. The screen must show the Result value in an alert.
        DataSystem.getDataSystem(screen).asyncResponse("{\"Result\":\"Failed\"}", "", "1");
        assertEquals("Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // With no active network, a click on next must show the offline snackbar and start
        // nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.register_btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.no_internet), text(R.id.snackbar_text));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void contactIconPutsPickedNumberDigitsOnly() {
        open();
        screen.findViewById(R.id.raddContact_Ib).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(Phone.CONTENT_URI, pick.intent.getData());
        // The picker result keeps digits only and drops the +91 prefix: "+91 91234 56780" becomes
        // "9123456780". A local number such as "(044) 2456-7890" keeps all 11 digits.
        assertEquals("9123456780", pickContact(pick.intent, 1, "+91 91234 56780"));
        assertEquals("04424567890", pickContact(pick.intent, 2, "(044) 2456-7890"));
    }

    @Test
    public void termsLinkShowsTheTermsPageFromTheSettings() throws Exception {
        // The splash screen runs to its end first, so the settings that hold the terms address are
        // cached before the register screen opens.
        Spalsh splash = Robolectric.buildActivity(Spalsh.class).setup().get();
        waitFor(splash::isFinishing);
        open();
        screen.findViewById(R.id.register_toc1).performClick();
        Intent terms = shadowOf(screen).getNextStartedActivity();
        assertEquals(TermsAndCondition.class.getName(), terms.getComponent().getClassName());
        // The terms activity is built from the intent the link started, so it sees the same extras
        // and loads the page address taken from the settings.
        TermsAndCondition page = Robolectric.buildActivity(TermsAndCondition.class, terms).setup().get();
        assertEquals("http://appmsg.dispatch.example/terms.html",
                shadowOf((WebView) page.findViewById(R.id.terms_webview)).getLastLoadedUrl());
    }

    /**
     * Idling the main looper runs work the screen posts during startup, such as prefilling the
     * phone field.
     */
    private void open() {
        screen = Robolectric.buildActivity(RegisterScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null location skips that field, so text already put there, for example by the location
     * icon, is kept.
     */
    private void fill(String mobile, String name, String location, String alternate) {
        ((EditText) screen.findViewById(R.id.register_et_phone)).setText(mobile);
        ((EditText) screen.findViewById(R.id.register_et_Name)).setText(name);
        if (location != null) {
            ((EditText) screen.findViewById(R.id.register_et_location)).setText(location);
        }
        ((EditText) screen.findViewById(R.id.myprofile_et_alternate_phone)).setText(alternate);
    }

    private void next(String mobile, String name, String location, String alternate) {
        fill(mobile, name, location, alternate);
        screen.findViewById(R.id.register_btn_next).performClick();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * `String.valueOf` turns a missing error into the text "null", so an assertion fails with a
     * message instead of throwing.
     */
    private String error(int id) {
        return String.valueOf(((EditText) screen.findViewById(id)).getError());
    }

    /**
     * Serves a one-row cursor for the contact with this id and delivers it as an OK result to the
     * pending pick request. It then returns whatever the screen wrote into the alternate-number
     * field.
     */
    private String pickContact(Intent request, long id, String number) {
        Uri contact = ContentUris.withAppendedId(Phone.CONTENT_URI, id);
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(Phone.NUMBER, Phone.DISPLAY_NAME, Phone.PHOTO_URI));
        cursor.setResults(new Object[][]{{number, "Ravi", null}});
        shadowOf(app.getContentResolver()).setCursor(contact, cursor);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(contact));
        return text(R.id.myprofile_et_alternate_phone);
    }
}
