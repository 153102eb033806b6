/*
 * Serves each array item's toString as the wheel's text; indexes outside the array give null, and
 * the maximum length is that of the longest text.
 */
package com.evdeno.lefun.views.wheel;

/**
 * Wheel adapter over an array of items, shown by their toString.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    private final T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        return index >= 0 && index < items.length ? items[index].toString() : null;
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (T item : items) {
            max = Math.max(max, item.toString().length());
        }
        return max;
    }
}
