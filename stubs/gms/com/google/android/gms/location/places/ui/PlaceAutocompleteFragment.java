// Stands in for Google Play services (the place search box) for running under Robolectric.
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A search box holding an EditText with the host app's id "place_autocomplete_search_input"
 * (looked up by name). The stand-in runs no search of its own: a place picked for it is handed
 * over through placePicked, which tells the listener as the real box does.
 */
public class PlaceAutocompleteFragment extends Fragment {

    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout box = new LinearLayout(inflater.getContext());
        EditText input = new EditText(inflater.getContext());
        // The id is looked up in the host app and is 0 if missing there, while the library ships
        // its own.
        input.setId(getResources().getIdentifier("place_autocomplete_search_input", "id",
                getActivity().getPackageName()));
        input.setHint("Search");
        box.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return box;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The stand-in has no search results for the bias to order.
     */
    public void setBoundsBias(LatLngBounds bounds) {
    }

    /**
     * The answer of a place picker: tells the listener, as the real box does with its pick.
     */
    public void placePicked(Place place) {
        if (listener != null) {
            listener.onPlaceSelected(place);
        }
    }
}
