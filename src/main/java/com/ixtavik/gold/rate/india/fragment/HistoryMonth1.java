/*
 * Shows one month of price history for 22-carat gold, 24-carat gold and silver. For each metal it
 * shows the month name, the lowest and highest price with their dates, and a line chart.
 * newInstance copies the first Month1's prices and dates into the argument Bundle and puts the
 * three graph lists directly into fields. onCreate reads the Bundle back into string fields.
 * onViewCreated binds the views, loads one banner ad, fills the text views and then builds each
 * chart through its load method. A chart is hidden when its list is empty or its build throws, and
 * a missing or empty silver list also hides the silver sections.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.helper.DateConverter;
import com.ixtavik.gold.rate.india.model.Month1;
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
 * State is filled in two stages. newInstance sets the graph lists and the Bundle, and onCreate
 * copies the Bundle into the string fields. onViewCreated depends on both stages having run first.
 */
public class HistoryMonth1 extends Fragment {

    private static final String ARG_COUNT = "param1";
    LineChart chart22,chart24,chartSilver;
    LineDataSet dataSet22,dataSet24,dataSetSilver;
    /**
     * Entries and labels for each metal are parallel lists: the entry at index i has x = i, and
     * its axis label is the label at the same index.
     */
    ArrayList<Entry> entries22,entries24,entriesSilver ;
    ArrayList<String> labels22,labels24,labelsSilver;
    ArrayList<? extends Today> listgraph;
    LinearLayout graphtextlayout,llsilverlayout,llsilvertext;
    String sCity,sDateToday,sDateYesterday,sRateYesterday,sRateToday,sMonth;
    PublisherAdView adViewBottom1,adViewBottom2,adViewBottom3;

    /**
     * Date fields hold an empty string, not null, when the source date was missing. This lets
     * onViewCreated test them with isEmpty and show a placeholder.
     */
    String s22LPDate,s22LPRate,s22HPDate,s22HPRate,s24LPDate,s24LPRate,s24HPDate,s24HPRate,sSilverLPDate,sSilverLPRate,sSilverHPDate,sSilverHPRate;
    /**
     * Assigned only by newInstance and not stored in the Bundle. graphSilver stays null when the
     * source has no silver graph, and onViewCreated reads that null as no silver data.
     */
    List<Today> graph22=null,graph24=null,graphSilver=null;
    LineData data22,data24,dataSilver;
    DateConverter dateConverter;
    SharedPreferences spConversion;
    String text;
    boolean duplicate=false,emptyDate=false;

    TextView tvMonth,tv22HPDate,tv22HPRate,tv22LPDate,tv22LPRate,tv24HPDate,tv24HPRate,tv24LPDate,tv24LPRate;
    TextView tvsilverHPDate,tvsilverHPRate,tvsilverLPDate,tvsilverLPRate;
    TextView tvCity,tvNote;

