/*
 * Restores a white, fully rounded background on a MultiTagView's input field each time its text
 * changes.
 */
package com.eltevel.library.ui.view;

import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

import com.eltevel.library.drawable.RoundedBackground;

class TagTextWatcher implements TextWatcher {
    final MultiTagView tagView;

    TagTextWatcher(MultiTagView customTagView) {
		this.tagView = customTagView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		RoundedBackground drawable = new RoundedBackground(Color.parseColor("#ffffff"),Color.parseColor("#ffffff"));
		// The radius is half the 30 dp field height so both ends are semicircles; SDK levels above
		// 16 take setBackground, lower ones setBackgroundDrawable.
		drawable.setCornerRadius(tagView.dpToPx(30) / 2);
		if(Build.VERSION.SDK_INT > 16){
			tagView.editText.setBackground(drawable);
		} else {
			tagView.editText.setBackgroundDrawable(drawable);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
