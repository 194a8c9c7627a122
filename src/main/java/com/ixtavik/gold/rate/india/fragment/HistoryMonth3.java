/*
 * Shows one month of price history for three series (22, 24 and silver), each with its lowest and
 * highest price and a line chart. newInstance reads the first Month3 of the list. It puts the low
 * and high dates and rates in the argument Bundle and assigns the three graph lists straight to
 * fields. onCreate copies the Bundle strings into fields. onViewCreated then binds the views,
 * loads a banner ad, fills the texts, and builds each chart with loadGraph22, loadGraph24 or
 * loadGraphSilver, or hides it. The graph lists travel outside the Bundle, so an instance made by
 * the empty constructor has null lists, and its charts are hidden.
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
import com.ixtavik.gold.rate.india.model.Month3;
import com.ixtavik.gold.rate.india.model.Today;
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

/**
 * A simple {@link Fragment} subclass.
 */
public class HistoryMonth3 extends Fragment {

    LinearLayout graphtextlayout,llsilvertext,llsilverlayout;
    private static final String ARG_COUNT = "param1";
    PublisherAdView adViewBottom1,adViewBottom2,adViewBottom3;
    DateConverter dateConverter;
    SharedPreferences spConversion;
    LineChart chart22, chart24, chartSilver;
    /**
     * Filled in onCreate from the arguments. Date fields hold "" rather than null when the source
     * date was missing, because onViewCreated calls isEmpty on them.
     */
    String sRateToday, sDateToday, sRateYesterday, sDateYesterday, sMonth, s22HPDate, s22HPRate, s22LPDate, s22LPRate,
            s24LPDate, s24LPRate, s24HPDate, s24HPRate, sCity, text;
    TextView tvCity, tvMonth,
            tv22LPDate,tvNote, tv22LPRate, tv22HPDate, tv22HPRate,
            tvsilverLPDate, tvsilverLPRate, tvsilverHPDate, tvsilverHPRate, tv24LPDate, tv24LPRate, tv24HPDate, tv24HPRate;
    /**
     * Parallel lists: entry i of an entries list has x = i, and index i of the matching labels
     * list holds its axis label. The x-axis formatters depend on this to look labels up by index.
     */
    ArrayList<Entry> entries22, entries24, entriesSilver;
    ArrayList<String> labels22, labels24, labelsSilver;
    LineDataSet dataSet22, dataSet24, dataSetSilver;
    LineData data22, data24, dataSilver;
    ArrayList<? extends Today> listgraph;
    /**
     * Set only by newInstance and never saved in the Bundle. graphSilver stays null when the
     * source has no silver graph, and onViewCreated checks for that to hide the whole silver
     * section.
     */
    List<Today> graph22 = null, graph24 = null, graphSilver = null;
    boolean  duplicate=false,emptyDate=false;
    /**
     * Read from the "sSiler..." argument keys, which must match the keys newInstance writes,
     * letter for letter.
     */
    String sSilverLPDate,sSilverLPRate,sSilverHPDate,sSilverHPRate;


    /**
     * The framework uses this constructor to re-create the fragment. Such an instance gets its
     * saved arguments back but not the graph lists, which only newInstance sets.
     */
    public HistoryMonth3() {
        // Required empty public constructor
    }



