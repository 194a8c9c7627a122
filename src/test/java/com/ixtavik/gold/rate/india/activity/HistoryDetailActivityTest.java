/*
 * Reaches HistoryDetailActivity the way a user does. setUp writes six months of Chennai data,
 * opens DetailActivity, clicks the history button on its first page and starts the intent that
 * click produced. The tests check the six month tabs and each page's lowest and highest prices,
 * dates and charts for 22K, 24K and silver. They also cover the hidden silver part for a month
 * without silver, placeholders for missing dates, and the back and share buttons.
 */
package com.ixtavik.gold.rate.india.activity;

import static com.ixtavik.gold.rate.india.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;


import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.TestSupport;
import com.ixtavik.gold.rate.india.fragment.HistoryMonth1;
import com.ixtavik.gold.rate.india.fragment.HistoryMonth2;
import com.ixtavik.gold.rate.india.fragment.HistoryMonth3;
import com.ixtavik.gold.rate.india.fragment.HistoryMonth4;
import com.ixtavik.gold.rate.india.fragment.HistoryMonth5;
import com.ixtavik.gold.rate.india.fragment.HistoryMonth6;
import com.ixtavik.gold.rate.india.helper.BundleAPI;
import com.ixtavik.gold.rate.india.model.Month1;
import com.ixtavik.gold.rate.india.model.Month2;
import com.ixtavik.gold.rate.india.model.Month3;
import com.ixtavik.gold.rate.india.model.Month4;
import com.ixtavik.gold.rate.india.model.Month5;
import com.ixtavik.gold.rate.india.model.Month6;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryDetailActivityTest {
    /**
     * Tabs run from the latest month back, so position 0 is December and position 5 is July.
     */
    static final String[] MONTHS = {"December", "November", "October", "September", "August", "July"};
    HistoryDetailActivity activity;

    /**
     * Chennai on the first two days of July to December 2026: 22K is 5000 + 10 x month + day, 24K
     * 500 more, silver 80000 + 100 x month + day; September has no silver.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        StringBuilder csv = new StringBuilder("date,city_id,city_name,hot_city,g22,g24,silver\n");
        for (int month = 7; month <= 12; month++) {
            for (int day = 1; day <= 2; day++) {
                // E.g. November day 2: 5000 + 110 + 2 = 5112 for 22K, 5612 for 24K and 80000 +
                // 1100 + 2 = 81102 for silver.
                int gold = 5000 + 10 * month + day;
                // The empty silver column leaves September, position 3, with no silver.
                String silver = month == 9 ? "" : String.valueOf(80000 + 100 * month + day);
                csv.append(String.format("%02d-%02d-2026,1,Chennai,true,%d,%d,%s%n", day, month, gold, gold + 500, silver));
            }
        }
        TestSupport.writeCsv(csv.toString());
        String url = System.getProperty("rates.server") + "android-gold/detail/1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("ApiData", new BundleAPI(url, "Chennai"));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // setUp only needs the first detail page's history button, so it waits just for fragment
        // "f0".
        TestSupport.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("f0") != null);
        detail.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.id_history).performClick();
        // The intent DetailActivity started is passed on unchanged, with whatever extras the click
        // put in it.
        Intent history = shadowOf(detail).getNextStartedActivity();
        activity = Robolectric.buildActivity(HistoryDetailActivity.class, history).setup().get();
        // The sand image turning GONE is taken as the sign that the history has loaded.
        TestSupport.waitFor(() -> activity.findViewById(R.id.id_sand_img).getVisibility() == View.GONE);
    }

    private View page(int position) throws Exception {
        return TestSupport.page(activity.getSupportFragmentManager(), activity.findViewById(R.id.view_pager), position);
    }

    @Test
    public void historyButtonShowsSixMonthTabsTitledWithTheCity() throws Exception {
        assertEquals("Chennai", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(6, tabs.getTabCount());
        for (int i = 0; i < 6; i++) {
            // Each title is the month's first three letters, a line break and the year, e.g.
            // "Dec\n2026".
            assertEquals(MONTHS[i].substring(0, 3) + "\n2026", tabs.getTabAt(i).getText());
        }
    }

    @Test
    public void eachPageShowsItsOwnMonth() throws Exception {
        for (int position = 0; position < 6; position++) {
            // Position 0 is month 12; day 1 is the lowest and day 2 the highest, because day 2 is
            // 1 higher.
            int month = 12 - position;
            int gold = 5000 + 10 * month;
            // The same dates as shown on the page, e.g. "02-12-26".
            String first = String.format("01-%02d-26", month), second = String.format("02-%02d-26", month);
            View page = page(position);
            assertEquals(MONTHS[position] + " 2026", text(page, R.id.id_top_month));
            assertEquals("Rs." + (gold + 1) + " " + first + " Rs." + (gold + 2) + " " + second,
                    text(page, R.id.id_lp_price_layout_22) + " " + text(page, R.id.id_lp_date_layout_22) + " "
                            + text(page, R.id.id_hp_price_layout_22) + " " + text(page, R.id.id_hp_date_layout_22));
            assertEquals("Rs." + (gold + 501) + " " + first + " Rs." + (gold + 502) + " " + second,
                    text(page, R.id.id_lp_price_layout_24) + " " + text(page, R.id.id_lp_date_layout_24) + " "
                            + text(page, R.id.id_hp_price_layout_24) + " " + text(page, R.id.id_hp_date_layout_24));
            LineChart chart = page.findViewById(R.id.chart_layout_24);
            // Point 1 is the second day; for December 24K that is 5000 + 120 + 502 = 5622.
            assertEquals(gold + 502, (int) chart.getData().getDataSets().get(0).getValues().get(1).getY());
            // Chart labels use slashes where the page text uses dashes: "02/12/26".
            assertEquals(second.replace('-', '/'), chart.getXAxis().getValueFormatter().getFormattedValue(1, chart.getXAxis()));
            if (month != 9) {
                assertEquals(View.VISIBLE, page.findViewById(R.id.layout_silver).getVisibility());
                assertEquals("Rs." + (80000 + 100 * month + 2) + " " + second,
                        text(page, R.id.id_hp_price_layout_silver) + " " + text(page, R.id.id_hp_date_layout_silver));
                LineChart silver = page.findViewById(R.id.chart_layout_silver);
                assertEquals(80000 + 100 * month + 2, (int) silver.getData().getDataSets().get(0).getValues().get(1).getY());
            }
        }
    }

    @Test
    public void aMonthWithoutSilverHidesTheSilverPart() throws Exception {
        View page = page(3);
        // All three silver views are set to GONE, not just left empty.
        assertEquals(View.GONE, page.findViewById(R.id.layout_silver).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.desc_layout_silver).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.chart_layout_silver).getVisibility());
    }

    /**
     * Gold whose highest prices have no date and a one-point graph, which the chart widens to
     * -1..1; a silver point without a date.
     */
    @Test
    public void aMonthWithMissingDatesShowsThePlaceholders() throws Exception {
        // Gold has highest prices with no date and a one-point graph; the lowest price and the
        // point carry a date.
        String gold = "{\"highest_price\":{\"price\":\"5112\"},\"lowest_price\":{\"price\":\"5111\",\"date\":\"01-11-2026\"},"
                + "\"graph\":[{\"price\":\"5111\",\"date\":\"01-11-2026\"}]}";
        // Silver has a dated highest price, but its lowest price and its only graph point have no
        // date.
        String json = "{\"month\":\"November 2026\",\"Caret22\":" + gold + ",\"Caret24\":" + gold + ",\"Silver\":"
                + "{\"highest_price\":{\"price\":\"81102\",\"date\":\"02-11-2026\"},\"lowest_price\":{\"price\":\"81101\"},"
                + "\"graph\":[{\"price\":\"81101\"}]}}";
        Gson gson = new Gson();
        // The same JSON is parsed into each of the six month types, which share Month1's shape,
        // and each fragment gets a one-element list.
        Fragment[] pages = {
                HistoryMonth1.newInstance(List.of(gson.fromJson(json, Month1.class)), "Chennai"),
                HistoryMonth2.newInstance(List.of(gson.fromJson(json, Month2.class)), "Chennai"),
                HistoryMonth3.newInstance(List.of(gson.fromJson(json, Month3.class)), "Chennai"),
                HistoryMonth4.newInstance(List.of(gson.fromJson(json, Month4.class)), "Chennai"),
                HistoryMonth5.newInstance(List.of(gson.fromJson(json, Month5.class)), "Chennai"),
                HistoryMonth6.newInstance(List.of(gson.fromJson(json, Month6.class)), "Chennai")};
        for (Fragment fragment : pages) {
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            View page = fragment.getView();
            // Both gold highest dates show "Date", while silver's dated highest price shows as
            // Rs.81102.
            assertEquals("Date Date Rs.81102", text(page, R.id.id_hp_date_layout_22) + " "
                    + text(page, R.id.id_hp_date_layout_24) + " " + text(page, R.id.id_hp_price_layout_silver));
            // With this silver data, the silver chart is hidden.
            assertEquals(View.GONE, page.findViewById(R.id.chart_layout_silver).getVisibility());
            for (int chart : new int[] {R.id.chart_layout_22, R.id.chart_layout_24}) {
                XAxis axis = ((LineChart) page.findViewById(chart)).getXAxis();
                // Formatting the label at -1, the lowest point of the widened axis, must not
                // throw; its value is not checked.
                axis.getValueFormatter().getFormattedValue(-1, axis);
            }
        }
    }

    @Test
    public void backAndShare() throws Exception {
        activity.findViewById(R.id.img_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.tool_bar)).getChildAt(1).performClick();
        // The click just before this goes to child 1 of the toolbar, used as the back button, and
        // it finishes the activity.
        assertEquals(true, activity.isFinishing());
    }
}
