// Stands in for Google Play services (an API token for GoogleApiClient) for running under Robolectric.
package com.google.android.gms.common.api;

/**
 * Names one part of Play services that a client is built with; the stand-in serves every part
 * from the phone itself, so the token carries nothing.
 */
public final class Api {
}
