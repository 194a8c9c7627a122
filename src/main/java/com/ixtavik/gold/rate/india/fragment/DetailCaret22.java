/*
 * Shows the 22k gold detail page for one city: today's and yesterday's prices, the lowest and
 * highest prices with their dates, and a line chart of past prices. newInstance reads the first
 * Caret22 entry, puts its scalar values in the arguments bundle, and keeps the graph points in the
 * todays field. onCreate copies the bundle into string fields. onViewCreated fills the views,
 * saves today's price in shared preferences, and calls loadGraph. Each stage catches its own
 * exceptions and hides the chart, note and spot price layout instead of failing.
 */
package com.ixtavik.gold.rate.india.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.activity.HistoryDetailActivity;
import com.ixtavik.gold.rate.india.helper.DateConverter;
import com.ixtavik.gold.rate.india.model.Caret22;
import com.ixtavik.gold.rate.india.model.Caret24;
import com.ixtavik.gold.rate.india.model.Today;
import com.ixtavik.gold.rate.india.service.InterstitialService;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;
import java.util.List;

public class DetailCaret22 extends Fragment {

    private static final String ARG_COUNT = "param1";

    /**
     * The "conversion" preferences file, where today's 22k price is written under the key
     * "caret22".
     */
    SharedPreferences spConversion;
    PublisherAdView adViewBottom1;
    DateConverter dateConverter;

    LineChart chart;
    LineData data;
    LineDataSet dataSet;
    /**
     * Holds one point per graph entry. The x values run from 1 to todays.size().
     */
    ArrayList<Entry> entries;
    /**
     * Parallel to entries: the label at index k belongs to the point with x equal to k + 1.
     */
    ArrayList<String> labels;
    ArrayList<? extends Today> listgraph;
    boolean duplicate = false;
    boolean emptyDate = false;

    TextView tvDateToday, tvDateYesterday;
    TextView tvCity, tvNote;
    TextView tvRateToday, tvRateYesterday, tvHPRate, tvHPDate, tvLPDate, tvLPRate;
    LinearLayout graphtextlayout;
    Button bHistoryData;
    String sLPDate, sLPRate, sHPRate, sHPDate;
    String sDateToday, sDateYesterday;
    String sCity, sRateToday, sRateYesterday;
    private List<Caret24> list = new ArrayList<>();
    /**
     * Set directly by newInstance, not through the bundle, so the graph points exist only on the
     * instance that newInstance built.
     */
    List<Today> todays = new ArrayList<>();
    String text;

    public DetailCaret22() {
    }

