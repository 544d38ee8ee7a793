/*
 * Tests the district phone directory screen. The first open downloads the directory: the list
 * adapter appears and a cached file named district exists. A second open reuses the file and shows
 * no further dialogs. For an activated user the search box is prefilled with the cached city, and
 * searching filters the groups by name prefix. A search with no match shows a no-data text instead
 * of the list, empty number rows are hidden, and clicking a number places a call.
 */
package dial100.amtexsystems.com.dial100;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.amtexsystems.dial100.R;

import dial100.amtexsystems.com.dial100.HomeScreen.DistrictSelectionPage;
import dial100.amtexsystems.com.dial100.core.Utilities;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DirectoryTest extends AppTest {

    @Test
    public void downloadsOnceThenListsUserCityFirst() throws Exception {
        activatedUser();
        DistrictSelectionPage page = Robolectric.buildActivity(DistrictSelectionPage.class).setup().get();
        ExpandableListView list = page.findViewById(R.id.district_ListView);
        waitFor(() -> list.getExpandableListAdapter() != null);
        assertTrue(Utilities.isJSONFilePresent(page, "district"));
        // Counting the dialogs shown so far lets the next open prove that no further download
        // dialog appeared.
        int dialogs = ShadowDialog.getShownDialogs().size();

        page = Robolectric.buildActivity(DistrictSelectionPage.class).setup().get();
        ExpandableListView again = page.findViewById(R.id.district_ListView);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The cached user's city becomes the query, which narrows the list to a single group.
        assertEquals("Chennai", ((SearchView) page.findViewById(R.id.districtSearchView)).getQuery().toString());
        assertEquals(1, again.getExpandableListAdapter().getGroupCount());
        assertEquals("04425610100", ((TextView) again.findViewById(R.id.district_number1)).getText().toString());
    }

    @Test
    public void filtersByPrefixHidesEmptyNumberAndCalls() throws Exception {
        // Without activatedUser no city prefills the search, and the list starts with all six
        // groups.
        DistrictSelectionPage page = Robolectric.buildActivity(DistrictSelectionPage.class).setup().get();
        ExpandableListView list = page.findViewById(R.id.district_ListView);
        waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(6, list.getExpandableListAdapter().getGroupCount());
        SearchView search = page.findViewById(R.id.districtSearchView);
        TextView noData = page.findViewById(R.id.nodatafound);

        // No group name starts with "lem", so the list is hidden and the no-data text is shown.
        search.setQuery("lem", false);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        search.setQuery("MA", false);
        // The filtered list is rebuilt through the main looper, so the looper is idled before rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.district_number1_layout).getVisibility());
        // The second number row of the remaining group is hidden because that number is empty,
        // while the first and third rows stay visible.
        assertEquals(View.GONE, list.findViewById(R.id.district_number2_layout).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.district_number3_layout).getVisibility());

        // Clicking the third number starts ACTION_CALL with a tel: URI of that number. The
        // platform requires CALL_PHONE for this, which setUpApp grants.
        list.findViewById(R.id.district_number3).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876501003", call.getDataString());
    }
}
