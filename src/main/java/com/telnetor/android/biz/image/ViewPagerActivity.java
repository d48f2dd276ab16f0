/*
 * Shows a full-screen, swipeable set of images, each page loaded through the shared Volley queue
 * using the 1080 size suffix. onCreate takes the URLs and the starting page from the intent, hands
 * them to ImagePagerAdapter, and restores the pager's lock flag. The adapter builds each page and
 * attaches a load listener that swaps the loading layout for the photo. It also attaches tap
 * listeners that all close the screen through finishWithTransition.
 */
package com.telnetor.android.biz.image;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnetor.android.R;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ViewPagerActivity extends Activity {

	private ViewPager pager;

	/**
	 * True once onCreate has assigned pager, since the view found there is cast to HackyViewPager.
	 * onSaveInstanceState checks it before reading the lock flag.
	 */
	private boolean isPagerLocked() {
		return pager != null && pager instanceof HackyViewPager;
	}

	final void finishWithTransition() {
		// 退出动画
		finish();
		// The exit animation is set right after finish() so the system applies it to this closing
		// activity instead of the default transition.
		overridePendingTransition(R.anim.fade_in, R.anim.unzoom_out);
	}
    /**
     * 返回退出动画
     */
	@Override
	public void onBackPressed() {
		finishWithTransition();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Logger.info("===========time1==="+System.currentTimeMillis());

		setContentView(R.layout.view_pager);

		pager = (HackyViewPager) findViewById(R.id.view_pager);

        // Two intent forms are accepted: a urls list with a selected index (default 0), or, when
        // urls is absent, a bundle whose photos list and position replace both. For example, a
        // photos list of three URLs with position 2 opens on the third image.
        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("urls");
        int pagerPosition = getIntent().getIntExtra("selected", 0);
        // telnetor://photo (the travel detail) sends them as bundle{photos, position}.
        Bundle photoArgs = getIntent().getBundleExtra("bundle");
        if (imageUrls == null && photoArgs != null) {
            imageUrls = new ArrayList<String>((List<String>) photoArgs.getSerializable("photos"));
            pagerPosition = photoArgs.getInt("position");
        }
        Logger.info("===========time1==="+System.currentTimeMillis());
        pager.setAdapter(new ImagePagerAdapter(this,imageUrls));

        // Set after the adapter so the index is checked against the new adapter's page count.
        pager.setCurrentItem(pagerPosition);
        Logger.info("===========time1==="+System.currentTimeMillis());
		// The lock flag exists only if onSaveInstanceState stored it, and it defaults to unlocked.
		if (savedInstanceState != null) {
			boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
			((HackyViewPager) pager).setLocked(isLocked);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Stops queued image requests while the activity is not in the foreground. onResume starts
		// them again. The queue is the app's own, so a viewer that is closing leaves it running for
		// the screen below.
		if (!isFinishing()) {
			ImageLoaderManager.getInstance().getRequestQueue().stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ImageLoaderManager.getInstance().getRequestQueue().start();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (isPagerLocked()) {
			outState.putBoolean("isLocked", ((HackyViewPager) pager).isLocked());
		}

		super.onSaveInstanceState(outState);
	}
    /**
     * Builds one page per URL. Each page's root view is also its key object, which is why
     * isViewFromObject compares by identity and destroyItem removes that view directly.
     */
    class ImagePagerAdapter extends PagerAdapter {

	    private  ImageLoaderManager volleyHolder = ImageLoaderManager.getInstance();
        final Context context;
		private final List<String> imageUrls;
		final ViewPagerActivity activity = ViewPagerActivity.this;
	    public ImagePagerAdapter(Context context, List<String> imageUrls) {
	            this.context = context;
			this.imageUrls = imageUrls;
	        }
	        public  View createPageView(ViewGroup container, final int position) {
		        LayoutInflater    pagerInflater = LayoutInflater.from(this.context);
				View containerView = pagerInflater.inflate(R.layout.view_pager_item, null);
		        PhotoView photoView = (PhotoView) containerView.findViewById(R.id.image_detail);
				ImageView imageView = (ImageView) containerView.findViewById(R.id.image_thumb);
                String source = imageUrls.get(position);
		        LinearLayout layout = (LinearLayout) ViewUtils
				        .findViewById(containerView, R.id.image_loading_layout);
		        layout.setVisibility(View.VISIBLE);
                // The request URL gets the S1080 size suffix from BitmapUtils. ImageLoadListener
                // hides the loading layout made visible just above, and shows photoView, only when
                // a bitmap arrives.
                volleyHolder.loadImage(BitmapUtils.appendSizeSuffix(source, BitmapUtils.ImageSize.S1080), new ImageLoadListener(this,layout,photoView));
                photoView.setOnPhotoTapListener(new PhotoTapListener(this));
		        photoView.setOnViewTapListener(new ViewTapListener(this));
		        layout.setOnClickListener(new ClickFinishListener(this));
		        container.addView(containerView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Logger.info("===========time1==="+System.currentTimeMillis());
				return containerView;
	        }
	        @Override
	        public void destroyItem(ViewGroup container, int position, Object object) {
	            container.removeView((View) object);
	        }
	        @Override
	        public int getCount() {
				return imageUrls.size();
	        }

	        @Override
	        public Object instantiateItem(ViewGroup view, int position) {
	             return   createPageView(view,position);
	        }
	        @Override
	        public boolean isViewFromObject(View view, Object object) {
	            return view == object;
	        }

    }
}
