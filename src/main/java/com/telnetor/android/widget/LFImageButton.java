/*
 * A plain ImageView subclass whose one-argument constructor delegates with no attributes to the
 * two-argument form.
 */
package com.telnetor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LFImageButton extends ImageView{

	public LFImageButton(Context context) {
		this(context, null);
	}
	
	public LFImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
