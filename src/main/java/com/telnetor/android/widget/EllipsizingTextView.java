/*
 * Draws text truncated to whole words within a line limit, ending in "...". It also tells
 * listeners whenever the truncated state flips. onTextChanged stores the full text and marks it
 * for re-ellipsizing, and onDraw does the shortening. The shortening calls setText under the
 * isSettingText flag, so the shortened text never replaces fullText. Platform ellipsizing is
 * disabled, and getMaxLines reports the locally tracked limit.
 */
package com.telnetor.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends TextView {

  private final List<EllipsizeListener> listeners = new ArrayList<>();

  private int lineLimit;
  private float lineSpacingMultiplier;
  private float lineSpacingExtra;

  private boolean wasEllipsized;
  private boolean needsEllipsis;
  private boolean isSettingText;
  private String fullText;

  public EllipsizingTextView(Context context) {
    super(context);
    // -1 means no line limit, so ellipsize leaves the text unchanged.
    lineLimit = -1;
    lineSpacingMultiplier = 1.0F;
    lineSpacingExtra = 0.0F;
  }

  public EllipsizingTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    lineLimit = super.getMaxLines();
    lineSpacingMultiplier = getLineSpacingMultiplier();
    lineSpacingExtra = getLineSpacingExtra();
  }

  public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    lineLimit = super.getMaxLines();
    lineSpacingMultiplier = getLineSpacingMultiplier();
    lineSpacingExtra = getLineSpacingExtra();
  }

  private Layout buildLayout(String text) {
    // Lays out with the current content width and line spacing, so results are only meaningful
    // after the view has been measured.
    int widthLimit = getWidth() - getPaddingLeft() - getPaddingRight();
    return new StaticLayout(text, getPaint(), widthLimit, Layout.Alignment.ALIGN_NORMAL,
        lineSpacingMultiplier, lineSpacingExtra, false);
  }

  /**
   * Repeatedly shorten the text minus one word until in fits in line limit.
   */
  private void ellipsize() {
    final int maxLines = getMaxLines();
    String tempText = fullText;
    boolean ellipsized = false;
    if (maxLines != -1) {
      Layout layout = buildLayout(tempText);
      if (layout.getLineCount() > maxLines) {
        // Example: with maxLines 2 and a 4-line layout, the text is cut at the end of line index
        // 1, then trimmed. Whole words are dropped until the text plus "..." fits two lines. A
        // text with no space left stops shortening and may still overflow.
        tempText = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
        while (buildLayout(tempText + "...").getLineCount() > maxLines) {
          int lastSpace = tempText.lastIndexOf(' ');
          if (lastSpace == -1) {
            break;
          }
          tempText = tempText.substring(0, lastSpace);
        }
        tempText += "...";
        ellipsized = true;
      }
    }
    // Comparing first avoids a setText, and the redraw it brings, when nothing changed.
    if (!tempText.equals(getText())) {
      isSettingText = true;
      try {
        setText(tempText);
      } finally {
        isSettingText = false;
      }
    }
    needsEllipsis = false;
    // Listeners fire only on a change between ellipsized and not, not on every pass.
    if (ellipsized != wasEllipsized) {
      wasEllipsized = ellipsized;
      for (EllipsizeListener listener : listeners) {
        listener.onEllipsizeChanged(ellipsized);
      }
    }
  }

  @Override public int getMaxLines() {
    return lineLimit;
  }

  @Override protected void onDraw(Canvas canvas) {
    if (needsEllipsis) {
      // Clearing the platform ellipsize through super, since the override below ignores calls.
      super.setEllipsize(null);
      ellipsize();
    }
    super.onDraw(canvas);
  }

  @Override protected void onTextChanged(CharSequence text, int start, int before, int after) {
    super.onTextChanged(text, start, before, after);
    // Text set by ellipsize itself is skipped so fullText keeps the untruncated original.
    if (!isSettingText) {
      fullText = text.toString();
      needsEllipsis = true;
    }
  }

  @Override public void setEllipsize(TextUtils.TruncateAt where) {
  }

  @Override public void setLineSpacing(float add, float mult) {
    lineSpacingExtra = add;
    lineSpacingMultiplier = mult;
    super.setLineSpacing(add, mult);
  }

  @Override public void setMaxLines(int maxLines) {
    super.setMaxLines(maxLines);
    lineLimit = maxLines;
    // A new limit forces the next draw to ellipsize again from fullText.
    needsEllipsis = true;
  }

  public static interface EllipsizeListener {
    void onEllipsizeChanged(boolean ellipsized);
  }
}
