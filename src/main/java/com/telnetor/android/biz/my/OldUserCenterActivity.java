/*
 * Shows a user's profile page, with avatar, stats, location and child info, signature, title and
 * follow button, above a travel list that loads more on pull-up. onCreate reads the authorName and
 * authorId extras and sets isMyself by comparing authorName with the signed-in nickname. It then
 * builds the views and, after 50 ms, posts a runnable bound to this activity. Response and error
 * listeners are separate classes that each get this activity. The package-private final methods,
 * such as updateUi, joinGroup, followUser and showMessageDialog, stay reachable to them. Paging
 * state (start, pageSize, hasMore, loadMore) is kept in fields shared by loadTravels and those
 * listeners.
 */
package com.telnetor.android.biz.my;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.dialog.HttpResultDialog;
import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.biz.model.ChildBean;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.biz.model.UserProfile;
import com.telnetor.android.biz.my.adapter.MyTravelAdapter;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.CommonUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.LFImageButton;
import com.telnetor.android.widget.SwipeRefreshLayout;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述｜用户首页界面
 */
public class OldUserCenterActivity extends BaseActivity {

    // 用户头像
    protected CircleImageView userImage;
    protected SwipeRefreshLayout refreshLayout;
    private LinearLayout listLayout;
    LinearLayout listContent;
    LinearLayout travelTextLayout;
    TextView travelCount;
    /**
     * Read by updateUi and showUserStats. updateUi returns early while it is null, and
     * showUserStats depends on that check.
     */
    protected UserProfile profile;

    // 列表
    protected MyTravelAdapter travelAdapter;
    /**
     * Paging state: loadTravels checks hasMore only on a load-more, and moves start by pageSize.
     */
    protected boolean hasMore = true;
    protected boolean loadMore = false;
    protected int start = 0;
    protected int pageSize = 20;
    protected List<Travel> travels = new ArrayList<Travel>();
    /**
     * First set in onCreate from the authorName extra, then set again in updateUi from the loaded
     * profile's authorName.
     */
    protected boolean isMyself = false;
    String authorName;
    String authorId;
    ListView listView;

