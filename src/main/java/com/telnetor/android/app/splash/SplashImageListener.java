/*
 * Marks the splash ad image as loaded when its preload in SplashActivity.onCreate returns a
 * bitmap. A null bitmap or an error leaves isImageLoad as it is, so gotoNext falls back to the
 * home screen unless another listener has set the flag.
 */
package com.telnetor.android.app.splash;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.util.Logger;

class SplashImageListener
  implements ImageLoader.ImageListener
{
  final SplashActivity activity;

  SplashImageListener(SplashActivity paramSplashActivity)
  {
    this.activity = paramSplashActivity;
  }
  
  public void onErrorResponse(VolleyError paramVolleyError) {}
  
  /**
   * The image container may report a null bitmap before the image has arrived, so only a real
   * bitmap sets the flag.
   */
  public void onResponse(ImageLoader.ImageContainer paramImageContainer, boolean paramBoolean)
  {
    if (paramImageContainer.getBitmap() != null)
    {
      this.activity.isImageLoad = true;
      Logger.info("====isImageLoad===" + this.activity.isImageLoad);
    }
  }
}
