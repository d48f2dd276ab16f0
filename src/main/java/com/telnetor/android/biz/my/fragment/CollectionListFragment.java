/*
 * Paged favourites list whose replies are parsed as Travel items when type is travel and as Shop
 * items otherwise. hasNoMoreData sets the favourites URL and the paging parameters for the next
 * fetch, and httpSuccess parses the reply and either replaces or appends the adapter items.
 * CollectionNoMoreHandler shows the end-of-list toast. The inherited fields loadMore, hasNext,
 * start and limit tie these steps together: start moves forward by limit on each load-more that
 * goes ahead and resets to zero on refresh.
 */
package com.telnetor.android.biz.my.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.base.BaseListFragment;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.biz.my.adapter.MyTravelAdapter;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收藏列表fragment
 */
public class CollectionListFragment extends BaseListFragment {

    protected ArrayList<Travel> travelList = new ArrayList();

    /**
     * Only message 1 is sent here, either at once or after 1500 ms, and it shows the no-more toast
     * and turns off pull-up loading.
     */
    Handler handler = new CollectionNoMoreHandler(this);

    /**
     * Category sent as the type parameter. Only the exact value travel selects Travel parsing; any
     * other value, null included, uses Shop parsing.
     */
    String type;

    public CollectionListFragment() {
    }

    public CollectionListFragment(String s) {
        type = s;
        // Also kept in the arguments, so a fragment the framework re-creates knows its page.
        Bundle args = new Bundle();
        args.putString("type", s);
        setArguments(args);
    }

    @Override
    public void clickView(View v) {

    }

    @Override
    protected int getLayout() {
        return R.layout.listview_common_layout;
    }

    @Override
    protected void httpError(VolleyError volleyerror) {
        super.httpError(volleyerror);
    }

    @Override
    protected void httpSuccess(String s) {
        super.httpSuccess(s);
        Logger.info((new StringBuilder()).append("=====response===").append(s).toString());
        Type type1;
        if (TextUtils.equals("travel", type))
            type1 = (new TravelCollectionTypeToken(this)).getType();
        else
            type1 = (new ShopCollectionTypeToken(this)).getType();
        ResponseEntity responseentity = gson.fromJson(s, type1);
        // These two steps run before the code check, so the content view is shown and the pull
        // indicator stopped even for an error reply.
        showOnlyView(contentView);
        mPullToRefreshListView.onRefreshComplete();
        if (responseentity != null && responseentity.code == 200) {
            UserCollections usercollections;
            if (TextUtils.equals("travel", type))
                usercollections = (UserCollections) responseentity.data;
            else
                usercollections = (UserCollections) responseentity.data;
            if (usercollections != null) {
                // A missing result leaves the adapter as it was. A refresh replaces the
                // items; a load-more appends them.
                if (usercollections.result != null)
                    if (!loadMore) {
                        if (usercollections.result.isEmpty())
                            adapter.clear();
                        else
                            adapter.setItems(usercollections.result);
                    } else {
                        adapter.addAll(usercollections.result);
                        // An empty load-more page sends message 1 right away, so the toast shows
                        // and pull-up is turned off even if hasNext below is still true.
                        if (usercollections.result.size() == 0)
                            handler.sendEmptyMessageDelayed(1, 0L);
                    }
                hasNext = usercollections.hasNext;
            }
        }
    }

    @Override
    public void initAdapter() {
        adapter = new MyTravelAdapter(activity, type);
    }

    @Override
    protected void initViews(View view) {
        if (type == null && getArguments() != null) {
            type = getArguments().getString("type");
        }
        super.initViews(view);
        ((TextView) ViewUtils.findViewById(view, R.id.no_data_text))
                .setText("你还没有添加收藏~");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {

    }

    @Override
    public boolean hasNoMoreData() {
        // Returns true only for a load-more after a reply with hasNext false. In that case the
        // parameters are left unchanged and the toast is scheduled for 1500 ms later.
        boolean flag = true;
        url = ApiPaths.myFavoritesPath;
        if (loadMore) {
            if (!hasNext) {
                handler.sendEmptyMessageDelayed(1, 1500L);
                return flag;
            } else {
                // Offset paging: with limit 10, a refresh sends start 0, and the next two
                // load-mores send start 10 and then 20.
                start = start + limit;
                flag = false;
            }
        } else {
            flag = false;
            // A refresh turns pulling back on in both directions, undoing the pull-from-start-only
            // mode that the no-more handler sets.
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            start = 0;
        }
        paramMap = new HashMap();
        paramMap.put("authorName", CBKApplication.getInstance().getChatManager().getUserInfo().nickname);
        paramMap.put("start", "" + start);
        paramMap.put("limit", (new StringBuilder()).append("").append(limit).toString());
        paramMap.put("type", (new StringBuilder()).append("").append(type).toString());

        return flag;
    }
}
