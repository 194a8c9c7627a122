/* Stand-in for MPAndroidChart 3.0.x (not served by any registry here): the legend; only whether it is enabled is kept. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
