package com.jalvavan.ndk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the native ECG analysis library behind Hello's native methods (not available).
 * Plain Java: the watch's ECG bytes become 16-bit samples, R peaks are found by a threshold on
 * the rise, heart rate comes from the RR intervals, and the report holds plain HRV figures.
 */
class EcgAnalysisStandIn extends Hello {
    private int rate = 256;
    private int n, lastPeak = -1, prev;
    private double max = 1;
    private final List<Float> rr = new ArrayList<>();

    @Override
    public int ecgInit(int sampleRate) {
        rate = sampleRate;
        n = 0;
        lastPeak = -1;
        max = 1;
        rr.clear();
        return 0;
    }

    @Override
    public int setAutoGain(int autoGain) {
        return 0;
    }

    /** An ECG frame (5A 14 19 + data) or bare data: big-endian 16-bit samples. */
    @Override
    public int parseEcgRawData(byte[] des) {
        int from = des.length > 3 && (des[0] & 0xff) == 0x5A && des[2] == 0x19 ? 3 : 0;
        int to = from == 3 ? Math.min(des.length, 19) : des.length;
        for (int i = from; i + 1 < to; i += 2) sample((short) ((des[i] << 8) | (des[i + 1] & 0xff)));
        return 0;
    }

    private void sample(int v) {
        EcgInfo info = new EcgInfo();
        info.ecgSample = v + 32768; // offset so every sample is positive
        max = Math.max(max * 0.999, Math.abs(v));
        int rise = v - prev;
        prev = v;
        if (v > 0.6 * max && rise > 0 && (lastPeak < 0 || n - lastPeak > rate / 4)) {
            if (lastPeak >= 0) {
                float interval = (n - lastPeak) / (float) rate;
                rr.add(interval);
                info.rrInterval = interval;
                info.rWaveIfSuccess = 1;
            }
            lastPeak = n;
        }
        info.heartRate = heartRate();
        n++;
        receiveEcgInfo(info);
    }

    private int heartRate() {
        if (rr.isEmpty()) return 0;
        double sum = 0;
        for (float f : rr) sum += f;
        return (int) Math.round(60 * rr.size() / sum);
    }

    @Override
    public Report createHRVReport() {
        double sdnn = 0, rmssd = 0, mean = 0;
        for (float f : rr) mean += f;
        mean = rr.isEmpty() ? 0 : mean / rr.size();
        for (int i = 0; i < rr.size(); i++) {
            sdnn += Math.pow(rr.get(i) - mean, 2);
            if (i > 0) rmssd += Math.pow(rr.get(i) - rr.get(i - 1), 2);
        }
        sdnn = rr.size() > 1 ? Math.sqrt(sdnn / (rr.size() - 1)) * 1000 : 0;
        rmssd = rr.size() > 2 ? Math.sqrt(rmssd / (rr.size() - 1)) * 1000 : 0;
        Report r = new Report();
        r.heartRate = heartRate();
        // stress, fatigue, heart age, relaxation, vitality, balance (SDNN/RMSSD)
        r.hrvScore = new double[]{clamp(100 - rmssd), clamp(100 - sdnn), 20 + clamp(100 - sdnn) / 2,
                clamp(rmssd), clamp(sdnn), rmssd > 0 ? sdnn / rmssd : 0};
        r.healthScore = (int) clamp(100 - Math.abs(r.heartRate - 70) - r.hrvScore[0] / 4);
        r.suggest = r.healthScore >= 80 ? "Good" : r.healthScore >= 60 ? "Fair" : "Rest and measure again";
        r.ecgScore = new int[]{r.healthScore};
        return r;
    }

    private static double clamp(double v) {
        return Math.max(0, Math.min(100, v));
    }
}
