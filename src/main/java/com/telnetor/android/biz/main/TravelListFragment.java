/*
 * Home screen listing recommended travels for the chosen city, with pull-to-refresh, load-more,
 * city picking and a hongbao offer for users without a token. onCreateView must run first: it
 * obtains the "http" request queue, builds the adapter and refresh layout, wires the listener
 * classes to them and starts the first load. Every fetch goes through loadTravelList, which
 * disables the swipe gestures and queues a GET. Its TravelDataListener or TravelErrorListener then
 * updates the shared adapter, lastOrder and the visibility of the loading, no-data and list views.
 */
package com.telnetor.android.biz.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.dialog.HongbaoDialog;
import com.telnetor.android.biz.main.model.TravelItemDataResult;
import com.telnetor.android.biz.main.view.TravelListAdapter;
import com.telnetor.android.biz.model.TravelConfig;
import com.telnetor.android.core.BaseFragment;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;
import com.telnetor.android.widget.SwipeRefreshLayout;
import com.google.common.collect.Maps;

import java.util.Map;

public class TravelListFragment extends BaseFragment {
    /**
     * Backs the ListView. Its item count is the load-more start offset and decides whether the
     * loading and no-data views give way to the list.
     */
    TravelListAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    /**
     * Shared by every dialog that showHongbaoDialog creates.
     */
    View.OnClickListener dialogClickListener = new DialogClickListener(this);
    /**
     * Paging cursor taken from the last response; it is sent back only when appending, since a
     * clearing load sends 0.
     */
    int lastOrder;
    /**
     * Set in onCreateView from the activity's "http" service; loadTravelList queues each request
     * onto it.
     */
    RequestQueue requestQueue;

    LinearLayout loadingLayout;
    LinearLayout noDataLayout;

    /**
     * Uses the first element of the stored preference pair as the city id, and a fixed default id
     * when no pair is stored.
     */
    final String getCityId() {
        return (null != getBaseActivity().getPreferenceService().getPair()) ? (String) getBaseActivity()
                .getPreferenceService().getPair().first : "5448b9fa7996edbc1d249fbc";
    }

    /**
     * All parameters go out as strings. Example: a load-more with 20 items and lastOrder 7 sends
     * start=20, limit=10, lastOrder=7, while any clearing load sends lastOrder=0 whatever the
     * field holds.
     */
    final void loadTravelList(String cityId, int start, int limit, int lastOrder, boolean isClearPrev) {
        RequestBuilder rb = RequestBuilder.forActivity(getBaseActivity());
        Map<String, String> params = Maps.newHashMap();
        params.put("cityId", cityId);
        params.put("start", start + "");
        params.put("limit", limit + "");
        params.put("lastOrder", isClearPrev ? "0" : lastOrder + "");
        // Gestures stay disabled until TravelDataListener or TravelErrorListener sets the mode
        // again.
        refreshLayout.setMode(SwipeRefreshLayout.RefreshMode.DISABLED);
        // isClearPrev is handed to TravelDataListener so that a clearing load empties the adapter
        // before adding the results.
        rb.setResponseClass(TravelItemDataResult.class).setParams(params).setPath("/index/recommend.html")
                .setMethod(RequestBuilder.HttpMethod.GET).setListener(new TravelDataListener(this, isClearPrev))
                .setErrorCallback(new TravelErrorListener(this));
        GsonRequest request = rb.build();
        requestQueue.add(request);
    }

    /**
     * Uses the second element of the same pair, falling back to a fixed default name; the title
     * shows it with a suffix.
     */
    private String getCityName() {
        return (null != getBaseActivity().getPreferenceService().getPair()) ? (String) getBaseActivity()
                .getPreferenceService().getPair().second : "上海";
    }

