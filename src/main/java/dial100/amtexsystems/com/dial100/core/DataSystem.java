/*
 * Keeps one shared instance that builds JSON request bodies, sends them through AsyncRequestAPI
 * and hands parsed replies back to one listener. Each request goes out with a two-element array:
 * the target URL, then a request number as text. asyncResponse reads that number from type[1] and
 * uses it to choose a parser. Each parser puts its result in a map under a string key and calls
 * the listener with the same number. The listener, context and cache are static and are replaced
 * on every getDataSystem call that takes them, so the most recent caller gets every later
 * response. The reply to getBaseAPIURL replaces BASE_URL, so any POST sent before that reply
 * arrives uses the built-in default.
 */
package dial100.amtexsystems.com.dial100.core;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import dial100.amtexsystems.com.dial100.model.SignUpM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Makes the app's API calls and passes the parsed server responses to the registered listener.
 */

public class DataSystem implements AsyncRequestAPI.OnAsyncRequestComplete {

    /**
     * These are values for the "code" key, which tells the server which operation a POST body asks
     * for.
     */
    private static final String LOGIN_CODE = "LOGIN";
    private static final String SIGN_UP_CODE = "NEWUSERSIGNUP";
    private static final String CHECK_MOBILE_NO_CODE = "CHECKMOBILENO";
    private static final String SERVER_SMS_OTP = "KAVALANOTP";
    private static final String ADD_EMERGENCY_CONTACT_CODE = "INSEMERCONT";
    private static final String FEEDBACK_CODE = "FEEDBACK";
    private static final String COMPANY_LIST_CODE = "COMPANYLIST";
    /**
     * The one listener shared by all callers. getDataSystem(Context) and getDataSystem(Context,
     * Fragment) overwrite it; the isSOS overload leaves it as it was.
     */
    private static OnAPIResponseComplete apiResponseCompleteCaller;
    private static DataSystem dataSystem;
    private static Context context;
    private static CacheSystem cacheSystem;
    /**
     * This is not final because splitBaseUrlAPIResponse replaces it with the server-supplied
     * "baseapiurl".
     */
    private static String BASE_URL_JSON = "http://appmsg.dispatch.example/kavalan.json";
    private static String BASE_URL = "https://appmsg.dispatch.example/controller/pushnotification.php?";
    private static String IMAGE_RESIZE_URL = "http://devapp.imagetools.example/phpscript/resize.php?";
    public static String NOTIFICATION_URL = "https://devweb.pushhost.example/kavalan/controller/pushnotification.php";
    private static String TRINITY_API_URL = "https://dispatch.example:7050/SOS_MEAP/";
    /**
     * Both of these are built once, when the class loads, by appending the same subpath to
     * TRINITY_API_URL, so they hold equal strings.
     */
    private static String TRINITY_URL = TRINITY_API_URL + "ecaller/";
    private static String TRINITY_DIAL_URL = TRINITY_API_URL + "ecaller/";
    private static String AMTEX_DISTRICT_URL = "http://dispatch.example:9931/";

    /**
     * createFeedbackAPI sends these as "uid" and "sid".
     */
    private String userSessionId;
    private String userLoginId;

    /**
     * Private, so the only way to get an instance is through the getDataSystem overloads, which
     * create it lazily the first time.
     */
    private DataSystem() {

    }

    /**
     * Returns {BASE_URL, request number as text}; for example getAPIType(15) gives {BASE_URL,
     * "15"}. asyncResponse later reads that second element back as type[1].
     */
    private String[] getAPIType(int apiReqNo) {

        String[] api = new String[2];
        try {
            api[0] = BASE_URL;
            api[1] = apiReqNo + "";
        } catch (Exception e) {
            Log.d("Data System", "getAPIType " + e.getMessage());
        }
        return api;
    }

    /**
     * Same shape as getAPIType but points at the JSON config URL; getBaseAPIURL calls it with 109.
     */
    private String[] getBaseURL(int apiReqNo) {

        String[] api = new String[2];
        try {
            api[0] = BASE_URL_JSON;
            api[1] = apiReqNo + "";
        } catch (Exception e) {
            Log.d("Data System", "getAPIType " + e.getMessage());
        }
        return api;
    }

