/*
 * Shows one six-month price history: the low and high rates with their dates for 22 and 24 carat
 * gold and for silver, plus a line chart for each of the three price series. newInstance reads
 * only the first Month6 in the list, puts the month name, rates and dates into the argument
 * Bundle, and hands the three graph lists to the new fragment through its fields. onCreate copies
 * the Bundle back into string fields. onViewCreated then binds the views, writes the texts and
 * calls a load method for each series that has points, hiding a chart whose list is empty or whose
 * plotting throws. Each load method turns its list into index-based chart entries, with a parallel
 * list of short date labels that the x-axis formatter reads.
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
import com.ixtavik.gold.rate.india.model.Month6;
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

public class HistoryMonth6 extends Fragment {

    /**
     * Gold price series, set only by newInstance and read in onViewCreated; each Today gives a
     * price string and a date string for one point.
     */
    List<Today> graph22 = null;
    List<Today> graph24 = null;
    /**
     * Silver series; it stays null when the Month6 silver graph is null, and onViewCreated treats
     * null like an empty list.
     */
    List<Today> graphSilver = null;
    ArrayList<? extends Today> listgraph;

    TextView tvCity, tvMonth;
    TextView tv22LPDate, tv22LPRate, tvsilverLPDate, tvsilverLPRate;
    TextView tv22HPDate, tv22HPRate, tvsilverHPDate, tvsilverHPRate;
    TextView tv24LPDate, tv24LPRate;
    TextView tv24HPDate, tv24HPRate;

    PublisherAdView adViewBottom1, adViewBottom2, adViewBottom3;
    LinearLayout graphtextlayout, llsilvertext, llsilverlayout;
    TextView tvNote;

    DateConverter dateConverter;

    LineChart chart22, chart24, chartSilver;
    /**
     * The entry and label lists run in parallel: the entry whose x is i is labelled by element i
     * of the matching labels list.
     */
    ArrayList<Entry> entries22;
    ArrayList<Entry> entries24;
    ArrayList<Entry> entriesSilver;
    ArrayList<String> labels22;
    ArrayList<String> labels24;
    ArrayList<String> labelsSilver;

    /**
     * Built by the load methods from the entry lists and handed to the charts through the LineData
     * objects below.
     */
    LineDataSet dataSet22;
    LineDataSet dataSet24;
    LineDataSet dataSetSilver;

    LineData data22;
    LineData data24;
    LineData dataSilver;

    SharedPreferences spConversion;
    String sCity, sRateToday, sDateToday, sRateYesterday, sDateYesterday, s22LPRate, s22HPRate, s24LPRate, s24HPRate, s22LPDate, s22HPDate, s24LPDate, s24HPDate, sMonth;

    String sSilverLPDate, sSilverHPDate, sSilverLPRate, sSilverHPRate;

    // the fragment initialization parameters
    private static final String ARG_COUNT = "param1";

    public HistoryMonth6() {
        // Required empty public constructor
    }

    boolean duplicate = false;
    boolean emptyDate = false;
    String text;

    /**
     * The graph lists are kept in fields rather than in the Bundle, so only a fragment built here
     * has them. A fragment made through the empty constructor leaves them null. onViewCreated then
     * hides the gold charts through the caught exception and the silver chart through its null
     * branch.
     */
    public static HistoryMonth6 newInstance(List<Month6> list, String city) {
        HistoryMonth6 fragment = new HistoryMonth6();
        Bundle args = new Bundle();
        // Only list.get(0) is read; an empty list throws IndexOutOfBoundsException here.
        fragment.graph22 = list.get(0).getCaret22().getGraph();
        fragment.graph24 = list.get(0).getCaret24().getGraph();
        if (list.get(0).getSilver().getGraph() != null) {
            fragment.graphSilver = list.get(0).getSilver().getGraph();
        }
        // A null date is stored as "" because onViewCreated calls isEmpty on every date and shows
        // a "Date" placeholder for empty ones.
        if (list.get(0).getCaret22().getLowest_price().getDate() == null)
            args.putString("s22LPDate", "");
        else
            args.putString("s22LPDate", list.get(0).getCaret22().getLowest_price().getDate());
        args.putString("sMonth", list.get(0).getMonth());
        // Prices go into the Bundle unchanged and are later shown after an "Rs." prefix.
        args.putString("s22LPRate", list.get(0).getCaret22().getLowest_price().getPrice());
        if (list.get(0).getCaret22().getHighest_price().getDate() == null)
            args.putString("s22HPDate", "");
        else
            args.putString("s22HPDate", list.get(0).getCaret22().getHighest_price().getDate());
        args.putString("s22HPRate", list.get(0).getCaret22().getHighest_price().getPrice());
        if (list.get(0).getCaret24().getLowest_price().getDate() == null)
            args.putString("s24LPDate", "");
        else
            args.putString("s24LPDate", list.get(0).getCaret24().getLowest_price().getDate());
        args.putString("s24LPRate", list.get(0).getCaret24().getLowest_price().getPrice());
        if (list.get(0).getCaret24().getHighest_price().getDate() == null)
            args.putString("s24HPDate", "");
        else
            args.putString("s24HPDate", list.get(0).getCaret24().getHighest_price().getDate());
        args.putString("s24HPRate", list.get(0).getCaret24().getHighest_price().getPrice());
        // Silver values use the keys "sSilerLPDate", "sSilerLPRate", "sSilerHPDate" and
        // "sSilerHPRate"; onCreate reads the same spellings, so renaming one side alone leaves the
        // field null.
        if (list.get(0).getSilver().getLowest_price().getDate() == null)
            args.putString("sSilerLPDate", "");
        else
            args.putString("sSilerLPDate", list.get(0).getSilver().getLowest_price().getDate());
        args.putString("sSilerLPRate", list.get(0).getSilver().getLowest_price().getPrice());
        if (list.get(0).getSilver().getHighest_price().getDate() == null)
            args.putString("sSilerHPDate", "");
        else
            args.putString("sSilerHPDate", list.get(0).getSilver().getHighest_price().getDate());
        args.putString("sSilerHPRate", list.get(0).getSilver().getHighest_price().getPrice());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onViewCreated, which uses every field filled here; each key must match the
        // one written in newInstance.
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

    /**
     * history_ui must hold every view id looked up in onViewCreated, since each found view is used
     * without a null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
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

        // The bottom banner is loaded with a default request each time the view is created.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adViewBottom1 = view.findViewById(R.id.adViewBottom1);
        adViewBottom1.loadAd(adRequest);

        dateConverter = new DateConverter();

        tvMonth.setText(sMonth);
        // Rates are shown as stored with a prefix, so "4520" becomes "Rs.4520".
        tv22LPRate.setText("Rs." + s22LPRate);
        tv22HPRate.setText("Rs." + s22HPRate);
        tv24LPRate.setText("Rs." + s24LPRate);
        tv24HPRate.setText("Rs." + s24HPRate);

        tvsilverLPRate.setText("Rs." + sSilverLPRate);
        tvsilverHPRate.setText("Rs." + sSilverHPRate);

        // An empty date, stored by newInstance in place of null, shows "Date"; any other value
        // goes through DateConverter first.
        if (s22LPDate.isEmpty())
            tv22LPDate.setText("Date");
        else
            tv22LPDate.setText(dateConverter.dateformater(s22LPDate));
        if (s24LPDate.isEmpty())
            tv24LPDate.setText("Date");
        else
            tv24LPDate.setText(dateConverter.dateformater(s24LPDate));
        if (sSilverLPDate.isEmpty())
            tvsilverLPDate.setText("Date");
        else
            tvsilverLPDate.setText(dateConverter.dateformater(sSilverLPDate));


        if (s22HPDate.isEmpty())
            tv22HPDate.setText("Date");
        else
            tv22HPDate.setText(dateConverter.dateformater(s22HPDate));
        if (s24HPDate.isEmpty())
            tv24HPDate.setText("Date");
        else
            tv24HPDate.setText(dateConverter.dateformater(s24HPDate));
        if (sSilverHPDate.isEmpty())
            tvsilverHPDate.setText("Date");
        else
            tvsilverHPDate.setText(dateConverter.dateformater(sSilverHPDate));

        // Fresh lists on every view creation, so the load methods never append onto points left
        // from an earlier view.
        entries22 = new ArrayList<>();
        labels22 = new ArrayList<>();

        entries24 = new ArrayList<>();
        labels24 = new ArrayList<>();

        entriesSilver = new ArrayList<>();
        labelsSilver = new ArrayList<>();

        // An empty list hides the chart. A null list, a price that is not an integer or a badly
        // formed date throws, and the catch hides the chart as well. Unlike silver, the gold text
        // blocks stay visible in both cases.
        try {
            if (graph22.size() != 0) {
                loadGraph22();
            } else {
                chart22.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            chart22.setVisibility(View.GONE);
        }
        try {
            if (graph24.size() != 0) {
                loadGraph24();
            } else {
                chart24.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            chart24.setVisibility(View.GONE);
        }
        // A null list and an empty list both hide the silver chart, its text block and its layout.
        // As with the gold charts, an exception while plotting hides the chart.
        if (graphSilver == null) {
            chartSilver.setVisibility(View.GONE);
            llsilvertext.setVisibility(View.GONE);
            llsilverlayout.setVisibility(View.GONE);
        } else if (graphSilver.size() != 0) {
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

    /**
     * Fills entries22 and labels22 from graph22, then styles and fills chart22. Any parse failure
     * escapes to the try block in onViewCreated.
     */
    private void loadGraph22() {

        // Point i gets x = i and y = the integer price. "4520" gives 4520, while "4520.50" throws
        // NumberFormatException.
        for (int i = 0; i < graph22.size(); i++) {
            entries22.add(new Entry(i, Integer.parseInt(graph22.get(i).getPrice())));
            String DATE = graph22.get(i).getDate();
            // The date must split on "-" into at least three parts, with the third part at least
            // two characters long. "12-07-2019" becomes the label "12/07/19"; fewer parts or a
            // shorter third part throws.
            String StringArrayDATE[] = DATE.split("-");
            // Logs the raw price and the full date before the third part is shortened.
            Log.d("DATE", "" + graph22.get(i).getPrice());
            Log.d("DATEFORMAT_silver", StringArrayDATE[0] + "/" + StringArrayDATE[1] + "/" + StringArrayDATE[2]);
            String dateFormat = StringArrayDATE[0] + "/" + StringArrayDATE[1] + "/" + StringArrayDATE[2].substring(2);
            labels22.add(dateFormat);
        }


        // The data set label is empty because the legend is turned off just below.
        dataSet22 = new LineDataSet(entries22, "");
        dataSet22.setDrawValues(false);
        chart22.getLegend().setEnabled(false);
        dataSet22.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        dataSet22.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        dataSet22.setLineWidth(1.5f);
        dataSet22.setCircleColor(Color.rgb(0, 0, 0));
        dataSet22.setCircleRadius(3.0f);
        dataSet22.setFillColor(Color.rgb(240, 238, 70));
        // Labels sit under the chart, rotated -90 degrees so the date strings run vertically.
        XAxis xAxis = chart22.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(-90f);

        // Maps an x-axis value back to its point index and returns that point's date label.
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    return labels22.get((int) value);
                } catch (Exception e) {
                    return "";
                }
            }
        };
        // Granularity 1 keeps axis labels on whole indices, so the (int) cast in the formatter
        // lands on the matching label; an index outside the labels gets an empty one.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);
        // Only the left axis shows prices; granularity 1 keeps its ticks on whole rupees.
        chart22.getAxisRight().setEnabled(false);
        chart22.getAxisLeft().setGranularity(1f);

        // The chart gets its data only after the axes are set, so the first draw already uses
        // these formatters.
        data22 = new LineData(dataSet22);
        chart22.setData(data22);
        // Axis values are cut to whole rupees, so 4523.7 shows as "Rs.4523".
        chart22.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "Rs." + (int) value;
            }
        });
        // Draws the line from left to right over 2500 ms; invalidate asks for a redraw with the
        // new data.
        chart22.animateX(2500);
        chart22.invalidate();
        // Clears the description text that the chart would otherwise draw in its corner.
        chart22.getDescription().setText("");
    }

    /**
     * Same steps as loadGraph22, applied to graph24, entries24, labels24 and chart24; a change to
     * one method usually has to be made in all three.
     */
    private void loadGraph24() {

        for (int i = 0; i < graph24.size(); i++) {
            // x is the point index and y is the integer price; a non-integer price throws, and
            // onViewCreated's catch hides chart24.
            entries24.add(new Entry(i, Integer.parseInt(graph24.get(i).getPrice())));
            String DATE = graph24.get(i).getDate();
            // Same label rule as the 22 carat chart: "12-07-2019" becomes "12/07/19".
            String StringArrayDATE[] = DATE.split("-");
            Log.d("DATE", "" + graph24.get(i).getPrice());
            Log.d("DATEFORMAT_silver", StringArrayDATE[0] + "/" + StringArrayDATE[1] + "/" + StringArrayDATE[2]);
            String dateFormat = StringArrayDATE[0] + "/" + StringArrayDATE[1] + "/" + StringArrayDATE[2].substring(2);
            labels24.add(dateFormat);
        }

        dataSet24 = new LineDataSet(entries24, "");
        dataSet24.setDrawValues(false);
        chart24.getLegend().setEnabled(false);
        dataSet24.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        dataSet24.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        dataSet24.setLineWidth(1.5f);
        dataSet24.setCircleColor(Color.rgb(0, 0, 0));
        dataSet24.setCircleRadius(3.0f);
        dataSet24.setFillColor(Color.rgb(240, 238, 70));
        XAxis xAxis = chart24.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(-90f);
        // Returns the label at the cast index, or "" when that index has no label.
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    return labels24.get((int) value);
                } catch (Exception e) {
                    return "";
                }
            }
        };
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);
        chart24.getAxisRight().setEnabled(false);
        // Only the left axis is shown, with ticks on whole rupees.
        chart24.getAxisLeft().setGranularity(1f);

        data24 = new LineData(dataSet24);
        chart24.setData(data24);
        // Truncates axis prices to whole rupees with an "Rs." prefix.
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
     * Same steps as loadGraph22, applied to graphSilver and chartSilver. It is called only with a
     * non-empty list, and its exceptions are caught in onViewCreated.
     */
    private void loadGraphSilver() {

        for (int i = 0; i < graphSilver.size(); i++) {
            // Point i gets x = i and y = the parsed integer price, so labelsSilver index i names
            // the same point.
            entriesSilver.add(new Entry(i, Integer.parseInt(graphSilver.get(i).getPrice())));
            String DATE = graphSilver.get(i).getDate();
            // Splits the date on "-" and shortens the third part by two characters: "12-07-2019"
            // becomes "12/07/19".
            String StringArrayDATE[] = DATE.split("-");
            Log.d("DATE", "" + graphSilver.get(i).getPrice());
            Log.d("DATEFORMAT_silver", StringArrayDATE[0] + "/" + StringArrayDATE[1] + "/" + StringArrayDATE[2]);
            String dateFormat = StringArrayDATE[0] + "/" + StringArrayDATE[1] + "/" + StringArrayDATE[2].substring(2);
            labelsSilver.add(dateFormat);
        }

        dataSetSilver = new LineDataSet(entriesSilver, "");
        dataSetSilver.setDrawValues(false);
        chartSilver.getLegend().setEnabled(false);
        dataSetSilver.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        dataSetSilver.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        dataSetSilver.setLineWidth(1.5f);
        dataSetSilver.setCircleColor(Color.rgb(0, 0, 0));
        dataSetSilver.setCircleRadius(3.0f);
        dataSetSilver.setFillColor(Color.rgb(240, 238, 70));
        XAxis xAxis = chartSilver.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(-90f);
        // Looks up the silver label for the point index that the axis value is cast to.
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    return labelsSilver.get((int) value);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
                return null;
            }
        };
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);
        // The right axis is hidden, and the left axis steps in whole rupees.
        chartSilver.getAxisRight().setEnabled(false);
        chartSilver.getAxisLeft().setGranularity(1f);

        dataSilver = new LineData(dataSetSilver);
        chartSilver.setData(dataSilver);
        // Left-axis prices shown truncated, for example 812.9 as "Rs.812".
        chartSilver.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "Rs." + (int) value;
            }
        });
        // Animates the silver line over 2500 ms, then redraws and clears the description text.
        chartSilver.animateX(2500);
        chartSilver.invalidate();
        chartSilver.getDescription().setText("");

    }
}
