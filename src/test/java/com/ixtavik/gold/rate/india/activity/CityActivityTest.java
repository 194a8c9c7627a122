/*
 * Drives CityActivity against the local rates server, loaded with the shared CSV. setUp downloads
 * the city list first, as the splash does, then builds the activity. The tests type into the
 * autocomplete field, then pick or type a city and submit. They check the suggestions shown, the
 * position and name saved through Config, the next activity started, and the toasts given for
 * empty or unknown input.
 */
package com.ixtavik.gold.rate.india.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.TestSupport;
import com.ixtavik.gold.rate.india.entity.ComponentEntity;
import com.ixtavik.gold.rate.india.firebase.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {
    CityActivity activity;
    AutoCompleteTextView city;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Runs the download before the activity is built, so the activity starts after the city
        // data has arrived.
        TestSupport.download();
        activity = Robolectric.buildActivity(CityActivity.class).setup().get();
        city = activity.findViewById(R.id.id_getCity);
    }

    /**
     * Focuses the field and sets the text so that filtering starts. It idles the looper, then
     * joins the names of the adapter's items with spaces. No match gives "".
     */
    private String typeAndSuggest(String text) throws Exception {
        city.requestFocus();
        city.setText(text);
        ListAdapter adapter = city.getAdapter();
        // Filter results are posted to the main looper, so the adapter's count only matches the
        // new text after this idle.
        TestSupport.waitFor(() -> true);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(((ComponentEntity) adapter.getItem(i)).getCityName()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void pickingASuggestionAndSubmittingSavesTheCityAndOpensTheMainScreen() throws Exception {
        // With this data, "ch" matches Chennai and nothing else.
        assertEquals("Chennai", typeAndSuggest("ch"));
        city.showDropDown();
        TestSupport.waitFor(() -> true);
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("Chennai", city.getText().toString());
        activity.findViewById(R.id.id_submit).performClick();
        // The position is saved as the string "1", next to the name "Chennai".
        assertEquals("1", Config.getPrefCityPos(activity));
        assertEquals("Chennai", Config.getPrefCityName(activity));
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typingACityInFullWithoutPickingSavesThatCity() throws Exception {
        city.setText("mumbai");
        activity.findViewById(R.id.id_submit).performClick();
        assertEquals("2 Mumbai", Config.getPrefCityPos(activity) + " " + Config.getPrefCityName(activity));
    }

    @Test
    public void suggestionsAreTheCitiesStartingWithTheTextInAnyCase() throws Exception {
        assertEquals("Mumbai", typeAndSuggest("MU"));
        // Matching is by prefix only: "umbai" suggests nothing, although Mumbai contains it.
        assertEquals("", typeAndSuggest("umbai"));
        assertEquals("Delhi", typeAndSuggest("d"));
    }

    @Test
    public void submitWithoutAKnownCityOnlyToasts() throws Exception {
        activity.findViewById(R.id.id_submit).performClick();
        assertEquals("Enter city", ShadowToast.getTextOfLatestToast());
        city.setText("Atlantis");
        activity.findViewById(R.id.id_submit).performClick();
        assertEquals("Select Your Major city", ShadowToast.getTextOfLatestToast());
        // Neither refused submit stores a position, so it stays null.
        assertEquals(null, Config.getPrefCityPos(activity));
    }
}