    /**
     * The context is cast to OnAPIResponseComplete, so an Activity that does not implement it
     * throws ClassCastException here. The cache is refreshed for the new context each time.
     */
    public static DataSystem getDataSystem(Context context) {
        apiResponseCompleteCaller = (OnAPIResponseComplete) context;
        DataSystem.context = context;
        if (dataSystem == null) {
            dataSystem = new DataSystem();
        }
        cacheSystem = CacheSystem.getCacheSystem(context);
        return dataSystem;
    }

    /**
     * The fragment, not the context, becomes the listener, so the fragment must implement
     * OnAPIResponseComplete. The context is still used for the cache and for file writes.
     */
    public static DataSystem getDataSystem(Context context, Fragment fragment) {
        apiResponseCompleteCaller = (OnAPIResponseComplete) fragment;
        DataSystem.context = context;
        if (dataSystem == null) {
            dataSystem = new DataSystem();
        }
        cacheSystem = CacheSystem.getCacheSystem(context);
        return dataSystem;
    }

    /**
     * The isSOS flag is never read. Responses go to whichever listener registered last. If no
     * listener was ever registered, the callback throws NullPointerException, and asyncResponse's
     * catch logs it.
     */
    public static DataSystem getDataSystem(Context context, boolean isSOS) {
        DataSystem.context = context;
        if (dataSystem == null) {
            dataSystem = new DataSystem();
        }
        cacheSystem = CacheSystem.getCacheSystem(context);
        return dataSystem;
    }

    public static String getDistrictUrl() {
        return AMTEX_DISTRICT_URL;
    }

    /**
     * addParam is ignored; the URL is always NOTIFICATION_URL.
     */
    private String[] getNotificationAPIType(int apiReqNo, String addParam) {

        String[] api = new String[2];
        try {
            api[0] = NOTIFICATION_URL;
            api[1] = apiReqNo + "";
        } catch (Exception e) {
            Log.d("Data System", "getAPIType " + e.getMessage());
        }
        return api;
    }

    /**
     * Appends addParam directly to TRINITY_API_URL, with no separator added, and logs the result.
     */
    private String[] getTrinityAPIType(int apiReqNo, String addParam) {

        String[] api = new String[2];
        try {
            api[0] = getTrinityApiUrl() + addParam;
            Log.d("getNodeAPIType", "value" + api[0]);
            api[1] = apiReqNo + "";
        } catch (Exception e) {
            Log.d("Data System", "getAPIType " + e.getMessage());
        }
        return api;
    }

    public static String getTrinityApiUrl() {
        return TRINITY_API_URL;
    }

    public static String getTrinityDialUrl() {
        return TRINITY_DIAL_URL;
    }

    /**
     * Appends addParam to TRINITY_URL; for example getTrinityType(1, "register") gives
     * {TRINITY_API_URL + "ecaller/register", "1"}.
     */
    private String[] getTrinityType(int apiReqNo, String addParam) {

        String[] api = new String[2];
        try {
            api[0] = getTrinityUrl() + addParam;
            Log.d("getNodeAPIType", "value" + api[0]);
            api[1] = apiReqNo + "";
        } catch (Exception e) {
            Log.d("Data System", "getAPIType " + e.getMessage());
        }
        return api;
    }

    public static String getTrinityUrl() {
        return TRINITY_URL;
    }

