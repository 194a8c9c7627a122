/* Stand-in for MPAndroidChart 3.0.x (not served by any registry here): a y axis (left or right); only its settings are kept. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
