// Stands in for Google Play services (the credentials hint picker) for running under Robolectric.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;
import android.content.Intent;
import android.provider.ContactsContract;

import com.google.android.gms.common.api.GoogleApiClient;

public final class CredentialsApi {

    public CredentialsApi() {
    }

    /**
     * A picker of the phone numbers on the phone: any app that picks a phone contact may answer.
     * The answer the caller reads is a Credential under "com.google.android.gms.credentials.Credential".
     */
    public PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request) {
        // A contacts phone picker here, not Play services' own hint screen.
        Intent pick = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        return PendingIntent.getActivity(client.getContext(), 0, pick, PendingIntent.FLAG_IMMUTABLE);
    }
}
