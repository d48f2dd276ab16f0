/*
 * Wheel adapter over a fixed array: the numeric range is set to the array's indexes, and each
 * index shows its element's toString.
 */
package com.telnetor.android.biz.my.widget;

import android.content.Context;

/**
 * The given items for a WheelView, shown by their text.
 */
public class ArrayWheelAdapter<T> extends NumericWheelAdapter {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context, 0, items.length - 1);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array returns null instead of throwing.
        if (index < 0 || index >= items.length) {
            return null;
        }
        return items[index].toString();
    }
}
