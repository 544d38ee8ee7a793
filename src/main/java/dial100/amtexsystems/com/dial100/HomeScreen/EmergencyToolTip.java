/*
 * Shows a tooltip text about physical emergencies and closes it on touch. onCreate records in
 * CacheSystem that the tooltip was shown before any view is set up, so the flag is saved even if
 * the screen closes at once.
 */
package dial100.amtexsystems.com.dial100.HomeScreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amtexsystems.dial100.R;

import dial100.amtexsystems.com.dial100.core.CacheSystem;
import dial100.amtexsystems.com.dial100.core.Utilities;

public class EmergencyToolTip extends Activity {

    private CacheSystem cacheSystem;
    private TextView physicalEmergencyTooltipTv;
    private LinearLayout tooltip_ll;

    private void initializeUIViews() {
        tooltip_ll = findViewById(R.id.tooltipll);
        physicalEmergencyTooltipTv = findViewById(R.id.emergeny_physicalEmergency_tooltip);
        Utilities.setCustomFont(tooltip_ll, EmergencyToolTip.this);
    }

    private void setUpTooltip() {
        String emergencyText = getResources().getString(R.string.emergency_physicalEmergency_tooltip);
        physicalEmergencyTooltipTv.setText(emergencyText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_tool_tip);

        cacheSystem = CacheSystem.getCacheSystem(EmergencyToolTip.this);  /**Init Cache System */
        cacheSystem.saveIsToolTipShowed(true);

        initializeUIViews();
        setUpTooltip();
    }

    /**
     * Close Emergency tool tip while Touch the screen
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent runs only for touches that no child view consumed, so such a touch
        // finishes the screen.
        finish();
        return super.onTouchEvent(event);
    }

}
