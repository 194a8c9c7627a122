/*
 * Opens DetailActivity for one city's detail URL on the local rates server, using a CSV that setUp
 * writes. The tests check the three pager pages: rates, dates, lowest and highest prices, the
 * charts and their date labels, and which tabs exist when silver is missing. They also cover the
 * toolbar buttons and the weight and amount calculator dialog. Helpers open the activity, wait for
 * loading to end, turn the pager and read view texts, so each test compares the strings the screen
 * shows.
 */
package com.ixtavik.gold.rate.india.activity;

import static com.ixtavik.gold.rate.india.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;


import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.TestSupport;
import com.ixtavik.gold.rate.india.firebase.Config;
import com.ixtavik.gold.rate.india.fragment.DetailSilver;
import com.ixtavik.gold.rate.india.helper.BundleAPI;
import com.ixtavik.gold.rate.india.helper.DateConverter;
import com.ixtavik.gold.rate.india.model.Silver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    ActivityController<DetailActivity> controller;
    DetailActivity activity;

    /** Chennai from 06-12 to 17-12-2026: 22K rises by 10 a day to 5000, 24K is 500 more; Pune has no silver today. */
    @Before
    public void setUp() throws Exception {
        // startServer resets the CSV to its shared copy; the lines below then replace the whole
        // file for these tests.
        TestSupport.startServer();
        // Columns are the date, city id, city name, hot flag, 22K price, 24K price and silver
        // price.
        StringBuilder csv = new StringBuilder("date,city_id,city_name,hot_city,g22,g24,silver\n");
        for (int day = 6; day <= 17; day++) {
            // Day 6 gives 4890 and day 17 gives 4890 + 10 x 11 = 5000, so today is 5000 and
            // yesterday is 4990; 24K adds 500 to each.
            int gold = 4890 + 10 * (day - 6);
            // Chennai's silver is 80000 + day, so silver on the 17th is 80017.
            csv.append(String.format("%02d-12-2026,1,Chennai,true,%d,%d,%d%n", day, gold, gold + 500, 80000 + day));
            // Pune's silver is empty only on the 17th, the latest day, and 81000 on every other
            // day.
            csv.append(String.format("%02d-12-2026,2,Pune,false,%d,%d,%s%n", day, gold, gold + 500, day == 17 ? "" : "81000"));
        }
        TestSupport.writeCsv(csv.toString());
    }

    private void open(String cityId, String city) throws Exception {
        // The URL is built on the address that startServer put in the rates.server property, so
        // the activity fetches from the local server.
        String url = System.getProperty("rates.server") + "android-gold/detail/" + cityId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("ApiData", new BundleAPI(url, city));
        // setup takes the activity through create, start and resume; its views exist, but the
        // download may still be running.
        controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        activity = controller.get();
    }

    private void openAndLoad(String cityId, String city) throws Exception {
        open(cityId, city);
        // These tests use the sand image turning GONE as the sign that the detail data arrived and
        // the pages were built.
        TestSupport.waitFor(() -> activity.findViewById(R.id.id_sand_img).getVisibility() == View.GONE);
    }

    private View page(int position) throws Exception {
        // TestSupport.page finds the page's fragment by the tag "f" plus the position, after the
        // pager turns.
        return TestSupport.page(activity.getSupportFragmentManager(), activity.findViewById(R.id.view_pager), position);
    }

    /**
     * Joins the tab titles in order with spaces, e.g. "Gold(22K) Gold(24K) Silver".
     */
    private String tabs() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(tabs.getTabAt(i).getText()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void detailShowsTheCitysThreePagesWithRatesDatesAndChart() throws Exception {
        openAndLoad("1", "Chennai");
        assertEquals("Chennai", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("Gold(22K) Gold(24K) Silver", tabs());
        // Loading the detail also stores a history URL for the same city id, 1.
        assertTrue(Config.getHistoryAPI(activity).endsWith("/android-gold/history/1"));
        View page = page(0);
        assertEquals("Chennai (22K)", text(page, R.id.id_city));
        // Dates come from the server as 17-12-2026 and are shown as 17-12-26.
        assertEquals("Rs.5000 17-12-26 Rs.4990 16-12-26", text(page, R.id.id_rate_today) + " "
                + text(page, R.id.id_date_today) + " " + text(page, R.id.id_rate_yesterday) + " "
                + text(page, R.id.id_date_yesterday));
        // Prices only rise, so the lowest is the first day's 4890 and the highest is the last
        // day's 5000.
        assertEquals("Rs.4890 06-12-26 Rs.5000 17-12-26", text(page, R.id.id_lp_price) + " "
                + text(page, R.id.id_lp_date) + " " + text(page, R.id.id_hp_price) + " " + text(page, R.id.id_hp_date));
        // Twelve days of data give a chart of 10 points; the next test shows they are the 7th to
        // the 16th.
        assertEquals(10, ((LineChart) page.findViewById(R.id.chart)).getData().getDataSets().get(0).getValues().size());
        // The 24K page shows 5000 + 500; the silver page shows 80000 + 17.
        assertEquals("Rs.5500", text(page(1), R.id.id_rate_today));
        assertEquals("Rs.80017", text(page(2), R.id.id_rate_today));
        // After the pager has turned to the silver page, the calculator button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void everyChartLabelNamesTheDateOfItsPoint() throws Exception {
        openAndLoad("1", "Chennai");
        for (int position = 0; position < 3; position++) {
            LineChart chart = page(position).findViewById(R.id.chart);
            XAxis axis = chart.getXAxis();
            for (Entry entry : chart.getData().getDataSets().get(0).getValues()) {
                // X 0 is the 7th, so a point's day is 7 + x; its label is that date as dd/MM/yy,
                // e.g. x 3 gives "10/12/26".
                int day = 7 + (int) entry.getX();
                assertEquals(String.format("%02d/12/26", day), axis.getValueFormatter().getFormattedValue(entry.getX(), axis));
                if (position == 0) {
                    // Y values are checked for 22K on page 0 and for silver on page 2; on the 24K
                    // page only the labels are checked.
                    assertEquals(4890 + 10 * (day - 6), (int) entry.getY());
                } else if (position == 2) {
                    assertEquals(80000 + day, (int) entry.getY());
                }
            }
        }
    }

    @Test
    public void aSilverHighestPriceWithoutADateShowsThePlaceholder() throws Exception {
        openAndLoad("1", "Chennai");
        // highest_price has a price but no date, and the graph list is empty.
        Silver silver = new Gson().fromJson("{\"today\":{\"price\":\"80017\",\"date\":\"17-12-2026\"},"
                + "\"yesterday\":{\"price\":\"80016\",\"date\":\"16-12-2026\"},\"highest_price\":{\"price\":\"80017\"},"
                + "\"lowest_price\":{\"price\":\"80006\",\"date\":\"06-12-2026\"},\"graph\":[]}", Silver.class);
        Fragment fragment = DetailSilver.newInstance(List.of(silver), "Chennai");
        // commitNow attaches the fragment at once, so its view exists for the asserts; it goes
        // over the activity content, not into the pager.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View page = fragment.getView();
        // A missing date shows the text "Date" in its place.
        assertEquals("Rs.80017 Date", text(page, R.id.id_hp_price) + " " + text(page, R.id.id_hp_date));
        // The history button still gets a click listener with this one-element list.
        assertTrue(page.findViewById(R.id.id_history).hasOnClickListeners());
    }

    @Test
    public void theSilverPageIsOnlyThereWithASilverPrice() throws Exception {
        openAndLoad("2", "Pune");
        // Pune has silver on every day except the latest, and that is enough to drop the silver
        // tab.
        assertEquals("Gold(22K) Gold(24K)", tabs());
    }

    @Test
    public void backShareAndTheCityButton() throws Exception {
        openAndLoad("1", "Chennai");
        // Share starts a chooser, the home image starts CityActivity, and the page's history
        // button starts HistoryDetailActivity.
        activity.findViewById(R.id.img_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.img_home).performClick();
        assertEquals(CityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        page(0).findViewById(R.id.id_history).performClick();
        assertEquals(HistoryDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.tool_bar)).getChildAt(1).performClick();
        // The click just before this goes to child 1 of the toolbar, which the test uses as the
        // back button; it finishes the activity.
        assertTrue(activity.isFinishing());
    }

    /**
     * Turns the pager first, because the dialog uses the rate of the current page; then it clicks
     * the fab and returns the dialog that appeared.
     */
    private Dialog openCalculator(int page) throws Exception {
        page(page);
        activity.findViewById(R.id.fab).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the weight, picks the unit by its spinner index, presses go and returns the trimmed
     * result.
     */
    private String weightToAmount(Dialog dialog, String weight, int unit) {
        ((EditText) dialog.findViewById(R.id.id_weight)).setText(weight);
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(unit);
        dialog.findViewById(R.id.id_go).performClick();
        return dialogText(dialog, R.id.id_result).trim();
    }

    /**
     * Does the same on the amount side with the second spinner; when the note is visible its text
     * is added after " / ".
     */
    private String amountToWeight(Dialog dialog, String amount, int unit) {
        ((EditText) dialog.findViewById(R.id.id_amount)).setText(amount);
        ((Spinner) dialog.findViewById(R.id.spinner2)).setSelection(unit);
        dialog.findViewById(R.id.id_goAmount).performClick();
        TextView note = dialog.findViewById(R.id.id_note);
        return dialogText(dialog, R.id.id_result2)
                + (note.getVisibility() == View.VISIBLE ? " / " + note.getText() : "");
    }

    @Test
    public void calculatorConvertsWeightAndAmountAtTheRateOfThePage() throws Exception {
        openAndLoad("1", "Chennai");
        Dialog dialog = openCalculator(0);
        // The dialog's heading names the city and the page's purity.
        assertEquals("IN Chennai 22K", dialogText(dialog, R.id.spot_price));
        // 3 g x 5000 = 15,000 and 2.5 g x 5000 = 12,500, grouped the Indian way.
        assertEquals("Rs.15,000", weightToAmount(dialog, "3", 0));
        assertEquals("Rs.12,500", weightToAmount(dialog, "2.5", 0));
        // Index 1 scales grams by 1000: 3 x 1000 x 5000 = 1,50,00,000; index 2 scales by 8: 3 x 8
        // x 5000 = 1,20,000.
        assertEquals("Rs.1,50,00,000", weightToAmount(dialog, "3", 1));
        assertEquals("Rs.1,20,000", weightToAmount(dialog, "3", 2));
        dialog.findViewById(R.id.id_check_amount).performClick();
        // The amount check swaps which input layout is shown.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout2).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.layout1).getVisibility());
        // 12000 / 5000 = 2.4 grams.
        assertEquals("2.4 Grams", amountToWeight(dialog, "12000", 0));
        // 12000 is under one 40000 unit (8 g x 5000), and the answer comes in grams with the note
        // added.
        assertEquals("2.4 Grams / 1 Pavan = Rs.40000", amountToWeight(dialog, "12000", 1));
        // 100000 / 40000 = 2.5, given in that unit.
        assertEquals("2.5 Pavan", amountToWeight(dialog, "100000", 1));
        dialog.findViewById(R.id.id_reset2).performClick();
        assertEquals("", ((EditText) dialog.findViewById(R.id.id_amount)).getText().toString());
        // Reset empties the amount and hides its result row.
        assertEquals(View.GONE, dialog.findViewById(R.id.id_res2).getVisibility());
        dialog.findViewById(R.id.id_close2).performClick();
        assertFalse(dialog.isShowing());

        dialog = openCalculator(1);
        assertEquals("IN Chennai 24K", dialogText(dialog, R.id.spot_price));
        // The 24K page uses 5500: 3 x 5500 = 16,500.
        assertEquals("Rs.16,500", weightToAmount(dialog, "3", 0));
    }

    @Test
    public void theUnitIsTheOneTheSpinnerShows() throws Exception {
        openAndLoad("1", "Chennai");
        Dialog dialog = openCalculator(0);
        // The weight spinner is left at index 2 before the amount side is used.
        assertEquals("Rs.1,20,000", weightToAmount(dialog, "3", 2));
        dialog.findViewById(R.id.id_check_amount).performClick();
        ((EditText) dialog.findViewById(R.id.id_amount)).setText("12000");
        dialog.findViewById(R.id.id_goAmount).performClick();
        assertEquals("2.4 Grams", dialogText(dialog, R.id.id_result2));
        // The amount side answers by its own spinner, still at index 0, so it gives grams with no
        // note.
        assertEquals(View.GONE, dialog.findViewById(R.id.id_note).getVisibility());
    }

    private String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void calculatorRefusesEmptyAndZeroInputAndResetClears() throws Exception {
        openAndLoad("1", "Chennai");
        Dialog dialog = openCalculator(0);
        // An empty weight only toasts; "0" gets its own message, and neither shows a result.
        dialog.findViewById(R.id.id_go).performClick();
        assertEquals("Enter Weight", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.id_weight)).setText("0");
        dialog.findViewById(R.id.id_go).performClick();
        assertEquals("Enter Non Zero value", ShadowToast.getTextOfLatestToast());
        assertEquals("Rs.15,000", weightToAmount(dialog, "3", 0));
        dialog.findViewById(R.id.id_reset).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.id_res).getVisibility());
        assertEquals("", ((EditText) dialog.findViewById(R.id.id_weight)).getText().toString());
        dialog.findViewById(R.id.id_check_amount).performClick();
        dialog.findViewById(R.id.id_goAmount).performClick();
        assertEquals("Enter Amount", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.id_amount)).setText("0");
        dialog.findViewById(R.id.id_goAmount).performClick();
        assertEquals("Enter Non Zero value", ShadowToast.getTextOfLatestToast());
        // The weight check switches back to the weight layout.
        dialog.findViewById(R.id.id_check_weight).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout1).getVisibility());
    }

    @Test
    public void calculatorWithoutARateAsksToTryLater() throws Exception {
        // City 99 has no rows in the CSV; only one looper pass runs instead of waiting for the
        // sand image.
        open("99", "Nowhere");
        TestSupport.waitFor(() -> true);
        activity.findViewById(R.id.fab).performClick();
        assertEquals("Try after sometime", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rupeeFormatGroupsDigitsTheIndianWay() {
        DateConverter converter = new DateConverter();
        // Three digits or fewer stay as they are; above that the last three are grouped and the
        // rest go in pairs, e.g. 123456789 becomes 12,34,56,789. A comma already in the input, as
        // in "1,23456", does not change the result.
        assertEquals("999", converter.rupeeFormat("999"));
        assertEquals("1,234", converter.rupeeFormat("1234"));
        assertEquals("1,23,456", converter.rupeeFormat("1,23456"));
        assertEquals("12,34,56,789", converter.rupeeFormat("123456789"));
    }
}
