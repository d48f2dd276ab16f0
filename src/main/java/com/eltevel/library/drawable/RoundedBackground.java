package com.eltevel.library.drawable;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * A rounded background in two colours: the first normally, the second while pressed.
 * setCornerRadius rounds both.
 */
public class RoundedBackground extends StateListDrawable {
    private final GradientDrawable normal = new GradientDrawable();
    private final GradientDrawable pressed = new GradientDrawable();

    public RoundedBackground(int color, int pressedColor) {
        normal.setColor(color);
        pressed.setColor(pressedColor);
        addState(new int[]{android.R.attr.state_pressed}, pressed);
        addState(new int[0], normal);
    }

    public void setCornerRadius(float radius) {
        normal.setCornerRadius(radius);
        pressed.setCornerRadius(radius);
    }
}
