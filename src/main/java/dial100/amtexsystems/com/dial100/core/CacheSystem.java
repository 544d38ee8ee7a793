/*
 * Keeps small settings and user details in several private SharedPreferences files, one file per
 * group: OTP and activation status, trinity profile fields, profile image path, share content,
 * tooltip flag and alert message. getCacheSystem hands out one shared instance and replaces the
 * static context each time it is called. Every other method reads or writes through that context,
 * so getCacheSystem must run before any of them. Getters return a fixed default when a key is
 * absent: "" for strings, -1 for activation status and false for the tooltip flag. Savers write
 * with commit and log any exception instead of rethrowing it.
 */
package dial100.amtexsystems.com.dial100.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class CacheSystem {

    /**
     * Created on the first getCacheSystem call and reused afterwards; there is no instance before
     * that call.
     */
    private static CacheSystem cacheSystem;
    /**
     * Holds the application context of the last Context passed in; every getter and saver reads
     * through it, so getCacheSystem must run before first use.
     */
    private static Context context;

    // Shared Preferences Constants
    private static final String SAVE_TOKEN = "SAVETOKEN";
    /**
     * These constants name preference files, not keys; the keys inside them come from the enum
     * constant names below.
     */
    private static final String SHARED_PREF_EMERGENCY_ALERT_MESSAGE = "SHAREDPREFMESSAGE";

    private static final String SHARED_CONTENT = "SHAREDCONTENT";

    private static final String SHARED_PREF_PROFILE = "SHAREDPREFPROFILE";

    /**
     * This one file holds two keys, otp and activationStatus, so saveOTP and saveActivationStatus
     * both write to it.
     */
    private static final String SHARED_PREF_OTP = "SHAREDPREFOTP";

    private static final String SHARED_PREF_TRINITY = "SHAREDPREFTRINITY";
    private static final String SHARED_PREF_TOOLTIP = "SHAREDPREFTOOLTIP";
    // Shared Pref Constants Unique Id
    public enum SHARED_PREF_PARAMS {
        trinitytokenId, otp, activationStatus, emergencyAlertMessage,tooltipshowed
    }
    /**
     * profileImgPath is defined here but is stored in the SHARED_PREF_PROFILE file, not in
     * SHARED_PREF_TRINITY with the other fields.
     */
    public enum SHARED_PREF_TRINITY_DETAILS {
        regMobileNo, firstName, location, altMobileNo, regImei,profileImgPath,cityname
    }
    /**
     * All three values live in the SHARED_CONTENT file and are written together by
     * saveShareContent.
     */
    public enum SHARED_SOCIAL_CONTENT {
        sharecontent, toclink,offlinenumber
    }


    /**
     * Stores the application context rather than the one passed in, so the static field does not
     * keep an Activity or receiver alive. The method is not synchronized.
     */
    public static CacheSystem getCacheSystem(Context context) {
        // Instance Creation
        CacheSystem.context = context.getApplicationContext();
        if (null == cacheSystem) {
            cacheSystem = new CacheSystem();
        }
        return cacheSystem;
    }


    /**
     * -1 means no status has been saved yet; saveActivationStatus takes any int, so -1 is only
     * distinguishable if callers never save it.
     */
    public int getActivationStatus() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_OTP,
                Activity.MODE_PRIVATE);
        return sharedPreferences.getInt(SHARED_PREF_PARAMS.activationStatus.toString(), -1);
    }

    /**
     * Reads from its own file and returns "" when nothing is stored under the key.
     */
    public String getEmergencyAlertMessage() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SHARED_PREF_EMERGENCY_ALERT_MESSAGE, Activity.MODE_PRIVATE);
        return sharedPreferences.getString(SHARED_PREF_PARAMS.emergencyAlertMessage.toString(), "");
    }

    /**
     * Reads the same firstName key as getTrinityName and getTrinityUserFirstName, so all three
     * return the same value.
     */
    public synchronized String getFullNameFromSharedPref() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_TRINITY,
                Activity.MODE_PRIVATE);
        return sharedPreferences.getString(SHARED_PREF_TRINITY_DETAILS.firstName.toString(), "");
    }

    public String getOTP() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_OTP,
                Activity.MODE_PRIVATE);
        return sharedPreferences.getString(SHARED_PREF_PARAMS.otp.toString(), "");
    }

    /**
     * Filled by the third argument of saveShareContent; "" until that has run.
     */
    public String getOfflineNumber() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_CONTENT,
                Activity.MODE_PRIVATE);
        return sharedPreferences.getString(SHARED_SOCIAL_CONTENT.offlinenumber.toString(), "");
    }

    /**
     * The path lives in a separate file, so saveTrinityUserDetails and saveTrinityEditDetails
     * never overwrite it.
     */
    public String getProfileImagePath() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_PROFILE,
                Activity.MODE_PRIVATE);
        return sharedPreferences.getString(SHARED_PREF_TRINITY_DETAILS.profileImgPath.toString(), "");
    }

    public String getShareContent() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_CONTENT,
                Activity.MODE_PRIVATE);
        return sharedPreferences.getString(SHARED_SOCIAL_CONTENT.sharecontent.toString(), "");
    }

    public String getTOCContent() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_CONTENT,
                Activity.MODE_PRIVATE);

        return sharedPreferences.getString(SHARED_SOCIAL_CONTENT.toclink.toString(), "");
    }

    /**
     * Both saveTrinityUserDetails and saveTrinityEditDetails write this key; the later call wins.
     */
    public String getTrinityLocation() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_TRINITY,
                Activity.MODE_PRIVATE);
        return sharedPreferences.getString(SHARED_PREF_TRINITY_DETAILS.location.toString(), "");
    }

    public String getTrinityName() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_TRINITY,
                Activity.MODE_PRIVATE);
        return sharedPreferences.getString(SHARED_PREF_TRINITY_DETAILS.firstName.toString(), "");
    }

    /**
     * Only saveTrinityUserDetails writes this key; saveTrinityEditDetails leaves it as it was.
     */
    public String getTrinityRegisteredImei() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_TRINITY,
                Activity.MODE_PRIVATE);
        return sharedPreferences.getString(SHARED_PREF_TRINITY_DETAILS.regImei.toString(), "");
    }

    public String getTrinityRegisteredNumber() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_TRINITY,
                Activity.MODE_PRIVATE);
        return sharedPreferences.getString(SHARED_PREF_TRINITY_DETAILS.regMobileNo.toString(), "");
    }

    public String getTrinityUserAltMobilrNo() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_TRINITY,
                Activity.MODE_PRIVATE);
        return sharedPreferences.getString(SHARED_PREF_TRINITY_DETAILS.altMobileNo.toString(), "");
    }

    public String getTrinityUserCityName() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_TRINITY,
                Activity.MODE_PRIVATE);
        return sharedPreferences.getString(SHARED_PREF_TRINITY_DETAILS.cityname.toString(), "");
    }

    public String getTrinityUserFirstName() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_TRINITY,
                Activity.MODE_PRIVATE);
        return sharedPreferences.getString(SHARED_PREF_TRINITY_DETAILS.firstName.toString(), "");
    }

    /**
     * Returns a boxed Boolean that is false until saveIsToolTipShowed(true) has been called.
     */
    public Boolean isToolTipShowed() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_TOOLTIP,
                Activity.MODE_PRIVATE);
        return sharedPreferences.getBoolean(SHARED_PREF_PARAMS.tooltipshowed.toString(), false);
    }

    public void saveActivationStatus(int activationStatus) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_OTP,
                    Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(SHARED_PREF_PARAMS.activationStatus.toString(), activationStatus);
            // commit writes the file to disk before returning, so a read right after this method
            // sees the new value.
            editor.commit();
        } catch (Exception e) {
            Log.e("DataSystem", "saveEmergencyAlertMessage" + e.getMessage());
        }
    }
    public void saveIsToolTipShowed(boolean isShowed) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_TOOLTIP,
                    Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(SHARED_PREF_PARAMS.tooltipshowed.toString(), isShowed);
            editor.commit();
        } catch (Exception e) {
            Log.e("DataSystem", "saveTripId" + e.getMessage());
        }
    }

    /**
     * SharedPreferences treats a null value passed to putString as a removal, so saveOTP(null)
     * makes getOTP return "".
     */
    public void saveOTP(String otp) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_OTP,
                    Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(SHARED_PREF_PARAMS.otp.toString(), otp);
            editor.commit();
        } catch (Exception e) {
            Log.e("DataSystem", "saveEmergencyAlertMessage" + e.getMessage());
        }
    }

    public void saveProfileImagePath(String filePath) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_PROFILE,
                    Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(SHARED_PREF_TRINITY_DETAILS.profileImgPath.toString(), filePath);
            editor.commit();
        } catch (Exception e) {
            Log.e("DataSystem", "saveEmergencyAlertMessage" + e.getMessage());
        }
    }

    /**
     * Each value is committed on its own, so the three keys reach the disk one after another; if a
     * later put or commit fails, the earlier values stay stored.
     */
    public void saveShareContent(String text,String tocurl,String offlinenumber) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_CONTENT,
                    Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(SHARED_SOCIAL_CONTENT.sharecontent.toString(), text);
            editor.commit();
            editor.putString(SHARED_SOCIAL_CONTENT.toclink.toString(), tocurl);
            editor.commit();
            editor.putString(SHARED_SOCIAL_CONTENT.offlinenumber.toString(), offlinenumber);
            editor.commit();
        } catch (Exception e) {
            Log.e("DataSystem", "saveTrinityUserDetails" + e.getMessage());
        }
    }
    /**
     * Updates only location, alternate number and city in one commit; the registered number, IMEI
     * and first name are kept.
     */
    public void saveTrinityEditDetails(String location, String altMobile,String cityname) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_TRINITY,
                    Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(SHARED_PREF_TRINITY_DETAILS.location.toString(), location);
            editor.putString(SHARED_PREF_TRINITY_DETAILS.altMobileNo.toString(), altMobile);
            editor.putString(SHARED_PREF_TRINITY_DETAILS.cityname.toString(), cityname);
            editor.commit();
        } catch (Exception e) {
            Log.e("DataSystem", "saveTrinityUserDetails" + e.getMessage());
        }
    }

    /**
     * The parameter order differs from the order of the puts; the values are matched to keys by
     * name, not by position.
     */
    public void saveTrinityUserDetails(String regImei, String regMobileNo,
                                       String firstName, String location,String altMobileNo,String cityname) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_TRINITY,
                    Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(SHARED_PREF_TRINITY_DETAILS.regMobileNo.toString(), regMobileNo);
            editor.putString(SHARED_PREF_TRINITY_DETAILS.regImei.toString(), regImei);
            editor.putString(SHARED_PREF_TRINITY_DETAILS.firstName.toString(), firstName);
            editor.putString(SHARED_PREF_TRINITY_DETAILS.location.toString(), location);
            editor.putString(SHARED_PREF_TRINITY_DETAILS.altMobileNo.toString(), altMobileNo);
            editor.putString(SHARED_PREF_TRINITY_DETAILS.cityname.toString(), cityname);
            // A single commit stores all six fields together, replacing any values saved earlier
            // by saveTrinityEditDetails.
            editor.commit();
        } catch (Exception e) {
            Log.e("DataSystem", "saveTrinityUserDetails" + e.getMessage());
        }
    }

}
