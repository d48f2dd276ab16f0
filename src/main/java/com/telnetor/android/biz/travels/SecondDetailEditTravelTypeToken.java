/*
 * Holds the parameterized type ResponseEntity<Travel> for Gson and keeps a reference to the
 * activity that created it.
 */
package com.telnetor.android.biz.travels;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.Travel;
import com.google.gson.reflect.TypeToken;

/**
 * Type token so Gson fills ResponseEntity's data field with a Travel.
 */
class SecondDetailEditTravelTypeToken extends TypeToken<ResponseEntity<Travel>>
{
	final TravelDetialSecondActivity activity;

	SecondDetailEditTravelTypeToken(TravelDetialSecondActivity activity)
	{
		this.activity = activity;
	}
}
