/*
 * Serializable result type returned by the native createHRVReport method.
 */
package com.jalvavan.ndk;

import java.io.Serializable;

public class Report implements Serializable {

    public int heartRate;
    public int healthScore;
    public String suggest;
    public double[] hrvScore;
    public int[] ecgScore;

}
