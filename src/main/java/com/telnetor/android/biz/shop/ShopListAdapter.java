/*
 * Renders each ShopEntity of the shop search list as a row with its title, address and an icon
 * chosen by its type, reusing inflated rows through a ViewHolder kept in the view's tag.
 */
package com.telnetor.android.biz.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.biz.model.ShopEntity;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.ListAdapter;

public class ShopListAdapter extends ListAdapter<ShopEntity> {

	public ShopListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ShopEntity shop;
		ViewHolder viewholder;
		View v = view;
		// A recycled row already carries its holder in the tag, so only a new row is inflated and
		// its children looked up.
		if (v == null) {
			v = LayoutInflater.from(getContext()).inflate(R.layout.shop_list_item, null);
			viewholder = new ViewHolder();
			viewholder.titleView = (TextView) v.findViewById(R.id.shop_name);
			viewholder.addressView = (TextView) v.findViewById(R.id.shop_address);
			viewholder.imageView = (CircleImageView) ViewUtils.findViewById(v, R.id.head_image);
			v.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) v.getTag();
		}
		shop = getItem(position);
		viewholder.titleView.setText(shop.title);
		viewholder.addressView.setText(shop.address);
		viewholder.imageView.setImageResource(getImageResource(shop.type));
		return v;
	}

	/**
	 * Maps food, hotel, leisure and others to their upload icons; any other type keeps the
	 * upload_food default, so "bar" shows the food icon.
	 */
	private int getImageResource(String type) {
		int resourceId = R.drawable.upload_food;
		switch (type) {
		case "food":
			resourceId = R.drawable.upload_food;
			break;

		case "hotel":
			resourceId = R.drawable.upload_hotel;
			break;

		case "leisure":
			resourceId = R.drawable.upload_secery;
			break;

		case "others":
			resourceId = R.drawable.upload_others;
			break;

		default:
			break;
		}

		return resourceId;
	}

	/**
	 * Static, so it holds only the three child views and no reference to the adapter.
	 */
	private static class ViewHolder {
		TextView titleView;
		CircleImageView imageView;
		TextView addressView;
	}
}
