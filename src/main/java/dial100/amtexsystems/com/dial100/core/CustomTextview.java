/*
 * Text view that loads a font from the app assets in each constructor, so instances inflated from
 * XML and those created in code look the same.
 */
package dial100.amtexsystems.com.dial100.core;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextview extends AppCompatTextView {
    public CustomTextview(Context context) {
        super(context);
        init();
    }

    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Creates the typeface from the asset for each instance; if the font file is missing,
     * createFromAsset throws during construction.
     */
    public void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Gotham-Medium.otf");
        // Bold is applied on top of the medium font.
        setTypeface(tf, Typeface.BOLD);
    }

}
