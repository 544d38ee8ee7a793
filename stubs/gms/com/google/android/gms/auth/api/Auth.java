// Stands in for Google Play services (the auth entry point) for running under Robolectric.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.common.api.Api;

public final class Auth {

    public static final Api CREDENTIALS_API = new Api();

    public static final CredentialsApi CredentialsApi = new CredentialsApi();

    private Auth() {
    }
}
