// Stand-in for the maker's repackaged MPAndroidChart MPPointF (not served): a point, x and y.
package com.tjdChat.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
