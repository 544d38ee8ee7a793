// Stands in for Firebase (the instance id and its push token) for running under Robolectric.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * One random push token per install, kept in the app's own preferences: the same token until the
 * app's data is cleared, then a fresh one.
 */
public final class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid";
    private static final String TOKEN = "token";

    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
    }

    public String getToken() {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = preferences.getString(TOKEN, null);
        // The token is made on first ask, where Firebase may return null until it is fetched.
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString(TOKEN, token).apply();
        }
        return token;
    }
}
