/*
 * Marks the splash ad image as loaded when the start page image, preloaded after a travel config
 * response, returns a bitmap. It reaches the activity through the config listener that created it,
 * and a null bitmap or an error leaves the flag unchanged.
 */
package com.telnetor.android.app.splash;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.util.Logger;

class StartPageImageListener
  implements ImageLoader.ImageListener
{
  final TravelConfigListener configListener;

  StartPageImageListener(TravelConfigListener paramTravelConfigListener)
  {
    this.configListener = paramTravelConfigListener;
  }
  
  public void onErrorResponse(VolleyError paramVolleyError) {}
  
  public void onResponse(ImageLoader.ImageContainer paramImageContainer, boolean paramBoolean)
  {
    if (paramImageContainer.getBitmap() != null)
    {
      // This is the same isImageLoad flag that gotoNext checks before opening the ad screen.
      this.configListener.activity.isImageLoad = true;
      Logger.info("====isImageLoad===" + this.configListener.activity.isImageLoad);
    }
  }
}
