package com.telnetor.android.biz.travels;

import com.telnetor.android.biz.bean.ShareBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

/**
 * Type token so Gson fills ResponseEntity's data field with a ShareBean for the share listener.
 */
class TravelDetialSecondActivity$27$1 extends TypeToken<ResponseEntity<ShareBean>>
{
	final TravelDetialSecondActivity$27 listener;

	TravelDetialSecondActivity$27$1(TravelDetialSecondActivity$27 listener)
	{
		this.listener = listener;
	}
}
