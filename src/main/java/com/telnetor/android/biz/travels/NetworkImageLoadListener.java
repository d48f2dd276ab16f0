/*
 * Image listener for rows of TravelDetailActivity's NetworkImageAdapter. It holds one row's
 * ViewHolder, and each non-null bitmap it receives is set on holder.image.
 */
package com.telnetor.android.biz.travels;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Loads an image into the view holder captured when the row was bound.
 */
class NetworkImageLoadListener implements ImageLoader.ImageListener
{
  final TravelDetailActivity.NetworkImageAdapter adapter;
  /**
   * The holder is fixed at construction, so the bitmap goes to that holder even if its view was
   * rebound while the load was running.
   */
  final TravelDetailActivity.NetworkImageAdapter.ViewHolder holder;

  NetworkImageLoadListener(TravelDetailActivity.NetworkImageAdapter adapter,
      TravelDetailActivity.NetworkImageAdapter.ViewHolder holder)
  {
    this.adapter = adapter;
    this.holder = holder;
  }

  /**
   * Failures are ignored, and the holder's image keeps its current content.
   */
  @Override
  public void onErrorResponse(VolleyError volleyerror)
  {
  }

  @Override
  public void onResponse(ImageLoader.ImageContainer imagecontainer, boolean isImmediate)
  {
    // isImmediate is ignored, so cached and network results take the same path.
    Bitmap bitmap = imagecontainer.getBitmap();
    // A null bitmap, which Volley can send while the load is still in flight, is skipped.
    if (bitmap != null)
      holder.image.setImageBitmap(bitmap);
  }
}
