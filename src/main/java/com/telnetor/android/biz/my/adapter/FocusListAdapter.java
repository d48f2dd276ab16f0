/*
 * Fills each row of a followed-users list from a UserInfo: avatar, author name and introduction.
 * getView inflates a row only when no recycled view is given, and caches its subviews in a holder
 * stored as the view tag. setItemView then rebinds every field, so no value from a reused row
 * remains.
 */
package com.telnetor.android.biz.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.biz.model.UserInfo;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.ListAdapter;

public class FocusListAdapter extends ListAdapter<UserInfo> {

	public FocusListAdapter(Context context) {
		super(context);
	}

	private void setItemView(FocusViewHolder holder, UserInfo item) {
		// The avatar URL gets the C300 size suffix before the image loader fetches it.
		holder.headImage.setImageUrl(BitmapUtils. appendSizeSuffix(item. authorImage,BitmapUtils.ImageSize.C300), ImageLoaderManager. getInstance().getImageLoader());
		holder.nameText.setText(item.authorName);
		if (!TextUtils.isEmpty(item. authorIntroduction)) {
			holder.introText.setText(item. authorIntroduction);
		} else {
			// An empty or null introduction falls back to a fixed placeholder text.
			holder.introText.setText("暂无个性签名");
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FocusViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so layout params declared on the row's root in XML are
			// not applied.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.focus_list_item_layout, null);
			holder = new FocusViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FocusViewHolder) convertView.getTag();
		}
		setItemView(holder, getItem(position));
		return convertView;
	}

	private class FocusViewHolder {
		CircleImageView	headImage;
		TextView	nameText;
		TextView	introText;

		public FocusViewHolder(View itemView) {
			headImage = (CircleImageView) ViewUtils. findViewById(itemView, R.id. head_image);
			nameText = (TextView) ViewUtils. findViewById(itemView, R.id. head_name);
			introText = (TextView) ViewUtils. findViewById(itemView, R.id. head_introduce);
		}
	}
}
