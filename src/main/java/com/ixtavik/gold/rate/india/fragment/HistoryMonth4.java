/*
 * Shows one month's price history for the 22, 24 and silver series: newInstance reads the first
 * Month4 of a list, puts each series' lowest and highest price and date into the arguments Bundle,
 * and hands the three daily series to the fragment as fields. onCreate copies the Bundle values
 * back into string fields. onViewCreated binds the views, fills the rate and date texts, loads one
 * banner ad and plots each series through loadGraph22, loadGraph24 or loadGraphSilver. Each plot
 * method appends to entry and label lists that onViewCreated must create first. A chart whose
 * series is empty, null or fails to plot is hidden instead of drawn.
 */
package com.ixtavik.gold.rate.india.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.helper.DateConverter;
import com.ixtavik.gold.rate.india.model.Month4;
import com.ixtavik.gold.rate.india.model.Today;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;
import java.util.List;

public class HistoryMonth4 extends Fragment {
    private static final String ARG_COUNT = "param1";

    String sMonth;
    String sCity, sDateToday, sRateToday, sDateYesterday, sRateYesterday;
    String s22LPDate, s22LPRate, s22HPDate, s22HPRate;
    String s24LPDate, s24LPRate, s24HPDate, s24HPRate;
    String sSilverLPDate, sSilverLPRate, sSilverHPDate, sSilverHPRate;
    String text;

    TextView tvCity, tvMonth, tvNote;
    TextView tv22LPDate, tv22LPRate, tv22HPDate, tv22HPRate;
    TextView tv24LPDate, tv24LPRate, tv24HPDate, tv24HPRate;
    TextView tvsilverLPDate, tvsilverLPRate, tvsilverHPDate, tvsilverHPRate;
    LineChart chart22, chart24, chartSilver;
    LinearLayout llsilverlayout, llsilvertext;
    LineDataSet dataSet22, dataSet24, dataSetSilver;
    ArrayList<Entry> entries22, entries24, entriesSilver;
    ArrayList<String> labels22, labels24, labelsSilver;
    LineData data22, data24, dataSilver;
    SharedPreferences spConversion;
    DateConverter dateConverter;
    PublisherAdView adViewBottom1, adViewBottom2, adViewBottom3;
    LinearLayout graphtextlayout;
    ArrayList<? extends Today> listgraph;

