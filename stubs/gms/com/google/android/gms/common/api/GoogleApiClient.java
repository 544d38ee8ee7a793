// Stands in for Google Play services (the client connection) for running under Robolectric.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A connection to the services the phone itself offers. connect() reports onConnected on the main
 * looper, never inside the call; calls made before that wait for it, and disconnect() drops them.
 */
public class GoogleApiClient {

    private final Context context;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> waitingCalls = new ArrayList<Runnable>();
    private boolean connecting;
    private boolean connected;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> connectionCallbacks) {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A disconnect() before this ran cancels the connection.
                if (!connecting) {
                    return;
                }
                connecting = false;
                connected = true;
                for (ConnectionCallbacks callbacks : new ArrayList<ConnectionCallbacks>(connectionCallbacks)) {
                    callbacks.onConnected(null);
                }
                List<Runnable> calls = new ArrayList<Runnable>(waitingCalls);
                waitingCalls.clear();
                for (Runnable call : calls) {
                    call.run();
                }
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connecting = false;
        connected = false;
        waitingCalls.clear();
    }

    /**
     * Runs a call's answer on the main looper while connected, or once connected.
     */
    void enqueue(final Runnable call) {
        if (!connected) {
            waitingCalls.add(call);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    call.run();
                }
            }
        });
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        private final Context context;
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        /**
         * The services run on the phone itself, so a connection never fails and the listener is
         * never called.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /**
         * Every part is served from the phone itself, so there is nothing to switch on.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            // This builds even with no API added, where Play services refuses a client without
            // one.
            return new GoogleApiClient(context, connectionCallbacks);
        }
    }
}
