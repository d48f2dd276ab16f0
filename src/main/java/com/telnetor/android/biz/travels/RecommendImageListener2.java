/*
 * Volley image listener for the second recommendation image in a TravelDetailActivity adapter row.
 * It always targets the ImageView given at construction, whatever that view shows by the time the
 * result arrives.
 */
package com.telnetor.android.biz.travels;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Sets a loaded bitmap on image2.
 */
class RecommendImageListener2
	implements ImageLoader.ImageListener
{
  final TravelDetailActivity.TravelDetailAdapter adapter;
  final ImageView image2;

  RecommendImageListener2(TravelDetailActivity.TravelDetailAdapter adapter, ImageView imageview)
  {
    this.adapter = adapter;
    image2 = imageview;
  }

  /**
   * Failures are ignored, and image2 keeps whatever it showed before.
   */
  @Override
  public void onErrorResponse(VolleyError volleyerror)
  {
  }

  @Override
  public void onResponse(ImageLoader.ImageContainer imagecontainer, boolean isImmediate)
  {
    // isImmediate is not checked, so a cached bitmap and a network one are handled alike.
    Bitmap bitmap = imagecontainer.getBitmap();
    // A null bitmap, which Volley can deliver before the load finishes, is skipped.
    if (bitmap != null)
      image2.setImageBitmap(bitmap);
  }
}
