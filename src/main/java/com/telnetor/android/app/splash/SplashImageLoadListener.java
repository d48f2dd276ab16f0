/*
 * Marks the ad image as loaded when the reload started in gotoNext returns a bitmap. It reads the
 * same isImageLoad flag as gotoNext, and a null bitmap or an error leaves it unchanged.
 */
package com.telnetor.android.app.splash;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.util.Logger;

class SplashImageLoadListener
  implements ImageLoader.ImageListener
{
  final SplashActivity activity;

  SplashImageLoadListener(SplashActivity paramSplashActivity)
  {
    this.activity = paramSplashActivity;
  }
  
  public void onErrorResponse(VolleyError paramVolleyError) {}
  
  public void onResponse(ImageLoader.ImageContainer paramImageContainer, boolean paramBoolean)
  {
    if (paramImageContainer.getBitmap() != null)
    {
      // Once set, the flag is never cleared by any of these listeners.
      this.activity.isImageLoad = true;
      Logger.info("====isImageLoad===" + this.activity.isImageLoad);
    }
  }
}
