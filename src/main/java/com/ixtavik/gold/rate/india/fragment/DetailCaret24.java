/*
 * Shows a price detail screen for the first Caret24 record of a list. newInstance copies today's,
 * yesterday's, lowest and highest prices and dates into the argument Bundle, and it assigns the
 * graph list straight to todays. onCreate reads the Bundle back into the string fields.
 * onViewCreated fills the text views, saves today's price under "caret24" in the "conversion"
 * preferences, and calls loadGraph, which turns todays into chart points and matching x-axis
 * labels. Failures in the text or chart setup are caught and hide the chart, its note and the spot
 * price layout instead of ending the screen.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.activity.HistoryDetailActivity;
import com.ixtavik.gold.rate.india.helper.DateConverter;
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

public class DetailCaret24 extends Fragment {
    private static final String ARG_COUNT = "param1";
    TextView tvCity,tvRateToday,tvRateYesterday,tvDateToday,tvHPRate,
            tvHPDate,tvDateYesterday,tvLPDate,tvLPRate;
    PublisherAdView adViewBottom1;
    TextView tvNote;
    LineChart chart ;
    LineData data;
    LineDataSet dataSet;
    LinearLayout graphtextlayout;
    String sCity,sRateToday,sRateYesterday, sDateToday,sDateYesterday, sLPDate,sLPRate, sHPDate,sHPRate,text;
    Button bHistoryData ;
    /**
     * Price points for the chart. newInstance sets this on the instance, not through the Bundle,
     * so an instance built only by the no-arg constructor keeps null here, and loadGraph falls
     * into its catch.
     */
    List<Today> todays = null;
    /**
     * Kept in step by loadGraph: labels.get(k) is the label for the entry whose x is k + 1.
     */
    ArrayList<Entry> entries;
    ArrayList<String> labels;
    ArrayList<? extends Today> listgraph;
    SharedPreferences spConversion;
    DateConverter dateConverter;
    boolean duplicate = false,emptyDate =false;
    private List<Caret24> list = new ArrayList<>();

    public DetailCaret24(){}

    /**
     * Reads only ls.get(0). Arguments are set only if every getter succeeds. An empty list, or a
     * null today, yesterday, lowest or highest object, leaves the fragment without arguments and
     * its string fields null, which later sends onViewCreated into its catch.
     */
    public static DetailCaret24 newInstance(List<Caret24> ls, String city) {
        DetailCaret24 fragment = new DetailCaret24();
        Bundle args = new Bundle();
        try {
            fragment.todays = ls.get(0).getGraph();
            args.putString("city", city);
            args.putString("sRateToday", ls.get(0).getToday().getPrice());
            args.putString("sRateYesterday", ls.get(0).getYesterday().getPrice());
            args.putString("sDateToday", ls.get(0).getToday().getDate());
            args.putString("sDateYesterday", ls.get(0).getYesterday().getDate());
            // Only the lowest- and highest-price dates are turned from null into "". A null today
            // or yesterday date still reaches isEmpty() in onViewCreated and throws there.
            if(ls.get(0).getLowest_price().getDate() == null){
                args.putString("sLPDate", "");
            }else {
                args.putString("sLPDate", ls.get(0).getLowest_price().getDate());
            }
            args.putString("sLPRate", ls.get(0).getLowest_price().getPrice());
            if(ls.get(0).getHighest_price().getDate() == null){
                args.putString("sHPDate", "");
            }else {
                args.putString("sHPDate", ls.get(0).getHighest_price().getDate());
            }
            args.putString("sHPRate", ls.get(0).getHighest_price().getPrice());
            fragment.setArguments(args);
        }catch (Exception e){
            // Any exception here comes before setArguments, so the fragment has no arguments;
            // todays keeps whatever the first step assigned.
            args.clear();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every string field stays null.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        chart = view.findViewById(R.id.chart);
        tvCity = view.findViewById(R.id.id_city);
        tvRateToday = view.findViewById(R.id.id_rate_today);
        tvRateYesterday  = view.findViewById(R.id.id_rate_yesterday);
        tvDateToday  = view.findViewById(R.id.id_date_today);
        tvNote = view.findViewById(R.id.id_note_text);
        bHistoryData = view.findViewById(R.id.id_history);
        graphtextlayout = view.findViewById(R.id.spot_price_layout);


        tvDateYesterday  = view.findViewById(R.id.id_date_yesterday);
        tvLPDate  = view.findViewById(R.id.id_lp_date);
        tvLPRate  = view.findViewById(R.id.id_lp_price);
        tvHPDate  = view.findViewById(R.id.id_hp_date);
        tvHPRate  = view.findViewById(R.id.id_hp_price);


        // The ad request sits outside the try, so the ad loads even when the price data is
        // missing.
        PublisherAdRequest adRequest1 = new PublisherAdRequest.Builder()
                .build();
        adViewBottom1 = view.findViewById(R.id.adViewBottom3);

        adViewBottom1.loadAd(adRequest1);

        dateConverter = new DateConverter();


        try {
            spConversion = getActivity().getSharedPreferences("conversion", Context.MODE_PRIVATE);
            // This runs before any date check, so the price is saved even when a later step throws
            // and the chart is hidden.
            spConversion.edit().putString("caret24", sRateToday).apply();
            tvCity.setText(sCity);
            tvRateToday.setText("Rs." + sRateToday);
            tvRateYesterday.setText("Rs." +sRateYesterday);

            // An empty date string shows the placeholder "Date"; a non-empty one is reformatted by
            // dateformater.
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

            // newInstance turns a missing lowest or highest date into "", so those cases show
            // "Date" instead of being formatted.
            if (sLPDate.isEmpty()) {
                tvLPDate.setText("Date");
            } else {
                tvLPDate.setText(dateConverter.dateformater(sLPDate));
            }
            tvLPRate.setText("Rs." +sLPRate);
            if (sHPDate.isEmpty()) {
                tvHPDate.setText("Date");
            } else {
                tvHPDate.setText(dateConverter.dateformater(sHPDate));
            }
            tvHPRate.setText("Rs." +sHPRate);


            // Fresh lists are made before each loadGraph call because loadGraph only appends;
            // reusing them after the view is recreated would add a second copy of every point.
            entries = new ArrayList<>();
            labels =  new ArrayList<>();

            loadGraph();
            // The listener is attached only if the text setup above did not throw. loadGraph
            // catches its own failures, so a broken graph still leaves the button working.
            bHistoryData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent startHistory = new Intent(getActivity(),HistoryDetailActivity.class);
                    getActivity().startActivity(startHistory);
                    // The service start is tried after the history screen is launched; a failure
                    // is only logged under AD_STAT and does not undo the launch.
                    try{
                        getActivity().startService(new Intent(getActivity(), InterstitialService.class));
                    }catch (Exception e){
                        Log.d("AD_STAT","not loaded");
                    }

                }
            });


        }catch (Exception e){
            // Hides the chart, the note and the spot price layout; text views set before the
            // exception keep their values.
            chart.setVisibility(View.GONE);
            tvNote.setVisibility(View.GONE);
            graphtextlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Walks todays from its last element to its first, so the last element gets x = 1 and the
     * first gets x = todays.size(); with three points, i = 2, 1, 0 give x = 1, 2, 3. A price such
     * as "72500.50" fails Integer.parseInt, and a null date fails at split; either throws into the
     * catch below.
     */
    private void loadGraph() {

        try {
            for (int i = todays.size() - 1; i >= 0; i--) {
                entries.add(new Entry((todays.size() - i), Integer.parseInt((todays.get(i).getPrice()))));
                // Expects at least three dash-separated parts, and the third loses its first two
                // characters, so "05-03-2021" becomes "05/03/21". Fewer parts, or a third part
                // shorter than two characters, throws into the catch.
                String[] date = todays.get(i).getDate().split("-");



                labels.add(date[0] + "/" + date[1] + "/" + date[2].substring(2) );
            }

            dataSet = new LineDataSet(entries,"");
            dataSet.setDrawValues(false);
            chart.getLegend().setEnabled(false);


            dataSet.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            dataSet.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
            dataSet.setLineWidth(1.5f);
            dataSet.setCircleColor(Color.rgb(0, 0, 0));
            dataSet.setCircleRadius(3f);
            dataSet.setFillColor(Color.rgb(240, 238, 70));
            XAxis xa = chart.getXAxis();
            xa.setPosition(XAxis.XAxisPosition.BOTTOM);
            xa.setLabelRotationAngle(-90f);
            // Maps an x value back to its date label. The cast truncates fractions, and values
            // outside the label range, such as 0, hit the empty catch and give "".
            IAxisValueFormatter formatter = new IAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    String val = "";
                    try{
                        // entry x values start at 1, labels at index 0
                        val = labels.get((int)value - 1);
                        if(val == null){
                            val = "";
                        }

                    }catch (Exception e){

                    }
                    return val;
                }
            };

            // A granularity of 1 keeps x-axis steps at whole numbers, so each shown value lines up
            // with one label.
            xa.setGranularity(1f);
            xa.setValueFormatter(formatter);


            chart.getAxisRight().setEnabled(false);
            chart.getAxisLeft().setGranularity(1f);

            data = new LineData(dataSet);
            chart.setData(data);

            // The int cast drops the fraction, so 61234.8 is shown as "Rs.61234".
            chart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return "Rs." + (int) value;
                }
            });


            chart.animateX(2500);
            chart.invalidate();
            chart.getDescription().setText("");
        }catch (Exception e){
            chart.setVisibility(View.GONE);
            tvNote.setVisibility(View.GONE);
            graphtextlayout.setVisibility(View.GONE);
        }
    }
}
