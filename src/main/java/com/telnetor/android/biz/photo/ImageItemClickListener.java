/*
 * Handles a tap on a grid tile. The camera tile launches the camera. Otherwise skip mode returns
 * the photo's path and finishes, and crop mode opens the crop screen. In multiple choice none of
 * these branches runs.
 */
package com.telnetor.android.biz.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * The camera tile takes a photo into cameraUri (request 35). Another tile in skip mode returns its
 * path as "image_path"; in crop mode it opens the crop screen (request 2001) with a frame 720 wide
 * and cropHeight high. In the multiple choice the tiles themselves toggle.
 */
class ImageItemClickListener implements AdapterView.OnItemClickListener {

	final ImageGridActivity activity;

	ImageItemClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageItem item = activity.images.get(position);
		if (item.camera) {
			File file = activity.createCameraFile();
			// The file Uri is kept on the activity to find the photo when request 35 returns. The
			// camera itself gets a FileProvider content Uri under the package name plus ".photos".
			activity.cameraUri = Uri.fromFile(file);
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT,
					FileProvider.getUriForFile(activity, activity.getPackageName() + ".photos", file));
			// The camera app needs write permission on the content Uri to save into the file.
			camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			activity.startActivityForResult(camera, 35);
		} else if (activity.skipMode) {
			Intent result = new Intent();
			result.putExtra("image_path", item.imagePath);
			activity.setResult(Activity.RESULT_OK, result);
			activity.finish();
		} else if (activity.cropMode) {
			Intent crop = new Intent(activity, CropImageActivity.class);
			crop.setData(Uri.fromFile(new File(item.imagePath)));
			crop.putExtra("crop_image_w", 720);
			// Casting to int drops any fractional part of cropHeight.
			crop.putExtra("crop_image_h", (int) activity.cropHeight);
			activity.startActivityForResult(crop, 2001);
		}
	}
}
