package com.evdeno.lefun.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * List whose items run side by side; item clicks go to the OnItemClickListener.
 */
public class Vw_HorizontalListView extends Gallery {

    public Vw_HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
