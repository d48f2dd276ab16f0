/*
 * BaseAdapter for the picker grid over a shared list of ImageItems. A camera item shows a fixed
 * camera tile. Other items show a thumbnail loaded through a per-adapter BitmapCache. Outside crop
 * mode each photo also gets a check mark and a GridItemClickListener. selectTotal, defaultCount
 * and textcallback hold selection state for that listener, and the activity's rotation and image
 * helpers are passed through for it.
 */
package com.telnetor.android.biz.photo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telnetor.android.R;

import java.util.List;

/**
 * The picker's grid: the camera tile, then the photos of the album shown. In the multiple choice
 * a tap on a photo toggles it (GridItemClickListener), up to defaultCount; in crop mode taps go to
 * the grid's item listener.
 */
class ImageGridAdapter extends BaseAdapter {

	/** Told each time a photo is chosen or let go. */
	interface TextCallback {
		void onSelectionChanged(int count, String path, boolean selected, int position);
	}

	final String TAG = getClass().getSimpleName();
	final ImageGridActivity activity;
	final List<ImageItem> dataList;
	final Handler mHandler;
	final boolean cropMode;
	/**
	 * Each adapter has its own cache, so thumbnails are not shared with other adapters.
	 */
	final BitmapCache cache = new BitmapCache();
	final BitmapCache.ImageLoadCallback callback = new ImageGridCallback(this);
	int selectTotal = 0;
	/**
	 * This is the selection limit until setDefaultCount changes it.
	 */
	int defaultCount = 50;
	TextCallback textcallback;

	ImageGridAdapter(ImageGridActivity activity, List<ImageItem> list, Handler handler, boolean cropMode) {
		this.activity = activity;
		this.dataList = list;
		this.mHandler = handler;
		this.cropMode = cropMode;
	}

	void setDefaultCount(int count) {
		defaultCount = count;
	}

	void setTextCallback(TextCallback callback) {
		textcallback = callback;
	}

	Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
		return activity.rotateBitmap(bitmap, orientation);
	}

	int getImage(String path) {
		return activity.getImage(path);
	}

	/**
	 * Holds a cell's child views in the view's tag so recycled cells skip findViewById.
	 */
	class ImageViewHolder {
		ImageView photo;
		ImageView imageView;
		RelativeLayout layout;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_image_grid, null);
			holder = new ImageViewHolder();
			holder.photo = (ImageView) convertView.findViewById(R.id.image);
			holder.imageView = (ImageView) convertView.findViewById(R.id.isselected);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		ImageItem item = dataList.get(position);
		// The cell's click handling is cleared first. A recycled cell might have belonged to a
		// photo, and the camera tile and crop-mode cells must not keep its listener.
		holder.layout.setOnClickListener(null);
		holder.layout.setClickable(false);
		if (item.camera) {
			// Clearing the tag means the recycled view no longer claims any photo path.
			holder.photo.setTag(null);
			holder.photo.setImageResource(R.drawable.camera_tile);
			holder.imageView.setVisibility(View.GONE);
			holder.layout.setBackgroundColor(Color.TRANSPARENT);
			return convertView;
		}
		// The old bitmap is cleared so a recycled cell does not show the previous photo while the
		// new thumbnail loads.
		holder.photo.setImageBitmap(null);
		// The tag records which photo this view now wants, keyed by image path.
		holder.photo.setTag(item.imagePath);
		cache.loadImage(holder.photo, item.thumbnailPath, item.imagePath, 256, callback);
		// In crop mode there is no check mark and no cell listener, so taps reach the grid's own
		// item listener.
		if (cropMode) {
			holder.imageView.setVisibility(View.GONE);
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			if (item.selected) {
				holder.imageView.setImageResource(R.drawable.icon_data_select);
				holder.layout.setBackgroundResource(R.drawable.bgd_relatly_line);
			} else {
				holder.imageView.setImageResource(R.drawable.clear_bg);
				holder.layout.setBackgroundColor(Color.TRANSPARENT);
			}
			// A new listener is made on every bind so it captures this cell's current item, holder
			// and position.
			holder.layout.setOnClickListener(new GridItemClickListener(this, item, holder, position));
		}
		return convertView;
	}
}
