/*
 * Shows the app's about screen: two blocks of HTML-formatted text from string resources, the
 * installed version name and an underlined terms-and-conditions link. onCreate sets the layout and
 * then calls initialViews. initialViews must run after the layout is set, since it looks up every
 * view and ends by calling getVersionNumber to fill in the version label. onClick serves both the
 * back button, which closes the screen, and the terms link, which opens TermsAndCondition.
 */
package dial100.amtexsystems.com.dial100.sidemenuTabs;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amtexsystems.dial100.R;

import dial100.amtexsystems.com.dial100.Signup.TermsAndCondition;
import dial100.amtexsystems.com.dial100.core.CommonMethods;
import dial100.amtexsystems.com.dial100.core.Utilities;

public class AboutKavalan extends AppCompatActivity implements View.OnClickListener {
    private ImageButton backIb;
    private TextView aboutUsContentTv;
    private TextView aboutUsContentTwoTv;
    private LinearLayout about_us_root_ll;
    private TextView versionTv;
    private TextView termsAndConditionTv;
    private CommonMethods commonMethods;

    /**
     * Reads this app's own package info. The label is set only when a version name exists;
     * otherwise the layout's text stays. A NameNotFoundException is only printed.
     */
    private void getVersionNumber() {

        PackageManager manager = this.getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            int version = info.versionCode;
            String versionName = info.versionName;
            Log.d("versionnumber", "version" + version);
            Log.d("versionnumber", "version" + versionName);
            if (versionName != null) {
                // The label is the localized version string, a space, then the version name.
                this.versionTv.setText(AboutKavalan.this.getString(R.string.version) + " " + versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initialViews() {
        about_us_root_ll = findViewById(R.id.about_us_root_ll);
        versionTv = findViewById(R.id.version);
        aboutUsContentTv = findViewById(R.id.aboutUsContent);
        // Html.fromHtml turns the markup stored in the string resource into styled text.
        aboutUsContentTv.setText(Html.fromHtml(getString(R.string.aboutus_content)));
        aboutUsContentTwoTv = findViewById(R.id.aboutUsContentTwo);
        aboutUsContentTwoTv.setText(Html.fromHtml(getString(R.string.aboutUsContentTwo)));
        aboutUsContentTwoTv.setVisibility(View.VISIBLE);
        backIb = findViewById(R.id.action_bar_aboutus_back);
        backIb.setOnClickListener(this);
        termsAndConditionTv = findViewById(R.id.termsAndCondition);
        // Applies the app's custom font to the views under the root layout.
        Utilities.setCustomFont(about_us_root_ll, this);
        SpannableString content = new SpannableString(getString(R.string.termsAndCondition));
        // Underlines the whole terms text, from index 0 to its length, so it reads as a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        termsAndConditionTv.setText(content);
        termsAndConditionTv.setOnClickListener(this);
        getVersionNumber();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.action_bar_aboutus_back:
                finish();
                break;

            // The terms link opens the terms screen on top of this one, so going back returns
            // here.
            case R.id.termsAndCondition:
                Intent termsIntent = new Intent(this, TermsAndCondition.class);
                startActivity(termsIntent);
                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        setContentView(R.layout.activity_aboutus);
        commonMethods = CommonMethods.getCommonMethods(this);
        initialViews();


    }
}
