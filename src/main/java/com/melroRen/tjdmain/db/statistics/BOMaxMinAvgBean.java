/*
 * Plain holder for three int values with getters and setters. Each starts at 0, and nothing here
 * computes them or checks that the minimum is at most the maximum.
 */
package com.melroRen.tjdmain.db.statistics;

/** Highest, lowest and average blood oxygen of a period. */
public class BOMaxMinAvgBean {
    private int maxValue;
    private int minValue;
    private int avgValue;

    public int getMaxValue() { return maxValue; }

    public void setMaxValue(int maxValue) { this.maxValue = maxValue; }

    public int getMinValue() { return minValue; }

    public void setMinValue(int minValue) { this.minValue = minValue; }

    public int getAvgValue() { return avgValue; }

    public void setAvgValue(int avgValue) { this.avgValue = avgValue; }
}
