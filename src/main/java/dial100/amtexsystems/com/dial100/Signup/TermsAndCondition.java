package dial100.amtexsystems.com.dial100.Signup;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.amtexsystems.dial100.R;

import dial100.amtexsystems.com.dial100.core.CacheSystem;

/**
 * Shows the terms and conditions page whose link came with the app settings.
 */
public class TermsAndCondition extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);
        WebView webView = findViewById(R.id.terms_webview);
        // The address is read from CacheSystem each time the screen opens, and the WebView loads
        // it as it was stored.
        webView.loadUrl(CacheSystem.getCacheSystem(this).getTOCContent());
    }
}
