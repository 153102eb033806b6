package com.melroRen.tjdmain.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.evdeno.tjdmain.icentre.ICC;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The user's picture: where a crop is written, reading it at a size, rounding, and compressing it for upload. */
public class PhotoUtil {

    /** A new file path for a cropped picture in the app's files. */
    public static String getPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getFilesDir();
        return new File(dir, "crop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /** The picture at path, scaled to width x height. */
    public static Bitmap convertToBitmap(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = Math.max(1, Math.min(opts.outWidth / Math.max(width, 1), opts.outHeight / Math.max(height, 1)));
        opts.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(path, opts);
        return bm == null ? null : Bitmap.createScaledBitmap(bm, width, height, true);
    }

    /** The largest centred circle of the picture, transparent outside. */
    public static Bitmap toRoundBitmap(Bitmap bm) {
        int d = Math.min(bm.getWidth(), bm.getHeight());
        Bitmap out = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(d / 2f, d / 2f, d / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int x = (bm.getWidth() - d) / 2, y = (bm.getHeight() - d) / 2;
        canvas.drawBitmap(bm, new Rect(x, y, x + d, y + d), new Rect(0, 0, d, d), paint);
        return out;
    }

    /** The picture as a JPEG file of at most 100 KB (lower quality until it fits). */
    public static File compressImage(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() > 100 * 1024 && quality > 0);
        File file = new File(ICC.getApplctContext().getCacheDir(), "upload_head.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
