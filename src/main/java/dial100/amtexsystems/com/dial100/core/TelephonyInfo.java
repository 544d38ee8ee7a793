package dial100.amtexsystems.com.dial100.core;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.List;

/**
 * The phone numbers of the active SIM subscriptions, by SIM slot. Numbers are "" when unknown,
 * including when the phone-state permission is missing.
 */
public class TelephonyInfo {

    private String numberSIM1 = "";
    private String numberSIM2 = "";
    private boolean isDualSIM;

    private TelephonyInfo(Context context) {
        // Without the phone-state permission the read throws SecurityException. It is caught
        // below, and the fields keep their defaults of "" and false.
        try {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> subscriptions = subscriptionManager.getActiveSubscriptionInfoList();
            // The list can be null when no SIM is active. Both numbers then stay "" and isDualSIM
            // stays false.
            if (subscriptions != null) {
                // Dual SIM means two SIMs are active at the same time.
                isDualSIM = subscriptions.size() > 1;
                for (SubscriptionInfo info : subscriptions) {
                    // getNumber can be null, so "" keeps the unknown case the same as the default.
                    String number = info.getNumber() == null ? "" : info.getNumber();
                    // Only slots 0 and 1 are kept. A subscription in any other slot still counts
                    // toward isDualSIM.
                    if (info.getSimSlotIndex() == 0) {
                        numberSIM1 = number;
                    } else if (info.getSimSlotIndex() == 1) {
                        numberSIM2 = number;
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the subscriptions afresh on every call.
     */
    public static TelephonyInfo getInstance(Context context) {
        return new TelephonyInfo(context);
    }

    public boolean isDualSIM() {
        return isDualSIM;
    }

    public String getNumberSIM1() {
        return numberSIM1;
    }

    public String getNumberSIM2() {
        return numberSIM2;
    }
}
