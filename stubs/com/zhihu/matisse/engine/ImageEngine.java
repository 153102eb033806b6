// Stand-in for com.zhihu.matisse.engine.ImageEngine (Matisse): how the picker loads its
// thumbnails.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    /** Loads the picture at uri into imageView as a resize x resize thumbnail, showing placeholder meanwhile. */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);
}
