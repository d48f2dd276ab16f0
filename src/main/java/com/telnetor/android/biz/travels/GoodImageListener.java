/*
 * Volley image listener for TravelDetailActivity. It writes the bitmap into the one ImageView
 * fixed at construction, so a late result goes to that view whatever it shows by then.
 */
package com.telnetor.android.biz.travels;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Puts a fetched bitmap into the image view captured when the request was made.
 */
class GoodImageListener implements ImageLoader.ImageListener
{
  final TravelDetailActivity activity;
  final ImageView goodImage;

  GoodImageListener(TravelDetailActivity activity, ImageView imageview)
  {
    this.activity = activity;
    goodImage = imageview;
  }

  /**
   * Errors are ignored, so the view keeps whatever image it already had.
   */
  @Override
  public void onErrorResponse(VolleyError volleyerror)
  {
  }

  @Override
  public void onResponse(ImageLoader.ImageContainer imagecontainer, boolean isImmediate)
  {
    // isImmediate is not checked, so cached and network deliveries take the same path.
    Bitmap bitmap = imagecontainer.getBitmap();
    // Volley can call this first with a null bitmap while the image is still loading, so null is
    // skipped.
    if (bitmap != null)
    {
      goodImage.setImageBitmap(bitmap);
    }
  }
}
