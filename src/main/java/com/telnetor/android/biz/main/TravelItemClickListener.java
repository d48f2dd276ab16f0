/*
 * Opens the tapped travel entry. Types 1 and 3 open a web page with the item's url and title, and
 * any other type opens the travel detail screen with the whole Travel object.
 */
package com.telnetor.android.biz.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.util.Logger;

class TravelItemClickListener implements AdapterView.OnItemClickListener
{
  final TravelListFragment fragment;

  TravelItemClickListener(TravelListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Travel travel = this.fragment.adapter.getItem(position);
    int type =travel.type;
    if(1==type || 3==type){
    	Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://web"));
    	Logger.info("=======url==="+travel.url);
        intent.putExtra("url", travel.url);
        intent.putExtra("title",travel.title);
        this.fragment.startActivity(intent);
    }else{
	    // The detail screen is started for a result with request code 14, and the list position
	    // goes along as idx together with the travel id.
	    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://travelinfo"));
	    //传递旅行Bean
	    intent.putExtra("travel", travel);
	    intent.putExtra("idx", position);
	    intent.putExtra("travelId", travel.id);
	    this.fragment.startActivityForResult(intent, 14);
    }
  }
}
