/*
 * Displays a detail page whose single text view shows a comment passed in as a string launch
 * parameter; initView binds the views, reads both parameters and writes the chosen one into the
 * view.
 */
package com.telnetor.android.biz.travels;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.util.ViewUtils;

public class TravelDetailMoreActivity extends BaseActivity
{
  private LinearLayout layout;
  private TextView commentText;

  String placeComments = "";
  private String comments  = "";

  @Override
  public int getLayout()
  {
    return R.layout.travel_detail_more_layout;
  }

  @Override
  public void initData()
  {
  }

  @Override
  public void initView()
  {
    layout = ((LinearLayout)ViewUtils.findViewById(this, R.id.travel_detail_comment_layout));
    commentText = ((TextView)ViewUtils.findViewById(this, R.id.travel_detail_more_comment));
    
    placeComments = getStringParameter("comments");
    comments = getStringParameter("travelComment");
    
    setPageTitle("详情");
    // TextUtils.isEmpty treats null and empty alike, so an absent parameter leaves the view as the
    // layout defines it.
    if (!TextUtils.isEmpty(placeComments))
    {
    	commentText.setVisibility(View.VISIBLE);
    	commentText.setText(placeComments);
    }
    // Runs after the place check, so when both are set the travel comment replaces the place
    // comment.
    if (!TextUtils.isEmpty(comments))
    {
    	commentText.setVisibility(View.VISIBLE);
    	commentText.setText(comments);
    }
  }
}
