/*
 * Shows the emergency help screen from its layout and applies the app's custom font to the views
 * under its root layout. Tapping the back button closes the screen; that button uses the same view
 * id as the about screen's back button.
 */
package dial100.amtexsystems.com.dial100.sidemenuTabs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.amtexsystems.dial100.R;

import dial100.amtexsystems.com.dial100.core.Utilities;

public class EmergencyHelp extends Activity implements View.OnClickListener{

    private ImageButton backIb;
    private LinearLayout emerRootLL;


    @Override
            protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emergency_help_dialog);
        backIb = findViewById(R.id.action_bar_aboutus_back);
        backIb.setOnClickListener(this);
        emerRootLL = findViewById(R.id.emergency_ll_help);
        Utilities.setCustomFont(emerRootLL, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_aboutus_back:
                finish();
                break;
        }
    }
}
