/*
 * Draws a fixed-size drawable inside text and widens the line's font metrics when the drawable is
 * taller than the text, so neighbouring lines are not drawn over it.
 */
package com.telnetor.android.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * ImageSpan drawn level with the text of a TextView. The drawable keeps the bounds it was given.
 * <p>
 * With {@link ImageSpan#ALIGN_BOTTOM} the drawable sits on the bottom of the line. With any other
 * alignment (the app passes {@link ImageSpan#ALIGN_BASELINE}) it is centred on the text, the box
 * between the font's ascent and descent, instead of standing on the baseline above the glyphs'
 * centre. The font is the TextView's, or the span's paint when there is no TextView. A drawable
 * taller than the text makes the line tall enough to hold it.
 */
public class TextImageSpan extends ImageSpan {

    private final TextView textView;

    public TextImageSpan(Drawable drawable, int verticalAlignment, TextView textView) {
        super(drawable, verticalAlignment);
        this.textView = textView;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = getDrawable().getBounds();
        // fm is null when only the width is asked for; then only bounds.right is returned.
        if (fm != null) {
            Paint.FontMetricsInt textFm = textPaint(paint).getFontMetricsInt();
            fm.ascent = textFm.ascent;
            fm.descent = textFm.descent;
            fm.top = textFm.top;
            fm.bottom = textFm.bottom;
            // Example: ascent -30 and descent 10 give a text height of 40, and a drawable 60 high
            // leaves extra 20; ALIGN_BOTTOM moves ascent to -50, otherwise ascent becomes -40 and
            // descent 20, and an odd extra of 21 gives the larger half, 11, to the descent.
            int extra = bounds.height() - (textFm.descent - textFm.ascent);
            if (extra > 0) {
                if (getVerticalAlignment() == ALIGN_BOTTOM) {
                    fm.ascent -= extra;
                } else {
                    fm.ascent -= extra / 2;
                    fm.descent += extra - extra / 2;
                }
                fm.top = Math.min(fm.top, fm.ascent);
                fm.bottom = Math.max(fm.bottom, fm.descent);
            }
        }
        // The width is the right edge of the bounds, which equals the drawable's width when its
        // left edge is 0.
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Rect bounds = drawable.getBounds();
        int transY;
        if (getVerticalAlignment() == ALIGN_BOTTOM) {
            transY = bottom - bounds.bottom;
        } else {
            Paint.FontMetricsInt textFm = textPaint(paint).getFontMetricsInt();
            // Example: baseline y 100, ascent -30, descent 10 give a centre of 90; a drawable 60
            // high with top 0 gets transY 60 and spans 60 to 120.
            int textCentre = y + (textFm.ascent + textFm.descent) / 2;
            transY = textCentre - bounds.height() / 2 - bounds.top;
        }
        // save and restore keep the translation from applying to whatever the canvas draws next.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    /** The TextView's paint, or the span's when there is no TextView. */
    private Paint textPaint(Paint spanPaint) {
        return (textView != null) ? textView.getPaint() : spanPaint;
    }
}
