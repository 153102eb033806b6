// Stand-in for the JieLi picture converter SDK (com.jieli.bmp_convert): turns a picture into the plain
// bitmap file a watch shows: width and height (2 bytes each, little-endian), then the pixels, row by row,
// as RGB565 (type 0) or ARGB8888 (type 1), little-endian.
package com.jieli.bmp_convert;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BmpConvert {
    public void bitmapConvert(String inPath, String outPath, OnConvertListener listener) {
        bitmapConvert(0, inPath, outPath, listener);
    }

    public void bitmapConvert(int type, String inPath, String outPath, OnConvertListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(inPath);
            listener.onStop(convert(type, inPath, outPath), outPath);
        });
    }

    private static boolean convert(int type, String inPath, String outPath) {
        Bitmap bmp = BitmapFactory.decodeFile(inPath);
        if (bmp == null) return false;
        int w = bmp.getWidth(), h = bmp.getHeight();
        ByteBuffer buf = ByteBuffer.allocate(4 + w * h * (type == 1 ? 4 : 2)).order(ByteOrder.LITTLE_ENDIAN);
        buf.putShort((short) w).putShort((short) h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = bmp.getPixel(x, y);
                if (type == 1) buf.putInt(c);
                else buf.putShort((short) (((c >> 8) & 0xF800) | ((c >> 5) & 0x07E0) | ((c >> 3) & 0x001F)));
            }
        }
        try (FileOutputStream out = new FileOutputStream(outPath)) {
            out.write(buf.array());
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
