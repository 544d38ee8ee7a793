/*
 * Runs the screen where a newly registered user enters a one-time code, which is compared with the
 * code saved in CacheSystem. The code can be typed or arrive in a "refreshOTP" broadcast, which
 * fills the field and presses OK so both routes share the same check. A match saves activation
 * status 1 and opens HomeScreen in a fresh task; a mismatch saves 2 and keeps the screen open.
 * Resend stores a new code before asking DataSystem to text it, and back, cancel and register all
 * lead to one confirmation that wipes the cached registration and returns to RegisterScreen.
 */
package dial100.amtexsystems.com.dial100.Login;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amtexsystems.dial100.R;

import dial100.amtexsystems.com.dial100.HomeScreen.HomeScreen;
import dial100.amtexsystems.com.dial100.Signup.RegisterScreen;
import dial100.amtexsystems.com.dial100.Spalsh.Spalsh;
import dial100.amtexsystems.com.dial100.core.CacheSystem;
import dial100.amtexsystems.com.dial100.core.CommonMethods;
import dial100.amtexsystems.com.dial100.core.CommonProgressDialog;
import dial100.amtexsystems.com.dial100.core.DataSystem;
import dial100.amtexsystems.com.dial100.core.Utilities;

import java.util.List;
import java.util.Map;

/**
 * Receives clicks for all its buttons and is handed to DataSystem as the listener for API results.
 */
