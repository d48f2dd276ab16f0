/*
 * Success path of the jifen request. It logs the raw reply, parses it with
 * SecondDetailJifenTypeToken and may show a custom toast with the points count.
 */
package com.telnetor.android.biz.travels;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.travels.bean.JifenBean;
import com.telnetor.android.util.Logger;

class SecondDetailJifenResponseListener implements Response.Listener<String>
{
	final TravelDetialSecondActivity activity;

	SecondDetailJifenResponseListener(TravelDetialSecondActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(String result)
	{
		Logger.info("======result====" + result);
		// The type token makes Gson build a JifenBean for data, and the cast below relies on that.
		ResponseEntity entity = activity.gson.fromJson(result,
				new SecondDetailJifenTypeToken(this).getType());
		// A toast appears only for code 200 with non-null data and jifenCount above 0. For
		// example, 5 gives "积分+ 5贝", while 0 shows nothing.
		if (entity != null && entity.code == 200)
		{
			// A reply without a data field leaves js null, so no toast is shown.
			JifenBean js = (JifenBean) entity.data;
			if (js != null)
			{
				if (js.jifenCount > 0)
				{
					activity.customToast("积分+ " + js.jifenCount + "贝");
				}

			}
		}
	}

}
