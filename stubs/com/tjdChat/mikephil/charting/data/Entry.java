// Stand-in for the maker's repackaged MPAndroidChart Entry (not served): the com.github Entry stand-in.
package com.tjdChat.mikephil.charting.data;

public class Entry extends com.github.mikephil.charting.data.Entry {

    public Entry(float x, float y) {
        super(x, y);
    }
}
