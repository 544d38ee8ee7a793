package dial100.amtexsystems.com.dial100.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the chosen app language in SharedPreferences and applies it to the resources.
 */
public class LocaleHelper {

    private static final String SHARED_PREF_LANGUAGE = "SHAREDPREFLANGUAGE";
    private static final String SELECTED_LANGUAGE = "selectedLanguage";

    /**
     * The saved language code, "en" when none was saved.
     */
    public static String getLanguage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_LANGUAGE,
                Activity.MODE_PRIVATE);
        return sharedPreferences.getString(SELECTED_LANGUAGE, "en");
    }

    /**
     * Saves the language and switches the context's resources to it, so getString answers in it
     * from now on.
     */
    public static void setLocale(Context context, String language) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_LANGUAGE,
                Activity.MODE_PRIVATE);
        // apply writes to disk in the background. The in-memory preferences change at once, so
        // getLanguage sees the new value straight away.
        sharedPreferences.edit().putString(SELECTED_LANGUAGE, language).apply();

        Resources resources = context.getResources();
        // Copying the current configuration keeps every other setting, so only the locale changes.
        Configuration configuration = new Configuration(resources.getConfiguration());
        // language is a bare code such as "en", so no country part is set.
        configuration.setLocale(new Locale(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
