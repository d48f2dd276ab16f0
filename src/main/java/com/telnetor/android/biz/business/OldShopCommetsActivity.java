/*
 * Shows a shop's comments in a list with pull-to-refresh and load-more. onCreate reads the shop id
 * and play-count extras, wires the list, refresh and back-button listener objects (each given this
 * activity), shows the loading layout and fires the first page request. loadComments posts shopId,
 * start and limit to the comments path and sends the parsed ShopCommentDataResult to
 * OldShopCommentsResponseListener, which is created with the isMore flag.
 */
package com.telnetor.android.biz.business;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.biz.bean.ShopCommentDataResult;
import com.telnetor.android.biz.business.adapter.ShopCommentAdapter;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;
import com.telnetor.android.widget.SwipeRefreshLayout;
import com.google.common.collect.Maps;

import java.util.HashMap;

public class OldShopCommetsActivity extends BaseActivity {
    LinearLayout loadingLayout;
    int start;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout noDataLayout;
    ShopCommentAdapter commentAdapter;
    String shopId;

    private String travelNum;

    /**
     * Builds one POST request and queues it on the activity's Volley queue; results come back
     * asynchronously through the response and error listener objects, not as a return value.
     */
    final void loadComments(String shopId, int start, int size, int totalCount, boolean isMore) {
        HashMap<String, String> parameters = Maps.newHashMap();
        parameters.put("shopId", shopId);
        parameters.put("start", "" + start);
        parameters.put("limit", "" + size);
        RequestBuilder requestBuilder = RequestBuilder.forActivity(this);
        requestBuilder.setResponseClass(ShopCommentDataResult.class).setMethod(RequestBuilder.HttpMethod.POST).setListener(new OldShopCommentsResponseListener(this, isMore)).setErrorCallback(new OldShopCommentsErrorListener(this)).setParams(parameters).setPath("shop/comments.html");
        GsonRequest gsonRequest = requestBuilder.build();
        volleyQueue.add(gsonRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_comment_layout);
        shopId  = getStringParameter("shop");
        travelNum = getStringParameter("travelNum");
        swipeRefreshLayout = ViewUtils.findViewById(this, R.id.content_layout);
        loadingLayout = ViewUtils.findViewById(this, R.id.loading_layout);
        noDataLayout = ViewUtils.findViewById(this, R.id.no_data_layout);
        // The loading layout is made visible before the request is queued, so it is already up
        // while the first page is in flight.
        loadingLayout.setVisibility(View.VISIBLE);
        commentAdapter = new ShopCommentAdapter(this);
        ListView listView = ViewUtils.findViewById(this, R.id.lv_content);
        listView.setAdapter(commentAdapter);
        swipeRefreshLayout.setOnRefreshListener(new OldShopCommentsRefreshListener(this));
        swipeRefreshLayout.setOnLoadListener(new OldShopCommentsLoadMoreListener(this));
        swipeRefreshLayout.setColor(R.color.list_loading_color, R.color.list_loading_color, R.color.list_loading_color, R.color.list_loading_color);
        // BOTH enables both the pull-down refresh and the pull-up load listeners set above; the
        // four colours are all the same loading colour.
        swipeRefreshLayout.setMode(SwipeRefreshLayout.RefreshMode.BOTH);
        swipeRefreshLayout.setLoadNoFull(false);
        LFImageButton left = (LFImageButton) findViewById(R.id.lfib_navigation_bar_left);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new OldShopCommentsBackListener(this));
        // The first page starts at offset 0 with 10 rows. The start field is still 0 here and is
        // passed as totalCount.
        loadComments(shopId, 0, 10, start, true);
        TextView title = (TextView) ViewUtils.findViewById(this, R.id.tv_navigation_bar_title);
        // The play count is formatted into the title as given; if the extra is absent,
        // String.format writes "null".
        title.setText(String.format("%s份玩法", travelNum));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only hints to the VM that a collection is wanted after teardown; the runtime may ignore
        // it.
        System.gc();
    }
}
