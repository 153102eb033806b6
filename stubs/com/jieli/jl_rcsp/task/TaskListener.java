// Stand-in for the JieLi RCSP watch SDK (com.jieli.jl_rcsp): acts on the shared in-memory watch (vendorwatch.VendorWatch).
package com.jieli.jl_rcsp.task;

public interface TaskListener {
    void onBegin();

    /** 0 to 100. */
    void onProgress(int progress);

    void onFinish();

    void onError(int code, String msg);

    void onCancel(int code);
}
