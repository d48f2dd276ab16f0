/*
 * Item-click handler for a place's image grid in TravelDetailActivity's adapter. A tap logs the
 * browse event through the adapter and then opens the view_pager screen through an implicit VIEW
 * intent. The intent carries the place's full image list and the tapped index.
 */
package com.telnetor.android.biz.travels;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.telnetor.android.R;
import com.telnetor.android.biz.travels.bean.PlaceBean;

/**
 * Opens the image pager for a PlaceBean's images.
 */
class PlaceImageItemClickListener
	implements AdapterView.OnItemClickListener
{
  final TravelDetailActivity.TravelDetailAdapter adapter;
  /**
   * Captured at bind time, so the grid keeps opening this place's images even after the adapter
   * binds other rows.
   */
  final PlaceBean place;

  PlaceImageItemClickListener(TravelDetailActivity.TravelDetailAdapter adapter, PlaceBean bean)
  {
    this.adapter = adapter;
    place = bean;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    adapter.uMengOnEvent("report_browser_image");
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://view_pager"));
    // The whole list is passed, so the pager can swipe to images other than the tapped one.
    localIntent.putStringArrayListExtra("urls", place.images);
    // The clicked position becomes the initial page. For example, tapping the first image passes
    // 0.
    localIntent.putExtra("selected", position);
    adapter.activity.startActivity(localIntent);
    // The custom transition has to follow startActivity directly so it replaces the default
    // animation.
    adapter.activity.overridePendingTransition(R.anim.unzoom_in, R.anim.fade_out);
  }
}
