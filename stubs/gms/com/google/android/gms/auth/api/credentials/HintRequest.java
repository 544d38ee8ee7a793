// Stands in for Google Play services (a credentials hint request) for running under Robolectric.
package com.google.android.gms.auth.api.credentials;

/**
 * Asks for a hint; the stand-in's picker offers phone numbers only.
 */
public final class HintRequest {

    private HintRequest() {
    }

    public static final class Builder {

        /**
         * Ignored here; Play services honours it.
         */
        public Builder setPhoneNumberIdentifierSupported(boolean supported) {
            return this;
        }

        public HintRequest build() {
            return new HintRequest();
        }
    }
}
