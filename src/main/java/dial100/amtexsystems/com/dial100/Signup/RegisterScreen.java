/*
 * Collects a mobile number, name, location and alternate number, then submits them as a sign-up
 * request. The number can come from the telephony service, from a phone-number hint picker handled
 * in onActivityResult, or be typed; the location comes from GPSAPITracker coordinates turned into
 * an address; and the alternate number can be picked from contacts. Submitting with the button or
 * the keyboard Done key checks the network, then runs isValidForm, which copies the trimmed inputs
 * into fields that both the request builder and the later response handler read. A successful
 * response caches those values, saves a new one-time code with activation status 2, asks
 * DataSystem to text it, and opens ActivationDialog.
 */
package dial100.amtexsystems.com.dial100.Signup;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amtexsystems.dial100.R;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;

import dial100.amtexsystems.com.dial100.Login.ActivationDialog;
import dial100.amtexsystems.com.dial100.core.CacheSystem;
import dial100.amtexsystems.com.dial100.core.CommonProgressDialog;
import dial100.amtexsystems.com.dial100.core.DataSystem;
import dial100.amtexsystems.com.dial100.core.Utilities;
import dial100.amtexsystems.com.dial100.core.gpslocation.GPSAPITracker;
import dial100.amtexsystems.com.dial100.model.SignUpM;
import dial100.amtexsystems.com.dial100.model.common.LocationM;

import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, editor-action and API-result listener.
 */
public class RegisterScreen extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener, DataSystem.OnAPIResponseComplete {

    private EditText MobileNumber;
    private EditText UserLocation;
    private EditText UserName;
    private ImageView addContactIv;
    private String alternatePhoneNumber;
    private EditText alternatePhoneNumberEt;
    private CacheSystem cacheSystem;
    private String cityName = "";
    private CommonProgressDialog cpDialog;
    private DataSystem dataSystem;
    private GPSAPITracker gpsTracker;
    private String imei;
    private double latitudeValue;
    private ImageView locationImage;
    private double longitudeValue;
    private LinearLayout registerRootLl;
    private Button signUp;
    private String stateName;
    private TextView termsAndConditionsTv;
    /**
     * Starts as "" and may be replaced by the telephony line number, which can be null, or by a
     * hint-picker result.
     */
    private String RegisteredNumber = "";
    private String userLocation;
    private String userName;
    private String userNumber;
    /**
     * Passed to checkPremission and then set to true; each location-icon tap resets it to false
     * first.
     */
    private Boolean showGPSpopup = false;
    /**
     * Request code for the hint picker; the contacts picker uses 4, and onActivityResult tells
     * them apart by this difference.
     */
    private final int RESOLVE_HINT = 101;

    /**
     * Gets the shared tracker, connects it and checks permission before reading a fix. Without a
     * fix, the coordinates keep their previous values, which start at 0.0. With a fix, the same
     * coordinates are resolved three ways into an address model, a full address line and a city
     * name.
     */
    private void LocationDetils() {

        this.gpsTracker = GPSAPITracker.getGPSTrackerObject(this, true);
        this.gpsTracker.connectAPIClient();
        this.gpsTracker.checkPremission(showGPSpopup);
        showGPSpopup = true;
        if (this.gpsTracker.canGetLocation()) {
            this.latitudeValue = this.gpsTracker.getLatitude();
            this.longitudeValue = this.gpsTracker.getLongitude();

            LocationM lm;

            lm = Utilities.getLocationAddressDetails(this, latitudeValue, longitudeValue);
            String address = Utilities.getLocationFullName(this, latitudeValue, longitudeValue);
            cityName = Utilities.getCityName(this, latitudeValue, longitudeValue);

            // Only a non-empty state replaces the stored one; isValidForm later checks it.
            if (lm.getState() != null && lm.getState().length() > 0)
                stateName = lm.getState();

            // The error text is shown as a hint so the field stays empty, which isValidForm then
            // rejects.
            if (address.equals(getString(R.string.get_address_error))) {
                this.UserLocation.setHint(address);
            } else {
                this.locationImage.setBackgroundResource(R.drawable.recenter_disable);
                this.UserLocation.setText(address);
            }


        }

    }

