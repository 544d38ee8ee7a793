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

public class ActivationDialog extends AppCompatActivity implements View.OnClickListener, DataSystem.OnAPIResponseComplete {
    private static Context context;
    private EditText activationCodeEdt;
    private ImageButton backBtn;
    CacheSystem cacheSystem;
    private Button cancelBtn;
    private CommonProgressDialog cpDialog;
    private DataSystem dataSystem;
    private Button okBtn;
    private TextView registerTv;
    private TextView resendActivationTv;
    private LinearLayout rootLl;
    private BroadcastReceiver activationCodeReceiver = new BroadcastReceiver() {
        public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
            Log.d("notifprob", "onReceive: ");
            String str = paramAnonymousIntent.getStringExtra("otpcode");
            if (str != null)
                ActivationDialog.this.setOTP(str);
        }
    };
    private CommonMethods commonMethods;

    private void initializeView() {
        this.rootLl = ((LinearLayout) findViewById(R.id.activation_header));
        this.activationCodeEdt = ((EditText) findViewById(R.id.activation_code_edt));
        this.resendActivationTv = ((TextView) findViewById(R.id.activation_resend_tv));
        this.resendActivationTv.setOnClickListener(this);
        this.registerTv = ((TextView) findViewById(R.id.register));
        this.registerTv.setOnClickListener(this);
        this.cancelBtn = ((Button) findViewById(R.id.activation_cancel_btn));
        this.cancelBtn.setOnClickListener(this);
        this.backBtn = ((ImageButton) findViewById(R.id.myprofile_btn_cancel));
        this.backBtn.setOnClickListener(this);
        this.okBtn = ((Button) findViewById(R.id.activation_ok_btn));
        this.okBtn.setOnClickListener(this);

    }

    private void resendActivationCodeResponseAPI(List<Object> paramList) {
        try {
            this.cpDialog.stopProgress();
            if (paramList != null && paramList.size() > 0) {
                int i = Integer.valueOf(paramList.get(0).toString());
                String str = paramList.get(1).toString();
                if (i == 1) {
                    Toast.makeText(this, str, 0).show();
                } else {
                    Utilities.showMessage(this, str, "", true);
                }
            }
        } catch (Exception localException) {
            Log.d("Activation Dialog", "resendActivationCodeResponseAPI" + localException);
            localException.printStackTrace();
        }
    }

    private void serverSmsResponse(List<Object> paramList) {
        try {
            this.cpDialog.stopProgress();
            if (paramList != null && paramList.size() > 0) {
                int i = Integer.valueOf(paramList.get(0).toString());
                String str = paramList.get(1).toString();
                if (i == 1) {
                    Toast.makeText(this, str, 0).show();
                    showHome();
                } else {
                    Utilities.showMessage(this, str, "", true);
                }
            }
        } catch (Exception localException) {
            Log.d("Activation Dialog", "loginResponseAPI" + localException);
            localException.printStackTrace();
        }
    }

    final void setOTP(String paramString) {
        this.activationCodeEdt.setText(paramString);
        this.okBtn.performClick();
    }

    private void showHome() {
        Intent localIntent = new Intent(this, Spalsh.class);
        localIntent.setFlags(268468224);
        startActivity(localIntent);
    }

    public void OnAPIResponseComplete(Map<String, List<Object>> paramMap, int paramInt) {
        Exception localException;
        switch (paramInt) {
            default:
                return;
            case 59:
                try {
                    resendActivationCodeResponseAPI(paramMap.get("resendActivation"));
                    return;
                } catch (Exception localException1) {
                    localException = localException1;
                    break;
                }
            case 106:
            try {
                List<Object> localList = paramMap.get("serverSms");
                return;
            } catch (Exception localException1) {
                localException = localException1;
                break;
            }
        }
        localException.printStackTrace();
    }

    public void onBackPressed() {
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.alert_title)).setMessage(getResources().getString(R.string.alert_title_msg)).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                ActivationDialog.this.cacheSystem.saveActivationStatus(-1);
                ActivationDialog.this.cacheSystem.saveTrinityUserDetails("", "", "", "", "", "");
                ActivationDialog.this.cacheSystem.saveOTP("");
                Intent localIntent = new Intent(ActivationDialog.this, RegisterScreen.class);
                localIntent.setFlags(268468224);
                ActivationDialog.this.startActivity(localIntent);
            }
        }).setNegativeButton(getResources().getString(R.string.no), null).show();
    }

    public void onClick(View paramView) {
        switch (paramView.getId()) {
            default:
                return;
            case R.id.myprofile_btn_cancel:
                onBackPressed();
                return;
            case R.id.activation_resend_tv:
                String str = Utilities.generateOTP();
                this.cacheSystem.saveOTP(str);
                this.dataSystem.sendServerSms(this.cacheSystem.getTrinityRegisteredNumber(), str);
                return;
            case R.id.register:
                new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.alert_title)).setMessage(getResources().getString(R.string.alert_title_msg)).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                        ActivationDialog.this.cacheSystem.saveActivationStatus(-1);
                        ActivationDialog.this.cacheSystem.saveTrinityUserDetails("", "", "", "", "", "");
                        ActivationDialog.this.cacheSystem.saveOTP("");
                        Intent localIntent = new Intent(ActivationDialog.this, RegisterScreen.class);
                        localIntent.setFlags(268468224);
                        ActivationDialog.this.startActivity(localIntent);
                    }
                }).setNegativeButton(getResources().getString(R.string.no), null).show();
                return;
            case R.id.activation_cancel_btn:
                onBackPressed();
                return;
            case R.id.activation_ok_btn:
                try {
                    String str1 = this.activationCodeEdt.getText().toString().trim();
                    if (str1.isEmpty()) {
                        Utilities.showMessage(this, getResources().getString(R.string.validation_activiation_empty), getResources().getString(R.string.login_signIn_text), this.cpDialog, false);
                        return;
                    }
                    if (getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
                        InputMethodManager localInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (localInputMethodManager != null)
                            localInputMethodManager.hideSoftInputFromWindow(this.activationCodeEdt.getWindowToken(), 0);
                    }
                    if (str1.equalsIgnoreCase(this.cacheSystem.getOTP())) {
                        this.cacheSystem.saveActivationStatus(1);
                        Toast.makeText(this, "User Activated Successfully", 0).show();
                        Intent localIntent2 = new Intent(this, HomeScreen.class);
                        localIntent2.putExtra("fromCreateProfile", true);
                        localIntent2.setFlags(268468224);
                        startActivity(localIntent2);
                        return;
                    } else {
                        this.cacheSystem.saveActivationStatus(2);
                        Toast.makeText(this, "Invalid Activation Code", 0).show();
                    }
                    return;
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
        }
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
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
        registerReceiver(activationCodeReceiver, new IntentFilter("refreshOTP"));
    }

    public void onStop() {
        super.onStop();
        unregisterReceiver(activationCodeReceiver);
    }
}
