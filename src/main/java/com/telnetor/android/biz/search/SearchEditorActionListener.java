/*
 * Handles the keyboard's search action on the search screen's input field. Blank or
 * whitespace-only input only shows a toast. Otherwise the trimmed keyword is stored, reported as
 * an event and passed on, then saved to history before the screen closes with a fade. The
 * activity's resultType decides how the keyword is passed on: it is either returned to the caller
 * or used to open a result screen.
 */
package com.telnetor.android.biz.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.telnetor.android.R;
import com.telnetor.android.util.ViewUtils;

import java.util.HashMap;

class SearchEditorActionListener implements OnEditorActionListener
{
	final SearchListActivity activity;

	SearchEditorActionListener(SearchListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			// The text is trimmed before the check, so input of only spaces counts as empty.
			// Returning true marks the action as consumed.
			if (TextUtils.isEmpty(activity.inputEdit.getText().toString().trim()))
			{
				ViewUtils.showToast(activity.mContext, "请输入关键词");
				return true;
			}
			else
			{
				HashMap<String, String> map = new HashMap<String, String>();
				activity.lastKeyword = activity.inputEdit.getText().toString().trim();
				map.put("keyword", activity.lastKeyword);
				activity.uMengOnEvent("search_keyword_button", map);
				// When resultType is "result", the keyword goes back to the caller as RESULT_OK
				// data and no new result screen is opened.
				if (TextUtils.equals("result", activity.resultType))
				{
					Intent intent = new Intent();
					intent.putExtra("keyword", activity.lastKeyword);
					activity.setResult(Activity.RESULT_OK, intent);
				}
				else
				{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://search_result"));
					intent.putExtra("keyword", activity.lastKeyword);
					activity.startActivity(intent);
				}
				activity.saveKeywordHistory(activity.inputHistory, activity.lastKeyword);
				activity.finish();
				activity.overridePendingTransition(R.anim.fade, R.anim.fade_back_in);
			}
		}
		// A completed search also falls through to here, so it reports false just like any other
		// editor action.
		return false;
	}
}
