/*
 * Exercises the request and notification plumbing below the screens: `AsyncRequestAPI` with each
 * request method, `DataSystem` callbacks, the progress dialog, and push messages. A throwaway
 * local HTTP server handles two paths. The upload path echoes each multipart field back as
 * `name=value` text, so a test can compare the upload with a single string. The sign-out path
 * returns a fixed rejection. The server is created before each test and stopped after it.
 * `request` clears the answers kept by `asker`, sends one request, and returns the first answer
 * handed back.
 */
package dial100.amtexsystems.com.dial100;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import dial100.amtexsystems.com.dial100.HomeScreen.HomeScreen;
import dial100.amtexsystems.com.dial100.core.AsyncRequestAPI;
import dial100.amtexsystems.com.dial100.core.CommonProgressDialog;
import dial100.amtexsystems.com.dial100.core.DataSystem;
import dial100.amtexsystems.com.dial100.notifications.MyFirebaseMessagingService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;

import org.json.JSONStringer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServicesTest extends AppTest {

    /**
     * Matches one multipart part per find. Group 1 is the field name, group 2 the optional file
     * name, and group 3 the body up to the CRLF before the next "--" boundary. `DOTALL` lets a
     * body span lines, and the lazy `.*?` stops at the first boundary.
     */
    private static final Pattern PART = Pattern.compile(
            "name=\"(\\w+)\"(?:; filename=\"([^\"]+)\")?.*?\r\n\r\n(.*?)\r\n--", Pattern.DOTALL);

    /** The screen that asked: it keeps each answer DataSystem hands it. */
    public static class Asker extends Fragment implements DataSystem.OnAPIResponseComplete {
        /**
         * Gets one entry per callback, even when the value taken from the response is null.
         */
        final List<Object> answers = new ArrayList<>();

        @Override
        public void OnAPIResponseComplete(Map<String, List<Object>> response, int apiRequestNo) {
            // Only the first value under "District" is kept, and that is what `request` returns.
            answers.add(response.get("District").get(0));
        }
    }

    private final Asker asker = new Asker();
    private Activity screen;
    private HttpServer uploads;

    @Before
    public void openScreen() throws IOException {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Port 0 lets the system pick a free port; `local()` reads back the port actually bound.
        uploads = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        uploads.createContext("/upload", x -> {
            // ISO-8859-1 maps each byte to one char and back, so zipped bytes survive into
            // `unzipped` unchanged.
            String body = new String(x.getRequestBody().readAllBytes(), ISO_8859_1);
            StringBuilder got = new StringBuilder();
            for (Matcher m = PART.matcher(body); m.find(); ) {
                // A plain field shows its value. A file field shows `filename:content`, where the
                // content is expanded further if it is a zip.
                got.append(m.group(1)).append('=').append(m.group(2) == null ? m.group(3)
                        : m.group(2) + ":" + unzipped(m.group(3))).append(' ');
            }
            reply(x, got.toString().trim());
        });
        // A status of -10 is the answer the client treats as signed out, showing the message
        // instead of passing the answer on.
        uploads.createContext("/signout", x -> reply(x, "{\"status\":-10,\"msg\":\"Signed in on another phone\"}"));
        uploads.start();
    }

    @After
    public void stopUploads() {
        // A delay of 0 closes the server at once, so the next test can bind its own.
        uploads.stop(0);
    }

    private static String unzipped(String content) throws IOException {
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(content.getBytes(ISO_8859_1)));
        // Data starting with the zip signature "PK" becomes `entryname:content` for the first
        // entry; any other data is returned as is. For example, a zipped note gives
        // "note.txt:help".
        return content.startsWith("PK") ? zip.getNextEntry().getName() + ":" + new String(zip.readAllBytes(), ISO_8859_1) : content;
    }

    private static void reply(HttpExchange x, String answer) throws IOException {
        byte[] out = answer.getBytes(ISO_8859_1);
        // The length is the exact byte count, so the client reads the whole body and then sees the
        // end.
        x.sendResponseHeaders(200, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    private Object request(String method, String url, JSONStringer body, String file) throws Exception {
        asker.answers.clear();
        // The data system is bound to `asker`, so the answer reaches `answers`, which the wait
        // below polls.
        new AsyncRequestAPI(screen, DataSystem.getDataSystem(screen, asker), method, body, file).execute(url, "108");
        waitFor(() -> !asker.answers.isEmpty());
        return asker.answers.get(0);
    }

    private String local(String path) {
        return "http://127.0.0.1:" + uploads.getAddress().getPort() + path;
    }

    @Test
    public void pushMessageBecomesNotificationOpeningHome() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Traffic alert");
        data.put("message", "Avoid Anna Salai till noon");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage("/topics/dial100", data));
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        data.put("id", "7");
        service.onMessageReceived(new RemoteMessage("/topics/dial100", data));
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("Traffic alert", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Avoid Anna Salai till noon", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(HomeScreen.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void progressStartedTwiceClosesWithOneStop() {
        CommonProgressDialog progress = new CommonProgressDialog(screen);
        progress.startProgress();
        progress.startProgress();
        progress.stopProgress();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }

    @Test
    public void feedbackReachesServer() throws Exception {
        DataSystem.getDataSystem(screen, asker).createFeedbackAPI("Complaint", "Street light broken");
        waitFor(() -> !server.feedback().isEmpty());
        assertEquals("Complaint", server.feedback().get(0).get("ftype"));
        assertEquals("Street light broken", server.feedback().get(0).get("msg"));
    }

    @Test
    public void signOutAnswerShowsServerMessageInsteadOfHandling() throws Exception {
        new AsyncRequestAPI(screen, DataSystem.getDataSystem(screen, asker), "GET", new JSONStringer())
                .execute(local("/signout"), "108");
        // `ProgressDialog` is itself an `AlertDialog`, so the wait skips it and waits for the
        // message alert.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Signed in on another phone", shadowOf(shown).getMessage().toString());
        // A sign-out answer never reaches the caller's callback.
        assertTrue(asker.answers.isEmpty());
    }

    @Test
    public void requestsHandBackAnswerOrNull() throws Exception {
        // The district answer must match the stub server's data file byte for byte. The path is
        // relative to the test's working directory.
        String districts = new String(Files.readAllBytes(new File("stubs/server/data/districts.json").toPath()), "UTF-8");
        assertEquals(districts, request("GET", DataSystem.getDistrictUrl(), new JSONStringer(), null));
        int closed;
        // Binding and then closing a socket leaves a port with no listener, so the request fails
        // and must hand back null.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        assertNull(request("GET", "http://127.0.0.1:" + closed + "/", new JSONStringer(), null));

        JSONStringer sms = new JSONStringer().object().key("code").value("KAVALANOTP").key("mno").value(MOBILE)
                .key("otp").value("4321").endObject();
        String settingsHost = DataSystem.getDataSystem(screen, asker).getBaseServerUrl();
        // The settings host accepts the code message and records it in the outbox under the mobile
        // number.
        assertEquals("{\"status\":1,\"msg\":\"SMS sent\"}", request("POST", settingsHost, sms, null));
        assertEquals(MOBILE, server.outbox().get(0).get("mno"));
        // The same body sent to a different path must yield null.
        assertNull(request("POST", DataSystem.getTrinityApiUrl() + "application-management", sms, null));

        JSONStringer caller = new JSONStringer().object().key("name").value("Kumar").key("simno").value(MOBILE).endObject();
        // `TRINITY` requests post caller data: the register path answers `Success` and stores the
        // record, while an unknown path gives null.
        assertEquals("{\"Result\":\"Success\"}", request("TRINITY", DataSystem.getTrinityUrl() + "register", caller, null));
        assertEquals("Kumar", server.callers().get(MOBILE).get("name"));
        assertNull(request("TRINITY", DataSystem.getTrinityUrl() + "unknown", caller, null));

        File note = new File(app.getFilesDir(), "note.txt");
        Files.write(note.toPath(), "help".getBytes(ISO_8859_1));
        JSONStringer post = new JSONStringer().object().key("code").value("PIC").endObject();
        // `POST_WITH_FILE` sends the file as is. The zip variant sends `note.txt.zip` holding one
        // `note.txt` entry, which the upload echo expands.
        assertEquals("post={\"code\":\"PIC\"} file=note.txt:help", request("POST_WITH_FILE", local("/upload"), post, note.getPath()));
        assertEquals("post={\"code\":\"PIC\"} file=note.txt.zip:note.txt:help",
                request("POST_WITH_FILE_ZIP", local("/upload"), post, note.getPath()));
        String missing = new File(app.getFilesDir(), "none.txt").getPath();
        // A file that does not exist makes both file methods hand back null instead of sending.
        assertNull(request("POST_WITH_FILE", local("/upload"), post, missing));
        assertNull(request("POST_WITH_FILE_ZIP", local("/upload"), post, missing));
    }
}
