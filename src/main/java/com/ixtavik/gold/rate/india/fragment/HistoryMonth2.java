/*
 * Shows one month's price history for 22 carat gold, 24 carat gold and silver, with each metal's
 * lowest and highest price, their dates and a line chart. newInstance reads only the first Month2
 * of the given list. It puts the chart point lists straight into fields and stores the rates and
 * dates in the arguments Bundle. onCreate copies those arguments into string fields, and
 * onViewCreated binds the views, writes the texts and builds each chart through its loadGraph
 * method. A chart whose list is null or empty, or whose building throws, is hidden instead of
 * drawn.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.helper.DateConverter;
import com.ixtavik.gold.rate.india.model.Month2;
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

public class HistoryMonth2 extends Fragment {
    private static final String ARG_COUNT = "param1";

    TextView tvMonth, tv22LPRate, tv22HPRate, tv24LPRate, tv24HPRate, tvsilverLPRate, tvsilverHPRate, tvCity;
    TextView tvsilverHPDate, tvsilverLPDate, tv22LPDate, tv22HPDate, tv24LPDate, tv24HPDate;


    SharedPreferences spConversion;
    /**
     * Set only by newInstance, not through the Bundle, so on any other instance these lists stay
     * null and onViewCreated hides the charts.
     */
    List<Today> graph22 = null;
    List<Today> graph24 = null;
    List<Today> graphSilver = null;

    PublisherAdView adViewBottom1, adViewBottom2, adViewBottom3;

    /**
     * Filled by onCreate from the arguments; a date is "" when newInstance found no date for it.
     */
    String sMonth, s22LPDate, s22LPRate, s22HPDate, s22HPRate, s24LPDate, s24LPRate, s24HPDate, s24HPRate;
    String sSilverLPDate, sSilverLPRate, sSilverHPDate, sSilverHPRate;
    String sDateToday, sDateYesterday, sRateToday, sRateYesterday, sCity, text;

    DateConverter dateConverter;

    LineChart chart22, chart24, chartSilver;

    /**
     * Stays null until the matching loadGraph method runs, so it is null for a hidden chart.
     */
    LineDataSet dataSet22 = null, dataSet24 = null, dataSetSilver = null;
    LineData data22, data24, dataSilver;
    LinearLayout graphtextlayout, llsilverlayout, llsilvertext;
    /**
     * Created fresh in onViewCreated and filled by the loadGraph methods, where position i in a
     * labels list names the point with x value i in the matching entries list.
     */
    ArrayList<Entry> entries22, entries24, entriesSilver;
    ArrayList<String> labels22, labels24, labelsSilver;
    ArrayList<? extends Today> listgraph;
    boolean duplicate = false, emptyDate = false;

    public HistoryMonth2() {

    }

    /**
     * Only month.get(0) is read, so an empty list throws IndexOutOfBoundsException here. Rates are
     * stored as given, while null dates are turned into "".
     */
    public static HistoryMonth2 newInstance(List<Month2> month, String city) {
        HistoryMonth2 fragment = new HistoryMonth2();
        Bundle args = new Bundle();
        // The point lists go into fields because they are not put into the Bundle.
        fragment.graph22 = month.get(0).getCaret22().getGraph();
        fragment.graph24 = month.get(0).getCaret24().getGraph();

        // When silver has no graph list, graphSilver keeps its null default, which onViewCreated
        // treats like an empty list.
        if (month.get(0).getSilver().getGraph() != null)
            fragment.graphSilver = month.get(0).getSilver().getGraph();

        // A missing date is stored as "" because onViewCreated calls isEmpty on each date and
        // shows the placeholder "Date" for an empty one.
        if (month.get(0).getCaret22().getLowest_price().getDate() == null)
            args.putString("s22LPDate", "");
        else
            args.putString("s22LPDate", month.get(0).getCaret22().getLowest_price().getDate());

        args.putString("sMonth", month.get(0).getMonth());
        args.putString("s22LPRate", month.get(0).getCaret22().getLowest_price().getPrice());
        if (month.get(0).getCaret22().getHighest_price().getDate() == null)
            args.putString("s22HPDate", "");
        else
            args.putString("s22HPDate", month.get(0).getCaret22().getHighest_price().getDate());
        args.putString("s22HPRate", month.get(0).getCaret22().getHighest_price().getPrice());

        if (month.get(0).getCaret24().getLowest_price().getDate() == null)
            args.putString("s24LPDate", "");
        else
            args.putString("s24LPDate", month.get(0).getCaret24().getLowest_price().getDate());

        args.putString("s24LPRate", month.get(0).getCaret24().getLowest_price().getPrice());
        if (month.get(0).getCaret24().getHighest_price().getDate() == null)
            args.putString("s24HPDate", "");
        else
            args.putString("s24HPDate", month.get(0).getCaret24().getHighest_price().getDate());
        args.putString("s24HPRate", month.get(0).getCaret24().getHighest_price().getPrice());

        // These keys are spelled "sSiler..." here and in onCreate, so a change to the spelling
        // must be made in both places.
        if (month.get(0).getSilver().getLowest_price().getDate() == null)
            args.putString("sSilerLPDate", "");
        else
            args.putString("sSilerLPDate", month.get(0).getSilver().getLowest_price().getDate());

        args.putString("sSilerLPRate", month.get(0).getSilver().getLowest_price().getPrice());

        if(month.get(0).getSilver().getHighest_price().getDate() == null)
            args.putString("sSilerHPDate", "");
        else
            args.putString("sSilerHPDate", month.get(0).getSilver().getHighest_price().getDate());

        args.putString("sSilerHPRate", month.get(0).getSilver().getHighest_price().getPrice());

        // The Bundle is attached before returning, so onCreate finds it through getArguments.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every string field stays null, and the isEmpty checks in onViewCreated
        // need non-null dates, so the fragment must come from newInstance.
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
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.history_ui, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable final Bundle savedInstanceState) {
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


        // A default request with no extra targeting is built and loaded into the one bottom ad
        // view bound here.
        PublisherAdRequest adManagerAdRequest = new PublisherAdRequest.Builder().build();
        adViewBottom1 = view.findViewById(R.id.adViewBottom1);
        adViewBottom1.loadAd(adManagerAdRequest);

        dateConverter = new DateConverter();

        // Texts are written after onCreate has filled the string fields, since onCreate runs
        // before the view is created.
        tvMonth.setText(sMonth);
        // Each rate is shown with a "Rs." prefix in front of the string exactly as it came in the
        // arguments.
        tv22LPRate.setText("Rs." + s22LPRate);
        tv22HPRate.setText("Rs." + s22HPRate);
        tv24LPRate.setText("Rs." + s24LPRate);
        tv24HPRate.setText("Rs." + s24HPRate);

        tvsilverLPRate.setText("Rs." + sSilverLPRate);
        tvsilverHPRate.setText("Rs." + sSilverHPRate);

        // Only a non-empty date is given to dateformater, so the converter never receives "".
        if (s22LPDate.isEmpty())
            tv22LPDate.setText("Date");
        else
            tv22LPDate.setText(dateConverter.dateformater(s22LPDate));

        if (s24LPDate.isEmpty())
            tv24LPDate.setText("Date");
        else
            tv24LPDate.setText(dateConverter.dateformater(s24LPDate));

        if(sSilverLPDate.isEmpty())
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

        if(sSilverHPDate.isEmpty())
            tvsilverHPDate.setText("Date");
        else
            tvsilverHPDate.setText(dateConverter.dateformater(sSilverHPDate));

        // The lists are rebuilt on each view creation, so a recreated view starts with no points
        // left over from an earlier one.
        entries22 = new ArrayList<>();
        labels22 = new ArrayList<>();
        entries24 = new ArrayList<>();
        labels24 = new ArrayList<>();
        entriesSilver = new ArrayList<>();
        labelsSilver = new ArrayList<>();

        // A null graph22 makes size() throw, and any throw inside loadGraph22, such as a price
        // that is not a whole number, lands in this catch, which hides only the chart.
        try {
            if (graph22.size() == 0)
                chart22.setVisibility(View.GONE);
            else
                loadGraph22();
        } catch (Exception e) {
            chart22.setVisibility(View.GONE);
        }

        try {
            // Same handling as the 22 carat chart, applied to graph24 and chart24.
            if (graph24.size() == 0)
                chart24.setVisibility(View.GONE);
            else
                loadGraph24();
        } catch (Exception e) {
            chart24.setVisibility(View.GONE);
        }

        // Both a null and an empty list hide the chart, its text and its layout. As with the gold
        // charts, an exception while plotting hides the chart.
        if(graphSilver == null){
            chartSilver.setVisibility(View.GONE);
            llsilvertext.setVisibility(View.GONE);
            llsilverlayout.setVisibility(View.GONE);
        }
        else if(graphSilver.size() == 0){
            chartSilver.setVisibility(View.GONE);
            llsilvertext.setVisibility(View.GONE);
            llsilverlayout.setVisibility(View.GONE);
        }
        else
            try {
                // Any throw while building the silver chart is caught here.
                loadGraphSilver();
            } catch (Exception e) {
                // Unlike the null and empty cases, only the chart is hidden here, so the silver
                // text and layout stay visible.
                chartSilver.setVisibility(View.GONE);
            }
    }

    /**
     * Each point's x value is its index i, so labels22 must stay in the same order as entries22
     * for the axis formatter to find the matching date.
     */
    private void loadGraph22() {

        for (int i = 0; i < graph22.size(); i++) {

            // Integer.parseInt needs a plain whole-number string, so a price such as "58000.5" or
            // "58,000" throws NumberFormatException, which onViewCreated catches.
            entries22.add(new Entry(i, Integer.parseInt(graph22.get(i).getPrice())));
            String input = graph22.get(i).getDate();
            // The date needs at least three "-"-separated parts, or parts[2] throws
            // ArrayIndexOutOfBoundsException.
            String[] parts = input.split("-");

            Log.d("DATE", graph22.get(i).getPrice() + "");

            String dateFormat = parts[0] + "/" + parts[1] + "/" + parts[2];

            Log.d("DATEFORMAT_silver", dateFormat);
            // Keeps the first two parts and cuts the first two characters off the third. For
            // example, "12-03-2021" gives parts "12", "03" and "2021", and the label becomes
            // "12/03/21". The earlier dateFormat value is only logged.
            dateFormat = parts[0] + "/" + parts[1] + "/" + parts[2].substring(2);
            labels22.add(dateFormat);
        }

        // The empty label goes with the hidden legend, so no data set name is shown.
        dataSet22 = new LineDataSet(entries22,"");
        dataSet22.setDrawValues(false);
        chart22.getLegend().setEnabled(false);
        dataSet22.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        dataSet22.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        dataSet22.setLineWidth(1.5f);
        dataSet22.setCircleColor(Color.rgb(0, 0, 0));
        dataSet22.setCircleRadius(3f);
        dataSet22.setFillColor(Color.rgb(240, 238, 70));

        XAxis xAxis = chart22.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels are turned to vertical so that long date labels on neighbouring points do not
        // overlap.
        xAxis.setLabelRotationAngle(-90f);


        IAxisValueFormatter xAxisFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // value is an x position on the axis and is cast to an index into labels22;
                // positions outside the list get an empty label.
                try {
                    return labels22.get((int) value);
                } catch (Exception e) {
                    return "";
                }
            }
        };

        // A granularity of 1 keeps x-axis labels on whole x values, each of which is one index
        // into labels22.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(xAxisFormatter);

        chart22.getAxisRight().setEnabled(false);
        chart22.getAxisLeft().setGranularity(1f);

        data22 = new LineData(dataSet22);
        chart22.setData(data22);
        // Left axis values are cut to whole rupees, so 58250.7 shows as "Rs.58250".
        chart22.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "Rs." + (int) value;
            }
        });
        // The x animation runs over 2500 milliseconds, and invalidate redraws the chart with the
        // new data.
        chart22.animateX(2500);
        chart22.invalidate();
        chart22.getDescription().setText("");
    }

    /**
     * Builds the 24 carat chart from graph24 in the same steps as loadGraph22, writing into
     * entries24, labels24 and chart24.
     */
    private void loadGraph24() {

        for (int i = 0; i < graph24.size(); i++) {

            // The index i is the x value, which the axis formatter below turns back into a label
            // from labels24.
            entries24.add(new Entry(i, Integer.parseInt(graph24.get(i).getPrice())));
            String input = graph24.get(i).getDate();
            String[] parts = input.split("-");

            // Logged in full before the year part is shortened below, in the same way as in
            // loadGraph22.
            String dateFormat = parts[0] + "/" + parts[1] + "/" + parts[2];

            Log.d("DATEFORMAT_24", dateFormat);
            dateFormat = parts[0] + "/" + parts[1] + "/" + parts[2].substring(2);
            labels24.add(dateFormat);
        }

        dataSet24 = new LineDataSet(entries24,"");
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


        IAxisValueFormatter xAxisFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // x values with no matching label, such as a position past the last index, get an
                // empty label.
                try {
                    return labels24.get((int) value);
                } catch (Exception e) {
                    return "";
                }
            }
        };

        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(xAxisFormatter);

        chart24.getAxisRight().setEnabled(false);
        chart24.getAxisLeft().setGranularity(1f);

        data24 = new LineData(dataSet24);
        chart24.setData(data24);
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
     * Same steps as loadGraph22, using the silver lists and chart, except that a label lookup
     * outside the list also shows a toast.
     */
    private void loadGraphSilver() {

        // The loop is the same as in loadGraph22, so a price that is not a whole number or a
        // malformed date throws and is caught in onViewCreated.
        for (int i = 0; i < graphSilver.size(); i++) {

            entriesSilver.add(new Entry(i, Integer.parseInt(graphSilver.get(i).getPrice())));
            String input = graphSilver.get(i).getDate();
            String[] parts = input.split("-");

            Log.d("DATE", graphSilver.get(i).getPrice() + "");

            String dateFormat = parts[0] + "/" + parts[1] + "/" + parts[2];

            Log.d("DATEFORMAT_silver", dateFormat);
            dateFormat = parts[0] + "/" + parts[1] + "/" + parts[2].substring(2);
            labelsSilver.add(dateFormat);
        }

        dataSetSilver = new LineDataSet(entriesSilver,"");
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

        IAxisValueFormatter xAxisFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    // A lookup outside labelsSilver reaches the catch, which shows the exception
                    // message as a toast and returns null as the label.
                    return labelsSilver.get((int) value);
                }catch (Exception e){
                    Toast.makeText(getActivity(),e.getMessage().toString(),Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
        };

        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(xAxisFormatter);

        chartSilver.getAxisRight().setEnabled(false);
        // Only the left axis is kept, with ticks at least one rupee apart, and its labels use the
        // "Rs." formatter set below.
        chartSilver.getAxisLeft().setGranularity(1f);

        dataSilver = new LineData(dataSetSilver);
        chartSilver.setData(dataSilver);
        chartSilver.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "Rs." + (int) value;
            }
        });
        // The silver chart uses the same animation, redraw and empty description as the gold
        // charts.
        chartSilver.animateX(2500);
        chartSilver.invalidate();
        chartSilver.getDescription().setText("");
    }
}
