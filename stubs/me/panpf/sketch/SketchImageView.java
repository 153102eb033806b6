// Stand-in for me.panpf.sketch.SketchImageView (Sketch image library): a plain ImageView, which
// is all the app uses of it.
package me.panpf.sketch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SketchImageView extends ImageView {

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
