package com.telnetor.android.biz.travels;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.travels.bean.JifenBean;
import com.google.gson.reflect.TypeToken;

/**
 * Type token so Gson fills ResponseEntity's data field with a JifenBean for
 * TravelDetialSecondActivity$31.
 */
class TravelDetialSecondActivity$31$1 extends TypeToken<ResponseEntity<JifenBean>>
{
	final TravelDetialSecondActivity$31 listener;

	TravelDetialSecondActivity$31$1(TravelDetialSecondActivity$31 listener)
	{
		this.listener = listener;
	}
}
