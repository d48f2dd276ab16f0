package com.telnetor.android.biz.travel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.R;

class RecommendFoodClickListener implements View.OnClickListener {

    final AddPlaceActivity activity;

    RecommendFoodClickListener(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_food:
                if (activity.selectedShop == null) {
                    // The prompt names the activity's current category through getCategoryTitle.
                    activity.showDialog(null, "请先选择" + activity.getCategoryTitle(activity.category), "确定", new RecommendFoodDismissListener(this));
                } else {
                    Uri uri = Uri.parse("telnetor://recommend");
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    // Concatenating with "" sends the shop id as a String extra.
                    intent.putExtra("shopId", "" + activity.selectedShop.id);
                    // "foods" is only added when foodFeature and its commentList both exist.
                    if (activity.foodFeature != null && activity.foodFeature.commentList != null)
                        intent.putExtra("foods", activity.foodFeature.commentList);
                    activity.uMengOnEvent("upload_recommend_food");
                    // The result comes back to the activity tagged with request code 21.
                    activity.startActivityForResult(intent, 21);
                }
                break;
            default:
                break;
        }
    }
}
