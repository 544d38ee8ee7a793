/*
 * Turns a map point into an address off the main thread and writes it into the owning mylocation
 * screen's search box. doInBackground parses the point's text coordinates, asks Utilities for
 * address details and returns the address string; onPostExecute then runs on the UI thread and
 * sets inputSearchEt to that string.
 */
package dial100.amtexsystems.com.dial100.myLocation;

import android.os.AsyncTask;

import dial100.amtexsystems.com.dial100.core.Utilities;
import dial100.amtexsystems.com.dial100.model.common.LocationM;

class AddressUpdaterTask extends AsyncTask<LocationM, Void, String> {
    private LocationM addressDetails;
    final mylocation activity;
    private boolean isSearchManuallyEdited = false;

    AddressUpdaterTask(mylocation activity, Boolean isSearchManuallyEdited) {
        super();
        this.activity = activity;
        this.isSearchManuallyEdited = isSearchManuallyEdited;
    }

    @Override
    protected String doInBackground(LocationM... params) {
        LocationM point=params[0];
                double lat=Double.parseDouble(point.getLatitude());
                double lng = Double.parseDouble(point.getLongitude());
        addressDetails = Utilities.getLocationAddressDetails(activity, lat, lng);
        return addressDetails.getAddress();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The result string was taken before these fields are cleared, so the search box still
        // gets the looked-up address.
        addressDetails.setTitle("Unnamed Address");
        addressDetails.setAddressId("");
        addressDetails.setAddress("");
        activity.inputSearchEt.setText(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
