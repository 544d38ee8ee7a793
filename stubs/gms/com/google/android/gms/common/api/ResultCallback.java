// Stands in for Google Play services (the callback of a PendingResult) for running under Robolectric.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
