/*
 * Cleans up after a failed travel list request. It may show the server message as a toast, shows
 * the no-data view if nothing has been loaded yet, and stops the spinners.
 */
package com.telnetor.android.biz.main;

import android.view.View;

import com.android.volley.VolleyError;
import com.telnetor.android.net.ApiError;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.SwipeRefreshLayout;

class TravelErrorListener implements GsonRequest.ErrorCallback
{
  final TravelListFragment fragment;

  TravelErrorListener(TravelListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onError(VolleyError error)
  {
    // A toast appears only for an ApiError whose code is not 200; any other Volley error changes
    // only the views below.
    if ((error instanceof ApiError)) {
      ApiError httpError = (ApiError)error;
      if (httpError.getCode() != 200) {
        ViewUtils.showToast(this.fragment.getActivity(), error.getMessage());
      }
    }
    if(fragment.adapter.getCount()==0){
		fragment.noDataLayout.setVisibility(View.VISIBLE);
	    fragment.loadingLayout.setVisibility(View.GONE);
	 }
    fragment.refreshLayout.setLoading(false);
    fragment.refreshLayout.setRefreshing(false);
    // Both gestures are re-enabled even if the last page had been reached before, so the user can
    // try refresh or load-more again.
    fragment.refreshLayout.setMode(SwipeRefreshLayout.RefreshMode.BOTH);
  }
}
