/*
 * Drives the activation screen end to end. Each test first registers through RegisterScreen and
 * reads the four-digit code the server put in its outbox, then enters it, mistypes it, delivers it
 * by SMS or asks for a new one. register() must run first in every test, because it sets the
 * shared screen field to the ActivationDialog built from the intent RegisterScreen started. Each
 * outcome is judged by three things: the next started activity, the latest toast, and the
 * activation status cached in CacheSystem.
 */
package dial100.amtexsystems.com.dial100;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.amtexsystems.dial100.R;

import dial100.amtexsystems.com.dial100.HomeScreen.HomeScreen;
import dial100.amtexsystems.com.dial100.Login.ActivationDialog;
import dial100.amtexsystems.com.dial100.Signup.RegisterScreen;
import dial100.amtexsystems.com.dial100.core.CacheSystem;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ActivationTest extends AppTest {

    /**
     * Set by register() and read by every helper below, so it stays null until register() has run.
     */
    private ActivationDialog screen;

    @Test
    public void codeFromTheSmsOpensHomeAndActivates() throws Exception {
        register();
        enter(sentCode(0));
        assertEquals(HomeScreen.class.getName(), nextScreen());
        assertEquals("User Activated Successfully", ShadowToast.getTextOfLatestToast());
        // Status 1 is what a correct code leaves in the cache. A refused code leaves 2, and
        // starting over leaves -1.
        assertEquals(1, CacheSystem.getCacheSystem(app).getActivationStatus());
    }

    @Test
    public void wrongOrEmptyCodeStays() throws Exception {
        register();
        // An empty code is refused with an alert dialog carrying a validation string, not with the
        // toast used for a wrong code.
        enter("");
        assertEquals(screen.getString(R.string.validation_activiation_empty),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Adds one to the sent code and wraps at 10000, so the result always differs and %04d
        // keeps it four digits: 0420 becomes 0421, 9999 becomes 0000.
        enter(String.format("%04d", (Integer.parseInt(sentCode(0)) + 1) % 10000));
        assertEquals("Invalid Activation Code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A refused code leaves the cached status at 2, never the 1 of a successful activation.
        assertEquals(2, CacheSystem.getCacheSystem(app).getActivationStatus());
    }

    @Test
    public void activationSmsFillsTheCodeAndActivates() throws Exception {
        register();
        String code = sentCode(0);
        // Broadcasts the platform's SMS-received action with one raw PDU whose body is exactly the
        // text the server sent, so the code the screen extracts must equal sentCode(0).
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu(server.outbox().get(0).get("text"))}));
        // The receiver runs on the main looper, so the looper is idled before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, ((EditText) screen.findViewById(R.id.activation_code_edt)).getText().toString());
        // No OK click here: filling the field from the SMS is enough to move on to HomeScreen.
        assertEquals(HomeScreen.class.getName(), nextScreen());
    }

    @Test
    public void resendSendsANewCodeAndOnlyItActivates() throws Exception {
        register();
        screen.findViewById(R.id.activation_resend_tv).performClick();
        // The resend request is answered on another thread, so the test waits until the second SMS
        // is in the outbox.
        waitFor(() -> server.outbox().size() == 2);
        assertEquals(MOBILE, server.outbox().get(1).get("mno"));
        // Two sends may carry the same code, so the old code is checked as refused only when the
        // two differ.
        if (!sentCode(0).equals(sentCode(1))) {
            enter(sentCode(0));
            assertEquals("Invalid Activation Code", ShadowToast.getTextOfLatestToast());
        }
        enter(sentCode(1));
        assertEquals(HomeScreen.class.getName(), nextScreen());
    }

    @Test
    public void startOverClearsTheUserAfterYes() throws Exception {
        register();
        screen.findViewById(R.id.activation_cancel_btn).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Confirming from the register view goes back to RegisterScreen and resets the cache: the
        // number becomes an empty string and the status becomes -1.
        screen.findViewById(R.id.register).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(RegisterScreen.class.getName(), nextScreen());
        CacheSystem cache = CacheSystem.getCacheSystem(app);
        assertEquals("", cache.getTrinityRegisteredNumber());
        assertEquals(-1, cache.getActivationStatus());
    }

    private void register() throws Exception {
        // setup() runs create, start and resume, so the form is live before its fields are filled.
        RegisterScreen register = Robolectric.buildActivity(RegisterScreen.class).setup().get();
        ((EditText) register.findViewById(R.id.register_et_phone)).setText(MOBILE);
        ((EditText) register.findViewById(R.id.register_et_Name)).setText("Kumar");
        ((EditText) register.findViewById(R.id.register_et_location)).setText("Anna Salai, Chennai");
        ((EditText) register.findViewById(R.id.myprofile_et_alternate_phone)).setText("9123456780");
        // Submitting the form makes the server record the activation SMS as outbox entry 0.
        register.findViewById(R.id.register_btn_next).performClick();
        waitFor(() -> server.outbox().size() == 1);
        // The activation screen is built from the exact intent RegisterScreen started, so any
        // extras placed there reach ActivationDialog.
        screen = Robolectric.buildActivity(ActivationDialog.class, shadowOf(register).getNextStartedActivity()).setup().get();
    }

    private static String sentCode(int sms) {
        String text = server.outbox().get(sms).get("text");
        // The code is the last four characters of the SMS text, whatever precedes them. The sms
        // argument is the outbox index: 0 for the first send, 1 for a resend.
        return text.substring(text.length() - 4);
    }

    private void enter(String code) {
        ((EditText) screen.findViewById(R.id.activation_code_edt)).setText(code);
        screen.findViewById(R.id.activation_ok_btn).performClick();
    }

    private String nextScreen() {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Idling lets work posted by the button's listener, such as starting an activity, happen
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An SMS-DELIVER PDU from the number 100200 with a UCS-2 body. */
    private static byte[] smsPdu(String body) {
        // UTF-16BE gives two bytes per character for the UCS-2 body.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.writeBytes(new byte[]{0x06, (byte) 0x81, 0x01, 0x20, 0x00});
        pdu.write(0x00);
        pdu.write(0x08);
        pdu.writeBytes(new byte[]{0x42, 0x10, 0x10, 0x00, 0x00, 0x00, 0x00});
        // write keeps only the low eight bits of the length, so the body must stay within 127
        // characters to fit the single length byte.
        pdu.write(text.length);
        pdu.writeBytes(text);
        return pdu.toByteArray();
    }
}
