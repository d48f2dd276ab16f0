/*
 * Fills the ad screen's image view once the ad image arrives. A null bitmap is skipped, and a load
 * error is ignored, which leaves the view empty while the countdown carries on.
 */
package com.telnetor.android.app.splash;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class AdsImageLoadListener
  implements ImageLoader.ImageListener
{
  final AdsImageActvity activity;

  AdsImageLoadListener(AdsImageActvity paramAdsImageActvity)
  {
    this.activity = paramAdsImageActvity;
  }
  
  public void onErrorResponse(VolleyError paramVolleyError) {}
  
  public void onResponse(ImageLoader.ImageContainer paramImageContainer, boolean paramBoolean)
  {
    if (paramImageContainer.getBitmap() != null) {
      this.activity.adImage.setImageBitmap(paramImageContainer.getBitmap());
    }
  }
}
