/*
 * Shows emergency phone numbers by district in an expandable list, with a search box that narrows
 * the list to cities starting with the typed text. On creation the district JSON is read from
 * local storage if it is present; otherwise it is requested through DataSystem, and the completion
 * callback then reads the stored JSON through showDistrictDatas. The parsed list is first filtered
 * by the city name held in CacheSystem. If any city matches, that name is placed in the search box
 * and only the matches are shown; otherwise the full list is shown. Each load or search builds a
 * new Districtadapter over the chosen list, and an expand listener keeps at most one group open.
 */
package dial100.amtexsystems.com.dial100.HomeScreen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.amtexsystems.dial100.R;
import com.google.gson.Gson;

import dial100.amtexsystems.com.dial100.Adapter.Districtadapter;
import dial100.amtexsystems.com.dial100.core.CacheSystem;
import dial100.amtexsystems.com.dial100.core.CommonProgressDialog;
import dial100.amtexsystems.com.dial100.core.DataSystem;
import dial100.amtexsystems.com.dial100.core.Utilities;
import dial100.amtexsystems.com.dial100.model.EmergencyDistrictModel.DistrictListModel;
import dial100.amtexsystems.com.dial100.model.EmergencyDistrictModel.DistrictModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DistrictSelectionPage extends AppCompatActivity implements DataSystem.OnAPIResponseComplete {
    private CacheSystem cacheSystem;
    private Toolbar toolbar;
    private DataSystem dataSystem;
    private CommonProgressDialog cpDialog;
    ExpandableListView districtListView;
    Districtadapter adapter;
    /**
     * Full parsed list from the district JSON; every search filters this list, not the one
     * currently shown.
     */
    private List<DistrictListModel> districtList = new ArrayList<DistrictListModel>();
    /**
     * Backs the current adapter after a filtered load or search, and each new filter replaces it
     * rather than editing it.
     */
    List<DistrictListModel> filter_districtList = new ArrayList<DistrictListModel>();
    SearchView districtSearchView;
    TextView noDataFoundView;
    private String cityName;


    /**
     * Case-insensitive prefix match over districtList that keeps the original order. With the
     * query "mad", the city "Madurai" passes contains and has index 0, so it is kept. The city
     * "Ahmadabad" also contains "mad", but at index 2, so it is dropped. An empty query matches
     * every city, since contains("") is true and indexOf("") is 0.
     */
    final List<DistrictListModel> filter_districtListDataValues(final String searchText) {
        final List<DistrictListModel> list = new ArrayList<DistrictListModel>();
        for (int i = 0; i < districtList.size(); i++) {
            DistrictListModel districtListModel = districtList.get(i);
            if (districtListModel.getCity().toLowerCase().contains(searchText.toLowerCase())) {
                if (districtListModel.getCity().toLowerCase().indexOf(searchText.toLowerCase()) == 0)
                    list.add(districtList.get(i));
            }
        }
        return list;
    }

    //Init Toolbar
    private void initToolBar() {
        toolbar = findViewById(R.id.mlab_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.arrow);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initialViews() {
        /** Init Toolbar  */
        initToolBar();

        /** Expandable ListView - District */
        districtListView = findViewById(R.id.district_ListView);
        districtSearchView = findViewById(R.id.districtSearchView);
        districtSearchView.setQueryHint(getText(R.string.search));

        noDataFoundView = findViewById(R.id.nodatafound);
        Utilities.setTextViewFont(noDataFoundView, "fonts/Gotham-Medium.otf", DistrictSelectionPage.this);

        // The city saved earlier in CacheSystem is the starting filter for showDistrictDatas, so
        // it must be read before any data is shown below.
        cityName = cacheSystem.getTrinityUserCityName();

        /** Place the group indicator near the right edge of the Expandable ListView */
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        int width = display.widthPixels;
        // The group indicator sits between 50dp and 10dp from the right edge. On a 1080 px screen
        // at density 3.0, that is 1080 - 150 = 930 to 1080 - 30 = 1050 px.
        districtListView.setIndicatorBounds(width - getPixelsFromDips(50), width - getPixelsFromDips(10));

        // Need to check whether datas present in locally or need to call api
        if (Utilities.isJSONFilePresent(DistrictSelectionPage.this, "district")) {
            // If a local copy is present it is shown at once. Otherwise it is requested, and the
            // list fills in later through OnAPIResponseComplete.
            showDistrictDatas();
        } else {
            dataSystem.getDistrictJson();
        }

        /**Search for District number */
        districtSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Dropping focus hides the keyboard on submit, and the query is then filtered
                // exactly as on a text change.
                districtSearchView.clearFocus();
                callSearch(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                callSearch(s);
                return true;
            }

            public void callSearch(String query) {
                filter_districtList.clear();
                filter_districtList = filter_districtListDataValues(query);
                // On a match, a new adapter replaces the old one and group 0 is expanded so the
                // first match shows its numbers at once. With no match, the list is hidden and the
                // no-data text is shown, and the old adapter stays in place.
                if (filter_districtList.size() > 0) {
                    noDataFoundView.setVisibility(View.GONE);
                    districtListView.setVisibility(View.VISIBLE);
                    adapter = new Districtadapter(DistrictSelectionPage.this, filter_districtList);
                    districtListView.setAdapter(adapter);
                    districtListView.expandGroup(0);
                } else {
                    noDataFoundView.setVisibility(View.VISIBLE);
                    districtListView.setVisibility(View.GONE);
                }
            }

        });

        // Listview Group expanded listener
        districtListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Starts at 0 to match the expandGroup(0) done after each load or search.
            int previousGroup = 0;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses the last expanded group so that only one stays open. For example,
                // expanding group 3 while group 0 is open collapses 0 and records 3, and
                // re-expanding the open group collapses nothing.
                if (groupPosition != previousGroup)
                    districtListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });
    }

    private String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("distictnumber.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * showDistrictData functions
     */
    private void showDistrictDatas() {
        String jsonString = Utilities.readJSONFile(DistrictSelectionPage.this, "district");
        Gson gson = new Gson();
        // Gson returns null for a null or empty string, and in that case nothing on screen
        // changes.
        DistrictModel districtModel = gson.fromJson(jsonString, DistrictModel.class);
        if (districtModel != null) {
            districtList = districtModel.getList();

            if (districtList.size() > 0) {
                noDataFoundView.setVisibility(View.GONE);
                districtListView.setVisibility(View.VISIBLE);

                filter_districtList.clear();
                // The list starts from the cached city. A match also puts the city in the search
                // box without submitting it, and no match falls back to the full list.
                filter_districtList = filter_districtListDataValues(cityName.toLowerCase());
                if (filter_districtList.size() > 0) {
                    districtSearchView.setQuery(cityName, false);
                    adapter = new Districtadapter(DistrictSelectionPage.this, filter_districtList);
                    districtListView.setAdapter(adapter);
                    districtListView.expandGroup(0);

                } else {

                    adapter = new Districtadapter(DistrictSelectionPage.this, districtList);
                    districtListView.setAdapter(adapter);
                    districtListView.expandGroup(0);
                }
            } else {
                noDataFoundView.setVisibility(View.VISIBLE);
                districtListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Get pixels from dips
     */
    public int getPixelsFromDips(float dips) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }

    /** onCreate function */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district_selection_page);

        /** Init CacheSystem, CPDialog & Init Data System */
        cacheSystem = CacheSystem.getCacheSystem(this);
        // Both systems must exist before initialViews runs, because it reads the cached city and
        // may call getDistrictJson.
        dataSystem = DataSystem.getDataSystem(this);
        cpDialog = new CommonProgressDialog(this);

        /** Initials views here */
        initialViews();

    }

    /** DataSystem Callback */
    @Override
    public void OnAPIResponseComplete(Map<String, List<Object>> response, int responseCode) {
        // The response map and code are ignored, and the list is rebuilt from the stored district
        // JSON.
        showDistrictDatas();
    }

}
