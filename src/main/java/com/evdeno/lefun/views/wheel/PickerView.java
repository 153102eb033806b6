/*
 * Feeds a list of strings to the wheel through an ArrayWheelAdapter and keeps the list, so that on
 * every drag end each listener set gets the string at the wheel's current item.
 */
package com.evdeno.lefun.views.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * Wheel over a list of strings that reports the chosen string when a drag ends.
 */
public class PickerView extends WheelView {
    private List<String> data;

    public interface onSelectListener {
        void onSelect(String text);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> data) {
        this.data = data;
        // The adapter holds an array copy, while the kept list is what onScrollingFinished reads,
        // so both must stay in the same order.
        setAdapter(new ArrayWheelAdapter<>(data.toArray(new String[0])));
    }

    public void setSelected(int index) {
        setCurrentItem(index);
    }

    public void setOnSelectListener(final onSelectListener listener) {
        // Each call adds one more scrolling listener; earlier ones keep firing.
        addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                listener.onSelect(data.get(getCurrentItem()));
            }
        });
    }
}
