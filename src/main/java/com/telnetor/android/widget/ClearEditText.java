/*
 * EditText that shows a clear icon as its right compound drawable while it has text, and empties
 * itself when a touch is released over that icon. The icon is kept in clearIcon from the last
 * non-null right drawable passed to setCompoundDrawables. That lets updateClearIcon and
 * onFocusChanged hide and restore it by passing either null or clearIcon.
 */
package com.telnetor.android.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** 自定义EditText,带清除功能 */
public class ClearEditText extends EditText {

    private Drawable clearIcon;

    private Rect iconBounds;

    public ClearEditText(Context context) {
        this(context, null, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setupListeners();
    }

    private void setupListeners() {
        // Runs once at construction, so a view without text starts without the icon.
        updateClearIcon();

        addTextChangedListener(new ClearTextWatcher(this));
    }

    final void updateClearIcon() {
        if (getText().toString().length() == 0) {
            setCompoundDrawables(null, null, null, null);
        } else {
            setCompoundDrawables(null, null, clearIcon, null);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        this.clearIcon = null;
        this.iconBounds = null;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (hasFocus()) {
            if (getText().toString().length() == 0) {
                setCompoundDrawables(null, null, null, null);
            } else {
                setCompoundDrawables(null, null, clearIcon, null);
            }
        } else {
            setCompoundDrawables(null, null, null, null);
        }

        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
            iconBounds = clearIcon.getBounds();
            int moveX = (int) event.getX();

            // The hit zone spans the shown icon, from the view's own width minus its right padding,
            // in the same local coordinates as the event.
            int x = getWidth() - getPaddingRight() - iconBounds.width();

            int offset = moveX - x;
            // Index 2 is the right drawable, so taps count only while the icon is shown; e.g.
            // width 400, right padding 20 and a 40-wide icon give x = 340, and a release at 360
            // has offset 20 and clears the text.
            if (getCompoundDrawables()[2] != null && offset >= 0 && offset <= iconBounds.width()) {
                setText("");
                // Turning the release into a cancel keeps the base EditText from treating it as a
                // tap, such as moving the cursor.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // A null right drawable hides the icon without forgetting it.
        if (right != null) {
            clearIcon = right;
        }

        super.setCompoundDrawables(left, top, right, bottom);
    }

}
