/*
 * Concrete builder returned by RequestBuilder.forActivity; it only binds the activity.
 */
package com.telnetor.android.net;

import com.telnetor.android.core.BaseActivity;

final class ActivityRequestBuilder extends RequestBuilder{

	ActivityRequestBuilder(BaseActivity act) {
		super(act);
	}


}
