/*
 * Starts the app by applying the saved language and then deciding which screen comes next.
 * Offline, it moves on at once; online, it asks DataSystem for the settings and waits for the
 * callback. Both paths end in openNextScreen, which picks the activity from the cached activation
 * status.
 */
package dial100.amtexsystems.com.dial100.Spalsh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.amtexsystems.dial100.R;

import dial100.amtexsystems.com.dial100.HomeScreen.HomeScreen;
import dial100.amtexsystems.com.dial100.Login.ActivationDialog;
import dial100.amtexsystems.com.dial100.Signup.RegisterScreen;
import dial100.amtexsystems.com.dial100.core.CacheSystem;
import dial100.amtexsystems.com.dial100.core.DataSystem;
import dial100.amtexsystems.com.dial100.core.LocaleHelper;
import dial100.amtexsystems.com.dial100.core.Utilities;

import java.util.List;
import java.util.Map;

/**
 * Launcher: applies the saved language, fetches the app settings and opens Home, Activation or
 * Register by the saved activation status.
 */
public class Spalsh extends AppCompatActivity implements DataSystem.OnAPIResponseComplete {

    private CacheSystem cacheSystem;

    private void openNextScreen() {
        // 1 activated, 2 activation pending, anything else not registered yet.
        Class<?> next = RegisterScreen.class;
        if (cacheSystem.getActivationStatus() == 1) {
            next = HomeScreen.class;
        } else if (cacheSystem.getActivationStatus() == 2) {
            next = ActivationDialog.class;
        }
        startActivity(new Intent(this, next));
        // Finishing takes the splash off the back stack, so pressing back on the next screen does
        // not return here.
        finish();
    }

    @Override
    public void OnAPIResponseComplete(Map<String, List<Object>> response, int apiRequestNo) {
        // Only the response numbered 109 moves on; any other request number that reaches this
        // listener is ignored and the splash stays.
        if (apiRequestNo == 109) {
            openNextScreen();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView so the layout is inflated with the saved language's
        // strings; on first launch it saves and applies "en".
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this));
        setContentView(R.layout.activity_spalsh);
        cacheSystem = CacheSystem.getCacheSystem(this);
        // Offline, no settings are fetched, and the cached status alone decides the next screen.
        if (!Utilities.isNetworkConnected(this)) {
            openNextScreen();
            return;
        }
        DataSystem dataSystem = DataSystem.getDataSystem(this);
        if (cacheSystem.getActivationStatus() == 1) {
            dataSystem.setNotificationID();
        }
        dataSystem.getBaseAPIURL();
    }
}
