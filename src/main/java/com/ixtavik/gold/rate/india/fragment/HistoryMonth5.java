/*
 * Shows one month of price history for three series, Caret22, Caret24 and Silver, each as a line
 * chart of prices plus its lowest and highest price with dates. newInstance reads only the first
 * Month5 of the list. It puts the lowest and highest strings into the arguments Bundle and assigns
 * the three graph lists straight to fields of the new instance. onCreate copies the strings back
 * into fields, onCreateView inflates history_ui, and onViewCreated fills the text views, loads one
 * ad and calls one loadGraph method per series that has points. Each loadGraph method turns its
 * list into entries with x = 0..n-1 and a parallel list of short date labels, which its x-axis
 * formatter looks up by that same index.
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
import com.ixtavik.gold.rate.india.model.Month5;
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

public class HistoryMonth5 extends Fragment {

    /**
     * The three graph lists are set only by newInstance, never through the arguments Bundle. If
     * the fragment is built another way they stay null: graph22 and graph24 then throw on size()
     * and are caught in onViewCreated, and a null graphSilver is treated as no silver data.
     */
    List<Today> graph22 = null;
    List<Today> graph24 = null;
    List<Today> graphSilver = null;
    LineChart chart22;
    LineChart chart24;
    LineChart chartSilver;
    LineDataSet dataSet22;
    LineData data22;
    LineDataSet dataSet24;
    LineData data24;
    LineDataSet dataSetSilver;
    LineData dataSilver;
    /**
     * Each entries list and its labels list are parallel, because entry i is created with x = i
     * and labels.get(i) is its axis text. They are rebuilt in onViewCreated before any loadGraph
     * call appends to them.
     */
    ArrayList<Entry> entries22;
    ArrayList<String> labels22;
    ArrayList<Entry> entries24;
    ArrayList<String> labels24;
    ArrayList<? extends Today> listgraph;
    LinearLayout graphtextlayout, llsilverlayout, llsilvertext;
    TextView tvNote, tvMonth, tvsilverHPDate, tvsilverHPRate, tvsilverLPDate, tvsilverLPRate;
    DateConverter dateConverter;
    boolean duplicate = false;
    boolean emptyDate = false;
    String s22LPDate, sMonth, sDateToday, sDateYesterday, sRateToday, sRateYesterday, s22LPRate, s22HPDate, s22HPRate, s24LPDate, s24LPRate, s24HPDate, s24HPRate,
            sSilverLPDate, sSilverLPRate, sSilverHPDate, sSilverHPRate;
    SharedPreferences spConversion;
    TextView tv22LPDate, tv22LPRate, tv22HPDate, tv22HPRate, tv24LPDate, tv24LPRate, tv24HPDate, tv24HPRate;
    TextView tvCity;
    String sCity;
    String text;
    PublisherAdView adViewBottom1, adViewBottom2, adViewBottom3;
    private static final String ARG_COUNT = "param1";
    ArrayList<Entry> entriesSilver;
    ArrayList<String> labelsSilver;


    /**
     * Reads only list.get(0), so an empty list throws IndexOutOfBoundsException here. Null dates
     * are stored as "" so that the isEmpty checks in onViewCreated can show a placeholder instead
     * of failing. Prices are copied as returned, with no null replacement.
     */
    public static HistoryMonth5 newInstance(List<Month5> list, String city) {
        HistoryMonth5 fragment = new HistoryMonth5();
        Bundle args = new Bundle();
        fragment.graph22 = list.get(0).getCaret22().getGraph();
        fragment.graph24 = list.get(0).getCaret24().getGraph();
        // Left null when the silver graph is missing, and onViewCreated then hides every silver
        // view.
        if(list.get(0).getSilver().getGraph()!=null) {
            fragment.graphSilver = list.get(0).getSilver().getGraph();
        }

        // The same null-to-"" rule repeats for each of the six dates below, because onViewCreated
        // calls isEmpty on every one of them.
        if (list.get(0).getCaret22().getLowest_price().getDate() == null) {
            args.putString("s22LPDate", "");
        } else {
            args.putString("s22LPDate", list.get(0).getCaret22().getLowest_price().getDate());
        }

        args.putString("sMonth", list.get(0).getMonth());

        args.putString("s22LPRate", list.get(0).getCaret22().getLowest_price().getPrice());

        if (list.get(0).getCaret22().getHighest_price().getDate() == null) {
            args.putString("s22HPDate", "");
        } else {
            args.putString("s22HPDate", list.get(0).getCaret22().getHighest_price().getDate());
        }

        args.putString("s22HPRate", list.get(0).getCaret22().getHighest_price().getPrice());

        if (list.get(0).getCaret24().getLowest_price().getDate() == null) {
            args.putString("s24LPDate", "");
        } else {
            args.putString("s24LPDate", list.get(0).getCaret24().getLowest_price().getDate());
        }

        args.putString("s24LPRate", list.get(0).getCaret24().getLowest_price().getPrice());

        if (list.get(0).getCaret24().getHighest_price().getDate() == null) {
            args.putString("s24HPDate", "");
        } else {
            args.putString("s24HPDate", list.get(0).getCaret24().getHighest_price().getDate());
        }

        args.putString("s24HPRate", list.get(0).getCaret24().getHighest_price().getPrice());

        // The silver keys are spelled "sSiler..." and must stay identical to the keys read in
        // onCreate, or the silver strings come back null.
        if (list.get(0).getSilver().getLowest_price().getDate() == null) {
            args.putString("sSilerLPDate", "");
        } else {
            args.putString("sSilerLPDate", list.get(0).getSilver().getLowest_price().getDate());
        }
        args.putString("sSilerLPRate", list.get(0).getSilver().getLowest_price().getPrice());

        if (list.get(0).getSilver().getHighest_price().getDate() == null) {
            args.putString("sSilerHPDate", "");
        } else {
            args.putString("sSilerHPDate", list.get(0).getSilver().getHighest_price().getDate());
        }
        args.putString("sSilerHPRate", list.get(0).getSilver().getHighest_price().getPrice());
        // Only the strings travel in the Bundle. The graph lists are plain fields on this
        // instance, as noted at their declaration.
        fragment.setArguments(args);
        return fragment;
    }

    public HistoryMonth5() {
        // Required empty public constructor
    }


    /**
     * Restores the strings written by newInstance under the same keys. onViewCreated calls isEmpty
     * on the six date strings, so they must be non-null, which holds when the fragment was built
     * through newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.history_ui, container, false);
    }

    /**
     * Runs after onCreate, so the string fields are already set. It binds views, writes the
     * summary text and then builds each chart, hiding any that has no data or fails to build.
     */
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

        // Only the first of the three declared ad views is looked up and loaded.
        PublisherAdRequest publisherAdRequest1 = new PublisherAdRequest.Builder().build();
        adViewBottom1 = view.findViewById(R.id.adViewBottom1);
        adViewBottom1.loadAd(publisherAdRequest1);

        dateConverter = new DateConverter();
        tvMonth.setText(sMonth);

        // Rates are shown exactly as received, prefixed with "Rs.", with no parsing or formatting.
        tv22LPRate.setText("Rs." + s22LPRate);
        tv22HPRate.setText("Rs." + s22HPRate);

        tv24LPRate.setText("Rs." + s24LPRate);
        tv24HPRate.setText("Rs." + s24HPRate);

        tvsilverLPRate.setText("Rs." + sSilverLPRate);
        tvsilverHPRate.setText("Rs." + sSilverHPRate);




        // An empty date, which newInstance stores when the source date was null, shows the literal
        // "Date". Otherwise DateConverter.dateformater reformats the raw string. The same rule
        // repeats for the five dates below.
        if (s22LPDate.isEmpty()) {
            tv22LPDate.setText("Date");
        } else {
            tv22LPDate.setText(dateConverter.dateformater(s22LPDate));
        }

        if (s24LPDate.isEmpty()) {
            tv24LPDate.setText("Date");
        } else {
            tv24LPDate.setText(dateConverter.dateformater(s24LPDate));
        }

        if (sSilverLPDate.isEmpty()) {
            tvsilverLPDate.setText("Date");
        } else {
            tvsilverLPDate.setText(dateConverter.dateformater(sSilverLPDate));
        }

        if (s22HPDate.isEmpty()) {
            tv22HPDate.setText("Date");
        } else {
            tv22HPDate.setText(dateConverter.dateformater(s22HPDate));
        }

        if (s24HPDate.isEmpty()) {
            tv24HPDate.setText("Date");
        } else {
            tv24HPDate.setText(dateConverter.dateformater(s24HPDate));
        }

        if (sSilverHPDate.isEmpty()) {
            tvsilverHPDate.setText("Date");
        } else {
            tvsilverHPDate.setText(dateConverter.dateformater(sSilverHPDate));
        }


        // New lists are made on every view creation, so a recreated view plots only this month's
        // points instead of appending to entries left from an earlier view.
        entries22 = new ArrayList<Entry>();
        labels22 = new ArrayList<String>();
        entries24 = new ArrayList<Entry>();
        labels24 = new ArrayList<String>();
        entriesSilver = new ArrayList<Entry>();
        labelsSilver = new ArrayList<String>();
        // The catch covers a null graph22, a non-numeric price and a malformed date inside
        // loadGraph22. Any of these hides only the chart; the lowest and highest texts above stay
        // visible.
        try {
            if (graph22.size() != 0) {
                loadGraph22();
            } else {
                chart22.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            chart22.setVisibility(View.GONE);
        }
        try {
            if (graph24.size() != 0) {
                loadGraph24();
            } else {
                chart24.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            chart24.setVisibility(View.GONE);
        }

        // Silver, unlike gold, hides its price text blocks as well as the chart when there is no
        // data. A null list and an empty list are treated alike. As with gold, an exception while
        // plotting hides the chart.
        if (graphSilver == null) {
            chartSilver.setVisibility(View.GONE);
            llsilvertext.setVisibility(View.GONE);
            llsilverlayout.setVisibility(View.GONE);
        } else if (graphSilver.size() != 0) {
            try {
                loadGraphSilver();
            } catch (Exception ex) {
                chartSilver.setVisibility(View.GONE);
            }
        } else {
            chartSilver.setVisibility(View.GONE);
            llsilvertext.setVisibility(View.GONE);
            llsilverlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the chart from graph22. For each item i it adds Entry(i, price) and a label made from
     * the date split on "-". For example, parts "x", "y" and "abcd" give the label "x/y/cd", since
     * substring(2) drops the first two characters of the third part.
     */
    private void loadGraph22() {

        for (int i = 0; i < graph22.size(); i++) {
            // Integer.parseInt accepts only whole numbers, so a price such as "4850.5" throws
            // NumberFormatException. The exception escapes to the catch in onViewCreated before
            // setData is reached.
            entries22.add(new Entry(i, Integer.parseInt(graph22.get(i).getPrice())));
            String[] dateParts = graph22.get(i).getDate().split("-");
            Log.d("DATE", "" + graph22.get(i).getPrice());
            Log.d("DATEFORMAT_silver", dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2]);
            // A date with fewer than three "-" parts, or a third part shorter than two characters,
            // throws here and is handled by the same catch.
            labels22.add(dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2].substring(2));
        }

        // The empty label is harmless because the legend is disabled on the next line, and
        // setDrawValues(false) keeps per-point numbers off the line.
        dataSet22 = new LineDataSet(entries22, "");
        dataSet22.setDrawValues(false);
        chart22.getLegend().setEnabled(false);
        // getActivity is non-null here because this runs from onViewCreated while the fragment is
        // attached.
        dataSet22.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        dataSet22.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        dataSet22.setLineWidth(1.5f);
        dataSet22.setCircleColor(Color.rgb(0, 0, 0));
        dataSet22.setCircleRadius(3f);
        dataSet22.setFillColor(Color.rgb(240, 238, 70));
        XAxis xAxis = chart22.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(-90f);
        // The chart passes an x position as a float. The (int) cast maps it back to the index used
        // when the entry was created, so x = 3.0 gives labels22.get(3). An index outside the list
        // is caught, shown as a Toast with the exception message, and returns null as the label.
        IAxisValueFormatter formatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    return labels22.get((int) value);
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
        };
        // Granularity 1 keeps the x-axis ticks on whole numbers, so every tick lands on an entry
        // index instead of between two labels.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);
        chart22.getAxisRight().setEnabled(false);
        chart22.getAxisLeft().setGranularity(1f);
        data22 = new LineData(dataSet22);
        chart22.setData(data22);
        // Left-axis values are truncated, not rounded, so 4850.7 is drawn as "Rs.4850". The right
        // axis is disabled above so that only this axis shows prices.
        chart22.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "Rs." + (int) value;
            }
        });
        // Animates the line along x over 2500 ms. invalidate then triggers a redraw with the new
        // data.
        chart22.animateX(2500);
        chart22.invalidate();
        chart22.getDescription().setText("");
    }

    /**
     * Same steps as loadGraph22, applied to graph24, entries24 and labels24. Its formatter reads
     * labels24, so the two charts never share labels, and the same parseInt and date-split
     * failures reach the catch in onViewCreated.
     */
    private void loadGraph24() {

        for (int i = 0; i < graph24.size(); i++) {
            entries24.add(new Entry(i, Integer.parseInt(graph24.get(i).getPrice())));
            String[] dateParts = graph24.get(i).getDate().split("-");
            Log.d("DATE", "" + graph24.get(i).getPrice());
            Log.d("DATEFORMAT_silver", dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2]);
            labels24.add(dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2].substring(2));
        }

        dataSet24 = new LineDataSet(entries24, "");
        dataSet24.setDrawValues(false);
        chart24.getLegend().setEnabled(false);
        dataSet24.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        dataSet24.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        dataSet24.setLineWidth(1.5f);
        dataSet24.setCircleColor(Color.rgb(0, 0, 0));
        dataSet24.setCircleRadius(3f);
        dataSet24.setFillColor(Color.rgb(240, 238, 70));
        XAxis xAxis = chart24.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(-90f);
        // Indexes labels24 by the truncated x value. An out-of-range index shows a Toast and
        // returns null, as in the Caret22 chart.
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    return labels24.get((int) value);
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
        };
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);
        chart24.getAxisRight().setEnabled(false);
        chart24.getAxisLeft().setGranularity(1f);
        data24 = new LineData(dataSet24);
        chart24.setData(data24);
        // Truncates left-axis values to whole rupees after "Rs.", as on the other charts.
        chart24.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "Rs." + (int) value;
            }
        });
        chart24.animateX(2500);
        chart24.invalidate();
        chart24.getDescription().setText("");
    }

    /**
     * Same steps as the other two loadGraph methods, applied to graphSilver, entriesSilver and
     * labelsSilver. It is called only when graphSilver is non-null and non-empty, so the loop
     * always has at least one point.
     */
    private void loadGraphSilver() {

        // A price that is not numeric throws here, and the caller's catch hides the chart.
        for (int i = 0; i < graphSilver.size(); i++) {
            entriesSilver.add(new Entry(i, Integer.parseInt(graphSilver.get(i).getPrice())));
            String[] dateParts = graphSilver.get(i).getDate().split("-");
            Log.d("DATE", "" + graphSilver.get(i).getPrice());
            Log.d("DATEFORMAT_silver", dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2]);
            // A third date part shorter than two characters makes substring(2) throw, which is
            // caught like a bad price.
            labelsSilver.add(dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2].substring(2));
        }

        dataSetSilver = new LineDataSet(entriesSilver, "");
        dataSetSilver.setDrawValues(false);
        chartSilver.getLegend().setEnabled(false);
        dataSetSilver.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        dataSetSilver.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        dataSetSilver.setLineWidth(1.5f);
        dataSetSilver.setCircleColor(Color.rgb(0, 0, 0));
        dataSetSilver.setCircleRadius(3f);
        dataSetSilver.setFillColor(Color.rgb(240, 238, 70));
        XAxis xAxis = chartSilver.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(-90f);
        // Looks up labelsSilver by the truncated x value. A missing index shows a Toast and yields
        // a null label.
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    return labelsSilver.get((int) value);
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
        };
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);
        chartSilver.getAxisRight().setEnabled(false);
        chartSilver.getAxisLeft().setGranularity(1f);
        dataSilver = new LineData(dataSetSilver);
        chartSilver.setData(dataSilver);
        chartSilver.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "Rs." + (int) value;
            }
        });
        // Uses the same 2500 ms animation and redraw as the other charts, and setText("") clears
        // the default description text.
        chartSilver.animateX(2500);
        chartSilver.invalidate();
        chartSilver.getDescription().setText("");
    }
}
