/*
 * Shows the photos passed in the "images" intent extra in a swipeable pager, with a horizontal
 * strip of twelve filter previews beneath them. onCreate creates the shared BitmapCache and then
 * runs initViews, which reads the extra, attaches PreviewPagerAdapter to the pager and builds the
 * preview strip from the first photo. The adapter, the pager and the filter listeners all read the
 * same images list and cache fields. Filtered output goes into a ".temp" directory under app
 * storage through loadFilteredImage, and pressing back runs clearTempAndFinish, which empties and
 * removes that directory before finishing.
 */
package com.telnetor.android.biz.photo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.biz.image.HackyViewPager;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;
import com.telnetor.android.widget.MyHorizontalScrollView;

import java.io.File;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterPhotoActivity extends BaseActivity {

	/**
	 * initViews replaces this with the intent extra, or with a fresh empty list when the extra is
	 * absent; the adapter's count and every lookup by position read this field.
	 */
	ArrayList<ImageItem> images = new ArrayList<ImageItem>();
	private LinearLayout imageLayout;
	ViewPager viewPager;
	private MyHorizontalScrollView filterScroll;
	TextView titleText;
	LinearLayout.LayoutParams itemParams;
	boolean enabled = true;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The lock state is stored only when the pager is a HackyViewPager, because the cast is
		// needed to read it.
		if (isHackyPager()) {
			outState.putBoolean("isLocked", ((HackyViewPager) viewPager).isLocked());
		}
		super.onSaveInstanceState(outState);
	}

	private boolean isHackyPager() {
		return viewPager != null && viewPager instanceof HackyViewPager;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_photo_layout);
		// The cache must exist before initViews attaches the pager adapter, since building pages
		// loads images through it.
		cache = new BitmapCache();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 提示虚拟机强制垃圾回收
		System.gc();
	}

	ViewPager.OnPageChangeListener pageChangeListener = new FilterPageChangeListener(this);

	PreviewPagerAdapter adapter;

	/** 滤镜点击事件 **/
	View.OnClickListener clickListener = new FilterItemClickListener(this);

	BitmapCache cache;
	private int previewHeight;
	/**
	 * Set from the raw screen width in initViews and used as the decode width for original photos
	 * in the pager.
	 */
	int screenWidth;

	
	/**
	 * Each of the four slide animations moves the view vertically by a fraction of its own height
	 * over 500 ms: this one goes from 0 to 1.0 (down and out by one full height), and the others
	 * go from 1.0 to 0, 0 to -1.0 and -1.0 to 0.
	 */
	public static TranslateAnimation getSlideOutDownAnimation() {
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		anim.setDuration(500);
		return anim;
	}

	/**
	 * Uses the external app files directory when storage is mounted or not removable, and internal
	 * files otherwise, then appends ".temp" and creates it with any missing parents; for example,
	 * an external directory /x/files yields /x/files/.temp. Each call re-creates the directory if
	 * it was removed.
	 */
	private String getTempPath(Context context) {
		String cachePath = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
			cachePath = context.getExternalFilesDir(null).getPath();
		} else {
			cachePath = context.getFilesDir().getPath();
		}
		cachePath +=File.separator+".temp";
		Logger.info("====tempPath==="+cachePath);
		File tempFile = new File(cachePath);
		// 创建目录.如果父目录也不存在，则先创建父目录
				if (!tempFile.exists()) {
					tempFile.mkdirs();
				}
		
		return tempFile.getPath();
	}

	public static TranslateAnimation getSlideInUpAnimation() {
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		anim.setDuration(500);
		return anim;
	}

	public static TranslateAnimation getSlideOutUpAnimation() {
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		anim.setDuration(500);
		return anim;
	}

	public static TranslateAnimation getSlideInDownAnimation() {
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		anim.setDuration(500);
		return anim;
	}

	/**
	 * Builds one page per entry of images; pages are created fresh on instantiate and removed from
	 * the container on destroy, with no view reuse.
	 */
	class PreviewPagerAdapter extends PagerAdapter {
		final FilterPhotoActivity activity = FilterPhotoActivity.this;
		private View primaryView;// 主要显示的View
		private final Context context;
		private ImageLoaderManager helper = ImageLoaderManager.getInstance();

		public PreviewPagerAdapter(Context context) {
			this.context = context;
		}

		/**
		 * The pager calls this with the page being shown, so getPrimaryView returns the current
		 * page's root view.
		 */
		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			// 记录当前显示的View
			primaryView = (View) object;
		}

		public View getPrimaryView() {
			return primaryView;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page root itself, so an identity comparison is enough.
			return view == object;
		}

		public View createItemView(ViewGroup container, int position) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View childView = inflater.inflate(R.layout.filter_image_item_layout,
					null);
			GPUImageView gpuImage = (GPUImageView) ViewUtils.findViewById(
					childView, R.id.image_gpu);
			ImageView imgView = (ImageView) ViewUtils.findViewById(childView,
					R.id.image);
			ImageItem item = images.get(position);
			imgView.setOnClickListener(new ToolbarToggleListener(this));
			// Each image view is tagged with the path it is being loaded from.
			gpuImage.setTag(item.imagePath);
			// 先加载原图，再加载缓存中图片
			cache.loadGpuImage(gpuImage, null, item.imagePath, screenWidth,
					imageCallback, null);
			// With no filterPath, the top image shows the original at screen width; once
			// filterPath is set, it shows the filtered file at a fixed width of 1280, so a rebuilt
			// page shows the applied filter.
			if (TextUtils.isEmpty(item.filterPath)) {
				imgView.setTag(item.imagePath);
				cache.loadImage(imgView, null, item.imagePath, screenWidth,
						imageCallback);
			} else {
				imgView.setTag(item.filterPath);
				cache.loadImage(imgView, null, item.filterPath, 1280,
						imageCallback);
			}

			// Added at full size in both directions; destroyItem removes this same view.
			container.addView(childView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return childView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createItemView(container, position);
		}
	}

	/** 图片加载回调 **/
	BitmapCache.ImageLoadCallback imageCallback = new FilterImageCallback(this);

	/**
	 * Builds twelve preview cells, indexes 0 to 11, all showing the same photo: its thumbnail path
	 * when it has one, else its original path. Only the first twelve of the thirteen filterIcons
	 * entries are used, and title i is taken from the FilterManager list at the same index, so
	 * that list needs at least twelve entries.
	 */
	private void populatePreviews(LinearLayout.LayoutParams itemParams,
			ImageItem item) {
		Logger.info("==count ====="+imageLayout.getChildCount());
		LayoutInflater inflater = LayoutInflater.from(this);
		RelativeLayout layout;
		for (int i = 0; i < 12; i++) {
			layout = (RelativeLayout) inflater.inflate(
					R.layout.filter_preview_item_layout, null);
			TextView title = (TextView) ViewUtils.findViewById(layout,
					R.id.preview_title);
			ImageView imgView = (ImageView) ViewUtils.findViewById(layout,
					R.id.preview_image);
			
			imgView.setTag(new String(!TextUtils.isEmpty(item.thumbnailPath) ? item.thumbnailPath : item.imagePath));
					imgView.setImageResource(filterIcons[i]);
			title.setText(com.telnetor.android.biz.photo.filter.FilterManager.getInstance(this).getFilterList().filterList.get(i));
			int padding = (int) getResources().getDimension(R.dimen.margin_size_5);
			layout.setPadding(padding, 0, padding, 0);
			// Cell ids run from 100 to 111, one per filter index, and every cell shares
			// clickListener.
			layout.setId(100+i);
			layout.setOnClickListener(clickListener);
			// Inserting at position i keeps the cells in filter order; initViews empties
			// imageLayout before this runs.
			imageLayout.addView(layout, i,itemParams);
		}
	}

	int[] filterIcons = { R.drawable.filterp, R.drawable.filter1,
			R.drawable.filter2, R.drawable.filter3, R.drawable.filter4,
			R.drawable.filter5, R.drawable.filter6, R.drawable.filter7,
			R.drawable.filter8, R.drawable.filter9, R.drawable.filter10,
			R.drawable.filter11, R.drawable.filter12 };
	View scrollView;
	View navBar;

	private MyHorizontalScrollView.HorizontalScrollListener scrollListener = new FilterScrollListener(this);

	/** 加载修改后的图片 **/
	final void loadFilteredImage(GPUImageView img, ImageView imageView, int index) {
		final ImageItem item = images.get(index);
		img.a(getTempPath(this), "temp" + item.name, new FilterUrlCallback(this, imageView, index));
	}

	/**
	 * Order matters: images must be read from the intent before the adapter is attached and the
	 * title is set. The preview strip is built only when at least one image exists; with none, the
	 * title reads 1/0 and the strip stays empty.
	 */
	private void initViews() {
		screenWidth = ViewUtils.getRawScreenWidth(this);
		scrollView = (View) ViewUtils.findViewById(this,R.id.filter_scroll);
		navBar = (View) ViewUtils.findViewById(this,R.id.rl_nav_bar);
		previewHeight = (int) getResources().getDimension(R.dimen.filter_pre_height);
		ImageView guide = (ImageView) ViewUtils.findViewById(this,R.id.filter_guide);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The guide overlay is shown when the filterFirst preference is absent or true;
		// FilterHintListener receives both that flag and the preference store.
		boolean first = preferences.getBoolean("filterFirst", true);
		if (first) {
			guide.setVisibility(View.VISIBLE);
		}
		guide.setOnClickListener(new FilterHintListener(this,guide,first,preferences));
		images = (ArrayList) getIntent().getSerializableExtra("images");
		if (images == null) {
			images = new ArrayList();
		}
		Logger.info("=====ploadImages === " + images.size());
		viewPager = (ViewPager) ViewUtils.findViewById(this,R.id.view_pager);
		imageLayout = (LinearLayout) ViewUtils.findViewById(this,R.id.filter_image_layout);
		itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);// 由内容决定大小
		// Weight 1 with a wrap-content width lets the preview cells share any spare width in the
		// strip.
		itemParams.weight = 1;

		imageLayout.removeAllViews();
		filterScroll = (MyHorizontalScrollView) ViewUtils.findViewById(this,R.id.filter_scroll);
		filterScroll.setOnScrollListener(scrollListener);
		adapter = new PreviewPagerAdapter(this);
		viewPager.setAdapter(adapter);
		titleText = (TextView) ViewUtils.findViewById(this,R.id.tv_navigation_bar_title);
		titleText.setText("1/" + images.size());
		
		viewPager.setOnPageChangeListener(pageChangeListener);
		if (images.size() > 0) {
			populatePreviews(itemParams, images.get(0));
		}

		LFImageButton btn1 = (LFImageButton) ViewUtils.findViewById(this,R.id.lfib_navigation_bar_left);
		btn1.setOnClickListener(new FilterBackListener(this));
		Button btn2 = (Button) ViewUtils.findViewById(this,R.id.right_ok);
		btn2.setOnClickListener(new FilterSubmitListener(this));
	}

	/**
	 * If the temp dir is empty or cannot be listed, the dir is deleted and the activity finishes.
	 * Otherwise its files are deleted, then the dir is deleted, and the activity finishes.
	 */
	final void clearTempAndFinish() {
		// getTempPath creates the directory if it is missing, so the directory branch is the usual
		// one.
		File path = new File(getTempPath(this));
		if (path.isDirectory()) {
			File[] files = path.listFiles();
			if (files == null || files.length == 0) {
				path.delete();
				finish();
				return;
			}

			// Only the direct children that listFiles returns are deleted before the directory
			// itself.
			for (File file : files) {
				file.delete();
			}
			path.delete();
		}
		finish();
	}

	/**
	 * Back is routed through temp cleanup instead of the default finish.
	 */
	@Override
	public void onBackPressed() {
		clearTempAndFinish();
	}
}
