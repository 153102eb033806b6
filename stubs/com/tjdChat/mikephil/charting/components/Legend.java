// Stand-in for the maker's repackaged MPAndroidChart Legend (not served): the com.github Legend
// stand-in. Its row always sits under the chart, so the placement settings here are not used.
package com.tjdChat.mikephil.charting.components;

public class Legend extends com.github.mikephil.charting.components.Legend {

    public enum LegendVerticalAlignment {TOP}

    public enum LegendHorizontalAlignment {RIGHT}

    public enum LegendOrientation {VERTICAL}

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean inside) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }

    public void setYOffset(float offset) {
    }
}
