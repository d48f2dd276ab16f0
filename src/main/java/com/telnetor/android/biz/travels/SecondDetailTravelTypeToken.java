/*
 * Subclassing TypeToken lets Gson read ResponseEntity<TravelEntity> as a full generic type at
 * runtime through getType(); the token also keeps a reference to the activity it was built for.
 */
package com.telnetor.android.biz.travels;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.travels.bean.TravelEntity;
import com.google.gson.reflect.TypeToken;

/**
 * Type token so Gson fills ResponseEntity's generic data field with a TravelEntity.
 */
class SecondDetailTravelTypeToken extends TypeToken<ResponseEntity<TravelEntity>>
{
	final TravelDetialSecondActivity activity;

	SecondDetailTravelTypeToken(TravelDetialSecondActivity activity)
	{
		this.activity = activity;
	}
}
