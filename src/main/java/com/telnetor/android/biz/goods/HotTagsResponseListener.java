/*
 * Handles the hot-tags response started by loadEmptyInputSuggestions. It parses the JSON into
 * ResponseEntity<GoodsBean>, shows the failure view if there is no entity or the code is not 200,
 * and otherwise shows content, stores the tag module title and tags on the activity, and draws
 * them through showHotTags.
 */
package com.telnetor.android.biz.goods;

import com.android.volley.Response;
import com.telnetor.android.biz.goods.bean.GoodsBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class HotTagsResponseListener implements Response.Listener {
    final GoodsSearchActivity activity;

    HotTagsResponseListener(GoodsSearchActivity goodsearchactivity) {
        activity = goodsearchactivity;
    }

    /**
     * A code other than 200 shows the server message as a toast along with the failure view; only
     * code 200 goes on to read tagModule.
     */
    public void parseResponse( String s) {
        ResponseEntity<GoodsBean> respEntity = activity.gson.fromJson(s, new GoodsBeanTypeToken(this).getType());
        if (respEntity == null) {
            activity.showOnlyView(activity.v_loadfailed);//加载失败
            return;
        }
        Logger.info("=====respEntity======" + respEntity.data);
        if (respEntity != null && respEntity.code != 200) {
            ViewUtils.showToast(activity.mContext, "" + respEntity.message);
            activity.showOnlyView(activity.v_loadfailed);//加载失败
        } else {

            activity.showOnlyView(activity.v_content);
            GoodsBean goodsResList = respEntity.data;
            if (goodsResList != null) {
                activity.hotTitle = goodsResList.tagModule.title;
                Logger.info("========titl e=======" + activity.hotTitle);
                if (goodsResList != null && goodsResList != null) {
                    // The tags are appended to activity.hotTags and also passed straight to
                    // showHotTags, which draws them only while the label layout is still empty.
                    activity.hotTags.addAll(goodsResList.tagModule.result);
                    GoodsSearchActivity.callShowHotTags(activity, goodsResList.tagModule.result);
                }
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // Volley hands over the body as an Object; the string request delivers a String, which is
        // cast and parsed.
        parseResponse((String)response);
    }
}
