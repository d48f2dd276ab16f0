/*
 * Captures ResponseEntity<AddBean> as a full generic type so Gson can deserialise responses whose
 * data field is an AddBean.
 */
package com.telnetor.android.biz.poi;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.poi.bean.AddBean;
import com.google.gson.reflect.TypeToken;

class AddBeanResponseType extends TypeToken<ResponseEntity<AddBean>> {

	final AddCityListActivity activity;

	AddBeanResponseType(AddCityListActivity activity) {
		this.activity = activity;
	}

}
