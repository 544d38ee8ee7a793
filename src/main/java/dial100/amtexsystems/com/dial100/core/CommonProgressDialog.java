/*
 * Shows a blocking "Please wait..." spinner for one context at a time. A non-null pDialog is what
 * counts as showing, and stopProgress clears it, so start and stop can be called in any order.
 */
package dial100.amtexsystems.com.dial100.core;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Wraps a single ProgressDialog. Calling startProgress again dismisses the dialog that is already
 * showing before it shows a new one.
 */
public class CommonProgressDialog {
    private ProgressDialog pDialog;
    private Context mContext;

    public CommonProgressDialog(Context ctx) {
        this.mContext = ctx;
    }

    /**
     * Reports whether a dialog object is held, not whether its window is still visible.
     */
    public boolean isProgressShowing() {
        if (pDialog != null) {
            return true;
        }
        return false;
    }

    public void startProgress() {
        stopProgress();
        try {
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.show();
            // Cancelling is disabled right after show, so back presses and outside taps cannot
            // close it and only stopProgress does.
            pDialog.setCancelable(false);
            pDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
            pDialog = null;
        }
    }

    public void stopProgress() {
        if (isProgressShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
