/*
 * Handler that, for any message, stops the refresh and load-more indicators of a
 * MyCollectGoodsFragment and gives the fragment's items to its goods adapter. When the adapter
 * then holds no items, the refresh layout is hidden.
 */
package com.telnetor.android.biz.my.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 我所收藏的商品handler
 */
class CollectGoodsHandler extends Handler {
    /**
     * No constructor here sets this field, so it must be assigned before the first message is
     * handled.
     */
    MyCollectGoodsFragment fragment;

    @Override
    public void handleMessage(Message msg) {
        fragment.refreshLayout.setRefreshing(false);
        fragment.refreshLayout.setLoading(false);
        fragment.goodsAdapter.setItems(fragment.items);
        if (fragment.goodsAdapter.getLists().size() == 0) {
            fragment.listContainer.setVisibility(View.VISIBLE);
            fragment.refreshLayout.setVisibility(View.GONE);
        } else {
            fragment.listContainer.setVisibility(View.VISIBLE);
        }
    }
}
