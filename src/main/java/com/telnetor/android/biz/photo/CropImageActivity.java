/*
 * Screen that shows a local image, downscaled and rotated, in a CropImageView sized by width and
 * height extras, and hands this activity to the listeners on the confirm, cancel and back buttons.
 * onCreate must set cropWidth, cropHeight and imagePath before initViews runs.
 */
package com.telnetor.android.biz.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;

public class CropImageActivity extends BaseActivity {

	private String imagePath;

	public int cropWidth = 0;
	public int cropHeight = 0;

	/**
	 * Decodes with sample options capped at 1280 by 1280, then rotates. If decoding throws, the
	 * bitmap stays null; if rotation throws, the unrotated decode is kept. A drawable is built in
	 * every case.
	 */
	private Drawable loadScaledDrawable() {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(imagePath, BitmapUtils.sampleOptions(imagePath, 1280, 1280));
			bitmap = rotateBitmap(bitmap, getImage(imagePath));
		} catch (java.lang.OutOfMemoryError oom) {
			oom.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		return drawable;
	}

	private File getTempDirectory(Context context) {
		String cachePath;
		// External app files are used when storage is mounted or not removable, otherwise internal
		// files; in both cases a .temp subfolder is created if it is missing.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
			cachePath = context.getExternalFilesDir(null).getPath();
		} else {
			cachePath = context.getFilesDir().getPath();
		}
		File tempDirectory = new File(cachePath + File.separator + ".temp");
		if (!tempDirectory.exists()) {
			tempDirectory.mkdirs();
		}
		return tempDirectory;
	}

	/**
	 * Writes JPEG at quality 100, replacing the contents of any existing file at that path; any
	 * exception makes it return null instead of the file.
	 */
	public static File saveBitmapToFile(Bitmap bitmap, String newFilePath) {
		File newImage;
		try {
			newImage = new File(newFilePath);
			if (!newImage.exists()) {
				newImage.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(newImage);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			newImage = null;
		}
		return newImage;
	}

	String tempImagePath;

	private void initViews() {
		CropImageView cropImageView = (CropImageView) findViewById(R.id.cropImg);
		try {
			// Catching OutOfMemoryError here still lets the cancel, back and title setup below
			// run.
			cropImageView.setDrawable(loadScaledDrawable(), cropWidth, cropHeight);
			findViewById(R.id.srop_image_ok).setOnClickListener(new CropClickListener(this, cropImageView));
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		ViewUtils.findViewById(this, R.id.srop_image_cansel).setOnClickListener(new CropCancelListener(this));

		ViewUtils.findViewById(this, R.id.lfib_navigation_bar_left).setOnClickListener(new CropBackListener(this));
		TextView title = (TextView) ViewUtils.findViewById(this, R.id.tv_navigation_bar_title);
		title.setText("裁剪图片");
		title.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		try {
			// Each size falls back to 1280 when its extra is missing.
			this.cropWidth = getIntent().getIntExtra("crop_image_w", 1280);
			this.cropHeight = getIntent().getIntExtra("crop_image_h", 1280);
			Uri dataUri = getIntent().getData();
			// Only file URIs are handled; other schemes leave the views unset, and a missing data
			// URI throws, which finishes the activity.
			String scheme = dataUri.getScheme();
			if ("file".equals(scheme)) {
				this.imagePath = dataUri.getPath();
				initViews();
			}
		} catch (Exception e) {
			finish();
		}
		// This runs even after finish() in the catch above.
		File tempDirectory = getTempDirectory(this);
		tempImagePath = tempDirectory.getPath() + File.separator + "temp.jpg";
	}

}