    // 关注状态
    String followStatus = "0";
    Button followButton;
    private UserInfoBean userInfo;
    ImGroupBean groupBean;
    int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_center_layout);

        // 获取用户名称
        authorName = getStringParameter("authorName");
        authorId = getStringParameter("authorId");
        Logger.info("===authorName===="+authorName);
        Logger.info("===authorId===="+authorId);

        userInfo = CBKApplication.getInstance().getChatManager().getUserInfo();
        Logger.info("====userInfo==="+userInfo);
        // With no signed-in user info, the page is always treated as another user's.
        isMyself = (userInfo == null) ? false : TextUtils.equals(userInfo.nickname, authorName);
        Logger.info("===isMyself===="+isMyself);
        // 初始化界面
        initViews();

        // Posting through refreshLayout runs the runnable on the UI thread after the layout has
        // been queued.
        refreshLayout.postDelayed(new RefreshUserRunnable(this), 50);
    }

    protected Response.Listener<UserProfile> profileListener;

    {
        // Instance initializer blocks run before the constructor body, so every listener field
        // exists before onCreate.
        profileListener = new OldUserCenterProfileListener(this);
    }

    protected GsonRequest.ErrorCallback profileErrorListener;

    // 用户基本信息错误回调
    {
        profileErrorListener = new OldUserCenterErrorCallback(this);
    }

    // 获取用户游记列表
    protected Response.Listener<String> stringListener;

    {
        stringListener = new OldUserCenterCollectionsListener(this);
    }

    protected Response.ErrorListener requestErrorListener;

    {
        requestErrorListener = new OldUserCenterRefreshErrorListener(this);
    }

    protected Handler delayHandler = new OldUserCenterHandler(this);

    View.OnClickListener clickListener = new OldUserCenterClickListener(this);

    /**
     * Sends a POST to the join-group path with the bean's groupId. The bean is also handed to the
     * response listener.
     */
    final void joinGroup(ImGroupBean bean) {
        // 群组请求
        String groupUrlPart = ApiPaths.joinGroupPath;
        String groupUrl = String.format("%s%s", ApiPaths.baseUrl, groupUrlPart);
        ApiStringRequest groupRequest = new ApiStringRequest(Request.Method.POST, groupUrl, new GroupJoinResponseListener(this, bean), new GroupJoinErrorListener(this));
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("groupId", bean.groupId);
        Logger.info("=======map===" + map.toString());
        groupRequest.setParams(map);
        // cancelAll with the URL string as tag cancels queued requests whose tag equals that
        // string before this one is added.
        volleyQueue.cancelAll(groupUrl);
        volleyQueue.add(groupRequest);
    }

    // 初始化界面
    private void initViews() {
        refreshLayout = ViewUtils.findViewById(this, R.id.container);
        // 不用下拉刷新，只用上拉加载
        // 列表, 设置刷新模式
        refreshLayout.setMode(SwipeRefreshLayout.RefreshMode.PULL_FROM_END);
        refreshLayout.setColor(R.color.list_loading_color, R.color.list_loading_color, R.color.list_loading_color, R.color.list_loading_color);

        userImage = ViewUtils.findViewById(this, R.id.user_image);

        listLayout = ViewUtils.findViewById(this, R.id.list_layout);
        // 列表适配器
        travelAdapter = new MyTravelAdapter(OldUserCenterActivity.this, "user_travel");
        listView = (ListView) this.findViewById(R.id.content);
        listView.setAdapter(travelAdapter);

        // Pull-up from the list end is the only gesture set here, and it goes to a listener bound
        // to this activity.
        refreshLayout.setOnLoadListener(new OldUserCenterRefreshListener(this));
        // 用户游记控件
        listContent = ViewUtils.findViewById(this, R.id.list_content);
        travelTextLayout = ViewUtils.findViewById(this, R.id.user_travel_text_layout);
        travelCount = ViewUtils.findViewById(this, R.id.user_travel_count);

        LFImageButton backButton = ViewUtils.findViewById(this, R.id.lfib_navigation_bar_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(clickListener);
    }

    // 获取用户图文信息
    final void loadUserInfo(String authorName) {
        String url = String.format("%s%s", ApiPaths.baseUrl, ApiPaths.myPropertiesPath);
        HashMap<String, String> params = Maps.newHashMap();
        // An empty or null name leaves out the authorName parameter.
        if (!TextUtils.isEmpty(authorName)) {
            params.put("authorName", authorName);
        }
        Logger.info("=====url===" + url);
        RequestBuilder builder = RequestBuilder.forActivity(this);
        builder.setResponseClass(UserProfile.class).setMethod(RequestBuilder.HttpMethod.POST).setListener(profileListener).setErrorCallback(profileErrorListener).setParams(params)
                .setPath("user/myProperties.html");

        GsonRequest request = builder.build();
        volleyQueue.add(request);
        // The loading overlay stays on refreshLayout until updateUi dismisses it.
        loadingView().show(refreshLayout);
    }

    /**
     * Fills the stats row with four cells. It depends on profile being non-null.
     */
    final void showUserStats() {
        // 统计信息
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) ViewUtils.findViewById(this, R.id.user_vip_layout);
        {
            // Clearing first means that a second call replaces the cells instead of adding four
            // more.
            layout.removeAllViews();
            layout.setVisibility(View.VISIBLE);
            String[] titleArray = new String[] {"足迹", "关注", "粉丝", "被赞"};
            // The order must match titleArray index by index.
            int[] statsArray = new int[] {profile.poiNum, profile.focusNum, profile.fansNum, profile.likeNum};
            for (int i = 0; i < 4; i++) {
                View itemView = inflater.inflate(R.layout.personal_head_data_item, null);
                TextView titleText = (TextView) ViewUtils.findViewById(itemView, R.id.title);
                titleText.setText(titleArray[i]);
                TextView countText = (TextView) ViewUtils.findViewById(itemView, R.id.count);
                countText.setText(statsArray[i] + "");
                countText.setTextColor(getResources().getColor(R.color.my_page_text_color));
                // Each cell has weight 1, so the four cells share the row's spare width equally.
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                itemView.setLayoutParams(itemParams);
                layout.addView(itemView);
            }
        }
    }

    // 用户关注
    final void followUser(String followValue) {
        Logger.info("======type===" + followValue);
        HashMap<String, String> params = Maps.newHashMap();
        params.put("authorName", authorName);
        params.put("type", followValue);
        RequestBuilder followBuilder = RequestBuilder.forActivity(this);
        // The followValue is sent as type and also given to the response listener, so the listener
        // knows which action was requested.
        followBuilder.setResponseClass(Object.class).setMethod(RequestBuilder.HttpMethod.POST).setListener(new FollowResponseListener(this, followValue)).setErrorCallback(new OldUserCenterRequestErrorCallback(this))
                .setParams(params).setPath("user/focusUser.html");
        GsonRequest gsonRequest = followBuilder.build();
        volleyQueue.add(gsonRequest);
    }

    /**
     * There is no rollback here: start stays advanced even if the request fails. Example: start 0
     * with pageSize 20 gives 20 for the second page.
     */
    final void loadTravels() {
        if (loadMore) {
            // Without another page, only the toast is shown and the loading spinner is stopped.
            // start is left unchanged.
            if (!hasMore) {
                ViewUtils.showToast(this, "没有更多玩法");
                refreshLayout.setLoading(false);
                return;
            }
            start += pageSize;
        } else {
            start = 0;
        }
        // Only one indicator is active at a time: the refresh spinner for a first page, the
        // loading footer for a load-more.
        refreshLayout.setRefreshing(!loadMore);
        refreshLayout.setLoading(loadMore);
        String urlPath = ApiPaths.myTravelsPath;
        String travelUrl = String.format("%s%s", ApiPaths.baseUrl, urlPath);
        request = new OldUserCenterRequest(this, Request.Method.POST, travelUrl, stringListener, requestErrorListener);
        volleyQueue.add(request);
    }

    // 获取群组信息
    private void loadUserTravelCount(String authorId) {
        // Posts authorId to the group-info path. The response goes to GroupInfoResponseListener,
        // and errors go to a separate listener.
        String groupUrlPart = ApiPaths.getGroupInfoPath;
        String groupUrl = String.format("%s%s", ApiPaths.baseUrl, groupUrlPart);

        ApiStringRequest groupRequest = new ApiStringRequest(Request.Method.POST, groupUrl, new GroupInfoResponseListener(this), new OldUserCenterNoOpErrorListener(this));
        HashMap<String, String> map1 = new HashMap<String, String>();
        map1.put("authorId", authorId);
        Logger.info("=======map===" + map1.toString());
        groupRequest.setParams(map1);
        Logger.info("===url====="+groupUrl);
        volleyQueue.cancelAll(groupUrl);
        volleyQueue.add(groupRequest);
    }

    final void updateUi() {
        Logger.info("===updateUI===");
        // The overlay is dismissed before the null check, so a failed profile load still clears
        // it.
        loadingView().dismiss();
        if (profile == null) {
            return;
        }
        // 统计信息
        showUserStats();
        // Recomputed from the server's authorName, which may differ from the extra used in
        // onCreate.
        isMyself = (userInfo == null) ? false : TextUtils.equals(userInfo.nickname, profile.authorName);
        userImage.setImageUrl(BitmapUtils.appendSizeSuffix(profile.authorImage, BitmapUtils.ImageSize.C300), ImageLoaderManager.getInstance().getImageLoader());
        Logger.info("=====isMyself===="+isMyself);
        TextView nameText = (TextView) ViewUtils.findViewById(this, R.id.user_name);
        if (!TextUtils.isEmpty(profile.authorName)) {
            nameText.setText(profile.authorName);
            nameText.setVisibility(View.VISIBLE);
        }
        TextView introduceView = (TextView) ViewUtils.findViewById(this, R.id.user_introduce);
        String childStr = "";
        if (profile.childForms == null || profile.childForms.isEmpty()) {
        } else {
            // More than one child shows only the count. Exactly one child shows sex plus age.
            if (profile.childForms.size() > 1) {
                childStr = profile.childForms.size() + "个小孩";
            } else {
                ChildBean childBean = profile.childForms.get(0);
                // Example: daysUntil giving 900 makes ageNumber about 2.47, shown as 2 years.
                // Giving 300 makes it about 0.82, shown as 9 months, since 0.82 × 12 ≈ 9.86 is
                // truncated.
                double ageNumber = CommonUtils.daysUntil(childBean.bornDate) / 365.0;
                // From two years up, the age is shown in floored whole years. Below that, it is
                // shown in truncated months.
                if (ageNumber >= 2) {
                    childStr = childBean.sex + "娃" + ((int) Math.floor(ageNumber)) + "岁";
                } else {
                    childStr = childBean.sex + "娃" + ((int) (ageNumber * 12.0)) + "个月";
                }
            }
        }
        introduceView.setVisibility(View.VISIBLE);
        // A location gets the location icon, and the child text is appended after four spaces.
        // Without a location, the child text alone is shown, or the view is hidden when both are
        // empty.
        if (!TextUtils.isEmpty(profile.authorLocation)) {
            introduceView.setText(ViewUtils.appendRequiredMark(this, TextUtils.isEmpty(childStr) ? profile.authorLocation : profile.authorLocation + "    " + childStr, R.drawable.user_location_icon,
                    0, introduceView));
        } else {
            if (!TextUtils.isEmpty(childStr)) {
                introduceView.setText(childStr);
            } else {
                introduceView.setVisibility(View.GONE);
            }
        }
        TextView introTextView = (TextView) ViewUtils.findViewById(this, R.id.user_introduce_text);
        Logger.info("====userProfile.authorIntroduction======" + profile.authorIntroduction);
        if (!TextUtils.isEmpty(profile.authorIntroduction)) {
            introTextView.setText(profile.authorIntroduction);
        } else {
            introTextView.setText("暂无个性签名");
        }

        Button typeButton = (Button) ViewUtils.findViewById(this, R.id.user_type);
        if (!TextUtils.isEmpty(profile.authorTitle)) {
            typeButton.setText(profile.authorTitle);
            typeButton.setVisibility(View.VISIBLE);
        }

        followButton = (Button) ViewUtils.findViewById(this, R.id.user_follow);
        Logger.info("===userProfile.isFavor===="+profile.hasFocus);
        // Your own page gets no follow button and no group lookup.
        if (isMyself) {
        } else {
            // The group lookup uses the authorId of the first loaded travel and runs only when the
            // profile includes travels.
            if(profile.travels != null && profile.travels.size()>0){
                loadUserTravelCount(profile.travels.get(0).authorId);
            }else{
            }
            followButton.setVisibility(View.VISIBLE);
            // The label, selected state and followStatus are kept in step: "0" when not followed,
            // "1" when followed.
            if (!profile.hasFocus) {
                followButton.setText("+ 关注");
                followStatus = "0";
                followButton.setSelected(false);
            } else {
                followButton.setText(ViewUtils.appendRequiredMark(this, " 已关注", R.drawable.user_center_follow_icon, 0, followButton));
                followButton.setSelected(true);
                followStatus = "1";
            }
            followButton.setOnClickListener(clickListener);
        }
    }

    HttpResultDialog loadingDialog;
    HttpResultDialog messageDialog;

    // 展示消息Dialog
    final void showMessageDialog(String result) {
        // Each call creates a new dialog. The message and OK text go in through the messageTag and
        // okTag bundle keys.
        messageDialog = new HttpResultDialog();
        messageDialog.setCancelable(true);
        messageDialog.setShowDivider(true);
        messageDialog.setClickListener(new OldUserCenterDismissClickListener(this));
        Bundle bundle = new Bundle();
        bundle.putString("messageTag", result);
        bundle.putString("okTag", "确定");
        showDialog(bundle, messageDialog);
    }

    final void loadUserStatus(String authorId) {
        // 请求接口
        String userStatusPathPart = ApiPaths.getImUserInfoPath;

        String userStatusUrl = String.format("%s%s", ApiPaths.baseUrl, userStatusPathPart);
        // Posts authorId as userId. Errors go to a listener separate from the response listener.
        ApiStringRequest userNameRequest = new ApiStringRequest(Request.Method.POST, userStatusUrl, new OldUserCenterUserNameListener(this), new OldUserCenterSilentErrorListener(this));
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", authorId);
        Logger.info("=======map===" + map.toString());
        userNameRequest.setParams(map);
        Logger.info("===url====="+userStatusUrl);
        volleyQueue.cancelAll(userStatusUrl);
        volleyQueue.add(userNameRequest);
        // The overlay is shown here just as in loadUserInfo. Its dismissal is left to the
        // listeners.
        loadingView().show(refreshLayout);
    }

}
