// Stand-in for the Realtek core SDK (com.realsil.sdk.core): its log settings.
package com.realsil.sdk.core;

public class RtkConfigure {
    public final boolean debugEnabled, printLog;
    public final String logTag;

    RtkConfigure(Builder b) {
        debugEnabled = b.debugEnabled;
        printLog = b.printLog;
        logTag = b.logTag;
    }

    public static class Builder {
        private boolean debugEnabled, printLog;
        private String logTag;

        public Builder debugEnabled(boolean v) {
            debugEnabled = v;
            return this;
        }

        public Builder printLog(boolean v) {
            printLog = v;
            return this;
        }

        public Builder logTag(String v) {
            logTag = v;
            return this;
        }

        public RtkConfigure build() {
            return new RtkConfigure(this);
        }
    }
}
