/*
 * Stand-in for MPAndroidChart 3.0.x (not served by any registry here): a plain line chart view. It
 * keeps the data and settings it is given, and draws each data set as one polyline scaled into the
 * view (in the set's colour and line width), with the x axis's labels under it: the x axis's value
 * formatter applied at each entry's x, turned by the label rotation angle. Nothing else is drawn.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private LineData data;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(10 * density);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    /** The x axis's label at x: its formatter's text, or the plain number when it has none. */
    public String getXLabel(float x) {
        IAxisValueFormatter formatter = xAxis.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(x, xAxis) : String.valueOf(x);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        float angle = xAxis.getLabelRotationAngle();
        float labelSize = labelPaint.getFontSpacing();
        if (angle != 0 && xAxis.isEnabled()) {
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getValues()) {
                    String label = getXLabel(e.getX());
                    if (label != null) {
                        labelSize = Math.max(labelSize, labelPaint.measureText(label));
                    }
                }
            }
        }
        float pad = 8 * density;
        float left = pad, top = pad, right = getWidth() - pad;
        float bottom = getHeight() - pad - (xAxis.isEnabled() ? labelSize + pad : 0);
        float spanX = maxX > minX ? maxX - minX : 1f;
        float spanY = maxY > minY ? maxY - minY : 1f;
        float offX = maxX > minX ? 0f : 0.5f;
        float offY = maxY > minY ? 0f : 0.5f;

        labelPaint.setTextAlign(angle == 0 ? Paint.Align.CENTER
                : angle < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (Entry e : set.getValues()) {
                float px = left + ((e.getX() - minX) / spanX + offX) * (right - left);
                float py = bottom - ((e.getY() - minY) / spanY + offY) * (bottom - top);
                if (path.isEmpty()) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
                String label = xAxis.isEnabled() ? getXLabel(e.getX()) : null;
                if (label != null) {
                    float ly = bottom + pad;
                    canvas.save();
                    canvas.rotate(angle, px, ly);
                    canvas.drawText(label, px, angle == 0 ? ly + labelPaint.getTextSize()
                            : ly + labelPaint.getTextSize() / 3, labelPaint);
                    canvas.restore();
                }
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, linePaint);
        }
    }
}
