/*
 * Volley request for the user's collected goods whose form parameters are built from the
 * fragment's paging state each time getParams is called.
 */
package com.telnetor.android.biz.my.fragment;

import com.android.volley.Response;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.net.ApiStringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 我所收藏的商品request
 */
class CollectGoodsRequest extends ApiStringRequest {
    final MyCollectGoodsFragment fragment;

    CollectGoodsRequest(MyCollectGoodsFragment myCollectGoodsFragment1, int i, String s, com.android.volley.Response.Listener listener1, com.android.volley.Response.ErrorListener errorlistener) {
        super(i, s, listener1, errorlistener);
        fragment = myCollectGoodsFragment1;
    }

    @Override
    protected Map<String, String> getParams() {
        // Values are read at the moment Volley asks for them, so currentPage and pageSize must
        // already hold the page wanted. The type parameter is fixed to shop. The authorName
        // parameter comes from the chat manager's user info, which must not be null here or this
        // throws.
        Map<String,String> obj = new HashMap<String,String>();
        obj.put("authorName", CBKApplication.getInstance().getChatManager().getUserInfo().nickname);
        obj.put("start", "" + fragment.currentPage);
        obj.put("limit", "" + fragment.pageSize);
        obj.put("type", "shop");
        return obj;
    }
}