    /**
     * Creates a fresh dialog on each call and stores it in the dialog field, which
     * DialogClickListener dismisses; the bundle supplies the OK and cancel labels.
     */
    final void showHongbaoDialog() {
        dialog = new HongbaoDialog();
        dialog.setClickListener(dialogClickListener);
        Bundle ars = new Bundle();
        ars.putString("okTag", "确定");
        ars.putString("cancelTag", "取消");
        getBaseActivity().showDialog(ars, dialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, and so are request codes other than 4 and 8.
        if (Activity.RESULT_OK == resultCode) {
            // City picker result: reloads from the top for the returned id and puts the returned
            // name into the title.
            if (4 == requestCode) {
                String cityName = data.getStringExtra("cityName");
                String cityId = data.getStringExtra("cityId");
                loadTravelList(cityId, 0,10, lastOrder,true);
                ((TextView) getActivity().findViewById(R.id.tv_navigation_bar_title)).setText(cityName+"及周边");
            } else if (8 == requestCode) {
                // Registration returned a token and mobile, which are placed into the query of the
                // set-password link.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(
                        "telnetor://register_pwd?token=%s&mobile=%s", data.getStringExtra("token"),
                        data.getStringExtra("mobile"))));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private ImageView hongbaoImage;

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_home_list, container, false);
        requestQueue = (RequestQueue) getBaseActivity().getService("http");
        // A missing service is only logged, and setup continues.
        if (null == requestQueue) {
            Log.e("blog-list", "页面上下文初始化失败");
        }
        // The loading view starts visible. TravelDataListener hides it when the first page
        // arrives, and TravelErrorListener swaps it for the no-data view.
        loadingLayout=(LinearLayout) ViewUtils.findViewById(contentView,R.id.loading_layout);
        noDataLayout=(LinearLayout)ViewUtils.findViewById(contentView,R.id.no_data_layout);
        //初始化加载状态
        loadingLayout.setVisibility(View.VISIBLE);
        ((Button)ViewUtils.findViewById(contentView,R.id.reload_btn)).setOnClickListener(new ReloadClickListener(this));
        // The adapter must exist before the list is bound and the first load runs, because both
        // listeners read it.
        adapter = new TravelListAdapter(getBaseActivity());
        TextView tv=(TextView)contentView.findViewById(R.id.tv_navigation_bar_title);
        tv.setText(getCityName()+"及周边");
        Drawable upDrawable = getResources().getDrawable(R.drawable.quick_action_bar_arrow_down);
        // setCompoundDrawables draws nothing without bounds, so the arrow is sized to its minimum
        // dimensions first.
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, upDrawable, null);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://select_city"));
                intent.putExtra("source", "home");
                // Request code 4 brings cityId and cityName back through onActivityResult.
                startActivityForResult(intent, 4);
            }
        });
        // 左侧按钮
        LFImageButton imageButton = (LFImageButton) contentView.findViewById(R.id.lfib_navigation_bar_left);
        imageButton.setImageResource(R.drawable.nav_bar_menu);
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(new NavMenuClickListener(this));

        // 右侧按钮
        LFImageButton addTravel = (LFImageButton) contentView.findViewById(R.id.lfib_navigation_bar_right);
        addTravel.setImageResource(R.drawable.add_icon);
        addTravel.setVisibility(View.VISIBLE);
        addTravel.setOnClickListener(new AddTravelClickListener(this));

        ListView contentList = (ListView) contentView.findViewById(R.id.lv_content);
        contentList.setAdapter(adapter);
        contentList.setOnItemClickListener(new TravelItemClickListener(this));
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.srl_container);
        // Both swipe listeners call back into loadTravelList, and the mode set below lets either
        // gesture start until a load disables them.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadListener(new LoadMoreListener(this));
        refreshLayout.setColor(R.color.list_loading_color, R.color.list_loading_color, R.color.list_loading_color,
                R.color.list_loading_color);
        refreshLayout.setMode(SwipeRefreshLayout.RefreshMode.BOTH);
        refreshLayout.setLoadNoFull(false);
        // First page load; clearing is on, so lastOrder goes out as 0 whatever the field's initial
        // value.
        loadTravelList(getCityId(), 0,10,lastOrder,true);
        
        hongbaoImage = (ImageView) ViewUtils.findViewById(contentView, R.id.title_hongbao);
        hongbaoImage.setOnClickListener(new HongbaoClickListener(this));
        return contentView;
    }
    

    @Override
    public void onResume() {
        super.onResume();
        // The hongbao image shows only when no token is stored and a config exists with
        // registerHongbao equal to 1. Example: no token and registerHongbao 1 shows it, while a
        // stored token hides it whatever the config says.
        TokenStore ts = CBKApplication.getInstance().getDataStore();
        TravelConfig config = CBKApplication.getInstance().getChatManager().getTravelConfig();
        if (null != config) {
            Logger.info("=======config.registerHongbao==" + config.registerHongbao);
        }
        if (null != ts && ts.hasToken()) {
            hongbaoImage.setVisibility(View.GONE);
        } else {
            if (null != config && config.registerHongbao == 1) {
                hongbaoImage.setVisibility(View.VISIBLE);
            } else {
                hongbaoImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Last dialog created by showHongbaoDialog; it stays null until the image is first tapped.
     */
    HongbaoDialog dialog;
}
