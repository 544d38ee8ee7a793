// Stands in for Google Play services (the answer of a call made through a client) for running under Robolectric.
package com.google.android.gms.common.api;

/**
 * The answer of a call made through a GoogleApiClient. The answer is worked out when it is
 * delivered, on the main looper: at once if the client is connected, otherwise as soon as it
 * connects. A client disconnected first drops the call.
 */
public abstract class PendingResult<R> {

    private final GoogleApiClient client;

    protected PendingResult(GoogleApiClient client) {
        this.client = client;
    }

    /**
     * Works out the answer; called on the main looper, just before the callback gets it.
     */
    protected abstract R result();

    public void setResultCallback(final ResultCallback<R> callback) {
        client.enqueue(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result());
            }
        });
    }
}
