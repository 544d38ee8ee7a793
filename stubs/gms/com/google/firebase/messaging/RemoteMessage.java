// Stands in for Firebase (a push message) for running under Robolectric.
package com.google.firebase.messaging;

import java.util.Map;

/**
 * A push message: the sender and its data fields, as the host hands it over.
 */
public final class RemoteMessage {

    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    /**
     * Can be null, unlike Firebase.
     */
    public Map<String, String> getData() {
        return data;
    }
}
