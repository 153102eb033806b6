// Stand-in for the JieLi FAT file SDK (com.jieli.jl_fatfs) used by the watch file stand-in.
package com.jieli.jl_fatfs.interfaces;

public interface OnFatFileProgressListener {
    void onStart(String path);

    /** 0 to 100. */
    void onProgress(float progress);

    /** 0 on success. */
    void onStop(int result);
}
