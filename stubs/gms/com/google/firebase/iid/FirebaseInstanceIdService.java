// Stands in for Firebase (the service told of a new push token) for running under Robolectric.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.FirebaseApp;

/**
 * The host calls onTokenRefresh when the token changes. Firebase is set up when the service
 * starts, as it is set up at app start on a phone.
 */
public class FirebaseInstanceIdService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