    /**
     * Reads only the first element of listMonth, so an empty list throws
     * IndexOutOfBoundsException. Each metal's lowest and highest price objects must be non-null,
     * because getDate and getPrice are called on them without checks. The city argument is not
     * stored here.
     */
    public static HistoryMonth1 newInstance(List<Month1> listMonth, String sCity)
    {
        HistoryMonth1 fragment = new HistoryMonth1();

        Bundle args = new Bundle();


        fragment.graph22 = listMonth.get(0).getCaret22().getGraph();
        fragment.graph24 = listMonth.get(0).getCaret24().getGraph();
        // The silver graph is copied only when present. Otherwise the field keeps its null
        // default, which later hides every silver view.
        if (listMonth.get(0).getSilver().getGraph()!=null)
        {
            fragment.graphSilver = listMonth.get(0).getSilver().getGraph();
        }



        // A null date becomes "" so that onCreate restores a non-null string. onViewCreated then
        // shows the "Date" placeholder for it.
        if(listMonth.get(0).getCaret22().getLowest_price().getDate() == null)
        {
            args.putString("s22LPDate","");
        }
        else
        {
            args.putString("s22LPDate",listMonth.get(0).getCaret22().getLowest_price().getDate());
        }
        args.putString("sMonth",listMonth.get(0).getMonth());
        args.putString("s22LPRate",listMonth.get(0).getCaret22().getLowest_price().getPrice());
        if(listMonth.get(0).getCaret22().getHighest_price().getDate() == null)
        {
            args.putString("s22HPDate","");
        }
        else
        {
            args.putString("s22HPDate",listMonth.get(0).getCaret22().getHighest_price().getDate());
        }
        args.putString("s22HPRate",listMonth.get(0).getCaret22().getHighest_price().getPrice());

        if(listMonth.get(0).getCaret24().getLowest_price().getDate() == null)
        {
            args.putString("s24LPDate","");
        }
        else
        {
            args.putString("s24LPDate",listMonth.get(0).getCaret24().getLowest_price().getDate());
        }
        args.putString("s24LPRate",listMonth.get(0).getCaret24().getLowest_price().getPrice());
        if(listMonth.get(0).getCaret24().getHighest_price().getDate() == null)
        {
            args.putString("s24HPDate","");
        }
        else
        {
            args.putString("s24HPDate",listMonth.get(0).getCaret24().getHighest_price().getDate());
        }
        args.putString("s24HPRate",listMonth.get(0).getCaret24().getHighest_price().getPrice());

        // The silver keys are spelled "sSiler…". onCreate reads the same spelling, so any rename
        // must change both places together.
        if(listMonth.get(0).getSilver().getLowest_price().getDate() == null)
        {
            args.putString("sSilerLPDate","");
        }
        else
        {
            args.putString("sSilerLPDate",listMonth.get(0).getSilver().getLowest_price().getDate());

        }
        args.putString("sSilerLPRate",listMonth.get(0).getSilver().getLowest_price().getPrice());

        if(listMonth.get(0).getSilver().getHighest_price().getDate() == null)
        {
            args.putString("sSilerHPDate","");
        }
        else
        {
            args.putString("sSilerHPDate",listMonth.get(0).getSilver().getHighest_price().getDate());
        }
        args.putString("sSilerHPRate",listMonth.get(0).getSilver().getHighest_price().getPrice());


        // The arguments are attached before the fragment is returned, so onCreate can read them
        // when the fragment is added.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // When there are no arguments, every string field stays null. onViewCreated calls isEmpty
        // on the date fields, so it relies on this fragment having been built through newInstance.
        if (getArguments() != null)
        {
            sMonth = getArguments().getString("sMonth");
            s22LPDate = getArguments().getString("s22LPDate");
            s22LPRate = getArguments().getString("s22LPRate");
            s22HPDate = getArguments().getString("s22HPDate");
            s22HPRate = getArguments().getString("s22HPRate");

            s24LPDate = getArguments().getString("s24LPDate");
            s24LPRate = getArguments().getString("s24LPRate");
            s24HPDate = getArguments().getString("s24HPDate");
            s24HPRate = getArguments().getString("s24HPRate");

            // These keys match the spelling used in newInstance. The fields use the full word, but
            // the keys do not.
            sSilverLPDate = getArguments().getString("sSilerLPDate");
            sSilverLPRate = getArguments().getString("sSilerLPRate");
            sSilverHPDate = getArguments().getString("sSilerHPDate");
            sSilverHPRate = getArguments().getString("sSilerHPRate");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.history_ui, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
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

        // A default request with no targeting. It is loaded only into the first bottom ad view.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();
        adViewBottom1 = view.findViewById(R.id.adViewBottom1);
        adViewBottom1.loadAd(adRequest);

        dateConverter = new DateConverter();

        //setting  data
        tvMonth.setText(sMonth);
        tv22LPRate.setText("Rs."+s22LPRate);
        tv22HPRate.setText("Rs."+s22HPRate);
        tv24LPRate.setText("Rs."+s24LPRate);
        tv24HPRate.setText("Rs."+s24HPRate);
        tvsilverLPRate.setText("Rs."+sSilverLPRate);
        tvsilverHPRate.setText("Rs."+sSilverHPRate);

        // An empty date shows the literal placeholder "Date". A non-empty date is reformatted by
        // DateConverter.dateformater before it is shown. The same pattern repeats for every low
        // and high date below.
        if (s22LPDate.isEmpty()) {
            tv22LPDate.setText("Date");
        }
        else{
            tv22LPDate.setText(dateConverter.dateformater(s22LPDate));
        }

        if(s24LPDate.isEmpty())
        {
            tv24LPDate.setText("Date");
        }

        else
        {
            tv24LPDate.setText(dateConverter.dateformater(s24LPDate));
        }

        if(sSilverLPDate.isEmpty())
        {

            tvsilverLPDate.setText("Date");
        }

        else
        {
            tvsilverLPDate.setText(dateConverter.dateformater(sSilverLPDate));

        }



        if(s22HPDate.isEmpty())
        {
            tv22HPDate.setText("Date");
        }
        else
        {
            tv22HPDate.setText(dateConverter.dateformater(s22HPDate));
        }



        if(s24HPDate.isEmpty())
        {
            tv24HPDate.setText("Date");
        }
        else
        {
            tv24HPDate.setText(dateConverter.dateformater(s24HPDate));
        }



        if(sSilverHPDate.isEmpty())

        {
            tvsilverHPDate.setText("Date");
        }

        else
        {
            tvsilverHPDate.setText(dateConverter.dateformater(sSilverHPDate));
        }



        // The lists are recreated each time the view is built. The load methods only append, so
        // reusing old lists would add a second copy of every point if the view were recreated.
        entries22 = new ArrayList<>();
        labels22 = new ArrayList<>();

        entries24 = new ArrayList<>();
        labels24 = new ArrayList<>();

        entriesSilver = new ArrayList<>();
        labelsSilver = new ArrayList<>();

        try
        {
            // A null graph22 throws NullPointerException here. A malformed price or date makes
            // loadGraph22 throw. Both cases reach the catch block and hide only the chart, while
            // the low and high texts stay visible.
            if (graph22.size() > 0)
            {
                loadGraph22();
            }
            else
            {
                chart22.setVisibility(View.GONE);

            }
        }
        catch (Exception e)
        {
            chart22.setVisibility(View.GONE);

        }

        // Same handling as the 22-carat chart. A null or empty list, or any exception while
        // building, hides only chart24.
        try
        {
            if (graph24.size() > 0)
            {
                loadGraph24();
            }
            else
            {
                chart24.setVisibility(View.GONE);

            }
        }
        catch (Exception e)
        {
            chart24.setVisibility(View.GONE);

        }

        // As with the gold charts, a malformed silver price or date hides the silver chart.
        if (graphSilver != null)
        {
            // An empty silver list hides the chart and both silver layouts. A build exception,
            // handled just below, hides only the chart and leaves the silver texts shown.
            if (graphSilver.size() > 0)
            {
                try
                {
                    loadGraphSilver();
                }
                catch (Exception e)
                {
                    chartSilver.setVisibility(View.GONE);
                }
            }
            else
            {
                chartSilver.setVisibility(View.GONE);
                llsilvertext.setVisibility(View.GONE);
                llsilverlayout.setVisibility(View.GONE);
            }
        }
        else{
            chartSilver.setVisibility(View.GONE);
            llsilvertext.setVisibility(View.GONE);
            llsilverlayout.setVisibility(View.GONE);
        }

    }

    /**
     * Each point i is plotted at x = i with y set to its price parsed as an integer. Its date is
     * split on "-" into three parts and joined with "/", keeping the third part from its third
     * character onward. For example, "AA-BB-CCCC" becomes the label "AA/BB/CC". A date with fewer
     * than three parts or a short third part throws, and the exception propagates to
     * onViewCreated.
     */
    private void loadGraph22()
    {
        for (int i = 0; i < graph22.size(); i++)
        {
            // Integer.parseInt accepts whole numbers only. A price such as "5230.50" throws
            // NumberFormatException, which hides the chart.
            entries22.add(new Entry(i, Integer.parseInt(graph22.get(i).getPrice())));
            String dateToBeFormatted = graph22.get(i).getDate();
            String[] arrOfDate = dateToBeFormatted.split("-");
            Log.d("DATE", ""+graph22.get(i).getPrice());
            Log.d("DATEFORMAT_22", arrOfDate[0]+"/"+arrOfDate[1]+"/"+arrOfDate[2]);

            labels22.add(arrOfDate[0]+"/"+arrOfDate[1]+"/"+arrOfDate[2].substring(2));
        }

        // The empty label and the disabled legend leave no dataset caption on screen. Point values
        // are not drawn on the line.
        dataSet22 = new LineDataSet(entries22, "");
        dataSet22.setDrawValues(false);
        chart22.getLegend().setEnabled(false);
        // getActivity is non-null here because this runs from onViewCreated while the fragment is
        // attached.
        dataSet22.setColor(ContextCompat.getColor(getActivity(),R.color.colorPrimary));
        dataSet22.setValueTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
        dataSet22.setLineWidth(1.5f);
        dataSet22.setCircleColor(Color.rgb(0,0,0));
        dataSet22.setCircleRadius(3f);
        dataSet22.setFillColor(Color.rgb(240, 238, 70));

        final XAxis xAxis = chart22.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Rotating labels by -90 degrees draws them vertically, so date labels on adjacent points
        // do not overlap.
        xAxis.setLabelRotationAngle(-90);

        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis)
            {
                // (int) truncates the axis value. The axis may ask for values outside 0..size-1
                // (a one-point graph is widened to -1..1); those get an empty label.
                try {
                    return labels22.get((int) value);
                } catch (Exception e) {
                    return "";
                }
            }
        };
        // A granularity of 1 keeps the x ticks on whole indices, so each tick maps to one label in
        // labels22.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);


