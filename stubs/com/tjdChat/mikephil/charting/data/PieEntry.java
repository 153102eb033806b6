// Stand-in for the maker's repackaged MPAndroidChart PieEntry (not served): one slice's value and label.
package com.tjdChat.mikephil.charting.data;

public class PieEntry extends com.github.mikephil.charting.data.Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0, value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
