// Stand-in for MPAndroidChart's Description: the chart's description text (not served by any reachable registry).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    /**
     * Empty by default, unlike the library's "Description Label", so nothing is drawn until text
     * is set.
     */
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
