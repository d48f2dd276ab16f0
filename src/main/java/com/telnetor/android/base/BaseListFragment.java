/*
 * Fragment counterpart of the list base. initViews creates the adapter through initAdapter, then
 * initList binds the list and state views found in the inflated layout. initData, called from
 * onViewCreated, runs getListData. That method stops when hasNoMoreData is true and otherwise
 * sends the request. FragmentRefreshListener, FragmentResponseListener and FragmentErrorListener
 * connect pulls and responses back to this class. A pull-down can also run resetOnPullDown first
 * when pullDown is set.
 */
package com.telnetor.android.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.ListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Map;

public abstract class BaseListFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener {


    public PullToRefreshAdapterViewBase<ListView> mPullToRefreshListView;

    public ListAdapter<T> adapter;

    protected View loadingView;

    protected View noDataView;

    public View failedView;

    public View contentView;

    public ApiStringRequest volleyRequest;

    protected String url;

    protected boolean isloading = false;

    protected Map<String, String> paramMap;

    protected boolean isfirstload = true;

    public boolean hasNext = true;

    public boolean loadMore = false;

    public int start = 0;

    public int limit = 15;

    /**
     * Off by default. When true, FragmentRefreshListener calls resetOnPullDown before each
     * pull-down reload; setPullDown changes it.
     */
    protected boolean pullDown = false;

    protected ArrayList<View> views;

    protected TextView txtNodata;

    protected ImageView imgNodata;

    protected Button btnReLoad;


    // 返回 true 时不再发起列表请求
    public abstract boolean hasNoMoreData();

    public abstract void initAdapter();

    @Override
    protected void initData() {
        getListData();
    }


    public void getListData() {
        if (hasNoMoreData()) {
            Logger.info("======没有更多数据====");
        } else {
            // The loading view is forced visible only on the first load; later loads keep the
            // current state view.
            if (isfirstload) {
                showOnlyView(loadingView);
            }
            isfirstload = false;
            requestListData();
        }
    }

    public void showOnlyView(View view) {
        if (view != null) {
            for (View v : views) {
                v.setVisibility(View.GONE);
            }
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook run before a pull-down reload when pullDown is true; empty by default.
     */
    protected void resetOnPullDown() {

    }

    /**
     * These listeners keep a reference to this fragment. Replace them through the setters before
     * requestListData to change how responses are handled.
     */
    protected Response.Listener<String> successListener = new FragmentResponseListener(this);

    protected Response.ErrorListener errListener = new FragmentErrorListener(this);

    protected void setErrListener(Response.ErrorListener errListener) {
        this.errListener = errListener;
    }

    protected void setSuccessListener(Response.Listener successListener) {
        this.successListener = successListener;
    }

    public void requestListData() {
        String path = url;
        // This local url shadows the field. For example, a baseUrl "B" and a path "/items" give
        // "B/items".
        String url = String.format("%s%s", ApiPaths.baseUrl, path);
        Logger.info("=====url===" + url);
        volleyRequest = new ApiStringRequest(Request.Method.POST, url, successListener, errListener);
        Logger.info("======paramMap===" + paramMap);
        if (paramMap != null && !paramMap.isEmpty()) {
            volleyRequest.setParams(paramMap);
        }
        // requestQueue is the "http" service fetched in onAttach and onCreateView.
        requestQueue.cancelAll(url);
        requestQueue.add(volleyRequest);
    }


    /**
     * Expects the layout to contain R.id.list; the cast and the calls below use it directly.
     */
    public void initList(View view) {

        contentView = view.findViewById(R.id.content);
        noDataView = view.findViewById(R.id.no_data_layout);
        loadingView = view.findViewById(R.id.loading_layout);

        failedView = view.findViewById(R.id.failed_layout);

        views = new ArrayList<View>();
        if (contentView != null) {
            views.add(contentView);
        }
        if (noDataView != null) {
            imgNodata = (ImageView) ViewUtils.findViewById(view, R.id.no_data_icon);
            txtNodata = (TextView) ViewUtils.findViewById(view, R.id.no_data_text);
        }
        if (loadingView != null) {
            views.add(loadingView);
        }
        if (failedView != null) {
            views.add(failedView);
        }

        mPullToRefreshListView = (PullToRefreshAdapterViewBase<ListView>) view.findViewById(R.id.list);
        if (noDataView != null) {
            // The ListView shows noDataView by itself whenever the adapter is empty.
            mPullToRefreshListView.getRefreshableView().setEmptyView(noDataView);
        }

        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setAdapter(adapter);
        mPullToRefreshListView.setOnItemClickListener(this);

        mPullToRefreshListView.setOnRefreshListener(new FragmentRefreshListener(this));


    }

    public void initNodataView(View view) {

    }

    @Override
    protected void initViews(View view) {
        // The adapter must exist before initList hands it to setAdapter.
        initAdapter();
        initList(view);


    }

    protected void httpError(VolleyError error) {
    }

    protected void httpSuccess(String response) {
    }



    protected void setPullDown(boolean pullDown) {
        this.pullDown = pullDown;
    }
}
