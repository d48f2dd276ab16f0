/*
 * ImagePager subclass with no behavior of its own; each of its three constructors passes its
 * arguments straight to the matching ImagePager constructor.
 */
package com.telnetor.android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CustomPhotoView extends ImagePager {

	public CustomPhotoView(Context context) {
		super(context);
	}

	public CustomPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomPhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
