// Stand-in for the JieLi picture converter SDK (com.jieli.bmp_convert).
package com.jieli.bmp_convert;

public interface OnConvertListener {
    void onStart(String inPath);

    void onStop(boolean success, String outPath);
}