    /**
     * Only the first element of the list is read. If any getter throws, including on an empty
     * list, the bundle is cleared and never attached.
     */
    public static DetailCaret22 newInstance(List<Caret22> listCarat22, String cityName) {

        DetailCaret22 f = new DetailCaret22();
        Bundle b = new Bundle();
        try {
            // Assigned before any bundle value, so the graph points can be present even when a
            // later getter throws and the arguments are dropped.
            f.todays = listCarat22.get(0).getGraph();

            b.putString("city", cityName);
            b.putString("sRateToday", listCarat22.get(0).getToday().getPrice());
            b.putString("sRateYesterday", listCarat22.get(0).getYesterday().getPrice());
            b.putString("sDateToday", listCarat22.get(0).getToday().getDate());
            b.putString("sDateYesterday", listCarat22.get(0).getYesterday().getDate());

            // A missing lowest- or highest-price date becomes "", so the isEmpty check in
            // onViewCreated shows the "Date" placeholder instead of throwing.
            if(listCarat22.get(0).getLowest_price().getDate() == null){
                b.putString("sLPDate", "");
            }
            else {
                b.putString("sLPDate", listCarat22.get(0).getLowest_price().getDate());
            }

            // Unlike the dates, the prices are not checked for null.
            b.putString("sLPRate", listCarat22.get(0).getLowest_price().getPrice());
            if(listCarat22.get(0).getHighest_price().getDate() == null){
                b.putString("sHPDate", "");
            }
            else {
                b.putString("sHPDate", listCarat22.get(0).getHighest_price().getDate());
            }

            b.putString("sHPRate", listCarat22.get(0).getHighest_price().getPrice());
            // Attached only after every value is stored.
            f.setArguments(b);
        } catch (Exception e) {
            // With no arguments, all string fields stay null. The first isEmpty call in
            // onViewCreated then throws, and its catch hides the graph area.
            b.clear();
        }
        return f;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            sCity = getArguments().getString("city");
            sRateToday = getArguments().getString("sRateToday");
            sRateYesterday = getArguments().getString("sRateYesterday");
            sDateToday = getArguments().getString("sDateToday");
            sDateYesterday = getArguments().getString("sDateYesterday");
            sLPDate = getArguments().getString("sLPDate");
            sLPRate = getArguments().getString("sLPRate");
            sHPDate = getArguments().getString("sHPDate");
            sHPRate = getArguments().getString("sHPRate");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rough, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        chart = view.findViewById(R.id.chart);
        tvCity = view.findViewById(R.id.id_city);
        tvRateToday = view.findViewById(R.id.id_rate_today);
        graphtextlayout = view.findViewById(R.id.spot_price_layout);
        tvRateYesterday = view.findViewById(R.id.id_rate_yesterday);
        tvNote = view.findViewById(R.id.id_note_text);
        tvDateToday = view.findViewById(R.id.id_date_today);
        tvDateYesterday = view.findViewById(R.id.id_date_yesterday);
        bHistoryData = view.findViewById(R.id.id_history);
        tvLPDate = view.findViewById(R.id.id_lp_date);
        tvLPRate = view.findViewById(R.id.id_lp_price);
        tvHPDate = view.findViewById(R.id.id_hp_date);
        tvHPRate = view.findViewById(R.id.id_hp_price);

        /*Google ad config*/
        PublisherAdRequest adRequestBottom = new PublisherAdRequest.Builder().build();
        adViewBottom1 = view.findViewById(R.id.adViewBottom3);
        // Loaded outside the try, so the ad loads even when the price data fails.
        adViewBottom1.loadAd(adRequestBottom);

        dateConverter = new DateConverter();
        try {
            spConversion = getActivity().getSharedPreferences("conversion", Context.MODE_PRIVATE);
            // Stores today's 22k price, which may be null when the arguments were dropped.
            spConversion.edit().putString("caret22", sRateToday).apply();

            tvCity.setText(sCity);
            tvRateToday.setText("Rs." + sRateToday);
            tvRateYesterday.setText("Rs." + sRateYesterday);

            // An empty date shows the "Date" placeholder. A null date throws and reaches the catch
            // below.
            if (sDateToday.isEmpty()) {
                tvDateToday.setText("Date");
            } else {
                tvDateToday.setText(dateConverter.dateformater(sDateToday));
            }
            if (sDateYesterday.isEmpty()) {
                tvDateYesterday.setText("Date");
            } else {
                tvDateYesterday.setText(dateConverter.dateformater(sDateYesterday));
            }

            if (sLPDate.isEmpty()) {
                tvLPDate.setText("Date");
            } else {
                tvLPDate.setText(dateConverter.dateformater(sLPDate));
            }
            tvLPRate.setText("Rs." + sLPRate);
            if (sHPDate.isEmpty()) {
                tvHPDate.setText("Date");
            } else {
                tvHPDate.setText(dateConverter.dateformater(sHPDate));
            }
            tvHPRate.setText("Rs." + sHPRate);
            // Created fresh each time the view is created, so the chart never gets points left
            // over from an earlier view.
            entries = new ArrayList<>();
            labels = new ArrayList<>();

            if (emptyDate == false) {
                    loadGraph();
            }
            else{
                chart.setVisibility(View.GONE);
                tvNote.setVisibility(View.GONE);
                graphtextlayout.setVisibility(View.GONE);
            }

            // Attached last inside the try, so any earlier failure leaves the history button with
            // no click listener.
            bHistoryData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), HistoryDetailActivity.class);
                    getActivity().startActivity(intent);
                    try {
                        // A failure to start the service is only logged; the history screen has
                        // already been started.
                        getActivity().startService(new Intent(getActivity(), InterstitialService.class));
                    } catch (Exception e) {
                        Log.d("AD_STAT", "not loaded");
                    }
                }
            });
        }catch (Exception e){
            // The text views filled before the failure keep their values. Only the chart, the note
            // and the spot price layout are hidden.
            chart.setVisibility(View.GONE);
            tvNote.setVisibility(View.GONE);
            graphtextlayout.setVisibility(View.GONE);

        }
    }

    /**
     * Turns todays into chart points and date labels, then styles the chart and formats both axes.
     * Any parse or format failure hides the graph area through the catch.
     */
    private void loadGraph() {
        try {
            // Walks todays backwards, so x = size - i reverses the order. With 3 entries, index 2
            // gets x 1, index 1 gets x 2 and index 0 gets x 3.
            for (int i = todays.size() - 1; i >= 0; i--) {
                    // Prices must be whole-number strings. Text such as "4500.5" or "4,500" makes
                    // parseInt throw, and the graph is hidden.
                    entries.add(new Entry(todays.size() - i, Integer.parseInt(todays.get(i).getPrice())));
                    // The date needs at least three dash-separated parts, with a third part of two
                    // or more characters. "aa-bb-yyyy" becomes "aa/bb/yy".
                    String[] dateVal = todays.get(i).getDate().split("-");

                    // label as dd/MM/yy
                    labels.add(dateVal[0] + "/" + dateVal[1] + "/" + dateVal[2].substring(2));
            }

            // The empty label and the disabled legend leave no caption for the single line.
            dataSet = new LineDataSet(entries, "");
            dataSet.setDrawValues(false);
            chart.getLegend().setEnabled(false);

            /* set properties */
            dataSet.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            dataSet.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
            dataSet.setLineWidth(1.5f);
            dataSet.setCircleColor(Color.rgb(0, 0, 0));
            dataSet.setCircleRadius(3f);
            dataSet.setFillColor(Color.rgb(240, 238, 70));

            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

            xAxis.setLabelRotationAngle(-90f);

            IAxisValueFormatter formatter = new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, AxisBase axisBase) {
                    String sLabel;
                    try {
                        // Entry x values start at 1 and labels at index 0. Positions with no
                        // label, outside 1 to the list size, fall back to an empty string.
                        sLabel = labels.get((int) v - 1);
                    } catch (Exception e) {
                        sLabel = "";
                    }
                    return (sLabel != null) ? sLabel : "";
                }
            };
            // A step of 1 keeps axis labels on whole x values, so each one maps to a label index.
            xAxis.setGranularity(1f);
            xAxis.setValueFormatter(formatter);

            /*disable right*/
            chart.getAxisRight().setEnabled(false);
            chart.getAxisLeft().setGranularity(1f);

            // create a data object with the datasets
            data = new LineData(dataSet);
            // set data
            chart.setData(data);
            // The cast truncates the value: 4500.7 is shown as "Rs.4500".
            chart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, AxisBase axisBase) {
                    return "Rs." + (int) v;
                }
            });
            // Draws the line left to right over 2500 ms.
            chart.animateX(2500);
            chart.invalidate();
            chart.getDescription().setText("");
        }catch (Exception e){
            // Hides the whole graph area, so a chart with only part of its points is never shown.
            chart.setVisibility(View.GONE);
            tvNote.setVisibility(View.GONE);
            graphtextlayout.setVisibility(View.GONE);
        }

    }
}
