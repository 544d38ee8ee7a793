/*
 * Static helpers called from screens and request classes, each working alone with no shared
 * mutable state. The only value two methods share is PERMISSION_REQUEST_CODE, which both
 * permission requests pass. Picture, JSON and log helpers read and write app-private files by
 * fixed names or by a caller-given base name, so the same name reaches the same file across calls.
 * The three reverse-geocoding helpers all go through getFirstAddress and differ only in which
 * field they read and what they return when none is found. The nested interfaces group the app's
 * numeric and text codes.
 */
package dial100.amtexsystems.com.dial100.core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amtexsystems.dial100.R;

import dial100.amtexsystems.com.dial100.model.common.LocationM;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Static helpers shared by the screens and the request classes, and the app's constant groups.
 * Files written here (JSON files, logs, the profile picture) live in the app-private files
 * directory.
 */
public class Utilities {

    /**
     * Both request methods pass this one code, so an activity's result callback cannot tell a
     * location request from a single-permission request by the code alone.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no default network this is null, and the check below turns that into false instead
        // of an exception; a network that is still connecting also counts as not connected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showCustomizedToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Puts the app font on every TextView under root, nested layouts included.
     */
    public static void setCustomFont(ViewGroup root, Context context) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // The TextView test comes first, so subclasses such as Button and EditText get the
            // font as well; a TextView is never a ViewGroup, so no view matches both branches.
            if (child instanceof TextView) {
                setTextViewFont((TextView) child, "fonts/Gotham-Medium.otf", context);
            } else if (child instanceof ViewGroup) {
                setCustomFont((ViewGroup) child, context);
            }
        }
    }

    public static void setTextViewFont(TextView textView, String assetPath, Context context) {
        // A new Typeface is created from the asset on every call, so setCustomFont loads the font
        // once for each TextView it finds.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), assetPath));
    }

    /**
     * Returns the picture at path turned upright by its EXIF orientation, or null when the file
     * cannot be read as a picture.
     */
    public static Bitmap rotateImage(String path) {
        // A missing or unreadable file returns before decoding; decodeFile itself also gives null
        // for bytes it cannot decode, which the next check catches.
        if (path == null || !new File(path).canRead()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        // The degrees stay 0 for normal, flipped or unknown orientations and when the EXIF header
        // cannot be read, and then the decoded bitmap is returned unchanged. For example,
        // ORIENTATION_ROTATE_90 gives 90.
        int degrees = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A 90 or 270 degree turn swaps the sides, so a 4000x3000 picture comes back as 3000x4000;
        // the filter flag smooths the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves the bitmap as a JPEG in the app's files directory, replacing the previous picture, and
     * returns its file Uri.
     */
    public static Uri getImageUri(Context context, Bitmap bitmap) throws IOException {
        // The file name is fixed, so each call overwrites the last picture and any Uri returned
        // earlier now points to the new content.
        File file = new File(context.getFilesDir(), "profile_picture.jpg");
        // Try-with-resources closes the stream even when compress fails; an IOException from
        // opening or closing reaches the caller.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * A file Uri gives its own path; a content Uri is asked for the media store DATA column.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        // Putting the literal first means a Uri with no scheme does not throw here and goes on to
        // the query.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            // With no cursor from the resolver, the Uri's own path is the fallback.
            return uri.getPath();
        }
        try {
            // An empty result gives null. A provider without the DATA column makes
            // getColumnIndexOrThrow throw IllegalArgumentException, and the finally block still
            // closes the cursor.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends "yyyy-MM-dd HH:mm:ss message" as one line to the private file logName.txt.
     */
    public static void writeLogToFile(Context context, String message, String logName) {
        // Locale.US keeps the timestamp digits and layout fixed whatever language LocaleHelper has
        // applied to the app.
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + message + "\n";
        // MODE_APPEND creates the file when it is missing and otherwise adds to its end; a write
        // error is only printed, and that line is lost.
        try (OutputStream out = context.openFileOutput(logName + ".txt", Context.MODE_APPEND)) {
            out.write(line.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void showSignOutMessage(Context context, String title, String message) {
        // Unlike showMessage, this takes the title before the message; the OK button has no
        // listener, so it only closes the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).show();
    }

    /**
     * Writes json to the private file name.json, replacing it. A null json writes no file.
     */
    public static void createJSONFile(Context context, String name, String json) {
        // With a null json, an existing file of that name is left as it was.
        if (json == null) {
            return;
        }
        // MODE_PRIVATE truncates any existing file before the write, so the file holds only the
        // new json.
        try (OutputStream out = context.openFileOutput(name + ".json", Context.MODE_PRIVATE)) {
            out.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isJSONFilePresent(Context context, String name) {
        // Only existence is checked, so an empty or half-written file still counts as present.
        return new File(context.getFilesDir(), name + ".json").exists();
    }

    /**
     * Returns the content of the private file name.json, or null when it cannot be read.
     */
    public static String readJSONFile(Context context, String name) {
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so it also
            // yields null; readStream closes the stream.
            return readStream(context.openFileInput(name + ".json"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getCurrentTimeHHMMSS() {
        // HH is the 24-hour clock, so a quarter past three in the afternoon reads 15:15:00.
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }

    public static String stringifyResponse(HttpResponse response) throws IOException {
        // UTF-8 is used only when the entity declares no charset of its own.
        return EntityUtils.toString(response.getEntity(), "UTF-8");
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String readStream(InputStream in) throws IOException {
        try {
            // All bytes are gathered first and decoded once at the end, so a multi-byte character
            // split across two 4096-byte reads is still decoded correctly.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static String urlEncoder(String value) throws UnsupportedEncodingException {
        // The result is form encoding, where spaces become '+'; for example, "a b&c" becomes
        // "a+b%26c".
        return URLEncoder.encode(value, "UTF-8");
    }

    /**
     * Writes each file into zipFile as an entry named after the file.
     */
    public static void zip(String[] files, File zipFile) throws IOException {
        // Entries take only the file name, so two paths ending in the same name give a
        // duplicate-entry ZipException. A file that cannot be opened stops the zip with an
        // IOException.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            byte[] buffer = new byte[4096];
            for (String path : files) {
                File file = new File(path);
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
                // Each entry must be closed before putNextEntry opens the next one.
                out.closeEntry();
            }
        }
    }

    /**
     * An alert with an OK button; cancelable says whether back or a touch outside closes it too.
     */
    public static void showMessage(Context context, String message, String title, boolean cancelable) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton("OK", null).show();
    }

    public static void showMessage(Context context, String message, String title, CommonProgressDialog progressDialog, boolean cancelable) {
        // The progress dialog is stopped first so it is gone before the same alert as the
        // four-argument overload appears.
        progressDialog.stopProgress();
        showMessage(context, message, title, cancelable);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the user only when context is an Activity; the answer is not waited for.
     */
    public static void requestPermission(Context context, String permission) {
        // With a non-Activity context, such as an Application, nothing is asked and nothing is
        // reported. Otherwise the answer arrives later in that activity's
        // onRequestPermissionsResult with code 100.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Either fine or coarse location is enough.
     */
    public static boolean checkGPSPermissions(Context context) {
        // A grant of coarse location alone is enough for this to return true.
        return checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void requestGPSPermissions(Context context) {
        if (context instanceof Activity) {
            // Both location permissions are asked for in a single system request.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Four random digits; a leading zero is kept, so the code is always four characters.
     */
    public static String generateOTP() {
        // nextInt(10000) gives 0 to 9999, and %04d pads on the left, so 42 becomes "0042".
        return String.format(Locale.US, "%04d", new SecureRandom().nextInt(10000));
    }

    /**
     * Stops the progress dialog and tells the user there is no internet, under the given view.
     */
    public static void showNoInternetDialog(Context context, View view, CommonProgressDialog progressDialog) {
        progressDialog.stopProgress();
        // The Snackbar needs a view attached to the window to find a parent for itself; the
        // progress dialog is stopped first so the message is not hidden behind it.
        Snackbar.make(view, context.getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
    }

    /**
     * Never null: with no address found, the address and state stay null.
     */
    public static LocationM getLocationAddressDetails(Context context, double latitude, double longitude) {
        LocationM locationM = new LocationM();
        // The coordinates are stored as text by String.valueOf, so 12.5 becomes "12.5".
        locationM.setLatitude(String.valueOf(latitude));
        locationM.setLongitude(String.valueOf(longitude));
        Address address = getFirstAddress(context, latitude, longitude);
        if (address != null) {
            locationM.setAddress(address.getAddressLine(0));
            locationM.setState(address.getAdminArea());
        }
        return locationM;
    }

    public static String getLocationFullName(Context context, double latitude, double longitude) {
        Address address = getFirstAddress(context, latitude, longitude);
        // With no address, or one without a first line, the caller gets the get_address_error
        // string instead of null.
        if (address != null && address.getAddressLine(0) != null) {
            return address.getAddressLine(0);
        }
        return context.getString(R.string.get_address_error);
    }

    public static String getCityName(Context context, double latitude, double longitude) {
        Address address = getFirstAddress(context, latitude, longitude);
        // An unknown city yields "" rather than null, so callers can use the result as text
        // directly.
        if (address != null && address.getLocality() != null) {
            return address.getLocality();
        }
        return "";
    }

    private static Address getFirstAddress(Context context, double latitude, double longitude) {
        try {
            // At most one result is asked for. An IOException, such as an unreachable geocoding
            // service, is printed and gives null, just like an empty or null list.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The values run 1 to 4 with no 0, so an unset int field of 0 matches none of them.
     */
    public interface GEOLOCATION_ADDLOCATION {
        int CHILDSECURE_GEOLOCATION = 1;
        int PARENTSECURE_GEOLCATION = 2;
        int TRANSTRACK_GEOLOCATION = 3;
        int ADDLOCATION=4;
    }

    /**
     * Grid items are numbered from 0 without gaps; HOME_TAB_SAFETY and HOME_TAB_SERVICE reuse some
     * of the same names with different numbers, so values from one group must not be read against
     * another.
     */
    public interface HOME_GRID_ITEM {
        int FAMILY_CARE = 0;
        int PERSONAL_SERVICES = 1;
        int MEDICAL_SERVICES = 2;
        int CITIZEN_ALERT = 3;
        int EMERGENCY = 4;
        int CRARE_STORE = 5;
        int TRIP_SECURE = 6;
        int TRANS_TRACK = 7;
    }

    public interface HOME_GRID_SPAN_TYPE {
        int SQUARE = 0;
        int RECTANGLE = 1;
    }

    public interface HOME_TAB_SAFETY {
        int EMERGENCY = 0;
        int TRIP_SECURE = 1;
        int CHILD_SECURE = 2;
        int PARENT_CARE = 3;
        int TRANS_TRACK = 4;
        int MORE = 5;
    }

    public interface HOME_TAB_SERVICE {
        int MEDICAL_SERVICES = 0;
        int PERSONAL_SERVICES = 1;
        int MORE = 2;
    }

    public interface INVENTCARE_MODULE_TYPE {
        int EMERGENCYSECURE = 1;
        int TRIPSECURE = 2;
        int CHILDSECURE = 3;
        int PARENTSECURE = 4;
        int TRANSTRACK = 5;
        int MEDISECURE = 6;
        int HOMESECURE = 7;
        int POLICEDASHBOARD = 8;
        int MPHARMACY = 9;
        int MLAB = 10;
        int MEDIFINANCE = 11;
        int PERSONALSERVICES = 12;
    }

    public interface LOCATION_TYPE {
        int SOURCE_LOCATION = 1;
        int DESTINATION_LOCATION = 2;
        int CURRENT_LOCATION = 3;
    }

    public interface MARITAL_STATUS {
        int SINGLE = 1;
        int MARRIED = 2;

    }

    public interface MEDIA_TYPE {
        int VIDEO = 1;
        int AUDIO = 2;
        int MEDIA_ALL = 3;

    }

    public interface MEDICAL_SERVICES_TYPE {
        int MPHARMACY = 0;
        int CALLANAMBULANCE = 1;
        int HOMENURSING = 2;
        int LABDIAGNOSTICS = 3;
        int MEDICONSULTANCY = 4;
        int CHRONICDISEASE = 5;

    }

    /**
     * This group repeats the MPHARMACY_STATUS numbers for its names, including 7 and 8, but has no
     * values 4 to 6.
     */
    public interface MLAB_STATUS {
        int PENDING = 1;
        int ACCEPTED = 2;
        int PAID = 3;
        int CANCELED = 7;
        int COMPLETED = 8;
    }

    /**
     * ANDROID is 2 here but 1 in Trinity_MOBILE_OS, so the group must match the receiver of the
     * value.
     */
    public interface MOBILE_OS {
        int IOS = 1;
        int ANDROID = 2;
        int WINDOWS = 3;

    }

    /**
     * These codes are strings, so they must be compared with equals, not ==; the same holds for
     * PERMISSION_TYPE.
     */
    public interface MPHARMACYDASHBOARDTYPE {
        String NEW_ORDERS = "1";
        String IN_PROGRESS = "2";

    }

    public interface MPHARMACY_STATUS {
        int PENDING = 1;
        int ACCEPTED = 2;
        int PAID = 3;
        int PACKED = 4;
        int DISPATCHED = 5;
        int DELIVERED = 6;
        int CANCELED = 7;
        int COMPLETED = 8;
    }

    public interface MPharmacyLocationType {
        int ADD_LOCATION = 1;
        int EDIT_LOCATION = 2;
    }

    public interface MPharmacyOrderType {
        int NEW_ORDER = 1;
        int REORDER = 2;
        int ORDER_HISTORY  = 3;
    }

    public interface MlabServiceType {
        int LAB = 1;
        int HOME = 2;
        int ORDER_HISTORY = 3;
        int LIST_LAB = 4;
    }

    public interface NEIGHBOURHOOD_CONTACT_TYPE {
        int CLOSENEIGHBOUR = 1;
        int STUDYCENTERCONTACTNAME = 2;
        int OTHERCONTACT = 3;
    }

    public interface NEIGHBOURHOOD_TYPE {
        int CLOSENEIGHBOUR = 1;
        int STUDYCENTER = 2;
        int OTHERCONTACT = 3;
    }

    public interface NOTIFICATION_TYPE {
        int PHOTO = 1;
        int AUDIO = 2;
        int VIDEO = 3;
        int TEXT = 4;
        int TEXT_URL = 5;
    }

    public interface ORDER_TYPE {
        int NEW_ORDER = 1;
        int COMPLETED_ORDER = 2;

    }

    public interface PARENT_DEVICE_TYPE {
        int DEVICE_NUMBER = 1;
        int MOBILE_NUMBER = 2;
    }

    public interface PARENT_SECURE_MEDIA_TYPE {
        int VIDEO = 1;
        int AUDIO = 2;

    }

    public interface PAYMENT_MODULE_TYPE {
        int SAFETY = 1;
        int M_PHARMACY = 2;
        int CRARE_STORE = 3;

    }

    public interface PAYMENT_SUBSCRIPTION_MODULE_TYPE {
        int CHILD_SECURE = 0;
        int PARENT_CARE = 1;
        int TRANS_TRACK = 2;
    }

    /**
     * These are the framework permission strings, ready to pass to checkPermission and
     * requestPermission.
     */
    public interface PERMISSIONS {
        String CAMERA_PERMISSION = Manifest.permission.CAMERA;
        String SEND_SMS_PERMISSION = Manifest.permission.SEND_SMS;
        String WRITE_EXTERNAL_STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String RECORD_AUDIO_PERMISSION = Manifest.permission.RECORD_AUDIO;
        String RECEIVE_SMS_PERMISSION = Manifest.permission.RECEIVE_SMS;
        String FINE_LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;
        String CALL_PHONE_PERMISSION = Manifest.permission.CALL_PHONE;
        String COARSE_LOCATION_PERMISSION = Manifest.permission.ACCESS_COARSE_LOCATION;
        String READ_PHONE_STATE_PERMISSION = Manifest.permission.READ_PHONE_STATE;
        String READ_EXTERNAL_STORAGE_PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;
        String READ_CONTACT_PERMISSION = Manifest.permission.READ_CONTACTS;

    }

    public interface PERMISSION_TYPE {
        String GROUP = "1";
        String INDIVIDUAL = "2";
    }

    /**
     * This group counts the same three states from 0, while POLICE_AVAILABILITY counts from 1, so
     * day off is 0 here and 1 there.
     */
    public interface POILCE_DUTY_STATUS {
        int POILCE_DAY_OFF = 0;
        int POILCE_DAY_ON = 1;
        int POILCE_ON_CASE = 2;

    }

    public interface POLICE_AVAILABILITY {
        int DAY_OFF = 1;
        int CAN_TAKE_CASE = 2;
        int ON_CASE = 3;
    }

    public interface POLICE_DASHBOARD_BUTTON_TYPE {
        int CLOSE_INCIDENT = 1;
        int GET_INCIDENT_VIDEO = 2;
        int INCORRECT_STATION_ASSIGNMENT = 3;

    }

    public interface REGISTRATION_TYPE {
        int REG_EDIT_PROFILE = 1;


    }

    public interface SERVICE_TYPE {
        int LAB_ORDER = 1;
        int HOME_ORDER = 2;
    }

    /**
     * On is 1 and off is 2 for both switches, so the values are not boolean-like, and 0 means
     * neither.
     */
    public interface SETTINGS {
        int SHAKEON = 1;
        int SHAKEOFF = 2;
        int POWERBUTTONTRIGGERON = 1;
        int POWERBUTTONTRIGGEROFF = 2;
    }

    public enum SHARED_PREF_PARAMS_LOGFILE {

        starttime; //key for log shared_preference
    }

    public interface SORT_BY {
        int DISTANCE = 1;
        int RATING = 2;
        int PRICE = 3;
    }

    public interface TRAVEL_MODE {
        String DRIVING = "driving";
        String WALKING = "walking";
        String TRANSIT = "transit";
        String BICYCLING = "bicycling";

    }

    /**
     * These are matched as exact, case-sensitive text, including the space in "Record Updated".
     */
    public interface TRINITY_API_RESPONSE_STATUS {
        String SUCCESS = "Success";
        String FAILURE = "Failed";
        String UPDATE = "Record Updated";

    }

    public interface TRIP_SECURE_TYPE {
        int TRIP_SECURE_NEW = 1;
        int TRIP_SECURE_CANCEL = 2;
    }

    /**
     * Fields in an interface are public, static and final even without these modifiers, so this
     * group behaves like the others.
     */
    public interface TimeType {
        public static final int TO_TIME=1;
        public static final int FROM_TIME=2;
    }

    public interface Trinity_MOBILE_OS {
        int ANDROID = 1;
        int IOS = 2;
        int WINDOWS = 3;

    }

    public interface VIDEO_VIEW {
        int SUB_INSPECTOR = 0;
        int INSPECTOR = 1;
    }
}
