/*
 * Backs the folder popup with one row per FolderInfo, reusing row views through a BucketViewHolder
 * kept in each view's tag. For every row it writes the image count and folder name, hides the
 * selection icon, and asks a per-adapter BitmapCache to load the folder's first image at 256
 * pixels, with results going to a BucketBitmapCallback. A folder with no images gets a cleared
 * thumbnail and an error log line.
 */
package com.telnetor.android.biz.photo;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetor.android.R;

import java.util.List;

/**
 * 此类是包目录列表的适配器
 */
public class ImageBucketAdapter extends BaseAdapter {
	final String TAG = getClass().getSimpleName();
	Activity act;
	/**
	 * 图片集列表
	 */
	List<FolderInfo> dataList;
	BitmapCache cache;
	BitmapCache.ImageLoadCallback callback = new BucketBitmapCallback(this);
	class BucketViewHolder {
		private ImageView thumbnail;//显示缩略图
		private ImageView checkIcon;
		private TextView nameView;//包名
		private TextView countView;//照片数量
	}

	public ImageBucketAdapter(Activity act, List<FolderInfo> list) {
		this.act = act;
		dataList = list;
		cache = new BitmapCache();
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the popup shows no rows until a list is supplied.
		return (dataList != null) ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BucketViewHolder holder;
		if (convertView == null) {
			holder = new BucketViewHolder();
			convertView = View.inflate(act, R.layout.item_image_bucket, null);

			holder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.isselected);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.countView = (TextView) convertView.findViewById(R.id.count);

			convertView.setTag(holder);
		} else {
			holder = (BucketViewHolder) convertView.getTag();
		}
		FolderInfo item = dataList.get(position);

		holder.countView.setText("" + item.count);
		holder.nameView.setText(item.name);

		holder.checkIcon.setVisibility(View.GONE);
		if (item.images != null && item.images.size() > 0) {
			String thumbnailPath = item.images.get(0).thumbnailPath;
			String origin = item.images.get(0).imagePath;
			// Tagging with the original path records which image this row's thumbnail was
			// requested for.
			holder.thumbnail.setTag(origin);

			cache.loadImage(holder.thumbnail, thumbnailPath, origin,
					256, callback);
		} else {
			// Without this, a reused row would keep the thumbnail of the folder it showed before.
			holder.thumbnail.setImageBitmap(null);
			Log.e(TAG, "no images in bucket " + item.name);
		}

		return convertView;
	}

	
}