    /**
     * Builds the fragment from the first element of the list only, so an empty list throws. A null
     * lowest- or highest-price date is stored as "" so that onViewCreated can show the "Date"
     * placeholder.
     */
    public static HistoryMonth3 newInstance(List<Month3> list, String city) {


        HistoryMonth3 fragment = new HistoryMonth3();


        Bundle args = new Bundle();
        // The graph lists are assigned to fields rather than put in args, so only this instance
        // sees them.
        fragment.graph22 = list.get(0).getCaret22().getGraph();
        fragment.graph24 = list.get(0).getCaret24().getGraph();
        // Only the silver graph is null-checked here. A null gold graph is stored as is and later
        // hides its chart through the caught exception in onViewCreated.
        if (list.get(0).getSilver().getGraph() != null) {
            fragment.graphSilver = list.get(0).getSilver().getGraph();
        }
        if (list.get(0).getCaret22().getLowest_price().getDate()==null){
            args.putString("s22LPDate","");
        }else {
            args.putString("s22LPDate", list.get(0).getCaret22().getLowest_price().getDate());

        }
        args.putString("sMonth",list.get(0).getMonth());
        args.putString("s22LPRate",list.get(0).getCaret22().getLowest_price().getPrice());
        if (list.get(0).getCaret22().getHighest_price().getDate()==null){
            args.putString("s22HPDate","");
        }else {
            args.putString("s22HPDate",list.get(0).getCaret22().getHighest_price().getDate());
        }
        args.putString("s22HPRate",list.get(0).getCaret22().getHighest_price().getPrice());

        if (list.get(0).getCaret24().getLowest_price().getDate()==null){
            args.putString("s24LPDate","");
        }else {
            args.putString("s24LPDate", list.get(0).getCaret24().getLowest_price().getDate());

        }
        args.putString("s24LPRate",list.get(0).getCaret24().getLowest_price().getPrice());
        if (list.get(0).getCaret24().getHighest_price().getDate()==null){
            args.putString("s24HPDate","");
        }else {
            args.putString("s24HPDate",list.get(0).getCaret24().getHighest_price().getDate());
        }
        args.putString("s24HPRate",list.get(0).getCaret24().getHighest_price().getPrice());

        // The silver keys use the "sSiler" prefix, and onCreate reads exactly these keys back.
        if (list.get(0).getSilver().getLowest_price().getDate()==null){
            args.putString("sSilerLPDate","");
        }else {
            args.putString("sSilerLPDate", list.get(0).getSilver().getLowest_price().getDate());

        }
        args.putString("sSilerLPRate",list.get(0).getSilver().getLowest_price().getPrice());
        if (list.get(0).getSilver().getHighest_price().getDate()==null){
            args.putString("sSilerHPDate","");
        }else {
            args.putString("sSilerHPDate", list.get(0).getSilver().getHighest_price().getDate());

        }
        args.putString("sSilerHPRate",list.get(0).getSilver().getHighest_price().getPrice());

        // Arguments must be set before the fragment is attached so that onCreate can read them.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every string field stays null. onViewCreated calls isEmpty on the date
        // fields, so the fragment has to be built through newInstance.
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

        // Inflated without attaching to the container; all view lookups happen in onViewCreated.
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
        // One ad request is built and loaded into adViewBottom1 only.
        PublisherAdRequest adRequestBottom1 = new PublisherAdRequest.Builder().build();

        adViewBottom1 = view.findViewById(R.id.adViewBottom1);
        adViewBottom1.loadAd(adRequestBottom1);
        dateConverter = new DateConverter();
        // set text
        tvMonth.setText(sMonth);


        // Rates are shown exactly as received, with only the "Rs." prefix: "45200" becomes
        // "Rs.45200".
        tv22LPRate.setText("Rs."+s22LPRate);
        tv22HPRate.setText("Rs."+s22HPRate);
        tv24LPRate.setText("Rs."+s24LPRate);
        tv24HPRate.setText("Rs."+s24HPRate);
        tvsilverLPRate.setText("Rs."+sSilverLPRate);
        tvsilverHPRate.setText("Rs."+sSilverHPRate);



        // An empty date, which newInstance stores in place of a null one, shows the "Date"
        // placeholder. Any other value goes through dateConverter.dateformater.
        if (s22LPDate.isEmpty()){
            tv22LPDate.setText("Date");
        }else {
            tv22LPDate.setText(dateConverter.dateformater(s22LPDate));
        }

        if (s24LPDate.isEmpty()){
            tv24LPDate.setText("Date");
        }else {
            tv24LPDate.setText(dateConverter.dateformater(s24LPDate));
        }
        if (sSilverLPDate.isEmpty()){
            tvsilverLPDate.setText("Date");
        }else {
            tvsilverLPDate.setText(dateConverter.dateformater(sSilverLPDate));
        }


        if (s22HPDate.isEmpty()){
            tv22HPDate.setText("Date");
        }else {
            tv22HPDate.setText(dateConverter.dateformater(s22HPDate));
        }

        if (s24HPDate.isEmpty()){
            tv24HPDate.setText("Date");
        }else {
            tv24HPDate.setText(dateConverter.dateformater(s24HPDate));
        }

        if (sSilverHPDate.isEmpty()){
            tvsilverHPDate.setText("Date");
        }else {
            tvsilverHPDate.setText(dateConverter.dateformater(sSilverHPDate));
        }

        // Fresh lists each time the view is created, because the load methods only append. Reusing
        // old lists would add a second copy of every point.
        entries22 = new ArrayList<Entry>();
        labels22 = new ArrayList<>();

        entries24 = new ArrayList<Entry>();
        labels24 = new ArrayList<>();

        entriesSilver = new ArrayList<>();
        labelsSilver = new ArrayList<>();

        // The catch covers a null graph22, whose size() call throws, and any failure inside
        // loadGraph22, such as a price that is not a whole number or a date with fewer than three
        // dash-separated parts. Each case leaves the chart hidden.
        try {
            if (graph22.size() != 0) {

                loadGraph22();
            } else {
                chart22.setVisibility(View.GONE);


            }
        } catch (Exception e) {
            chart22.setVisibility(View.GONE);
        }
        // Same handling as the 22 chart: a null list, an empty list or a failure while building
        // all hide chart24.
        try {
            if (graph24.size() != 0) {

                loadGraph24();
            } else {
                chart24.setVisibility(View.GONE);


            }
        } catch (Exception e) {
            chart24.setVisibility(View.GONE);
        }
        // A null or empty list hides the chart together with both silver text layouts. As with
        // the gold charts, an exception while building the silver chart hides the chart.
        if (graphSilver == null) {
            chartSilver.setVisibility(View.GONE);
            llsilvertext.setVisibility(View.GONE);
            llsilverlayout.setVisibility(View.GONE);

        } else {


            if (graphSilver.size() != 0) {

                try {
                    loadGraphSilver();
                } catch (Exception e) {
                    chartSilver.setVisibility(View.GONE);
                }
            } else {
                chartSilver.setVisibility(View.GONE);
                llsilvertext.setVisibility(View.GONE);
                llsilverlayout.setVisibility(View.GONE);


            }
        }


    }