public class ActivationDialog extends AppCompatActivity implements View.OnClickListener, DataSystem.OnAPIResponseComplete {
    private static Context context;
    private EditText activationCodeEdt;
    private ImageButton backBtn;
    /**
     * Package-private so the anonymous dialog listeners can reset activation status, user details
     * and the saved code.
     */
    CacheSystem cacheSystem;
    private Button cancelBtn;
    /**
     * Stopped at the start of each response handler and handed to Utilities.showMessage when the
     * code field is empty.
     */
    private CommonProgressDialog cpDialog;
    private DataSystem dataSystem;
    private Button okBtn;
    private TextView registerTv;
    private TextView resendActivationTv;
    private LinearLayout rootLl;
    /**
     * Active only between onStart and onStop; a broadcast without the "otpcode" extra is ignored,
     * so the typed code is not cleared.
     */
    private BroadcastReceiver activationCodeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Log.d("notifprob", "onReceive: ");
            String otpCode = intent.getStringExtra("otpcode");
            if (otpCode != null)
                ActivationDialog.this.setOTP(otpCode);
        }
    };
    private CommonMethods commonMethods;

    private void initializeView() {
        this.rootLl = findViewById(R.id.activation_header);
        this.activationCodeEdt = findViewById(R.id.activation_code_edt);
        this.resendActivationTv = findViewById(R.id.activation_resend_tv);
        this.resendActivationTv.setOnClickListener(this);
        this.registerTv = findViewById(R.id.register);
        this.registerTv.setOnClickListener(this);
        this.cancelBtn = findViewById(R.id.activation_cancel_btn);
        this.cancelBtn.setOnClickListener(this);
        this.backBtn = findViewById(R.id.myprofile_btn_cancel);
        this.backBtn.setOnClickListener(this);
        this.okBtn = findViewById(R.id.activation_ok_btn);
        this.okBtn.setOnClickListener(this);

    }

    /**
     * Expects the status at index 0, parsed as an int, and the message at index 1. For example,
     * ["1", "Sent"] shows a short toast "Sent", while any other status shows the message in a
     * dialog. A one-element list or a non-numeric status throws, and the catch block logs it.
     */
    private void resendActivationCodeResponseAPI(List<Object> response) {
        try {
            // Dismisses the progress dialog before any checks, so it closes even for a null or
            // empty response.
            this.cpDialog.stopProgress();
            if (response != null && response.size() > 0) {
                int status = Integer.valueOf(response.get(0).toString());
                String message = response.get(1).toString();
                if (status == 1) {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                } else {
                    Utilities.showMessage(this, message, "", true);
                }
            }
        } catch (Exception e) {
            Log.d("Activation Dialog", "resendActivationCodeResponseAPI" + e);
            e.printStackTrace();
        }
    }

    /**
     * Uses the same status and message layout as the resend handler, but on status 1 it also
     * restarts the app through the splash screen.
     */
    private void serverSmsResponse(List<Object> response) {
        try {
            this.cpDialog.stopProgress();
            if (response != null && response.size() > 0) {
                int status = Integer.valueOf(response.get(0).toString());
                String message = response.get(1).toString();
                if (status == 1) {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    showHome();
                } else {
                    Utilities.showMessage(this, message, "", true);
                }
            }
        } catch (Exception e) {
            Log.d("Activation Dialog", "loginResponseAPI" + e);
            e.printStackTrace();
        }
    }

    /**
     * Presses OK in code so an auto-filled code goes through the same empty check, comparison and
     * navigation as a typed one.
     */
    final void setOTP(String otpCode) {
        this.activationCodeEdt.setText(otpCode);
        this.okBtn.performClick();
    }

    private void showHome() {
        Intent splashIntent = new Intent(this, Spalsh.class);
        // Clearing the task means back cannot return to this screen after the restart.
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(splashIntent);
    }

    /**
     * Routes by request number: 59 passes the "resendActivation" list to its handler, and any
     * unlisted number returns at once. Every path through the try blocks returns, so the final
     * printStackTrace is reached only after a caught exception.
     */
    public void OnAPIResponseComplete(Map<String, List<Object>> response, int apiRequestNo) {
        Exception exception;
        switch (apiRequestNo) {
            default:
                return;
            case 59:
                try {
                    resendActivationCodeResponseAPI(response.get("resendActivation"));
                    return;
                } catch (Exception e) {
                    exception = e;
                    break;
                }
            case 106:
            try {
                response.get("serverSms");
                return;
            } catch (Exception e) {
                exception = e;
                break;
            }
        }
        exception.printStackTrace();
    }

    /**
     * Replaces the default back action without calling super, so back never simply closes this
     * screen. Yes sets status -1, blanks all six user-detail values and the saved code, then opens
     * RegisterScreen in a fresh task. No only closes the dialog.
     */
    public void onBackPressed() {
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.alert_title)).setMessage(getResources().getString(R.string.alert_title_msg)).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivationDialog.this.cacheSystem.saveActivationStatus(-1);
                ActivationDialog.this.cacheSystem.saveTrinityUserDetails("", "", "", "", "", "");
                ActivationDialog.this.cacheSystem.saveOTP("");
                Intent registerIntent = new Intent(ActivationDialog.this, RegisterScreen.class);
                registerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ActivationDialog.this.startActivity(registerIntent);
            }
        }).setNegativeButton(getResources().getString(R.string.no), null).show();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            // The header back button and the cancel button both go through the same confirmation
            // as the system back key.
            case R.id.myprofile_btn_cancel:
                onBackPressed();
                return;
            case R.id.activation_resend_tv:
                // The new code is saved before it is sent, so any code sent earlier no longer
                // matches on OK.
                String otp = Utilities.generateOTP();
                this.cacheSystem.saveOTP(otp);
                this.dataSystem.sendServerSms(this.cacheSystem.getTrinityRegisteredNumber(), otp);
                return;
            case R.id.register:
                // Shows the same confirmation and reset as onBackPressed.
                new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.alert_title)).setMessage(getResources().getString(R.string.alert_title_msg)).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivationDialog.this.cacheSystem.saveActivationStatus(-1);
                        ActivationDialog.this.cacheSystem.saveTrinityUserDetails("", "", "", "", "", "");
                        ActivationDialog.this.cacheSystem.saveOTP("");
                        Intent registerIntent = new Intent(ActivationDialog.this, RegisterScreen.class);
                        registerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ActivationDialog.this.startActivity(registerIntent);
                    }
                }).setNegativeButton(getResources().getString(R.string.no), null).show();
                return;
            case R.id.activation_cancel_btn:
                onBackPressed();
                return;
            case R.id.activation_ok_btn:
                try {
                    // Trimmed, so surrounding spaces do not cause a failed comparison.
                    String activationCode = this.activationCodeEdt.getText().toString().trim();
                    if (activationCode.isEmpty()) {
                        // Returns before the cache is touched, so the activation status stays as
                        // it was.
                        Utilities.showMessage(this, getResources().getString(R.string.validation_activiation_empty), getResources().getString(R.string.login_signIn_text), this.cpDialog, false);
                        return;
                    }
                    // Hides the keyboard only when a text field holds focus.
                    if (getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null)
                            inputMethodManager.hideSoftInputFromWindow(this.activationCodeEdt.getWindowToken(), 0);
                    }
                    // Case-insensitive match against the saved code. For example, a typed " 4821 "
                    // becomes "4821" and matches a saved "4821".
                    if (activationCode.equalsIgnoreCase(this.cacheSystem.getOTP())) {
                        this.cacheSystem.saveActivationStatus(1);
                        Toast.makeText(this, "User Activated Successfully", Toast.LENGTH_SHORT).show();
                        Intent homeIntent = new Intent(this, HomeScreen.class);
                        // Tells HomeScreen it was opened from this flow.
                        homeIntent.putExtra("fromCreateProfile", true);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(homeIntent);
                        return;
                    } else {
                        // On a mismatch, status 2 is saved and the screen stays open for another
                        // try.
                        this.cacheSystem.saveActivationStatus(2);
                        Toast.makeText(this, "Invalid Activation Code", Toast.LENGTH_SHORT).show();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Each time the screen is created, status 2 is saved before the views are bound;
     * setContentView must come before initializeView, whose lookups need the inflated layout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activation_dialog);
        cacheSystem = CacheSystem.getCacheSystem(this);
        cacheSystem.saveActivationStatus(2);
        this.dataSystem = DataSystem.getDataSystem(this);
        this.cpDialog = new CommonProgressDialog(this);
        this.commonMethods = CommonMethods.getCommonMethods(this);
        initializeView();
    }

    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; codes broadcast while the screen is stopped are
        // not received.
        registerReceiver(activationCodeReceiver, new IntentFilter("refreshOTP"));
    }

    public void onStop() {
        super.onStop();
        unregisterReceiver(activationCodeReceiver);
    }
}
