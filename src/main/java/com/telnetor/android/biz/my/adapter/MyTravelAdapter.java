/*
 * Lists Travel or Shop items as cover cards. The type string given at construction selects
 * branches: "my_travel", "travel", "user_travel" or "shop". getView reuses rows through
 * TravelViewHolder. setItemView pulls the cover URL, title, status, avatar and subtitle from the
 * item, then sets text, visibility and click handlers. Covers load through TravelImageListener,
 * which checks the cover's tag so that a recycled row shows only its latest image.
 */
package com.telnetor.android.biz.my.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.biz.model.Shop;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ScreenUtils;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.ListAdapter;

public class MyTravelAdapter<T> extends ListAdapter{

	Drawable drawable;
	Bitmap	bitmap;
	String	type;

	/**
	 * Leaves type and drawable null, so no type-specific branch runs and covers get a null
	 * placeholder.
	 */
	public MyTravelAdapter(Context context) {
		super(context);
	}
	public MyTravelAdapter(Context context, String type) {
		super(context);
		this.type = type;
		drawable = context.getResources().getDrawable(R.drawable.net_image_bg);
	}

	private void setItemView(TravelViewHolder holder, T item, int position) {
		if (item != null) {
			// These defaults give a Shop no subtitle, no avatar and status 0, so the status-driven
			// text and labels never apply to it.
			String url = "", title = "", subtitle = "", headImageUrl = "";
			int status = 0;
			Logger.info("=====item===" + item);
			if (item instanceof Travel) {
				Travel travel = (Travel) item;
				url = travel.image;
				title = travel. title;
				status = travel. status;
				headImageUrl = travel. authorImage;
				subtitle = getSubTitle(travel);
			} else if (item instanceof Shop) {
				Shop shop = (Shop) item;
				url = shop. imageUrl;
				title = shop. shopName;
			} else {
				// Any other item type leaves the recycled row showing whatever it last held.
				return;
			}

			// Only the first row of a "my_travel" list shows the add-travel header. Hiding it on
			// other rows matters because rows are recycled.
			if (position == 0 && TextUtils.equals("my_travel", type)) {
				holder.addTravelLayout.setVisibility(View.VISIBLE);
				holder.addMyTravelLayout.setOnClickListener(clickListener);
			} else {
				holder.addTravelLayout.setVisibility(View.GONE);
			}

			Logger.info("=====url===" + url);
			// Status 1 with an empty title shows the fixed "待发布" text instead of a blank title.
			if (status == 1 && TextUtils. isEmpty(title)) {
				holder.titleText.setText("待发布");
			} else {
				holder.titleText.setText(title);
			}
			if (!TextUtils. isEmpty(url)) {
				// The placeholder is set first, so a recycled row does not show the previous
				// item's cover while the S640-sized image loads.
				holder.coverImage.setImageDrawable(drawable);
				ImageLoaderManager. getInstance().loadImage(BitmapUtils.appendSizeSuffix(url,BitmapUtils.ImageSize.S640), new TravelImageListener(this, holder));
			} else {
				holder.coverImage.setImageDrawable(drawable);
				// Clearing the tag stops an earlier TravelImageListener on this view from writing
				// a late bitmap here.
				holder.coverImage.setTag(null);
			}
			// The click listener reads the item back from this tag to choose where to navigate.
			holder.itemLayout.setTag(item);
			holder.itemLayout.setOnClickListener(clickListener);
			if (!TextUtils. isEmpty(subtitle)) {
				holder.subtitleText.setVisibility(View.VISIBLE);
				holder.subtitleText.setText(subtitle);
			} else {
				holder.subtitleText.setVisibility(View.GONE);
			}
			// The avatar is shown or hidden only for the "travel" type. Other types keep the
			// layout's own visibility.
			if (TextUtils.equals("travel", type) && !TextUtils.isEmpty(headImageUrl)){
				holder.headImage.setVisibility(View.VISIBLE);
				holder.headImage.setImageUrl(BitmapUtils.appendSizeSuffix(headImageUrl,BitmapUtils.ImageSize.C300), ImageLoaderManager. getInstance().getImageLoader());
			} else if (TextUtils.equals("travel", type)) {
				holder.headImage.setVisibility(View.GONE);
			}
			// Statuses 1, 3, 4 and 5 show a label drawable, and status 2 hides it. Any other
			// status leaves the label as the recycled row had it.
			if ("my_travel".equals(type)) {
				switch (status) {
					case 1:
						holder. labelImage.setVisibility(View. VISIBLE);
						holder. labelImage.setImageResource(R.drawable.label_unpublised_icon);
						break;
					case 2:
						holder. labelImage.setVisibility(View. GONE);
						break;
					case 3:
						holder. labelImage.setVisibility(View. VISIBLE);
						holder. labelImage.setImageResource(R.drawable.label_confirm_icon);
						break;
					case 4:
						holder. labelImage.setVisibility(View. VISIBLE);
						holder. labelImage.setImageResource(R.drawable.label_saved_icon);
						break;
					case 5:
						holder. labelImage.setVisibility(View. VISIBLE);
						holder. labelImage.setImageResource(R.drawable.label_saved_icon);
						break;
					default:
						break;
				}
			}
		}
	}