    /**
     * Builds a hint request that asks for phone numbers and launches the tracker's pending intent
     * with RESOLVE_HINT; the chosen number arrives in onActivityResult. A SendIntentException is
     * only printed.
     */
    private void getMobileNumber() {
        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();

        this.gpsTracker = GPSAPITracker.getGPSTrackerObject(this, true);
        this.gpsTracker.connectAPIClient();

        PendingIntent pendingIntent = this.gpsTracker.getPendingIntent(hintRequest);

        try {
            startIntentSenderForResult(pendingIntent.getIntentSender(), RESOLVE_HINT, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system phone-number picker; the pick comes back through onActivityResult with the
     * given request code.
     */
    private void getPhoneContact(int requestCode) {
        Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(contactIntent, requestCode);
    }

    /**
     * The device ID and line number are read only if READ_PHONE_STATE is already granted.
     * Otherwise permission is requested and RegisteredNumber stays "", so the mobile field starts
     * empty.
     */
    private void initialiseUIViews() {
        if (Utilities.checkPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            imei = tm != null ? tm.getDeviceId() : null;
            RegisteredNumber = tm != null ? tm.getLine1Number() : null;

        } else {
            Toast.makeText(this, "Please enable the requested permission for the app to function properly", Toast.LENGTH_SHORT).show();
            Utilities.requestPermission(this, Manifest.permission.READ_PHONE_STATE);
        }
        this.registerRootLl = findViewById(R.id.register_root_ll);
        this.MobileNumber = findViewById(R.id.register_et_phone);
        // Must follow the findViewById call; a null number shows an empty field.
        this.MobileNumber.setText(RegisteredNumber);
        this.UserName = findViewById(R.id.register_et_Name);
        this.UserLocation = findViewById(R.id.register_et_location);

        this.addContactIv = findViewById(R.id.raddContact_Ib);
        this.addContactIv.setOnClickListener(this);
        this.signUp = findViewById(R.id.register_btn_next);
        this.signUp.setOnClickListener(this);
        this.locationImage = findViewById(R.id.register_iv_location);
        this.locationImage.setOnClickListener(this);
        this.alternatePhoneNumberEt = findViewById(R.id.myprofile_et_alternate_phone);
        this.termsAndConditionsTv = findViewById(R.id.register_toc1);
        this.termsAndConditionsTv.setOnClickListener(this);
        // Lets the Done key on the alternate-number field submit the form.
        this.alternatePhoneNumberEt.setOnEditorActionListener(this);
    }

    /**
     * Copies the four trimmed inputs into fields and checks them in order; the first failure sets
     * an error and returns false. The order is: mobile empty, mobile shorter than 10, name empty,
     * location empty, wrong state, alternate equal to mobile, alternate empty. For example, a
     * mobile of "98765" (length 5) gets the phone_no_10 error without a focus change. Any
     * exception also counts as invalid.
     */
    private Boolean isValidForm() {
        try {
            this.userName = this.UserName.getText().toString().trim();

            this.userNumber = this.MobileNumber.getText().toString().trim();

            this.userLocation = this.UserLocation.getText().toString().trim();
            this.alternatePhoneNumber = this.alternatePhoneNumberEt.getText().toString().trim();

            if (this.userNumber == null || this.userNumber.isEmpty()) {
                this.MobileNumber.requestFocus();
                this.MobileNumber.setError(getResources().getString(R.string.validation_signup_mobile));

                return false;
            } else if (this.userNumber.length() < 10) {
                MobileNumber.setError(getResources().getString(R.string.phone_no_10));

                return false;
            } else if (this.userName == null || this.userName.isEmpty()) {
                this.UserName.requestFocus();
                this.UserName.setError(getResources().getString(R.string.validation_signup_first_name_empty));

                return false;
            } else if (this.userLocation == null || this.userLocation.isEmpty()) {
                this.UserLocation.requestFocus();
                this.UserLocation.setError(getResources().getString(R.string.validation_signup_address_empty));

                return false;
            } else if (this.stateName != null && !this.stateName.isEmpty() && !stateName.toLowerCase().contains("tamil")) {
                Toast.makeText(this, getString(R.string.get_address_state_error), Toast.LENGTH_SHORT).show();
                return false;

            } else if (!this.alternatePhoneNumber.isEmpty() && this.alternatePhoneNumber.equals(this.userNumber)) {
                alternatePhoneNumberEt.requestFocus();
                alternatePhoneNumberEt.setError(getResources().getString(R.string.validation_signup_alt_asregmob));
                return false;
            } else if (this.alternatePhoneNumber == null || this.alternatePhoneNumber.isEmpty()) {
                alternatePhoneNumberEt.requestFocus();
                alternatePhoneNumberEt.setError(getResources().getString(R.string.validation_signup_alt_empty));
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private void navigateToTermsAndCondition() {
        startActivity(new Intent(this, TermsAndCondition.class));
    }

    /**
     * Compares index 0 case-insensitively with the SUCCESS constant; on any other result, that
     * text is shown as a message. On success, the cached details are the values from the last
     * isValidForm. The code is saved before it is sent and before ActivationDialog opens, since
     * that screen compares against it.
     */
    private void newSignUpResponseAPI(List<Object> response) {
        try {
            this.cpDialog.stopProgress();

            Log.d("SIGN_UP_API", "newSignUpResponseAPI: SIGN_UP_API");
            if (response != null && response.size() > 0) {
                String result = response.get(0).toString();
                if (result.equalsIgnoreCase(Utilities.TRINITY_API_RESPONSE_STATUS.SUCCESS)) {
                    Toast.makeText(this, "Registered Successfully", Toast.LENGTH_LONG).show();
                    this.cacheSystem.saveTrinityUserDetails(this.imei, this.userNumber, this.userName, this.userLocation, this.alternatePhoneNumber, this.cityName);

                    String otp = Utilities.generateOTP();
                    this.cacheSystem.saveOTP(otp);
                    this.cacheSystem.saveActivationStatus(2);

                    this.dataSystem.sendServerSms(this.cacheSystem.getTrinityRegisteredNumber(), otp);

                    showActivationDialog();
                } else {
                    Utilities.showMessage(this, result, "", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the number from the first row of the picked contact. A number containing "+91" is
     * stripped to digits, and its last 10 digits are kept only if more than 10 remain. For
     * example, "+91 98765 43210" gives "919876543210" (12 digits) and then "9876543210", while 10
     * or fewer digits leave the field unchanged. Other numbers are simply stripped to digits, so
     * "(044) 2345-6789" becomes "04423456789". Errors such as an empty cursor are caught, and the
     * cursor is closed in finally.
     */
    private void setContactInfo(Intent data) {
        Cursor cursorAddress = null;
        try {
            Uri uri = data.getData();
            cursorAddress = this.getContentResolver().query(uri, null, null, null, null);
            assert cursorAddress != null;
            cursorAddress.moveToFirst();
            int mobilePos = cursorAddress.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int namePos = cursorAddress.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int pic = cursorAddress.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI);
            String phone = cursorAddress.getString(mobilePos);
            String name = cursorAddress.getString(namePos);

            if (phone.contains("+91")) {
                String digits = phone.replaceAll("[\\D]", "");
                Log.d("countryISDCode", "notEmptyContactNumber replace" + digits);
                if (digits.length() > 10) {
                    phone = digits.substring(digits.length() - 10);
                    phone = phone.replaceAll("\"\\\\[(.*?)\\\\]\"\\s+", "");
                    phone = phone.replaceAll("[\\D]", "");
                    this.alternatePhoneNumberEt.setText(phone);
                }
            } else {
                phone = phone.replaceAll("\"\\\\[(.*?)\\\\]\"\\s+", "");
                phone = phone.replaceAll("[\\D]", "");
                this.alternatePhoneNumberEt.setText(phone);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursorAddress != null)
                cursorAddress.close();
        }
    }

    /**
     * Opened without clearing flags, so this screen stays below it.
     */
    private void showActivationDialog() {
        Intent intent = new Intent(this, ActivationDialog.class);
        startActivity(intent);
    }

    /**
     * With no network, the no-internet dialog is shown and nothing is validated. A valid form
     * builds the request with customer type "1" and coordinates as text, e.g. 13.0827 becomes
     * "13.0827". A null device ID is stored as "" before being sent. The reply comes back
     * asynchronously through OnAPIResponseComplete.
     */
    private void signUpAPI() {
        SignUpM signUpM;
        try {
            if (!Utilities.isNetworkConnected(this)) {
                Utilities.showNoInternetDialog(this, this.signUp, this.cpDialog);
            } else {
                if (isValidForm()) {
                    signUpM = new SignUpM();
                    signUpM.setAPICode(this.dataSystem.getSignUpCode());
                    signUpM.setMobileNo(this.userNumber);
                    signUpM.setCustomerType("1");
                    signUpM.setFirstName(this.userName);
                    signUpM.setAddress(this.userLocation);
                    signUpM.setLatitude(String.valueOf(this.latitudeValue));
                    signUpM.setLongitude(String.valueOf(this.longitudeValue));

                if (this.alternatePhoneNumber != null && !this.alternatePhoneNumber.isEmpty())
                    signUpM.setAlternateMobileNumber(this.alternatePhoneNumber);

                if (this.imei != null)
                    signUpM.setImeiNumber(this.imei);
                else {
                    this.imei = "";
                    signUpM.setImeiNumber(imei);
                }

                    this.dataSystem.userSignUpAPI(signUpM);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only request number 1 is handled, and its "signUp" list goes to newSignUpResponseAPI; other
     * numbers return at once, and the final print runs only after a caught exception.
     */
    public void OnAPIResponseComplete(Map<String, List<Object>> responseMap, int requestCode) {
        Exception exception;
        switch (requestCode) {
            default:
                return;
            case 1:
                try {
                    newSignUpResponseAPI(responseMap.get("signUp"));
                    return;
                } catch (Exception e) {
                    exception = e;
                }
        }
        exception.printStackTrace();

    }

    /**
     * A successful hint pick sets the mobile number from the credential ID. A successful contact
     * pick with code 4 fills the alternate number. Cancelled results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == RESOLVE_HINT) && (resultCode == RESULT_OK)) {
            Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
            RegisteredNumber = credential.getId();
            if (MobileNumber != null)
                this.MobileNumber.setText(RegisteredNumber);
        }
        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                setContactInfo(data);
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.register_iv_location:
                // Each tap passes false to checkPremission.
                showGPSpopup = false;
                LocationDetils();
                return;
            case R.id.register_btn_next:
                signUpAPI();
                return;
            case R.id.raddContact_Ib:
                // Asks for contacts permission instead of opening the picker when it is not
                // granted; the user must tap again after granting it.
                if (Utilities.checkPermission(this, Manifest.permission.READ_CONTACTS)) {
                    getPhoneContact(4);
                } else {
                    Toast.makeText(this, "Please enable the requested permission for the app to function properly", Toast.LENGTH_SHORT).show();
                    Utilities.requestPermission(this, Manifest.permission.READ_CONTACTS);
                }

                return;
            case R.id.register_toc1:
                navigateToTermsAndCondition();
                return;
        }
    }

    /**
     * The progress dialog, DataSystem and CacheSystem are set up before initialiseUIViews binds
     * the listeners that use them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_screen);
        cpDialog = new CommonProgressDialog(this);
        dataSystem = DataSystem.getDataSystem(this);
        cacheSystem = CacheSystem.getCacheSystem(this);
        initialiseUIViews();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returning false leaves the Done action to the keyboard's default handling after submitting.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE)
            signUpAPI();
        return false;
    }

    public void onResume() {

        super.onResume();
    }

    /**
     * Reconnects the tracker each time the screen starts; failures are caught so the screen still
     * appears.
     */
    public void onStart() {
        super.onStart();
        try {
            this.gpsTracker = GPSAPITracker.getGPSTrackerObject(this, true);
            this.gpsTracker.connectAPIClient();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
