/*
 * Runs the main screen over a six-row rate list served by TestSupport, with Chennai saved as the
 * chosen city, and checks what each tab shows and opens. The home tab pages through 22K, 24K and
 * silver cards, and its hot-city list follows the page on show. The all-cities tab lists every
 * city with every metal and narrows the list through a search box. The about tab links out to a
 * web screen. Views are read as text through the helpers below. Each change is the newer row of a
 * city minus its older row, and the arrow drawable is checked by its constant state.
 */
package com.ixtavik.gold.rate.india.activity;

import static com.ixtavik.gold.rate.india.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.TestSupport;
import com.ixtavik.gold.rate.india.firebase.Config;
import com.ixtavik.gold.rate.india.helper.BundleAPI;
import com.ixtavik.gold.rate.india.service.InterstitialService;
import com.ixtavik.gold.rate.india.ui.dashboard.DashboardFragment;
import com.ixtavik.gold.rate.india.ui.home.HomeFragment;
import com.ixtavik.gold.rate.india.ui.notifications.NotificationsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    // Chennai: 22K up, 24K down, silver unchanged; Mumbai: 22K down, 24K unchanged, silver up;
    // Kolkata is no hot city.
    static final String RATES = "date,city_id,city_name,hot_city,g22,g24,silver\n"
            + "16-12-2026,1,Chennai,true,6000,6540,80000\n17-12-2026,1,Chennai,true,6035,6500,80000\n"
            + "16-12-2026,2,Mumbai,true,6100,6649,81000\n17-12-2026,2,Mumbai,true,6080,6649,81500\n"
            + "16-12-2026,3,Kolkata,false,6050,6595,80500\n17-12-2026,3,Kolkata,false,6050,6595,80500\n";

    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // The rates are written and downloaded before the activity is built, so they are already
        // stored when the screen is created.
        TestSupport.writeCsv(RATES);
        TestSupport.download();
        // The card and the spot-price title checked below come from these two saved values, the
        // position and the name.
        Config.setPrefCityPos(RuntimeEnvironment.getApplication(), "1");
        Config.setPrefCityName(RuntimeEnvironment.getApplication(), "Chennai");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> true);
    }

    private ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
    }

    private View card(int page) throws Exception {
        // Pages are chosen by index in the view pager; the tests show 0 as 22K, 1 as 24K and 2 as
        // silver.
        return TestSupport.page(shown().getChildFragmentManager(), activity.findViewById(R.id.view_pager), page);
    }

    /** The arrow shown left of a change: the drawable resource it was made from. */
    private boolean arrow(View parent, int id, int drawable) {
        // Drawables loaded from the same resource share one constant state, so an identity check
        // tells which resource the left drawable came from.
        return ((TextView) parent.findViewById(id)).getCompoundDrawables()[0].getConstantState()
                == activity.getDrawable(drawable).getConstantState();
    }

    /** The visible rows of a list, as "city rate change" lines. */
    private String rows(RecyclerView list, int rateId, int changeId) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows with a hidden item layout are left out, so the text holds only the rows a user
            // sees.
            if (row.findViewById(R.id.id_item_layout).getVisibility() == View.VISIBLE) {
                out.append(text(row, R.id.id_city)).append(' ').append(text(row, rateId)).append(' ')
                        .append(text(row, changeId)).append('\n');
            }
        }
        return out.toString();
    }

    private BundleAPI openedDetail() {
        Intent intent = app().getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen gets its title and address as one parcelable under the ApiData key.
        return intent.getParcelableExtra("ApiData");
    }

    @Test
    public void homeShowsTheSavedCitysCardAndTheHotCitiesAndOpensTheDetail() throws Exception {
        assertTrue(shown() instanceof HomeFragment);
        assertEquals("Spot Prices - Chennai", text(activity.getWindow().getDecorView(), R.id.spot_price));
        View card = card(0);
        // Card 0 is 22K: Chennai went from 6000 to 6035, so the change reads +35 and the date is
        // that of the newer row.
        assertEquals("Rs.6035", text(card, R.id.id_rate));
        assertEquals("17-12-2026", text(card, R.id.id_date));
        assertEquals("+35", text(card, R.id.id_change));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Only hot cities are listed, so Kolkata is absent; Mumbai's 22K went from 6100 to 6080,
        // hence -20.
        assertEquals("Chennai Rs.6035 ( Gold 22K ) +35\nMumbai Rs.6080 ( Gold 22K ) -20\n",
                rows(list, R.id.id_rate, R.id.id_change));
        card.findViewById(R.id.nav_nextPage).performClick();
        BundleAPI api = openedDetail();
        assertEquals("Chennai", api.getTitle());
        // The detail address ends with the city id, 1 for Chennai.
        assertTrue(api.getUrl().endsWith("/android-gold/detail/1"));
        // Opening the detail from the card also starts the interstitial service.
        assertEquals(InterstitialService.class.getName(), app().getNextStartedService().getComponent().getClassName());
        list.getChildAt(1).performClick();
        assertEquals("Mumbai", openedDetail().getTitle());
    }

    @Test
    public void cardsAndRowsFollowTheSelectedMetalWithTheArrowOfTheirChange() throws Exception {
        assertTrue(arrow(card(0), R.id.id_change, R.drawable.ic_arrow_upward_black_12dp));
        View card = card(1);
        assertEquals("Rs.6500", text(card, R.id.id_rate));
        // Chennai's 24K fell from 6540 to 6500, a change of -40, so the arrow points down.
        assertTrue(arrow(card, R.id.id_change, R.drawable.ic_arrow_downward_black_24dp));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Turning the page switches the list to the same metal. Mumbai's 24K stayed at 6649, so
        // the change is 0 and gets the side-by-side arrow.
        assertEquals("Chennai Rs.6500 ( Gold 24K ) -40\nMumbai Rs.6649 ( Gold 24K ) 0\n",
                rows(list, R.id.id_rate, R.id.id_change));
        assertTrue(arrow(list.getChildAt(1), R.id.id_change, R.drawable.ic_double_arrows_side_by_side));

        card = card(2);
        assertEquals("Rs.80000", text(card, R.id.id_rate));
        assertTrue(arrow(card, R.id.id_change, R.drawable.ic_double_arrows_side_by_side));
        // The silver card hides its next-page button, and below, tapping a silver row opens no
        // detail.
        assertEquals(View.GONE, card.findViewById(R.id.nav_nextPage).getVisibility());
        // Mumbai's silver rose from 81000 to 81500, hence +500; Chennai's stayed at 80000.
        assertEquals("Chennai Rs.80000 ( Silver ) 0\nMumbai Rs.81500 ( Silver ) +500\n",
                rows(list, R.id.id_rate, R.id.id_change));
        list.getChildAt(1).performClick();
        assertNull(app().getNextStartedActivity());
    }

    @Test
    public void shareSendsTheAppTextAndTheCityButtonOpensThePicker() throws Exception {
        activity.findViewById(R.id.img_share).performClick();
        Intent chooser = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries the store link with this package's id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.ixtavik.gold.rate.india"));
        activity.findViewById(R.id.img_home).performClick();
        assertEquals(CityActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bottomNavigationSwitchesBetweenHomeAllCitiesAndAbout() throws Exception {
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        // Each tab swaps the fragment held by nav_host, and shown() reads whatever it holds after
        // the wait.
        nav.setSelectedItemId(R.id.navigation_dashboard);
        TestSupport.waitFor(() -> true);
        assertTrue(shown() instanceof DashboardFragment);
        nav.setSelectedItemId(R.id.navigation_notifications);
        TestSupport.waitFor(() -> true);
        assertTrue(shown() instanceof NotificationsFragment);
        nav.setSelectedItemId(R.id.navigation_home);
        TestSupport.waitFor(() -> true);
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void allCitiesListsEveryCityAndTheSearchNarrowsItByName() throws Exception {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_dashboard);
        TestSupport.waitFor(() -> true);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // This list shows every city, hot or not, and each row carries all metals in separate
        // columns. The same rows are therefore read twice, with different view ids for the rate
        // and change.
        assertEquals("Chennai Rs.6035 +35\nMumbai Rs.6080 -20\nKolkata Rs.6050 0\n",
                rows(list, R.id.id_rate_22, R.id.id_change_22));
        assertEquals("Chennai Rs.80000 0\nMumbai Rs.81500 +500\nKolkata Rs.80500 0\n",
                rows(list, R.id.id_rate_silver, R.id.id_change_silver));
        // Chennai's 24K change of -40 and Mumbai's silver change of +500 pick the down and up
        // arrows in their own columns.
        assertTrue(arrow(list.getChildAt(0), R.id.id_change_24, R.drawable.ic_arrow_downward_black_24dp));
        assertTrue(arrow(list.getChildAt(1), R.id.id_change_silver, R.drawable.ic_arrow_upward_black_12dp));
        EditText search = activity.findViewById(R.id.search);
        // Mixed case and padding spaces still match Mumbai, so the filter ignores case and trims
        // the query. The wait covers the list updating after the text change.
        search.setText("  mBa ");
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Mumbai", text(list.getChildAt(0), R.id.id_city));
        list.getChildAt(0).performClick();
        assertEquals("Mumbai", openedDetail().getTitle());
        // Clearing the search brings all three cities back.
        search.setText("");
        TestSupport.waitFor(() -> list.getChildCount() == 3);
    }

    @Test
    public void aboutOpensTheSocialPagesInTheWebScreen() throws Exception {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications);
        TestSupport.waitFor(() -> true);
        View root = activity.getWindow().getDecorView();
        assertEquals("ABOUT US", text(root, R.id.toolbar_title));
        assertEquals("Gold Rate In India", text(root, R.id.title));
        activity.findViewById(R.id.id_twitter).performClick();
        Intent web = app().getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The web screen is built from the started intent itself, so the address it loads is the
        // one the about button put there.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("https://twitter.com/ExampleGold",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
