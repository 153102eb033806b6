/*
 * Keeps a view's layout height equal to the bottom edge of the window's visible display frame, so
 * the view shrinks when something such as a soft keyboard covers part of the window. The static
 * entry registers a global layout listener. On each layout pass the listener measures the visible
 * frame, and only when the value has changed does it rewrite the view's layout params and request
 * a new layout.
 */
package com.evdeno.lefun.newVersion.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() with a view whose height should follow the visible display frame.
    public static void assistActivity(View content) {
        new AndroidBug5497Workaround(content);
    }

    private View mChildOfContent;
    private ViewGroup.LayoutParams frameLayoutParams;
    /**
     * Starts at 0, so the first layout pass always writes a height.
     */
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(View content) {
        // With null content nothing is registered and the new instance is simply dropped.
        if (content == null){
            return;
        }
        mChildOfContent = content;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    // 计算视图可视高度
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Returns the bottom edge rather than bottom minus top, so the height also counts any area
        // above the frame's top; a bottom of 1400 with the keyboard open gives a height of 1400.
        return r.bottom;
    }
}