    /**
     * Builds the 22 chart. Each graph point becomes an Entry whose x is its list position and
     * whose y is its price parsed as an int. A label made from its date is stored at the same
     * index. The chart is then styled, its data is set, and an animated redraw starts. Exceptions
     * propagate to onViewCreated, which hides the chart.
     */
    private void loadGraph22() {
        // data set logic 22K
        for (int index = 0; index < graph22.size(); index++) {


            // Integer.parseInt accepts only whole numbers, so a price such as "4520.50" throws
            // NumberFormatException. Because this happens inside the loop, the chart has not been
            // touched yet when the exception is caught.
            entries22.add(new Entry(index, Integer.parseInt(graph22.get(index).getPrice())));
            // The date must split on "-" into at least three parts; with fewer, parts[2] throws
            // ArrayIndexOutOfBoundsException.
            String[] parts = graph22.get(index).getDate().split("-");
            String part1 = parts[0];
            String part2 = parts[1];
            String part3 = parts[2];

            Log.d("DATE", "" + graph22.get(index).getPrice());
            Log.d("DATEFORMAT_silver", "" + part1 + "/" + part2 + "/" + part3);
            // The third part is cut to everything after its first two characters: "AA-BB-CCDD"
            // gives the label "AA/BB/DD". A third part shorter than two characters throws.
            labels22.add(part1 + "/" + part2 + "/" + part3.substring(2));

        }

        // The empty data set label has no effect on screen, since the legend is disabled just
        // below.
        dataSet22 = new LineDataSet(entries22, "");

        dataSet22.setDrawValues(false);
        chart22.getLegend().setEnabled(false);

        dataSet22.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        dataSet22.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark)); // styling, ...
        dataSet22.setLineWidth(1.5f);
        dataSet22.setCircleColor(Color.rgb(0, 0, 0));
        dataSet22.setCircleRadius(3f);
        dataSet22.setFillColor(Color.rgb(240, 238, 70));

        XAxis xAxis = chart22.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels sit below the chart, turned to read vertically so that one label per point fits.
        xAxis.setLabelRotationAngle(-90);
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates the axis value to an index into labels22. A value outside
                // the labels gets an empty label.
                try {
                    return labels22.get((int) value);
                } catch (Exception e) {
                    return "";
                }
            }
        };
        // A step of 1 keeps x-axis values on whole indices, so each label lookup lands on one
        // entry of labels22.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);
        chart22.getAxisRight().setEnabled(false); // no right axis
        chart22.getAxisLeft().setGranularity(1f);
        // Data is set only after the data set is fully styled; invalidate then asks the chart to
        // redraw with it.
        data22 = new LineData(dataSet22);
        chart22.setData(data22);
        // Left-axis values are cut to an int before the prefix is added: 45200.7 is shown as
        // "Rs.45200".
        chart22.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "Rs." + (int) value;
            }
        });
        chart22.animateX(2500); // animate horizontal 2500 milliseconds
        chart22.invalidate();
        chart22.getDescription().setText("");


    }

    /**
     * Builds the 24 chart in the same steps as loadGraph22, using graph24, entries24 and labels24,
     * with the same parsing rules and the same exceptions passed to onViewCreated.
     */
    private void loadGraph24() {
        // data set logic 24K
        for (int index = 0; index < graph24.size(); index++) {


            // Same rules as for 22: whole-number prices only, and dates with three dash-separated
            // parts whose last part has at least two characters.
            entries24.add(new Entry(index, Integer.parseInt(graph24.get(index).getPrice())));
            String[] parts = graph24.get(index).getDate().split("-");
            String part1 = parts[0];
            String part2 = parts[1];
            String part3 = parts[2];


            Log.d("DATEFORMAT_24", "" + part1 + "/" + part2 + "/" + part3);
            labels24.add(part1 + "/" + part2 + "/" + part3.substring(2));

        }

        dataSet24 = new LineDataSet(entries24, "");
        dataSet24.setDrawValues(false);
        chart24.getLegend().setEnabled(false);

        dataSet24.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        dataSet24.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark)); // styling, ...
        dataSet24.setLineWidth(1.5f);
        dataSet24.setCircleColor(Color.rgb(0, 0, 0));
        dataSet24.setCircleRadius(3f);
        dataSet24.setFillColor(Color.rgb(240, 238, 70));

        XAxis xAxis = chart24.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(-90);
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    // Looks up the label at the truncated axis value; any index outside labels24
                    // gives an empty label.
                    return labels24.get((int) value);
                } catch (Exception e) {
                    return "";
                }
            }
        };
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);
        // The right axis is off and the left axis counts in steps of 1, shown with the "Rs."
        // prefix below.
        chart24.getAxisRight().setEnabled(false); // no right axis
        chart24.getAxisLeft().setGranularity(1f);
        data24 = new LineData(dataSet24);
        chart24.setData(data24);
        chart24.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "Rs." + (int) value;
            }
        });
        chart24.animateX(2500); // animate horizontal 2500 milliseconds
        chart24.invalidate();
        chart24.getDescription().setText("");


    }


    /**
     * Works the same way as loadGraph22, but for silver, except for a label formatter that shows
     * a toast for out-of-range lookups.
     */
    private void loadGraphSilver() {
        // data set logic silver

        for (int index = 0; index < graphSilver.size(); index++) {


            // A parse or split failure here reaches the catch around loadGraphSilver in
            // onViewCreated. That catch hides only chartSilver, while both silver text layouts
            // stay visible.
            entriesSilver.add(new Entry(index, Integer.parseInt(graphSilver.get(index).getPrice())));
            String[] parts = graphSilver.get(index).getDate().split("-");
            String part1 = parts[0];
            String part2 = parts[1];
            String part3 = parts[2];


            Log.d("DATE", "" + graphSilver.get(index).getPrice());
            Log.d("DATEFORMAT_silver", "" + part1 + "/" + part2 + "/" + part3);
            // Labels are built as for the gold charts: "AA-BB-CCDD" becomes "AA/BB/DD".
            labelsSilver.add(part1 + "/" + part2 + "/" + part3.substring(2));

        }
        dataSetSilver = new LineDataSet(entriesSilver, "");
        dataSetSilver.setDrawValues(false);
        chartSilver.getLegend().setEnabled(false);
        dataSetSilver.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        dataSetSilver.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark)); // styling, ...
        dataSetSilver.setLineWidth(1.5f);
        dataSetSilver.setCircleColor(Color.rgb(0, 0, 0));
        dataSetSilver.setCircleRadius(3f);
        dataSetSilver.setFillColor(Color.rgb(240, 238, 70));

        XAxis xAxis = chartSilver.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(-90);
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    // The chart can ask for a label at each axis step, so every out-of-range
                    // lookup raises its own toast.
                    return labelsSilver.get((int) value);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
        };
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);
        chartSilver.getAxisRight().setEnabled(false); // no right axis
        chartSilver.getAxisLeft().setGranularity(1f);
        dataSilver = new LineData(dataSetSilver);
        chartSilver.setData(dataSilver);
        // Same left-axis format as the gold charts: the value cut to an int, with the "Rs."
        // prefix.
        chartSilver.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "Rs." + (int) value;
            }
        });
        // The chart is drawn through its animation and then invalidated, matching the order used
        // for the other two charts.
        chartSilver.animateX(2500); // animate horizontal 2500 milliseconds
        chartSilver.invalidate();
        chartSilver.getDescription().setText("");
    }

}
