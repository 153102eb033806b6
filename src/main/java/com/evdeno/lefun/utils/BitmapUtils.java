/*
 * Scales a bitmap to exactly the given width and height with filtering, ignoring its aspect ratio.
 */
package com.evdeno.lefun.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
