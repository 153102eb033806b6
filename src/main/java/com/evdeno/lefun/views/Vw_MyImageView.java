/*
 * Decodes a bitmap on a new background thread, from a stream opened on the URL when the path
 * starts with "http" and from the file system otherwise, then posts it to the view on the UI
 * thread; nothing is shown until decoding ends.
 */
package com.evdeno.lefun.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** An ImageView that loads its picture from a web address or a file path. */
public class Vw_MyImageView extends ImageView {
    public Vw_MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // Both http and https addresses start with "http" and take this branch.
                    if (path.startsWith("http")) {
                        InputStream in = new URL(path).openStream();
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    } else {
                        bitmap = BitmapFactory.decodeFile(path);
                    }
                } catch (Exception e) {
                    // A failed download or decode leaves bitmap null.
                    e.printStackTrace();
                }
                final Bitmap bmp = bitmap;
                // setImageBitmap must run on the UI thread, hence the post; when bitmap is null
                // the current image stays as it is.
                if (bmp != null) post(new Runnable() {
                    @Override
                    public void run() {
                        setImageBitmap(bmp);
                    }
                });
            }
        }).start();
    }
}
