// Stand-in for com.yalantis.ucrop.UCropImageEngine (uCrop, the fork with image engines): how the
// crop screen loads its picture when the app sets an engine.
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface UCropImageEngine {

    /** Loads url into imageView (the fork's gallery of several pictures; this crop screen shows one). */
    void loadImage(Context context, String url, ImageView imageView);

    /** Loads the picture at url, at most maxWidth x maxHeight, and hands it to call. */
    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call);

    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}
