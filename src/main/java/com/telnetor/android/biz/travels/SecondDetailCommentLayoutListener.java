/*
 * Trims a long comment to four lines with an ellipsis and shows or hides the "more" view. It runs
 * from a global layout callback because line counts are only known after the TextView has been
 * laid out.
 */
package com.telnetor.android.biz.travels;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class SecondDetailCommentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final TravelDetialSecondActivity activity;
	final TextView travelComment;
	final TextView travelCommentMore;

	SecondDetailCommentLayoutListener(TravelDetialSecondActivity activity, TextView travelComment, TextView travelCommentMore)
	{
		this.activity = activity;
		this.travelComment = travelComment;
		this.travelCommentMore = travelCommentMore;
	}

	@Override
	public void onGlobalLayout()
	{
		// Removed first so this runs once, because the setText below causes another layout pass.
		travelComment.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		// Cut the comment to four lines and show the "more" view
		if (travelComment.getLineCount() > 4)
		{
			// getLineEnd(3) is the character offset just past the fourth line, since lines count
			// from zero. Dropping two characters makes room for "...". For example, an end of 120
			// keeps characters 0 to 117 and then appends three dots.
			int lineEnd = travelComment.getLayout().getLineEnd(3);
			String text = travelComment.getText().subSequence(0, lineEnd - 2) + "...";
			travelComment.setText(text);
			travelCommentMore.setVisibility(View.VISIBLE);
		} else
		{
			// Four lines or fewer fit as they are, so the more view is hidden.
			travelCommentMore.setVisibility(View.GONE);
		}
	}

}
