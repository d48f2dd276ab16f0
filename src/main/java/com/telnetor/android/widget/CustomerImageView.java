/*
 * ImageView subclass with no behavior of its own; each of its three constructors passes its
 * arguments straight to the matching ImageView constructor.
 */
package com.telnetor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomerImageView extends ImageView {

	public CustomerImageView(Context context) {
		super(context);
	}

	public CustomerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
