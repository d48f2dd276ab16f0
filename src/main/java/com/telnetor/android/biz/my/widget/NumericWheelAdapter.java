/*
 * Shows a fixed range of whole numbers, minValue to maxValue, as items for a WheelView. Each
 * item's text is the number followed by a unit suffix. getItem builds or reuses a single-line
 * centred TextView, styled from the size and colour set here, and fills it with getItemText.
 */
package com.telnetor.android.biz.my.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The numbers minValue..maxValue for a WheelView, each followed by the text type (a unit such as
 * "年").
 */
public class NumericWheelAdapter {
    private final Context context;
    private final int minValue;
    private final int maxValue;
    private String textType = "";
    /**
     * The size is in sp, and the colour is opaque dark grey until setTextColor changes it.
     */
    private int textSize = 18;
    private int textColor = 0xFF333333;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        // For example, min 2000 and max 2030 give 31 items. When max is below min the count is
        // zero or less, so every index gets null.
        return maxValue - minValue + 1;
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            // Out-of-range indexes return null so that the wheel can ask for rows beyond either
            // end.
            return null;
        }
        // For example, min 2000, index 5 and suffix "年" give "2005年".
        return (minValue + index) + textType;
    }

    public void setTextType(String textType) {
        // A null suffix becomes empty, so the concatenation never prints "null".
        this.textType = textType == null ? "" : textType;
    }

    /** Text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setGravity(Gravity.CENTER);
        view.setLines(1);
    }

    /** The view of one item (reusing convertView when it is a TextView). */
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Only a TextView can be reused. Any other view is replaced by a new TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        configureTextView(view);
        CharSequence text = getItemText(index);
        // Rows outside the range stay blank rather than showing text.
        view.setText(text == null ? "" : text);
        return view;
    }
}