    /**
     * Only list.get(0) is read, so the list must hold at least one Month4; an empty list throws
     * IndexOutOfBoundsException before any argument is set. Prices are stored exactly as returned,
     * and dates follow the null-to-empty rule below. The silver keys are spelled "sSiler..." and
     * onCreate reads the same spelling, so both sides must change together.
     */
    public static HistoryMonth4 newInstance(List<Month4> list, String city) {
        HistoryMonth4 fragment = new HistoryMonth4();
        Bundle args = new Bundle();
        // The series go straight into fields rather than into the Bundle, so they are set only on
        // an instance built through this method.
        fragment.graph22 = list.get(0).getCaret22().getGraph();
        fragment.graph24 = list.get(0).getCaret24().getGraph();
        // When silver has no graph, graphSilver keeps its null default, which onViewCreated takes
        // as the signal to hide the whole silver section.
        if(list.get(0).getSilver().getGraph()!=null) {
            fragment.graphSilver = list.get(0).getSilver().getGraph();
        }
        // A null lowest- or highest-price date is stored as an empty string so that onViewCreated
        // can call isEmpty() on it and show the "Date" placeholder instead.
        if(list.get(0).getCaret22().getLowest_price().getDate()==null){
            args.putString("s22LPDate", "");
        }else{
            args.putString("s22LPDate", list.get(0).getCaret22().getLowest_price().getDate());
        }

        args.putString("sMonth", list.get(0).getMonth());
        args.putString("s22LPRate", list.get(0).getCaret22().getLowest_price().getPrice());
        if(list.get(0).getCaret22().getHighest_price().getDate()==null){
            args.putString("s22HPDate", "");
        }else{
            args.putString("s22HPDate", list.get(0).getCaret22().getHighest_price().getDate());
        }
        args.putString("s22HPRate", list.get(0).getCaret22().getHighest_price().getPrice());

        if(list.get(0).getCaret24().getLowest_price().getDate()==null){
            args.putString("s24LPDate", "");
        }else{
            args.putString("s24LPDate", list.get(0).getCaret24().getLowest_price().getDate());
        }
        args.putString("s24LPRate", list.get(0).getCaret24().getLowest_price().getPrice());
        if(list.get(0).getCaret24().getHighest_price().getDate()==null){
            args.putString("s24HPDate", "");
        }else{
            args.putString("s24HPDate", list.get(0).getCaret24().getHighest_price().getDate());
        }
        args.putString("s24HPRate", list.get(0).getCaret24().getHighest_price().getPrice());
        if(list.get(0).getSilver().getLowest_price().getDate()==null){
            args.putString("sSilerLPDate", "");
        }else{
            args.putString("sSilerLPDate", list.get(0).getSilver().getLowest_price().getDate());
        }
        args.putString("sSilerLPRate", list.get(0).getSilver().getLowest_price().getPrice());

        if(list.get(0).getSilver().getHighest_price().getDate()==null){
            args.putString("sSilerHPDate", "");
        }else{
            args.putString("sSilerHPDate", list.get(0).getSilver().getHighest_price().getDate());
        }
        args.putString("sSilerHPRate", list.get(0).getSilver().getHighest_price().getPrice());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Daily points for each series, set by newInstance and read by onViewCreated and the plot
     * methods; null or empty means that chart is hidden.
     */
    List<Today> graph22 = null;
    List<Today> graph24 = null;
    List<Today> graphSilver = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key here must match the one written in newInstance; a key that was never put yields
        // null.
        if (getArguments() != null) {
            sMonth = getArguments().getString("sMonth");
            s22LPDate = getArguments().getString("s22LPDate");
            s22LPRate = getArguments().getString("s22LPRate");
            s22HPDate = getArguments().getString("s22HPDate");
            s22HPRate = getArguments().getString("s22HPRate");

            s24LPDate = getArguments().getString("s24LPDate");
            s24LPRate = getArguments().getString("s24LPRate");
            s24HPDate = getArguments().getString("s24HPDate");
            s24HPRate = getArguments().getString("s24HPRate");

            sSilverLPDate = getArguments().getString("sSilerLPDate");
            sSilverLPRate = getArguments().getString("sSilerLPRate");
            sSilverHPDate = getArguments().getString("sSilerHPDate");
            sSilverHPRate = getArguments().getString("sSilerHPRate");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.history_ui, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chart22 = view.findViewById(R.id.chart_layout_22);
        chart24 = view.findViewById(R.id.chart_layout_24);
        chartSilver = view.findViewById(R.id.chart_layout_silver);
        tvCity = view.findViewById(R.id.id_city);
        graphtextlayout = view.findViewById(R.id.spot_price_layout);
        tvMonth = view.findViewById(R.id.id_top_month);
        tv22LPDate = view.findViewById(R.id.id_lp_date_layout_22);
        tv22LPRate = view.findViewById(R.id.id_lp_price_layout_22);
        tv22HPDate = view.findViewById(R.id.id_hp_date_layout_22);
        tv22HPRate = view.findViewById(R.id.id_hp_price_layout_22);

        tv24LPDate = view.findViewById(R.id.id_lp_date_layout_24);
        tv24LPRate = view.findViewById(R.id.id_lp_price_layout_24);
        tv24HPDate = view.findViewById(R.id.id_hp_date_layout_24);
        tv24HPRate = view.findViewById(R.id.id_hp_price_layout_24);

        tvsilverLPDate = view.findViewById(R.id.id_lp_date_layout_silver);
        tvsilverLPRate = view.findViewById(R.id.id_lp_price_layout_silver);
        tvsilverHPDate = view.findViewById(R.id.id_hp_date_layout_silver);
        tvsilverHPRate = view.findViewById(R.id.id_hp_price_layout_silver);
        llsilverlayout = view.findViewById(R.id.layout_silver);
        llsilvertext = view.findViewById(R.id.desc_layout_silver);

        //Admob
        PublisherAdRequest adRequestBottom1 = new PublisherAdRequest.Builder().build();
        // Only the first bottom banner is looked up and given a default request here.
        adViewBottom1 =  view.findViewById(R.id.adViewBottom1);
        adViewBottom1.loadAd(adRequestBottom1);
        dateConverter = new DateConverter();
        tvMonth.setText(sMonth);

        // Rates are shown as stored, with a "Rs." prefix and no number formatting, so "4523"
        // appears as "Rs.4523".
        tv22LPRate.setText("Rs." + s22LPRate);
        tv22HPRate.setText("Rs." + s22HPRate);

        tv24LPRate.setText("Rs." + s24LPRate);
        tv24HPRate.setText("Rs." + s24HPRate);

        tvsilverLPRate.setText("Rs." + sSilverLPRate);
        tvsilverHPRate.setText("Rs." + sSilverHPRate);
        // An empty date, which newInstance stores for a null one, shows the "Date" placeholder,
        // and any other value goes through DateConverter.dateformater. The five checks below
        // follow the same rule for the other dates.
        if(s22LPDate.isEmpty()){
            tv22LPDate.setText("Date");
        }else{
            tv22LPDate.setText(dateConverter.dateformater(s22LPDate));
        }
        if(s24LPDate.isEmpty()){
            tv24LPDate.setText("Date");
        }else{
            tv24LPDate.setText(dateConverter.dateformater(s24LPDate));
        }
        if(sSilverLPDate.isEmpty()){
            tvsilverLPDate.setText("Date");
        }else{
            tvsilverLPDate.setText(dateConverter.dateformater(sSilverLPDate));
        }
        if(s22HPDate.isEmpty()){
            tv22HPDate.setText("Date");
        }else{
            tv22HPDate.setText(dateConverter.dateformater(s22HPDate));
        }
        if(s24HPDate.isEmpty()){
            tv24HPDate.setText("Date");
        }else{
            tv24HPDate.setText(dateConverter.dateformater(s24HPDate));
        }
        if(sSilverHPDate.isEmpty()){
            tvsilverHPDate.setText("Date");
        }else{
            tvsilverHPDate.setText(dateConverter.dateformater(sSilverHPDate));
        }


        // New lists are made each time the view is created because the plot methods only append;
        // reusing the old lists would double the points when the view is recreated.
        entries22 = new ArrayList<>();
        labels22 = new ArrayList<>();

        entries24 = new ArrayList<>();
        labels24 = new ArrayList<>();

        entriesSilver = new ArrayList<>();
        labelsSilver = new ArrayList<>();


        // A null graph22 throws NullPointerException on size(), and a bad price or date throws
        // inside loadGraph22. Both land in the catch and hide the chart, the same as an empty
        // list.
        try{
            if(graph22.size() != 0){
                loadGraph22();
            }else{
                chart22.setVisibility(View.GONE);
            }
        }catch (Exception e){
            chart22.setVisibility(View.GONE);
        }

        try{
            // Same handling as the 22 series: empty, null or a failed plot all hide chart24.
            if(graph24.size() != 0){
                loadGraph24();
            }else{
                chart24.setVisibility(View.GONE);
            }
        }catch (Exception e){
            chart24.setVisibility(View.GONE);
        }


        // Silver hides its chart, description and layout together, whether the list is null or
        // empty. As with the gold charts, an exception while plotting hides the chart.
        if(graphSilver == null){
            chartSilver.setVisibility(View.GONE);
            llsilvertext.setVisibility(View.GONE);
            llsilverlayout.setVisibility(View.GONE);
        }else{
            if(graphSilver.size() != 0){
                try{
                    loadGraphSilver();
                }catch (Exception e){
                    // Only the chart is hidden in this case; the silver description and layout
                    // stay visible with their low and high prices.
                    chartSilver.setVisibility(View.GONE);
                }
            }else{
                chartSilver.setVisibility(View.GONE);
                llsilvertext.setVisibility(View.GONE);
                llsilverlayout.setVisibility(View.GONE);
            }
        }
    }

    boolean duplicate = false;
    boolean emptyDate = false;
    /**
     * Plots graph22 as one line, with x as the list index and y as the integer price, and labels
     * each index with a shortened date. Integer.parseInt rejects a decimal or empty price. A date
     * with fewer than three '-' parts, or with a third part shorter than two characters, also
     * throws. onViewCreated catches either case and hides the chart.
     */
    private void loadGraph22() {

        for (int i = 0; i < graph22.size(); i++) {
            // x is the position in the list, not a date, so the points are evenly spaced and
            // labels22 at the same index supplies the date text.
            entries22.add(new Entry(i, Integer.parseInt(graph22.get(i).getPrice())));

            // Example: "05-11-2020" splits into "05", "11" and "2020" and becomes the label
            // "05/11/20", because substring(2) drops the first two characters of the third part.
            String[] sArray = graph22.get(i).getDate().split("-");
            Log.d("DATE", ""+graph22.get(i).getPrice());
            Log.d("DATEFORMAT_silver", sArray[0]+"/"+sArray[1]+"/"+sArray[2]);
            labels22.add("" + sArray[0]+"/"+sArray[1]+"/"+sArray[2].substring(2));
        }
        // The label is empty because the legend is switched off just below.
        dataSet22 = new LineDataSet(entries22, "");
        // Per-point value text is not drawn; prices are read from the left axis instead.
        dataSet22.setDrawValues(false);
        Legend l = chart22.getLegend();
        l.setEnabled(false);

        dataSet22.setColor(ContextCompat.getColor(getActivity(),R.color.colorPrimary));
        dataSet22.setValueTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
        dataSet22.setLineWidth(1.5f);
        dataSet22.setCircleColor(Color.rgb(0,0,0));
        dataSet22.setCircleRadius(3f);
        dataSet22.setFillColor(Color.rgb(240, 238, 70));

        XAxis xl = chart22.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Rotating by -90 degrees stands each date label upright, so neighbouring labels do not
        // run into each other.
        xl.setLabelRotationAngle(-90);
        // Maps an axis value back to its date label by truncating to int, so 3.0 returns
        // labels22.get(3). A negative or too-large index throws, and the catch returns an empty
        // label instead.
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try{
                    return labels22.get((int) value);
                }catch (Exception e){
                    return "";
                }
            }
        };
        // Granularity 1 keeps x-axis values on whole indices, so the (int) cast in the formatter
        // lands on an existing label; a value outside the labels gets an empty one.
        xl.setGranularity(1f);
        xl.setValueFormatter(formatter);