        chart22.getAxisRight().setEnabled(false);

        // A step of at least 1 on the price axis keeps ticks at whole rupees, which matches the
        // integer cast in the y formatter below.
        chart22.getAxisLeft().setGranularity(1f);

        // The data is set after the axes are configured. The y formatter is attached before
        // invalidate and the animation, so the first draw already uses it.
        data22 = new LineData(dataSet22);
        chart22.setData(data22);

        IAxisValueFormatter formatter_y_axis = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates the value, so 5230.9 is shown as "Rs.5230".
                return "Rs."+(int)value;
            }
        };
        chart22.getAxisLeft().setValueFormatter(formatter_y_axis);


        // The X animation runs for 2500 ms and redraws the chart as it goes. This is why the
        // description change after invalidate still takes effect.
        chart22.animateX(2500);
        chart22.invalidate();
        // An empty description text keeps the chart library's default description label from being
        // drawn in the corner.
        chart22.getDescription().setText("");
    }

    /**
     * Builds the 24-carat chart the same way as loadGraph22, with the same date-to-label rule and
     * the same exceptions on bad prices or dates. It only uses the 24-carat lists and chart.
     */
    private void loadGraph24()
    {
        for (int i = 0; i < graph24.size(); i++)
        {
            entries24.add(new Entry(i, Integer.parseInt(graph24.get(i).getPrice())));
            String dateToBeFormatted = graph24.get(i).getDate();
            String[] arrOfDate = dateToBeFormatted.split("-");
            Log.d("DATEFORMAT_24", arrOfDate[0]+"/"+arrOfDate[1]+"/"+arrOfDate[2]);

            labels24.add(arrOfDate[0]+"/"+arrOfDate[1]+"/"+arrOfDate[2].substring(2));
        }

        dataSet24 = new LineDataSet(entries24, "");
        dataSet24.setDrawValues(false);
        chart24.getLegend().setEnabled(false);
        dataSet24.setColor(ContextCompat.getColor(getActivity(),R.color.colorPrimary));
        dataSet24.setValueTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
        dataSet24.setLineWidth(1.5f);
        dataSet24.setCircleColor(Color.rgb(0,0,0));
        dataSet24.setCircleRadius(3f);
        dataSet24.setFillColor(Color.rgb(240, 238, 70));

        final XAxis xAxis = chart24.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(-90);

        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis)
            {
                // Indices outside the label list, for example from axis padding, fall into the
                // catch block and get an empty label.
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

        chart24.getAxisLeft().setGranularity(1f);


        data24 = new LineData(dataSet24);
        chart24.setData(data24);

        // Truncates prices to whole rupees with an "Rs." prefix, as in the 22-carat chart.
        IAxisValueFormatter formatter_y_axis = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "Rs."+(int)value;
            }
        };

        chart24.getAxisLeft().setValueFormatter(formatter_y_axis);

        chart24.animateX(2500);
        chart24.invalidate();
        chart24.getDescription().setText("");

    }


    /**
     * Builds the silver chart with the same steps and label rule as the gold charts. It reads
     * graphSilver, which onViewCreated has already checked to be non-null and non-empty.
     */
    private void loadGraphSilver()
    {
        for (int i = 0; i < graphSilver.size(); i++)
        {
            // A non-integer silver price throws NumberFormatException here, and onViewCreated
            // responds by hiding chartSilver.
            entriesSilver.add(new Entry(i, Integer.parseInt(graphSilver.get(i).getPrice())));
            String dateToBeFormatted = graphSilver.get(i).getDate();
            String[] arrOfDate = dateToBeFormatted.split("-");
            Log.d("DATE", ""+graphSilver.get(i).getPrice());
            Log.d("DATEFORMAT_silver", arrOfDate[0]+"/"+arrOfDate[1]+"/"+arrOfDate[2]);

            labelsSilver.add(arrOfDate[0]+"/"+arrOfDate[1]+"/"+arrOfDate[2].substring(2));
        }

        dataSetSilver = new LineDataSet(entriesSilver, "");
        dataSetSilver.setDrawValues(false);
        chartSilver.getLegend().setEnabled(false);
        dataSetSilver.setColor(ContextCompat.getColor(getActivity(),R.color.colorPrimary));
        dataSetSilver.setValueTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
        dataSetSilver.setLineWidth(1.5f);
        dataSetSilver.setCircleColor(Color.rgb(0,0,0));
        dataSetSilver.setCircleRadius(3f);
        dataSetSilver.setFillColor(Color.rgb(240, 238, 70));

        final XAxis xAxis = chartSilver.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(-90);

        IAxisValueFormatter formatter = new IAxisValueFormatter()
        {
            @Override
            public String getFormattedValue(float value, AxisBase axis)
            {
                // Any index outside labelsSilver goes to the catch block.
                try {
                    return labelsSilver.get((int) value);
                } catch (Exception e) {
                    // Here an out-of-range index returns null, while the two gold formatters
                    // return an empty string.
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

        IAxisValueFormatter formatter_y_axis = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Y-axis values are shown as whole rupees with an "Rs." prefix, as in the gold
                // charts.
                return "Rs."+(int)value;
            }
        };
        chartSilver.getAxisLeft().setValueFormatter(formatter_y_axis);


        // Animated and redrawn like the gold charts, with the description text cleared afterward.
        chartSilver.animateX(2500);
        chartSilver.invalidate();
        chartSilver.getDescription().setText("");
    }

}
