/*
 * Parses the recommendation JSON into a ResponseEntity. On code 200 it rebuilds the activity's
 * dish items from the first entry's recommended names plus the names already selected, passes them
 * through removeDuplicates, appends "+", and refreshes the adapter. Any other outcome toasts the
 * server message if there is one.
 */
package com.telnetor.android.biz.travel;

import android.text.TextUtils;

import com.android.volley.Response;
import com.telnetor.android.biz.bean.RecommendInfo;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

class RecommendResponseListener implements Response.Listener<String> {

    final RecommendActivity activity;

    RecommendResponseListener(
            RecommendActivity activity) {
        this.activity = activity;
    }

    public void handleRecommendResponse(String t) {
        Logger.info("====result===" + t);
        // fromJson returns null for an empty string, which leads to the else branch and shows no
        // toast.
        ResponseEntity<ArrayList<RecommendInfo>> responseEntity = activity.gson.fromJson(t, new RecommendListTypeToken(this).getType());
        if (responseEntity != null && responseEntity.code == 200) {
            List<RecommendInfo> recommends = responseEntity.data;
            Logger.info("======recommends===" + recommends);
            if (recommends != null && !recommends.isEmpty()) {
                // Only the first RecommendInfo is used, matching the single shopIds[0] parameter
                // that RecommendRequest sends.
                RecommendInfo info = recommends.get(0);
                if (info.recommend != null) {
                    info.recommend.addAll(info.recommend);
                    ArrayList<String> foods = new ArrayList<>();
                    foods.addAll(info.recommend);
                    // Recommended names come first and selected names after them, before
                    // removeDuplicates is applied.
                    foods.addAll(activity.selectedFoods);
                    activity.items = activity.removeDuplicates(foods);

                    // The "+" entry is always last; RecommendClickListener inserts new names at
                    // size() - 1 to keep it there.
                    activity.items.add("+");
                    activity.dishesAdapter.setItems(activity.items);
                    activity.dishesAdapter.notifyAdapter();//更新批量推荐菜
                }
            }
        } else {
            if (responseEntity != null && !TextUtils.isEmpty(responseEntity.message))
                ViewUtils.showToast(activity, "" + responseEntity.message);
        }
    }

    @Override
    public void onResponse(String t) {
        handleRecommendResponse(t);
    }
}
