// Stands in for Firebase (the app handle) for running under Robolectric.
package com.google.firebase;

import android.content.Context;

/**
 * The app that Firebase serves. Each initializeApp takes the context given, so a fresh app (a
 * new install, or a new run under Robolectric) is served from its own storage.
 */
public final class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static FirebaseApp initializeApp(Context context) {
        // This replaces any earlier app, where Firebase keeps and returns the first.
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized: call FirebaseApp.initializeApp(Context) first");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
