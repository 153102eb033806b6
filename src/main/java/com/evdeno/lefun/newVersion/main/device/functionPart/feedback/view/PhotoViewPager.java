/*
 * ViewPager subclass with only the layout-inflation constructor, so it can be declared in XML; it
 * overrides no behaviour.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.feedback.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of the big-picture screen. */
public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
