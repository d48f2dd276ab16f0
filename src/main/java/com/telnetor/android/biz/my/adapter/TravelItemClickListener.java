package com.telnetor.android.biz.my.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.R;
import com.telnetor.android.biz.model.Shop;
import com.telnetor.android.biz.model.Travel;

class TravelItemClickListener implements android.view.View.OnClickListener {

	final  MyTravelAdapter	adapter;

	TravelItemClickListener(MyTravelAdapter	adapter) {
		this. adapter = adapter;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_my_travel:
				adapter.uMengOnEvent("my_travel_add");
				adapter.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://addtravel")));
				break;
			case R.id.my_travel_item:
				Intent intent = new Intent();
				// Only "my_travel" also passes type "2" to the travel detail screen. The "travel"
				// and "user_travel" branches do not.
				if ("my_travel".equals(adapter.type)) {
					adapter.uMengOnEvent("my_travel_browser");
					Travel travel = (Travel) v.getTag();
					intent.setData(Uri.parse("telnetor://travelinfo"));
					intent.putExtra("travelId", travel.id);
					intent.putExtra("type", "2");
					adapter.getContext().startActivity(intent);
				} else if ("travel".equals(adapter.type) || "user_travel".equals(adapter.type)) {
					// The event name is the only difference between these two types; navigation is
					// the same.
					if ("user_travel".equals(adapter.type)){
						adapter.uMengOnEvent("ta_report");
					}else {
						adapter.uMengOnEvent("my_travel_browser");
					}

					Travel travel = (Travel) v.getTag();
					intent.setData(Uri.parse("telnetor://travelinfo"));
					intent.putExtra("travelId", travel.id);
					adapter.getContext().startActivity(intent);
				} else if ("shop".equals(adapter.type)) {
					adapter.uMengOnEvent("favor_shop_search");
					Shop shop = (Shop) v.getTag();
					intent.setData(Uri.parse("telnetor://shopinfo"));
					intent.putExtra("shopid", shop. shopId);
					adapter.getContext().startActivity(intent);

				}
				break;
			default:
				break;
		}
	}

}