	/**
	 * One listener instance serves all rows. It tells the add button from an item by view id.
	 */
	private View.OnClickListener	clickListener	= new TravelItemClickListener(this);

	/**
	 * Joins the essential marker, the city and the tags with " • " separators, then trims one
	 * trailing separator. For example, a non-essential travel in city X with no tags builds "X • "
	 * and returns "X".
	 */
	public String getSubTitle(Travel travel) {
		StringBuilder builder = new StringBuilder();
		if (travel. isEssential) {
			builder.append("精选玩法");
		}

		if (builder.length() > 0) {
			builder.append(" • ");
		}
		if (travel. city != null) {
			builder.append(travel.city);
		}

		if (builder.length() > 0) {
			builder.append(" • ");
		}

		if (travel. tags != null && travel.tags.size() > 0) {
			for (int i = 0; i < travel. tags.size(); i++) {
				builder.append(travel.tags.get(i));
				if (i < travel. tags.size() - 1) {
					builder.append(" • ");
				}
			}
		}
		String result = builder.toString();
		if (result.endsWith(" • ")) {
			result = result.substring(0, result.length() - 3);
		}
		return result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TravelViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_travel_item_layout, null);
			holder = new TravelViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TravelViewHolder) convertView.getTag();
		}
		// The cast to T is unchecked. setItemView filters by instanceof, so items of other types
		// are skipped rather than failing.
		setItemView(holder, (T) getItem(position), position);
		return convertView;
	}
	/**
	 * Holds a row's subviews and sets the cover and text-area sizes once, when the row is first
	 * inflated.
	 */
	class TravelViewHolder {
		ImageView	coverImage;
		TextView	titleText;
		TextView	subtitleText;
		ImageView	labelImage;
		RelativeLayout	itemLayout;
		LinearLayout	textLayout;
		LinearLayout	addTravelLayout;
		LinearLayout	addMyTravelLayout;
		CircleImageView headImage;

		public TravelViewHolder(View view) {
			coverImage = (ImageView) ViewUtils. findViewById(view, R.id. travel_cover);
			addTravelLayout= (LinearLayout) ViewUtils. findViewById(view, R.id.add_travel);
			addMyTravelLayout= (LinearLayout) ViewUtils. findViewById(view, R.id.add_my_travel);
			// Cover height follows the screen width by a fixed ratio. A 1080-pixel-wide screen
			// gives (int)(1080 × 0.59305555) = 640.
			int rawHeight = (int) (ScreenUtils. getInstance().getScreenWidth() * 0.59305555F);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, rawHeight);
			// The full-width cover sits below the add-travel header, so the header can appear
			// above it in the first row.
			params.addRule(RelativeLayout.BELOW, R.id. add_travel);
			coverImage.setLayoutParams(params);
			titleText = (TextView) ViewUtils. findViewById(view, R.id. travel_title);
			subtitleText = (TextView) ViewUtils. findViewById(view, R.id. travel_subtitle);
			labelImage = (ImageView) ViewUtils. findViewById(view, R.id. travel_label);
			itemLayout = (RelativeLayout) ViewUtils. findViewById(view, R.id. my_travel_item);

			textLayout = (LinearLayout) ViewUtils. findViewById(view, R.id. my_travel_text_layout);
			RelativeLayout.LayoutParams params1 = null;
			// Reads the adapter's type. "shop" rows use bar_height for the text area, and all
			// other types use travel_list_text_height.
			if (TextUtils.equals("shop", type)) {
				int height = (int) getContext().getResources().getDimension(R.dimen. bar_height);
				params1 = new RelativeLayout.LayoutParams(-1, height);
			} else {
				int height = (int) getContext().getResources().getDimension(R.dimen. travel_list_text_height);
				params1 = new RelativeLayout.LayoutParams(-1, height);
			}
			params1.addRule(RelativeLayout.BELOW, R.id. travel_cover);
			textLayout. setLayoutParams(params1);
			headImage = (CircleImageView) ViewUtils. findViewById(view, R.id. my_travel_head_image);
		}
	}
}
