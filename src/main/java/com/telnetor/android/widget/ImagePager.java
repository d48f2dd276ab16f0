/*
 * A Volley NetworkImageView under a separate name; each constructor passes its arguments to the
 * matching superclass constructor.
 */
package com.telnetor.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

public class ImagePager extends NetworkImageView{

	public ImagePager(Context context) {
		super(context);
	}
	
	public ImagePager(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
	
	public ImagePager(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  
	
}
