/*
 * Lets a registered user change their saved location and optional alternate phone number, with
 * both fields starting from cached values. LocationDetils can fill the location from the device's
 * position and also records the city and state. The number can be picked from contacts, with
 * request code 4 routed through onActivityResult to setContactInfo. Submitting by button or by the
 * keyboard's done action runs signUpAPI, which validates through isValidForm and sends the update
 * through DataSystem. The reply arrives at OnAPIResponseComplete under key 107, and an update
 * status saves the values to the cache and closes the screen.
 */
package dial100.amtexsystems.com.dial100.sidemenuTabs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amtexsystems.dial100.R;

import dial100.amtexsystems.com.dial100.core.CacheSystem;
import dial100.amtexsystems.com.dial100.core.CommonProgressDialog;
import dial100.amtexsystems.com.dial100.core.DataSystem;
import dial100.amtexsystems.com.dial100.core.Utilities;
import dial100.amtexsystems.com.dial100.core.gpslocation.GPSAPITracker;
import dial100.amtexsystems.com.dial100.model.SignUpM;
import dial100.amtexsystems.com.dial100.model.common.LocationM;

import java.util.List;
import java.util.Map;

public class EditProfile extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener,
        DataSystem.OnAPIResponseComplete {
    private EditText UserLocation;
    private Button signUp;
    /**
     * Set only by a location lookup that returns a non-empty state; while it is null, the state
     * check in isValidForm is skipped.
     */
    private String stateName;
    private GPSAPITracker gpsTracker;
    private double longitudeValue;
    private double latitudeValue;
    /**
     * False until the first location lookup, which passes it to checkPremission and then sets it
     * true, so only the first lookup passes false.
     */
    private Boolean showGPSpopup = false;
    /**
     * Stays empty unless a location lookup runs, and is saved to the cache as it is after a
     * successful update.
     */
    private String cityName = "";

    private CommonProgressDialog cpDialog;
    private DataSystem dataSystem;
    private CacheSystem cacheSystem;
    /**
     * Filled by isValidForm and then reused both when building the request and when saving to the
     * cache.
     */
    private String userLocation;
    private String imei;
    private EditText alternatePhoneNumberEt;
    private String alternatePhoneNumber;


    private Toolbar toolbar;
    private Context context;
    private ImageView locationImage;
    private ImageView addContactIb;

    /**
     * requestCode is the request code handed back to onActivityResult; only 4 is handled there.
     */
    public void getPhoneContact(int requestCode) {
        Intent getContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(getContactIntent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            setContactInfo(data);

        }
    }

    /**
     * Reads the first row of the picked phone entry and writes a digits-only number into the
     * alternate number field. A null intent or a missing column throws inside the try and is only
     * printed. The cursor is closed in every case.
     */
    private void setContactInfo(Intent data) {

        Cursor c = null;
        try {
            Uri contactData = data.getData();
            c = getContentResolver().query(contactData, null, null, null, null);
            c.moveToFirst();
            int idx = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nidx = c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            int pidx = c.getColumnIndex(ContactsContract.Contacts.PHOTO_URI);
            String number = c.getString(idx);
            String Name = c.getString(nidx);
            // For numbers containing +91, non-digits are removed and the last 10 digits are kept,
            // e.g. "+91 98765-43210" gives "9876543210"; numbers of 10 or fewer digits leave the
            // field untouched.
            if (number.contains("+91")) {
                String notEmptyContactNumber = number.replaceAll("[\\D]", "");
                Log.d("countryISDCode", "notEmptyContactNumber replace" + notEmptyContactNumber);

                if (notEmptyContactNumber.length() > 10) {
                    // keep only the last 10 digits, dropping the country code
                    String countryRawNumber = notEmptyContactNumber.substring(notEmptyContactNumber.length() - 10);
                    String contactNumber = countryRawNumber.replaceAll("\"\\\\[(.*?)\\\\]\"\\s+", "").replaceAll("[\\D]", "");
                    alternatePhoneNumberEt.setText(contactNumber);
                }
            } else {
                // Numbers without +91 keep all their digits and are not cut to 10; for example,
                // "098765 43210" becomes "09876543210".
                number = number.replaceAll("\"\\\\[(.*?)\\\\]\"\\s+", "");
                number = number.replaceAll("[\\D]", "");
                alternatePhoneNumberEt.setText(number);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_iv_location:
                LocationDetils();
                break;

            case R.id.addContact_Ib:
                // The picker opens only when contact access is already granted. Otherwise the user
                // is told and asked for it, and this tap does nothing more.
                if (Utilities.checkPermission(this, Manifest.permission.READ_CONTACTS)) {
                    getPhoneContact(4);
                } else {
                    Toast.makeText(this, "Please enable the requested permission for the app to function properly", Toast.LENGTH_SHORT).show();
                    Utilities.requestPermission(EditProfile.this, Manifest.permission.READ_CONTACTS);
                }
                break;

            case R.id.register_btn_next:
                signUpAPI();
                break;


        }
    }

    private void initToolBar() {
        toolbar = findViewById(R.id.mlab_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.arrow);
        // The toolbar's back arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        context = EditProfile.this;
        cpDialog = new CommonProgressDialog(this);
        dataSystem = DataSystem.getDataSystem(this);
        cacheSystem = CacheSystem.getCacheSystem(this);
        // Runs last because it needs the layout set above and reads from the cache obtained above.
        initialiseUIViews();
    }

    private void initialiseUIViews() {
        initToolBar();
        UserLocation = findViewById(R.id.register_et_location);
        signUp = findViewById(R.id.register_btn_next);
        signUp.setOnClickListener(this);
        locationImage = findViewById(R.id.register_iv_location);
        locationImage.setOnClickListener(this);
        alternatePhoneNumberEt = findViewById(R.id.myprofile_et_alternate_phone);
        addContactIb = findViewById(R.id.addContact_Ib);
        addContactIb.setOnClickListener(this);
        // Prefills the fields with the last saved location and alternate number.
        UserLocation.setText(cacheSystem.getTrinityLocation());
        alternatePhoneNumberEt.setText(cacheSystem.getTrinityUserAltMobilrNo());
        alternatePhoneNumberEt.setOnEditorActionListener(this);
    }

    /**
     * Fills the location field from the device's current position when one can be obtained;
     * otherwise the field is left as it was.
     */
    private void LocationDetils() {
        gpsTracker = GPSAPITracker.getGPSTrackerObject(this, true);
        GPSAPITracker.connectAPIClient();
        // The first call passes false and later calls pass true.
        gpsTracker.checkPremission(showGPSpopup);
        showGPSpopup = true;
        if (gpsTracker.canGetLocation()) {
            latitudeValue = gpsTracker.getLatitude();
            longitudeValue = gpsTracker.getLongitude();

            LocationM locationM = Utilities.getLocationAddressDetails(EditProfile.this, latitudeValue, longitudeValue);
            String address = Utilities.getLocationFullName(EditProfile.this, latitudeValue, longitudeValue);
            cityName = Utilities.getCityName(this, latitudeValue, longitudeValue);
            // A lookup that returns no state keeps the earlier stateName.
            if (locationM.getState() != null && locationM.getState().length() > 0) {
                stateName = locationM.getState();
            }
            // A failed address lookup returns the error string, which is shown as a hint so any
            // text already in the field stays.
            if (address.equals(getString(R.string.get_address_error))) {
                UserLocation.setHint(address);
            } else {
                UserLocation.setText(address);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Reconnects the location client each time the screen becomes visible; failures are
            // only printed.
            GPSAPITracker.connectAPIClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Copies the fields into userLocation and alternatePhoneNumber, then checks them in order and
     * stops at the first failure, which is marked on the field or shown in a toast. Any exception
     * also counts as invalid.
     */
    private Boolean isValidForm() {
        try {
            userLocation = UserLocation.getText().toString().trim();
            alternatePhoneNumber = alternatePhoneNumberEt.getText().toString().trim();
            // Strips non-digits; for example, "98765 43210" becomes "9876543210".
            alternatePhoneNumber = alternatePhoneNumber.replaceAll("[\\D]", "");

            if ((userLocation == null) || userLocation.isEmpty()) {
                UserLocation.requestFocus();
                UserLocation.setError(getResources().getString(R.string.validation_signup_address_empty));
                return false;
            }
            // When a state is known, it must contain "tamil" in any letter case: "Tamil Nadu"
            // passes and "Kerala" is rejected.
            if (stateName != null && !stateName.isEmpty() && !stateName.toLowerCase().contains("tamil")) {
                Toast.makeText(this, getString(R.string.get_address_state_error), Toast.LENGTH_SHORT).show();
                return false;
            }
            // The alternate number is optional, but when given it must differ from the registered
            // number.
            if (!alternatePhoneNumber.isEmpty()) {
                if (alternatePhoneNumber.equals(cacheSystem.getTrinityRegisteredNumber())) {
                    alternatePhoneNumberEt.requestFocus();
                    alternatePhoneNumberEt.setError(getResources().getString(R.string.validation_signup_alt_asregmob));
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Takes the first list entry as the server's status text. Only a case-insensitive match with
     * the update status saves and closes the screen; any other text is shown in a message. A null
     * or empty list is only logged.
     */
    private void newUpdateResponseAPI(List<Object> updateResponse) {
        String response;
        try {
            cpDialog.stopProgress();
            if (updateResponse != null && updateResponse.size() > 0) {
                response = updateResponse.get(0).toString();
                if (response.equalsIgnoreCase(Utilities.TRINITY_API_RESPONSE_STATUS.UPDATE)) {
                    Toast.makeText(this, response, Toast.LENGTH_LONG).show();
                    // Saves the values validated before sending, together with the city from the
                    // last location lookup.
                    cacheSystem.saveTrinityEditDetails(userLocation, alternatePhoneNumber, cityName);

                    finish();
                } else {
                    Utilities.showMessage(this, response, "", true);
                }
            } else {
                Log.d("SIGN_UP_API", "newSignUpResponseAPI: SIGN_UP_API NULL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Pressing done on the alternate number field submits the form.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            signUpAPI();
        }
        // Returning false leaves the action unconsumed, so the framework's default handling of it
        // is not suppressed.
        return false;
    }

    /**
     * Sends the update only when the device is online and the form is valid. Fields this screen
     * does not edit are sent as empty strings.
     */
    private void signUpAPI() {
        try {
            if (!Utilities.isNetworkConnected(this)) {
                Utilities.showNoInternetDialog(this, signUp, cpDialog);
            } else if (isValidForm()) {
                SignUpM signUpM = new SignUpM();
                signUpM.setAPICode(dataSystem.getSignUpCode());
                signUpM.setMobileNo("");
                signUpM.setCustomerType("1");
                signUpM.setFirstName("");
                signUpM.setAddress(userLocation);
                signUpM.setLatitude("");
                signUpM.setLongitude("");
                // The alternate number is added only when one was entered.
                if (!(alternatePhoneNumber == null) && !(alternatePhoneNumber.isEmpty())) {
                    signUpM.setAlternateMobileNumber(alternatePhoneNumber);
                }

                // With phone-state permission the device id is sent, or an empty string when the
                // device returns none.
                if (Utilities.checkPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                    TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
                    String deviceUniqueIdentifier = telephonyManager.getDeviceId();
                    if ((null != deviceUniqueIdentifier)) {
                        imei = deviceUniqueIdentifier;
                        signUpM.setImeiNumber(imei);
                    } else {
                        imei = "";
                        signUpM.setImeiNumber(imei);
                    }
                } else {
                    // Without the permission the user is asked for it, and the update below is
                    // still sent with no device id set.
                    Toast.makeText(this, "Please enable the requested permission for the app to function properly", Toast.LENGTH_SHORT).show();
                    Utilities.requestPermission(EditProfile.this, Manifest.permission.READ_PHONE_STATE);
                }
                    // Runs whether or not the phone-state permission was granted.
                    dataSystem.userUpdateAPI(signUpM);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnAPIResponseComplete(Map<String, List<Object>> responseMap, int apiKey) {
        switch (apiKey) {
            // user update API
            case 107:
                try {
                    newUpdateResponseAPI(responseMap.get("update"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


}
