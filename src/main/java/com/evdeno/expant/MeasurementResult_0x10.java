package com.evdeno.expant;

/** Receives the live measurement results the watch sends in 0x10 frames. */
public interface MeasurementResult_0x10 {
    void heartRateMeasureResult(String hr);

    void bloodPressureMeasureResult(String hp, String lp);

    void bloodOxygenMeasure(String bo);
}
