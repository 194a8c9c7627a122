/* Stand-in for MPAndroidChart 3.0.x (not served by any registry here): an axis's settings, kept as given. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private float granularity = 1f;
    private IAxisValueFormatter valueFormatter;

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /** The formatter given, or null if none was set. */
    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
