/*
 * Decodes a barcode from an Android bitmap on a new background thread using ZXing. The bitmap's
 * pixels become one luminance source, from which four binarised images are built: hybrid, hybrid
 * on the inverted image, global histogram on the inverted image, and global histogram. They are
 * stored in a static list shared by all calls, and code tries them in that order until one
 * decodes. The callback receives the decoded text or null, and it runs on the background thread
 * rather than the main thread.
 */
package com.evdeno.lefun.newVersion.utils;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import libs.tjd_module_base.log.core.TJDLog;

public class QRCodeUtils {
    /**
     * Passed to every decode attempt; nothing in this class adds entries, so any hints must be put
     * here by callers.
     */
    public static final Map<DecodeHintType,Object> HINTS = new EnumMap<>(DecodeHintType.class);
    public static final List<BinaryBitmap> binaryBitmapList = new ArrayList<>();

    public static void syncDecodeQRCode(Bitmap bitmap, QRCodeCallback qrCodeCallback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                // Reads pixels row by row with a stride equal to the width, filling the whole
                // array.
                bitmap.getPixels(pixels,0,width,0,0,width,height);

                RGBLuminanceSource source = new RGBLuminanceSource(width,height,pixels);
                BinaryBitmap bitmap1 = null;
                // Cleared on each call so that indices 0 to 3 refer to this bitmap's images.
                binaryBitmapList.clear();
                bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
                binaryBitmapList.add(bitmap1);
                bitmap1 = new BinaryBitmap(new HybridBinarizer(source.invert()));
                binaryBitmapList.add(bitmap1);
                bitmap1 = new BinaryBitmap(new GlobalHistogramBinarizer(source.invert()));
                binaryBitmapList.add(bitmap1);
                bitmap1 = new BinaryBitmap(new GlobalHistogramBinarizer(source));
                binaryBitmapList.add(bitmap1);

                Result result = null;
                result = code(source,binaryBitmapList.size(),0);
                if (qrCodeCallback != null){
                    if (result != null){
                        qrCodeCallback.onQRCodeResult(result.getText());
                    }else{
                        qrCodeCallback.onQRCodeResult(null);
                    }
                }
            }
        }).start();
    }

    // 依次用各个二值化结果尝试解码，直到成功或全部失败
    private static Result code(RGBLuminanceSource source, int binaryBitmapLength, int binaryBitmapOffsetIndex){
        TJDLog.log(binaryBitmapOffsetIndex + "/" + binaryBitmapLength);
        Result result = null;
        // An index at or past the end ends the search with null; with four images the recursion is
        // at most five calls deep.
        if (binaryBitmapOffsetIndex < binaryBitmapLength){
            try {
                BinaryBitmap binaryBitmap = binaryBitmapList.get(binaryBitmapOffsetIndex);
                result = new MultiFormatReader().decode(binaryBitmap,HINTS);
            } catch (NotFoundException e) {
                e.printStackTrace();
            }
            // A miss leaves result null, so the next image is tried; if index 0 fails and index 1
            // decodes, the result from index 1 is returned back up the chain.
            if (result == null){
                result = code(source,binaryBitmapLength,binaryBitmapOffsetIndex+1);
            }
        }
        return result;
    }

    public interface QRCodeCallback{
        void onQRCodeResult(String result);
    }
}
