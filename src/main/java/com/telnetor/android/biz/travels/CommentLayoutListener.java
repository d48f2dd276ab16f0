/*
 * Trims a travel's comment once the TextView has been laid out and its real line count is known.
 * It also shows or hides a second TextView that acts as the "more" label.
 */
package com.telnetor.android.biz.travels;

import android.view.ViewTreeObserver;
import android.widget.TextView;

class CommentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TravelDetailActivity activity;
    final TextView travelComment;
    final TextView travelCommentMore;

    CommentLayoutListener(TravelDetailActivity activity, TextView textView, TextView textView2) {
        this.activity = activity;
        this.travelComment = textView;
        this.travelCommentMore = textView2;
    }

    // Cuts the comment down to four lines and shows the "more" label when it is longer.
    @Override
    public void onGlobalLayout() {
        // Removed first so the listener runs only once, because setText below starts a new layout
        // that would otherwise call it again on the trimmed text.
        this.travelComment.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (this.travelComment.getLineCount() > 4) {
            // getLineEnd(3) is the offset just past the fourth line. For example, an end of 120
            // keeps characters 0 to 117 and appends "..." in place of the two dropped characters.
            int lineEndIndex = this.travelComment.getLayout().getLineEnd(3);
            this.travelComment.setText(this.travelComment.getText().subSequence(0, lineEndIndex - 2) + "...");
            this.travelCommentMore.setVisibility(0);
            return;
        }
        this.travelCommentMore.setVisibility(8);
    }
}
