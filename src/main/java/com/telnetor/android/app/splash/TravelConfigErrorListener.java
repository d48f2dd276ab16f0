/*
 * Receives errors from the travel config request. No branch changes any state, so after any error,
 * timeout or not, the ad and city values keep whatever was stored before.
 */
package com.telnetor.android.app.splash;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.telnetor.android.net.GsonRequest;

class TravelConfigErrorListener
  implements GsonRequest.ErrorCallback
{
  final SplashActivity activity;

  TravelConfigErrorListener(SplashActivity paramSplashActivity)
  {
    this.activity = paramSplashActivity;
  }
  
  public void onError(VolleyError paramVolleyError)
  {
    if ((paramVolleyError instanceof TimeoutError)) {}
  }
}
