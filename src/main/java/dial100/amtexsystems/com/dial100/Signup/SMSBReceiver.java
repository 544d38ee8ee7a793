package dial100.amtexsystems.com.dial100.Signup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import dial100.amtexsystems.com.dial100.core.CacheSystem;

/**
 * Receives incoming SMS broadcasts and forwards any activation code found in a message body to the
 * app as a package-local "refreshOTP" broadcast.
 */
public class SMSBReceiver extends BroadcastReceiver {
    private CacheSystem cacheSystem;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String TAG = "SMSReceiver";
            Log.d(TAG, "SendNumber");
            cacheSystem = CacheSystem.getCacheSystem(context);

            Bundle bundle = intent.getExtras();        //---get the SMS message passed in---

            if (bundle != null) {
                //---retrieve the SMS message received---
                Object[] pdus = (Object[]) bundle.get("pdus");
                // The array is only used for its length; the parts of a multipart SMS are joined
                // into one body before the code is looked for.
                SmsMessage[] messages = new SmsMessage[pdus.length];
                String message = "";

                for (int i = 0; i < messages.length; i++) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    String senderNum = smsMessage.getDisplayOriginatingAddress();
                    message += smsMessage.getDisplayMessageBody();
                    Log.i("SmsReceiver", "senderNum: " + senderNum);
                }
                // The first check is covered by the second, so any body containing "activation
                // code is" matches.
                if (message.contains("and activation code is") || message.contains("activation code is")) {
                    // the activation code is the last four characters of the message
                    String otpCode = message.substring(message.length() - 4);
                    Intent otpIntent = new Intent("refreshOTP");
                    // Restricting the broadcast to this package keeps the code from reaching
                    // other apps' receivers.
                    otpIntent.setPackage(context.getPackageName());
                    otpIntent.putExtra("otpcode", otpCode);
                    context.sendBroadcast(otpIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
