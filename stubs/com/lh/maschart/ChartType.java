// Stand-in for the maschart library's ChartType (not served): the kinds of line Vw_BKLineChar draws.
package com.lh.maschart;

public class ChartType {

    public enum BKLineType {Curvedline}
}
