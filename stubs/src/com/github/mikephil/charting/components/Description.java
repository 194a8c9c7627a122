/* Stand-in for MPAndroidChart 3.0.x (not served by any registry here): the description text, kept but not drawn. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }
}