        YAxis rightAxis = chart22.getAxisRight();
        // With the right axis disabled, the price scale appears only on the left.
        rightAxis.setEnabled(false);

        YAxis leftAxis =  chart22.getAxisLeft();
        // Granularity 1 keeps left-axis ticks at least one unit apart, so the int-casting
        // formatter below does not print the same rupee value twice; ticks at 4523.0 and 4523.5
        // would otherwise both read "Rs.4523".
        leftAxis.setGranularity(1f);

        data22 = new LineData(dataSet22);
        chart22.setData(data22);

        // The cast truncates toward zero, so a tick at 4523.7 is labelled "Rs.4523".
        chart22.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int val= (int)value;
                return "Rs."+val;
            }
        });

        // Animates the line from left to right over 2500 milliseconds; invalidate then requests a
        // redraw with the new data.
        chart22.animateX(2500);
        chart22.invalidate();
        // An empty description text removes the chart's default description label from the corner.
        chart22.getDescription().setText("");
    }

    /**
     * Same steps as loadGraph22, using graph24, entries24, labels24 and chart24; any change to one
     * plot method has to be copied to the other two to keep the charts alike.
     */
    private void loadGraph24() {
        for (int i = 0; i < graph24.size(); i++) {
            // 24 prices must also parse as int; a failure is caught in onViewCreated and hides
            // only chart24.
            entries24.add(new Entry(i, Integer.parseInt(graph24.get(i).getPrice())));

            String[] sArray = graph24.get(i).getDate().split("-");
            Log.d("DATE", ""+graph24.get(i).getPrice());
            Log.d("DATEFORMAT_silver", sArray[0]+"/"+sArray[1]+"/"+sArray[2]);
            // Same label shortening as the 22 series, so "05-11-2020" becomes "05/11/20".
            labels24.add("" + sArray[0]+"/"+sArray[1]+"/"+sArray[2].substring(2));
        }
        dataSet24 = new LineDataSet(entries24, "");
        dataSet24.setDrawValues(false);
        Legend l = chart24.getLegend();
        l.setEnabled(false);

        dataSet24.setColor(ContextCompat.getColor(getActivity(),R.color.colorPrimary));
        dataSet24.setValueTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
        dataSet24.setLineWidth(1.5f);
        dataSet24.setCircleColor(Color.rgb(0,0,0));
        dataSet24.setCircleRadius(3f);
        dataSet24.setFillColor(Color.rgb(240, 238, 70));

        XAxis xl = chart24.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setLabelRotationAngle(-90);
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try{
                    return labels24.get((int) value);
                }catch (Exception e){
                    return "";
                }
            }
        };
        xl.setGranularity(1f);
        xl.setValueFormatter(formatter);

        YAxis rightAxis = chart24.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis =  chart24.getAxisLeft();
        leftAxis.setGranularity(1f);

        data24 = new LineData(dataSet24);
        chart24.setData(data24);

        chart24.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int val= (int)value;
                return "Rs."+val;
            }
        });

        chart24.animateX(2500);
        chart24.invalidate();
        chart24.getDescription().setText("");
    }

    /**
     * Same steps as loadGraph22, using the silver lists and chart.
     */
    private void loadGraphSilver() {
        for (int i = 0; i < graphSilver.size(); i++) {
            // Silver prices must parse as int as well; a failure is caught in onViewCreated, which
            // hides only chartSilver.
            entriesSilver.add(new Entry(i, Integer.parseInt(graphSilver.get(i).getPrice())));
            String[] sArray = graphSilver.get(i).getDate().split("-");
            Log.d("DATE", ""+graphSilver.get(i).getPrice());
            Log.d("DATEFORMAT_silver", sArray[0]+"/"+sArray[1]+"/"+sArray[2]);
            // Labels follow the same day, month and two-character rule as the gold charts, so all
            // three x-axes read alike.
            labelsSilver.add("" + sArray[0]+"/"+sArray[1]+"/"+sArray[2].substring(2));
        }
        dataSetSilver = new LineDataSet(entriesSilver, "");
        dataSetSilver.setDrawValues(false);
        Legend l = chartSilver.getLegend();
        l.setEnabled(false);

        dataSetSilver.setColor(ContextCompat.getColor(getActivity(),R.color.colorPrimary));
        dataSetSilver.setValueTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
        dataSetSilver.setLineWidth(1.5f);
        dataSetSilver.setCircleColor(Color.rgb(0,0,0));
        dataSetSilver.setCircleRadius(3f);
        dataSetSilver.setFillColor(Color.rgb(240, 238, 70));

        XAxis xl = chartSilver.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setLabelRotationAngle(-90);
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    return labelsSilver.get((int) value);
                }catch (Exception e){
                    Toast.makeText(getActivity(),e.getMessage().toString(),Toast.LENGTH_SHORT).show();
                }
                return null;
            }
        };
        // Whole-number granularity keeps the cast to int in the formatter on an existing index of
        // labelsSilver.
        xl.setGranularity(1f);
        xl.setValueFormatter(formatter);

        YAxis rightAxis = chartSilver.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis =  chartSilver.getAxisLeft();
        leftAxis.setGranularity(1f);

        dataSilver = new LineData(dataSetSilver);
        // The data is set before the left-axis formatter is replaced, the same order used for the
        // gold charts.
        chartSilver.setData(dataSilver);

        chartSilver.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int val= (int)value;
                return "Rs."+val;
            }
        });

        // Same 2500 millisecond left-to-right animation as the gold charts, followed by a redraw
        // and an empty description.
        chartSilver.animateX(2500);
        chartSilver.invalidate();
        chartSilver.getDescription().setText("");
    }


}
