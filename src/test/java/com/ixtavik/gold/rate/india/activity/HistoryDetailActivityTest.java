package com.ixtavik.gold.rate.india.activity;

import static com.ixtavik.gold.rate.india.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;


import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.TestSupport;
import com.ixtavik.gold.rate.india.helper.BundleAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryDetailActivityTest {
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
                int gold = 5000 + 10 * month + day;
                String silver = month == 9 ? "" : String.valueOf(80000 + 100 * month + day);
                csv.append(String.format("%02d-%02d-2026,1,Chennai,true,%d,%d,%s%n", day, month, gold, gold + 500, silver));
            }
        }
        TestSupport.writeCsv(csv.toString());
        String url = System.getProperty("rates.server") + "android-gold/detail/1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("ApiData", new BundleAPI(url, "Chennai"));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("f0") != null);
        detail.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.id_history).performClick();
        Intent history = shadowOf(detail).getNextStartedActivity();
        activity = Robolectric.buildActivity(HistoryDetailActivity.class, history).setup().get();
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
            assertEquals(MONTHS[i].substring(0, 3) + "\n2026", tabs.getTabAt(i).getText());
        }
    }

    @Test
    public void eachPageShowsItsOwnMonth() throws Exception {
        for (int position = 0; position < 6; position++) {
            int month = 12 - position;
            int gold = 5000 + 10 * month;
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
            assertEquals(gold + 502, (int) chart.getData().getDataSets().get(0).getValues().get(1).getY());
            assertEquals(second.replace('-', '/'), chart.getXAxis().getValueFormatter().getFormattedValue(1, chart.getXAxis()));
            if (month != 9) {
                assertEquals(View.VISIBLE, page.findViewById(R.id.layout_silver).getVisibility());
                assertEquals("Rs." + (80000 + 100 * month + 2) + " " + second,
                        text(page, R.id.id_hp_price_layout_silver) + " " + text(page, R.id.id_hp_date_layout_silver));
            }
        }
    }

    @Test
    public void aMonthWithoutSilverHidesTheSilverPart() throws Exception {
        View page = page(3);
        assertEquals(View.GONE, page.findViewById(R.id.layout_silver).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.desc_layout_silver).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.chart_layout_silver).getVisibility());
    }

    @Test
    public void backAndShare() throws Exception {
        activity.findViewById(R.id.img_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.tool_bar)).getChildAt(1).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
