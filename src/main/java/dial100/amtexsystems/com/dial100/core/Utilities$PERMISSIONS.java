package dial100.amtexsystems.com.dial100.core;

import android.Manifest;

/**
 * Each constant holds its Android Manifest permission string, so it can be passed straight to
 * permission checks. Storage, SMS, phone, contacts, location, camera and audio permissions are
 * runtime permissions on newer Android, so each must be granted by the user at run time.
 */
public interface Utilities$PERMISSIONS {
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
