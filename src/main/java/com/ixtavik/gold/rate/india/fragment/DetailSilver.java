/*
 * Shows a price detail screen for the first Silver record of a list. newInstance copies today's,
 * yesterday's, lowest and highest prices and dates into the argument Bundle, and it assigns the
 * graph list directly to todays. onCreate copies the Bundle into string fields. onViewCreated
 * fills the text views, saves today's price under "silver" in the "conversion" preferences, and
 * calls loadGraph, which builds chart points and x-axis labels from todays. Failures in the text
 * or chart setup are caught and hide the chart and its note.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.activity.HistoryDetailActivity;
import com.ixtavik.gold.rate.india.helper.DateConverter;
import com.ixtavik.gold.rate.india.model.Silver;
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

public class DetailSilver extends Fragment {
    private static final String ARG_COUNT = "param1";
    TextView tvCity,tvRateToday,tvRateYesterday,tvDateToday,tvHPRate,
            tvHPDate,tvDateYesterday,tvLPDate,tvLPRate;
    String sCity,sRateToday,sRateYesterday, sDateToday,sDateYesterday, sLPDate,sLPRate, sHPDate,sHPRate,text;
    PublisherAdView adViewBottom1;
    SharedPreferences spConversion;
    DateConverter dateConverter;
    private List<Silver> list = new ArrayList<>();
    boolean duplicate = false;
    LineChart chart ;
    LineData data;
    LineDataSet dataSet;
    Button bHistoryData ;
    /**
     * Graph prices, assigned by newInstance outside the Bundle, so an instance made only through
     * the no-arg constructor has null here and loadGraph ends in its catch.
     */
    List<Today> todays = null;
    /**
     * Parallel to labels: the label at index k belongs to the entry with x = k + 1.
     */
    ArrayList<Entry> entries;
    ArrayList<String> labels;
    ArrayList<? extends Today> listgraph;
    TextView tvNote;

    public DetailSilver(){}

    /**
     * Only the first element of ls is used. setArguments runs only after every value is read, so
     * an empty list or any null nested object leaves no arguments and every string field null.
     */
    public static DetailSilver newInstance(List<Silver> ls, String city) {
        DetailSilver fragment = new DetailSilver();
        Bundle args = new Bundle();
        try {
            fragment.todays = ls.get(0).getGraph();
            args.putString("city", city);
            args.putString("sRateToday", ls.get(0).getToday().getPrice());
            args.putString("sRateYesterday", ls.get(0).getYesterday().getPrice());
            args.putString("sDateToday", ls.get(0).getToday().getDate());
            args.putString("sDateYesterday", ls.get(0).getYesterday().getDate());

            // Only the lowest- and highest-price dates are turned from null into "". Other null
            // dates throw at isEmpty() in onViewCreated.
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
            // Reached before setArguments, so the fragment keeps no arguments, while todays may
            // already be set by the first step.
            args.clear();
        }
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the string fields stay null, and the first isEmpty() in onViewCreated
        // throws.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.rough, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chart = view.findViewById(R.id.chart);
        tvCity = view.findViewById(R.id.id_city);
        tvNote = view.findViewById(R.id.id_note_text);
        tvRateToday = view.findViewById(R.id.id_rate_today);
        tvRateYesterday  = view.findViewById(R.id.id_rate_yesterday);
        tvDateToday  = view.findViewById(R.id.id_date_today);
        tvDateYesterday  = view.findViewById(R.id.id_date_yesterday);
        bHistoryData = view.findViewById(R.id.id_history);

        tvLPDate  = view.findViewById(R.id.id_lp_date);
        tvLPRate  = view.findViewById(R.id.id_lp_price);
        tvHPDate  = view.findViewById(R.id.id_hp_date);
        tvHPRate  = view.findViewById(R.id.id_hp_price);

        // The ad loads outside the try, so it is requested even when the price data is missing.
        PublisherAdRequest adRequest1 = new PublisherAdRequest.Builder()
                .build();
        adViewBottom1 = view.findViewById(R.id.adViewBottom3);

        adViewBottom1.loadAd(adRequest1);

        dateConverter = new DateConverter();


        try {
            spConversion = getActivity().getSharedPreferences("conversion", Context.MODE_PRIVATE);
            // Written before the date checks, so today's price is saved even if a later step
            // fails.
            spConversion.edit().putString("silver", sRateToday).apply();
            tvCity.setText(sCity);
            tvRateToday.setText("Rs." + sRateToday);
            tvRateYesterday.setText("Rs." +sRateYesterday);

            // An empty string gives the placeholder "Date"; otherwise DateConverter.dateformater
            // supplies the shown text.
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

            // Lowest and highest dates are "" when the record had none, as newInstance arranges,
            // and so show "Date".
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


            // New lists are needed before each loadGraph call because it only appends; a recreated
            // view would otherwise double every point.
            entries =new ArrayList<>();
            labels =  new ArrayList<String>();

            loadGraph();
            // Set only if the text setup did not throw. loadGraph handles its own errors, so the
            // button still works when the graph fails.
            bHistoryData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent startHistory = new Intent(getActivity(),HistoryDetailActivity.class);
                    getActivity().startActivity(startHistory);
                    // Tried after the history activity starts; a failure is logged under AD_STAT
                    // and the history screen stays open.
                    try{
                        getActivity().startService(new Intent(getActivity(), InterstitialService.class));
                    }catch (Exception e){
                        Log.d("AD_STAT","not loaded");
                    }

                }
            });
        }catch (Exception e){
            // Only the chart and note are hidden; text views already filled keep their values.
            chart.setVisibility(View.GONE);
            tvNote.setVisibility(View.GONE);
        }

    }
    /**
     * Iterates todays backwards, so x = todays.size() - i gives the last element x = 1 and the
     * first x = todays.size(); for four points, i = 3, 2, 1, 0 give x = 1, 2, 3, 4. A null todays
     * or a null date throws into the catch.
     */
    private void loadGraph() {
        try {
            for (int i = todays.size() - 1; i >= 0; i--) {
                // The price must parse as a plain int, or the chart is hidden.
                entries.add(new Entry((todays.size() - i), Integer.parseInt((todays.get(i).getPrice()))));
                // Needs three dash-separated parts. The third drops its first two characters, so
                // "14-11-2022" gives "14/11/22"; fewer parts or a shorter third part throws.
                String[] date = todays.get(i).getDate().split("-");
                // Logs each price under DATE and the full date parts under DATEFORMAT_silver,
                // before the year is shortened.
                Log.d("DATE", "" + todays.get(i).getPrice());

                Log.d("DATEFORMAT_silver", date[0] + "/" + date[1] + "/" + date[2]);
                labels.add(date[0] + "/" + date[1] + "/" + date[2].substring(2));
            }

            dataSet = new LineDataSet(entries, "");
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
            // Turns an x value back into its label. Fractions are truncated by the cast, and an
            // index outside labels, such as for x = 0, is swallowed and gives "".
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

            // Whole-number steps keep each x-axis value matched to exactly one label.
            xa.setGranularity(1f);
            xa.setValueFormatter(formatter);


            chart.getAxisRight().setEnabled(false);
            chart.getAxisLeft().setGranularity(1f);

            data = new LineData(dataSet);
            chart.setData(data);

            // Y-axis labels show the price values as ints with "Rs.", e.g. 72500.0 shows
            // "Rs.72500".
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
        }

    }
}