    /**
     * Returns "" when the key is missing or getString throws. getString turns numbers and booleans
     * into their text form.
     */
    private String getValidJSONStringValue(JSONObject jsonObj, String key) {
        try {
            if (jsonObj.has(key)) {
                return jsonObj.getString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Data system ", "getValidJSONStringValue " + e.getMessage());
        }
        return "";
    }

    /**
     * Reads the value as text and then parses it, so both "status": -10 and "status": "-10" give
     * -10. A missing key, an empty string or non-numeric text such as "abc" gives 0, because the
     * NumberFormatException is caught.
     */
    private int getValidJSONIntegerValue(JSONObject jsonObj, String key) {
        try {
            if (jsonObj.has(key)) {
                String value = jsonObj.getString(key);
                if (value.length() != 0 && value != null) {
                    return Integer.parseInt(jsonObj.getString(key));
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Data system ", "getValidJSONIntegerValue " + e.getMessage());
        }
        return 0;
    }

    /**
     * dial uses this with "update", which gives {TRINITY_DIAL_URL + "update", "101"}.
     */
    private String[] getdialTrinityAPIType(int apiReqNo, String addParam) {

        String[] api = new String[2];
        try {
            api[0] = getTrinityDialUrl() + addParam;
            Log.d("getNodeAPIType", "value" + api[0]);
            api[1] = apiReqNo + "";
        } catch (Exception e) {
            Log.d("Data System", "getAPIType " + e.getMessage());
        }
        return api;
    }

    /**
     * The getString calls throw JSONException when a key is missing, and the catch only logs it.
     * BASE_URL is replaced first. The share content is saved only if the next three keys exist,
     * and the listener is called only if all five do.
     */
    private void splitBaseUrlAPIResponse(String responseString) {
        try {
            JSONObject jsonObject = new JSONObject(responseString);

            BASE_URL = jsonObject.getString("baseapiurl") == null ? BASE_URL : jsonObject.getString("baseapiurl");
            String tandcURL = jsonObject.getString("termsandcondurl");
            String centralNumber = jsonObject.getString("offlinemno");
            String shareContent = jsonObject.getString("dial100bitlyurl");
            // The cache is written before the version key is read, so if "andriodappver" is
            // missing the cache is updated but the listener is never told.
            cacheSystem.saveShareContent(shareContent, tandcURL, centralNumber);
            String version = jsonObject.getString("andriodappver");
            List<Object> versionValueList = new ArrayList<>();
            Map<String, List<Object>> inner = new HashMap<>();
            versionValueList.add(version);
            inner.put("baseurl", versionValueList);
            // The app version string goes to the listener under "baseurl", with the same number
            // 109 that started the request.
            apiResponseCompleteCaller.OnAPIResponseComplete(inner, 109);

        } catch (Exception e) {
            Log.d("Data system ", "employeeList response " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Writes the raw response to the log file before parsing it. If parsing fails, which includes
     * a null or non-JSON response, the list stays empty but the listener is still called with 101,
     * so the caller must handle an empty "Dial" list.
     */
    private void splitDialAPIResponse(String result) {

        Utilities.writeLogToFile(context, "BUTTON TRIGGER RESPONSE=" + result, "KavalanDial100");

        List<Object> results = new ArrayList<>();
        Map<String, List<Object>> inner = new HashMap<>();
        results.clear();

        try {
            JSONObject jsonObject = new JSONObject(result);
            results.add(jsonObject.getString("Result"));
        } catch (Exception e) {
            Log.d("Data system ", "splitSignUpAPI JSON Response " + e.getMessage());
        }
        inner.put("Dial", results);
        apiResponseCompleteCaller.OnAPIResponseComplete(inner, 101);
    }

    /**
     * Reads connectionOpenResponse.authToken. This branch never calls the listener, so nothing is
     * sent back for request 105.
     */
    private void splitSIGN_UP_AUTH_Response(String responseString) {
        try {

            JSONObject jsonObject = new JSONObject(responseString);
            JSONObject connectionOpenResponse = jsonObject.getJSONObject("connectionOpenResponse");
            connectionOpenResponse.getString("authToken");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as splitDialAPIResponse: the "Result" value, or an empty list if parsing fails,
     * goes to the listener under "signUp" with number 1.
     */
    private void splitSignUpAPIResponse(String result) {

        List<Object> results = new ArrayList<>();
        Map<String, List<Object>> inner = new HashMap<>();
        results.clear();

        try {
            JSONObject jsonObject = new JSONObject(result);
            results.add(jsonObject.getString("Result"));
        } catch (Exception e) {
            Log.d("Data system ", "splitSignUpAPI JSON Response " + e.getMessage());
        }
        inner.put("signUp", results);
        apiResponseCompleteCaller.OnAPIResponseComplete(inner, 1);
    }

    /**
     * Same pattern again: "Result" goes under "update" with number 107, and the list is empty if
     * parsing fails.
     */
    private void splitUpdateAPIResponse(String result) {

        List<Object> results = new ArrayList<>();
        Map<String, List<Object>> inner = new HashMap<>();
        results.clear();

        try {
            JSONObject jsonObject = new JSONObject(result);
            results.add(jsonObject.getString("Result"));
        } catch (Exception e) {
            Log.d("Data system ", "splitSignUpAPI JSON Response " + e.getMessage());
        }
        inner.put("update", results);
        apiResponseCompleteCaller.OnAPIResponseComplete(inner, 107);
    }

    /**
     * First pass checks the common status field. Status -10 shows a sign-out message and returns
     * before any parser runs. A missing status reads as 0, and a reply that is not JSON is caught
     * here, so both continue to the switch. A null response skips this check entirely.
     */
    @Override
    public void asyncResponse(String response, String... type) {

        if (null != response) {
            try {
                JSONObject jresp = new JSONObject(response);
                int status = getValidJSONIntegerValue(jresp, JSON_RESP_COMMON.status.toString());
                String statusMsg = getValidJSONStringValue(jresp, JSON_RESP_COMMON.msg.toString());
                Log.d("Data System", "getAPIType " + status);

                if (status == -10) {
                    Utilities.showSignOutMessage(context, "Kavalan", statusMsg);
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {

            // If type[1] is missing or not a number, this throws, and the outer catch logs it.
            // Numbers with no case here, such as 15, 106 and 110 from the feedback, SMS and
            // notification calls, reach only the default log, so the listener is never called for
            // them.
            switch (Integer.valueOf(type[1])) {

                case 1:
                    splitSignUpAPIResponse(response);
                    Log.d("SIGN UP_API Response", "API Response: " + response);
                    break;

                case 101:
                    splitDialAPIResponse(response);
                    Log.d("SIGN UP_API Response", "API Response: " + response);
                    break;

                case 105:
                    splitSIGN_UP_AUTH_Response(response);
                    Log.d("sp ", "API Response: " + response);
                    break;

                case 107:
                    splitUpdateAPIResponse(response);
                    Log.d("SIGN UP_API Response", "API Response: " + response);
                    break;

                // The raw district JSON is first written to a local file named "district". It is
                // then passed to the listener unparsed, as the only element under "District".
                case 108:
                    Utilities.createJSONFile(context, "district", response);
                    Map<String, List<Object>> inner = new HashMap<>();
                    List<Object> results = new ArrayList<>();
                    results.add(response);
                    inner.put("District", results);
                    apiResponseCompleteCaller.OnAPIResponseComplete(inner, 108);
                    Log.d("sp ", "API Response: " + response);
                    break;

                case 109:
                    splitBaseUrlAPIResponse(response);
                    Log.d("COMPANY_LIST Response", "API Response: " + response);
                    break;
                default:
                    Log.d("asyncResponse", "Default: " + response);
                    break;
            }
        } catch (Exception e) {
            Log.d("Data System", "asyncResponse " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Posts to BASE_URL as request 15; the reply only reaches asyncResponse's status check and the
     * default log.
     */
    public void createFeedbackAPI(String feedbackType, String message) {
        try {

            JSONStringer jsonObject = new JSONStringer()
                    .object()
                    .key("code").value(FEEDBACK_CODE)
                    .key("uid").value(userLoginId)
                    .key("sid").value(userSessionId)
                    .key("ftype").value(feedbackType)
                    .key("msg").value(message)
                    .endObject();

            Log.d("UserId", "UserId" + userLoginId);

            String[] api = getAPIType(15);
            AsyncRequestAPI asyncRequestAPI = new AsyncRequestAPI(context, this, "POST", jsonObject);
            asyncRequestAPI.execute(api);
        } catch (Exception e) {
            Log.d("Data system ", "editAddressAPI " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The body combines cached registration data with the current coordinates. A null alternate
     * number becomes "", and age, gender and Email are always sent empty. The body is written to
     * the log file before it is sent. The "TRINITY" method value and request 101 route the reply
     * to splitDialAPIResponse.
     */
    public void dial(double latitude, double longitude) {

        try {

            Utilities.getCurrentTimeHHMMSS();
            String alternateNumber = cacheSystem.getTrinityUserAltMobilrNo() == null ? "" : cacheSystem.getTrinityUserAltMobilrNo();
            JSONStringer jsonStringer = new JSONStringer()
                    .object()
                    .key("name").value(cacheSystem.getTrinityName())
                    .key("simno").value(cacheSystem.getTrinityRegisteredNumber())
                    .key("lat").value(latitude)
                    .key("lon").value(longitude)
                    .key("address").value(cacheSystem.getTrinityLocation())
                    .key("alt_num").value(alternateNumber)
                    .key("age").value("")
                    .key("gender").value("")
                    .key("Email").value("")
                    .endObject();

            Utilities.writeLogToFile(context, "BUTTON TRIGGER POST=" + jsonStringer, "KavalanDial100");

            String[] api = getdialTrinityAPIType(101, "update");
            AsyncRequestAPI asyncRequestAPI = new AsyncRequestAPI(context, this, "TRINITY", jsonStringer);
            asyncRequestAPI.execute(api);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Data system ", "checkMobileNoAPI " + e.getMessage());
        }
    }

    /**
     * A GET to the config URL as request 109; the reply goes through splitBaseUrlAPIResponse,
     * which updates BASE_URL and the cached share content.
     */
    public void getBaseAPIURL() {
        try {

            String[] api = getBaseURL(109);

            JSONStringer jsonObject = new JSONStringer()
                    .object();

            AsyncRequestAPI asyncRequestAPI = new AsyncRequestAPI(context, this, "GET", jsonObject);
            asyncRequestAPI.execute(api);

        } catch (Exception e) {
            Log.d("Data system ", "userSignUpAPI " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns the current value: the server-supplied one once the config reply has been parsed,
     * otherwise the default.
     */
    public String getBaseServerUrl() {
        return BASE_URL;
    }

    /**
     * The {url, number} array is built inline instead of through a helper, and "108" routes the
     * reply to the case that saves the district file.
     */
    public void getDistrictJson() {
        try {

            JSONStringer jsonObject = new JSONStringer();
            String[] api = {getDistrictUrl(), "108"};
            AsyncRequestAPI asyncRequestAPI = new AsyncRequestAPI(context, this, "GET", jsonObject);
            asyncRequestAPI.execute(api);

        } catch (Exception e) {
            Log.d("Data system ", "userSignUpAPI " + e.getMessage());
        }
    }

    public String getSignUpCode() {
        return SIGN_UP_CODE;
    }

    /**
     * Sends the number and message text as "mno" and "otp" under SERVER_SMS_OTP, as request 106,
     * to BASE_URL.
     */
    public void sendServerSms(String number, String messageText) {

        try {
            JSONStringer jsonStringer = new JSONStringer()
                    .object()
                    .key("code").value(SERVER_SMS_OTP)
                    .key("mno").value(number)
                    .key("otp").value(messageText)
                    .endObject();
            String[] api = getAPIType(106);
            AsyncRequestAPI asyncRequestAPI = new AsyncRequestAPI(context, this, "POST", jsonStringer);
            asyncRequestAPI.execute(api);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Data system ", "checkMobileNoAPI " + e.getMessage());
        }
    }

    /**
     * Sends the display name, registered number and Firebase token to NOTIFICATION_URL as request
     * 110. The gender, OS type and app type fields are fixed strings.
     */
    public void setNotificationID() {
        try {
            String name, mobileNumber, token;

            name = cacheSystem.getFullNameFromSharedPref();
            mobileNumber = cacheSystem.getTrinityRegisteredNumber();
            // Firebase is initialised just before the token is read. Any failure here gives an
            // empty token, so the registration is still sent without one.
            try {
                FirebaseApp.initializeApp(context);
                token = FirebaseInstanceId.getInstance().getToken();
            } catch (Exception e) {
                token = "";
                System.out.print(e);
            }

            JSONStringer jsonStringer = new JSONStringer()
                    .object()
                    .key("code").value("PUSHNOTIFICATION")
                    .key("mobno").value(mobileNumber)
                    .key("pnid").value(token)//token
                    .key("uname").value(name)
                    .key("ugender").value("1")
                    .key("ostype").value("2")
                    .key("apptype").value("2")
                    .endObject();
            String[] api = getNotificationAPIType(110, "");
            AsyncRequestAPI asyncRequestAPI = new AsyncRequestAPI(context, this, "POST", jsonStringer);
            asyncRequestAPI.execute(api);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Data system ", "getEmergencyDetailAPI " + e.getMessage());
        }
    }

    /**
     * Null address and alternate number become "", while age and gender are sent empty. The body
     * goes to TRINITY_URL + "register" as request 1, and its "Result" comes back to the listener
     * under "signUp".
     */
    public void userSignUpAPI(SignUpM signUpM) {

        try {

            String address = signUpM.getAddress() == null ? "" : signUpM.getAddress();
            String alternateNumber = signUpM.getAlternateMobileNumber() == null ? "" : signUpM.getAlternateMobileNumber();
            JSONStringer jsonObject = new JSONStringer()
                    .object()
                    .key("name").value(signUpM.getFirstName())
                    .key("simno").value(signUpM.getMobileNo())
                    .key("address").value(address)
                    .key("alt_num").value(alternateNumber)
                    .key("age").value("")
                    .key("gender").value("")
                    .key("lon").value(signUpM.getLongitude())
                    .key("lat").value(signUpM.getLatitude())
                    .endObject();

            String[] api = getTrinityType(1, "register");
            signUpM.getImagePath();

            AsyncRequestAPI asyncRequestAPI = new AsyncRequestAPI(context, this, "TRINITY", jsonObject);
            asyncRequestAPI.execute(api);

        } catch (Exception e) {
            Log.d("Data system ", "userSignUpAPI " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Only the address and alternate number come from the model. The number that identifies the
     * caller is read from the cache, so it must have been stored there before this is called. The
     * request goes to "updatecallerdetail" as 107.
     */
    public void userUpdateAPI(SignUpM signUpM) {

        try {

            String address = signUpM.getAddress() == null ? "" : signUpM.getAddress();
            String alternateNumber = signUpM.getAlternateMobileNumber() == null ? "" : signUpM.getAlternateMobileNumber();
            JSONStringer jsonObject = new JSONStringer()
                    .object()
                    .key("address").value(address)
                    .key("alt_num").value(alternateNumber)
                    .key("simno").value(cacheSystem.getTrinityRegisteredNumber())
                    .endObject();
            String[] api = getTrinityType(107, "updatecallerdetail");
            AsyncRequestAPI asyncRequestAPI = new AsyncRequestAPI(context, this, "TRINITY", jsonObject);
            asyncRequestAPI.execute(api);
        } catch (Exception e) {
            Log.d("Data system ", "userSignUpAPI " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The map key depends on the request number: 1 gives "signUp", 101 "Dial", 107 "update", 108
     * "District" and 109 "baseurl". Each list holds at most one element.
     */
    public interface OnAPIResponseComplete {
        void OnAPIResponseComplete(Map<String, List<Object>> response, int apiRequestNo);
    }

    /**
     * The constant names are used, through toString(), as the JSON keys to read from a response;
     * asyncResponse reads status and msg.
     */
    public enum JSON_RESP_COMMON {
        status, msg, sid, id, utype, name, policeno, eno1, eno2, eno3, ename
    }
}
