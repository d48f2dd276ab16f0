/*
 * Activity base for a pull-to-refresh list fed by one POST endpoint. initView creates the adapter
 * through initAdaper, then binds the list, the state views and the refresh listener, and initData
 * calls getListData. getListData asks initRequestParams whether to stop. If not, it shows the
 * loading view on the first load only and sends the request. Results come back through
 * ListResponseListener and ListErrorListener into the httpSuccess and httpError hooks. Pull
 * gestures set loadMore and call getListData again.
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
import com.telnetor.android.widget.ListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseListActivity<T> extends BaseActivity implements AdapterView.OnItemClickListener {

    public PullToRefreshAdapterViewBase<ListView> mPullToRefreshListView;

    public ListAdapter<T> adapter;

    public ApiStringRequest volleyRequest;

    protected View v_nodata;

    public View v_loading;

    public View v_loadfailed;

    public View v_content;

    protected TextView txtNodata;

    protected ImageView imgNodata;

    /**
     * The views that showOnlyView toggles. The no-data view is not among them, because the list's
     * empty-view mechanism shows it.
     */
    protected ArrayList<View> views;

    protected int pageindex = 1;

    /**
     * Path relative to ApiPaths.baseUrl; subclasses set it before the first request.
     */
    protected String url;

    protected boolean isloading = false;

    protected Map<String, String> paramMap;

    /**
     * Cleared on the first request, so the loading view is forced visible only once.
     */
    public boolean isfirstload = true;

    public boolean hasNext = true;

    /**
     * True for a pull-up and false for a pull-down; ListRefreshListener sets it before calling
     * getListData.
     */
    public boolean loadMore = false;

    public int start = 0;

    public int limit = 10;

    protected static int PAGESIZE = 10;

    protected boolean pullDown = true;

    protected Button retryLoad;

    private Button btnReLoad;

    protected boolean isNeedEmpty = true;

    /**
     * Both listeners are created at field initialization. Requests use them unless a subclass
     * replaces them through the setters before requestListData runs.
     */
    protected Response.Listener<String> successListener = new ListResponseListener(this);

    protected Response.ErrorListener errListener = new ListErrorListener(this);
    protected void httpSuccess(String response) {
    }

    protected void httpError(VolleyError error) {

    }
    // 返回 true 时不再发起列表请求
    public abstract boolean initRequestParams();

    public abstract void initAdaper();

		@Override
    public void initData() {
        getListData();
    }

    public void getListData() {
        if (initRequestParams()) {
            Logger.info("======没有更多数据====");
        } else {
            if (isfirstload) {
                showOnlyView(v_loading);
            }
            isfirstload = false;
            requestListData();
        }
    }

    public List<T> parseStringToList(String jsonString) {
        List<T> dataList = new ArrayList<T>();
        return dataList;
    }

		@Override
    public void initView() {
        // The adapter must exist before initList passes it to setAdapter.
        initAdaper();
        initList();
    }

    public void initList() {
        v_content = findViewById(R.id.content);
        Logger.info("====v_content====" + v_content);
        v_nodata = findViewById(R.id.no_data_layout);
        v_loading = findViewById(R.id.loading_layout);
        v_loadfailed = findViewById(R.id.failed_layout);
        views = new ArrayList<View>();
        // Each state view is optional. Only views that are found join views, so showOnlyView never
        // touches a null.
        if (v_content != null) {
            views.add(v_content);
        }
        if (v_nodata != null) {
            imgNodata = (ImageView) findViewById(R.id.no_data_icon);
            txtNodata = (TextView) findViewById(R.id.no_data_text);
        }
        if (v_loading != null) {
            views.add(v_loading);
        }
        if (v_loadfailed != null) {
            views.add(v_loadfailed);
        }

        mPullToRefreshListView = (PullToRefreshAdapterViewBase<ListView>) findViewById(R.id.list);
        Logger.info("======v_nodata===" + v_nodata);
        if (isNeedEmpty) {
            if (v_nodata != null) {
                // With an empty view set, the ListView shows v_nodata automatically whenever the
                // adapter has no items.
                mPullToRefreshListView.getRefreshableView().setEmptyView(v_nodata);
            }
        }

        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh respectively.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        Logger.info("==adapter====" + adapter);
        mPullToRefreshListView.setAdapter(adapter);

        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.setOnRefreshListener(new ListRefreshListener(this));

    }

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
        // cancelAll uses the url as tag, so any pending request whose tag equals it is cancelled
        // before the new one is queued.
        volleyQueue.cancelAll(url);
        volleyQueue.add(volleyRequest);
    }

    /**
     * A null view leaves every visibility unchanged. Otherwise every view in views is hidden and
     * then the given one is shown.
     */
    public void showOnlyView(View view) {
        Logger.info("====view========" + view);
        if (view != null) {
            for (View v : views) {
                v.setVisibility(View.GONE);
            }
            view.setVisibility(View.VISIBLE);
        }
    }

}
