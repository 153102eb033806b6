package com.jalvavan.ndk;

/** The one ECG analysis instance, on the analysis library's stand-in (stubs/). */
class HelloHolder {
    static final Hello instance = new EcgAnalysisStandIn();
}
