/*
 * Visitor profile screen built on BaseListActivity's pull-to-refresh list. initView registers the
 * list callbacks, adds a non-selectable header, queues the profile request and reads the logged-in
 * user, while initRequestParams pages the user's travels through start and limit. updateUI fills
 * the header from a UserInfoBean and sets followType, which clickView and focusUser then use to
 * follow or unfollow; joinGroup serves the group button. Follow and group clicks open the login
 * page when TokenStore holds no token.
 */
package com.telnetor.android.biz.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.base.BaseListActivity;
import com.telnetor.android.biz.dialog.HttpResultDialog;
import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.biz.model.ChildBean;
import com.telnetor.android.biz.my.adapter.MyTravelAdapter;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.CommonUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CircleImageView;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Simple Visitors Center Page of the user whose id comes in the "authorId" parameter
 */
public class UserCenterActivity2 extends BaseListActivity {

    /**
     * Profile whose nickname focusUser sends as authorName, and which updateInfoToIm(String)
     * redraws.
     */
    UserInfoBean userInfo;

    /**
     * Set in updateUI when the logged-in user's nickname equals the profile's; while it is true,
     * the follow and group buttons are not made visible.
     */
    protected boolean isMyself = false;
    /**
     * Header inflated in initView; the stats, the portrait and the group button are looked up
     * inside it, and the other header widgets are found through the activity.
     */
    View headerView;
    LinearLayout travelTextLayout;
    TextView travelCountView;
    /**
     * Logged-in user taken from the chat manager in initView; when it is null, isMyself stays
     * false.
     */
    private UserInfoBean loginUserInfo;
    /**
     * "0" makes the next follow click follow and "1" makes it unfollow; updateUI sets it from
     * hasFollowed, and it is sent as "type" both to analytics and to focusUser.
     */
    private String followType = "0";
    /**
     * Found in updateUI before its click listener is attached, so clickView only reaches it after
     * it is set.
     */
    Button followButton;
    HttpResultDialog dialog;
    /**
     * Both listeners are handed to the base class in initView before super.initView runs.
     */
    protected Response.Listener<String> successListener = new FocusListPageListener(this);
    protected Response.ErrorListener errorListener = new FocusListPageErrorListener(this);

    /**
     * POSTs groupId to baseUrl + joinGroupPath, passing the group itself to the success listener
     * and this activity to both listeners.
     */
    private void joinGroup(ImGroupBean groupBean) {
        String path = ApiPaths.joinGroupPath;
        String url = String.format("%s%s", ApiPaths.baseUrl, path);
        Response.Listener<String> listener = new UserCenter2JoinResponseListener(this, groupBean);
        Response.ErrorListener errorListener = new UserCenter2JoinErrorListener(this);
        ApiStringRequest request = new ApiStringRequest(Request.Method.POST, url, listener, errorListener);
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupBean.groupId);
        Logger.info("=======map===" + map.toString());
        request.setParams(map);
        // Volley's cancelAll(tag) drops queued requests whose tag equals this url before the new
        // one is added.
        volleyQueue.cancelAll(url);
        volleyQueue.add(request);
    }

    /**
     * Redraws the header and follow controls from a profile; the loading view is dismissed first,
     * even when the profile is null and nothing else changes.
     */
    private void updateUI(UserInfoBean userProfile) {
        Logger.info("===updateUI===");
        // close loading dialog
        loadingView().dismiss();
        if (userProfile != null) {
            showUserStats(userProfile, headerView);
            // Profiles are matched by nickname, not by id; with no loginUserInfo the page is
            // treated as someone else's.
            isMyself = loginUserInfo == null ? false : TextUtils.equals(loginUserInfo.nickname, userProfile.nickname);
            CircleImageView portrait = (CircleImageView) ViewUtils.findViewById(headerView, R.id.user_image);
            portrait.setImageUrl(BitmapUtils.appendSizeSuffix(userProfile.icon, BitmapUtils.ImageSize.C300), ImageLoaderManager.getInstance().getImageLoader());
            Logger.info("=====isMyself===" + isMyself);
            TextView userName = (TextView) ViewUtils.findViewById(this, R.id.user_name);
            // The name and the title are only ever made visible here, never hidden, so an empty
            // value keeps the layout's own visibility.
            if (!TextUtils.isEmpty(userProfile.nickname)) {
                userName.setText(userProfile.nickname);
                userName.setVisibility(View.VISIBLE);
            }

            // Handle visible info about user
            //Info row and related icon
            TextView introduceView = (TextView) ViewUtils.findViewById(this, R.id.user_introduce);
            String introduceText = "";

            //Children
            if (userProfile.childForms != null && !userProfile.childForms.isEmpty()) {
                // More than one child
                if (userProfile.childForms.size() > 1) {
                    // Two or more children show only the count; for example, three give "3个小孩".
                    introduceText = userProfile.childForms.size() + "个小孩";
                } else {
                    // Just one child
                    ChildBean child = userProfile.childForms.get(0);
                    // The day count from CommonUtils.daysUntil is turned into years: 800 gives
                    // 2.19, shown as "2岁" after flooring; 500 gives 1.37, which is under two, so
                    // it becomes 16.4 months and shows "16个月" after the int cast.
                    double days = CommonUtils.daysUntil(child.bornDate) / 365.0;
                    if (days >= 2) {
                        introduceText = child.sex + "娃" + (int) Math.floor(days) + "岁";
                    } else {
                        days = days * 12; //Months
                        introduceText = child.sex + "娃" + (int) days + "个月";
                    }
                }
            }

            // Made visible first; the city check below hides it again only when both the city and
            // the child text are empty.
            introduceView.setVisibility(View.VISIBLE);

            // City
            if (!TextUtils.isEmpty(userProfile.city)) {
                if (!TextUtils.isEmpty(introduceText)) {
                    // The city comes first, with four spaces before the child text; for example,
                    // city "Beijing" and two children give "Beijing    2个小孩", drawn with the
                    // location icon.
                    introduceText = userProfile.city + "    " + introduceText;
                } else {
                    introduceText = userProfile.city;
                }
                introduceView.setText(ViewUtils.appendRequiredMark(mContext, introduceText, R.drawable.user_location_icon, 0, introduceView));
            } else {
                if (!TextUtils.isEmpty(introduceText)) {
                    introduceView.setText(introduceText);
                } else {
                    introduceView.setVisibility(View.GONE);
                }
            }

            // Signature
            TextView introText = (TextView) ViewUtils.findViewById(this, R.id.user_introduce_text);
            Logger.info("====userProfile.authorIntroduction======" + userProfile.introduction);
            if (!TextUtils.isEmpty(userProfile.introduction)) {
                introText.setText(userProfile.introduction);
            } else {
                introText.setText("暂无个性签名");
            }

            Button userType = (Button) ViewUtils.findViewById(this, R.id.user_type);
            if (!TextUtils.isEmpty(userProfile.title)) {
                userType.setText(userProfile.title);
                userType.setVisibility(View.VISIBLE);
            }

            followButton = (Button) ViewUtils.findViewById(this, R.id.user_follow);
            // Hide follow button on your own profile
            if (!isMyself) {
                // The group is stored as the button's tag so clickView can read it back.
                if (userProfile.imGroup != null) {
                    Button groupButton = (Button) ViewUtils.findViewById(headerView, R.id.user_group);
                    groupButton.setTag(userProfile.imGroup);
                    groupButton.setOnClickListener(this);
                    groupButton.setVisibility(View.VISIBLE);
                }
                followButton.setVisibility(View.VISIBLE);
                // The selected state mirrors hasFollowed and followType is kept in step, so the
                // next click asks for the opposite action.
                if (!userProfile.hasFollowed) {
                    followButton.setText("+ 关注");
                    // Add
                    followType = "0";
                    followButton.setSelected(false);
                } else {
                    followButton.setText(ViewUtils.appendRequiredMark(mContext, " 已关注", R.drawable.user_center_follow_icon, 0, followButton));
                    // Remove
                    followButton.setSelected(true);
                    followType = "1";
                }
                followButton.setOnClickListener(this);
            }
        }
    }

    /**
     * Append selected stats about user to the header
     */
    final void showUserStats(UserInfoBean userProfile, View headerView) {
        // Clears the layout first, so repeated calls replace the four stat cells instead of
        // appending more.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        LinearLayout vipLayout = (LinearLayout) ViewUtils.findViewById(headerView, R.id.user_vip_layout);
        vipLayout.removeAllViews();
        vipLayout.setVisibility(View.VISIBLE);
        // Titles and counts pair by index: footprints with poiNum, following with focusNum, fans
        // with fansNum, and likes received with likeNum.
        String[] titles = {"足迹", "关注", "粉丝", "被赞"};
        int[] texts = {userProfile.poiNum, userProfile.focusNum, userProfile.fansNum, userProfile.likeNum};
        for (int i = 0; i < titles.length; i++) {
            View view = layoutInflater.inflate(R.layout.personal_head_data_item, null);
            TextView title = (TextView) ViewUtils.findViewById(view, R.id.title);
            title.setText(titles[i]);
            TextView count = (TextView) ViewUtils.findViewById(view, R.id.count);
            count.setText("" + texts[i]);
            count.setTextColor(getResources().getColor(R.color.my_page_text_color));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Equal weight 1 on every cell splits the leftover width evenly across the row.
            layoutParams.weight = 1;
            view.setLayoutParams(layoutParams);
            vipLayout.addView(view);
        }
    }

    /**
     * Load info about user from server
     */
    private void loadUserInfo(String authorName) {
        // initView passes the authorId value here, and it is sent as "userId"; a null value is
        // sent as the text "null" through the string concatenation.
        String path = ApiPaths.userPropertiesPath;
        String url = String.format("%s%s", ApiPaths.baseUrl, path);
        HashMap<String, String> map = Maps.newHashMap();
        ApiStringRequest request = new ApiStringRequest(Request.Method.POST, url, new UserInfoListener(this), new UserInfoErrorListener(this));
        map.put("userId", "" + authorName);
        Logger.info("===url=====" + url);
        if (!map.isEmpty()) {
            request.setParams(map);
        }
        Logger.info("=======params===" + map.toString());
        volleyQueue.cancelAll(url);
        volleyQueue.add(request);
    }

    /**
     * Focus if not, and unfocus if already focused
     */
    private void focusUser(String type) {
        // Sends a follow or unfollow through RequestBuilder to user/focusUser.html with the
        // profile's nickname and the given type; FollowToggleListener receives the same type.
        Logger.info("======type===" + type);
        HashMap<String, String> map = Maps.newHashMap();
        map.put("authorName", userInfo.nickname);
        map.put("type", type);
        RequestBuilder requestBuilder = RequestBuilder.forActivity(this);
        requestBuilder.setResponseClass(Object.class)
                .setMethod(RequestBuilder.HttpMethod.POST)
                .setListener(new FollowToggleListener(this, type))
                .setErrorCallback(new FocusListNetErrorListener(this))
                .setParams(map).setPath("user/focusUser.html");
        GsonRequest request = requestBuilder.build();
        volleyQueue.add(request);
    }


    /**
     * Show dialog with message
     */
    final void showMessageDialog(String message) {
        // A fresh HttpResultDialog is built each time, cancelable, with the message and an "确定"
        // (OK) button passed through the messageTag and okTag bundle keys.
        dialog = new HttpResultDialog();
        dialog.setCancelable(true);
        dialog.setShowDivider(true);
        dialog.setClickListener(new UserCenter2DialogClickListener(this));
        Bundle bundle = new Bundle();
        bundle.putString("messageTag", message);
        bundle.putString("okTag", "确定");
        showDialog(bundle, dialog);
    }

    // 用户信息更新后刷新界面
    final void updateInfoToIm(UserInfoBean userInfo) {
        updateUI(userInfo);
    }

    final void updateInfoToIm(String message) {
        updateUI(userInfo);
    }

    @Override
    public int getLayout() {
        return R.layout.user_center_list_layout;
    }

    @Override
    public void initAdaper() {
        adapter = new MyTravelAdapter(mContext, "user_travel");
        new ArrayList<>();
    }

    @Override
    public boolean initRequestParams() {
        // Returns true only for a load-more request with no next page, after showing the toast and
        // ending the refresh; otherwise it sets the paging params and returns false.
        url = ApiPaths.myTravelsPath;
        if (loadMore) {
            if (!hasNext) {
                ViewUtils.showToast(mContext, "没有更多玩法");
                mPullToRefreshListView.onRefreshComplete();
                return true;
            } else {
                // Each extra page moves start forward by limit; for example, start 20 with limit
                // 10 becomes 30.
                start = start + limit;
            }
        } else {
            start = 0;
        }
        paramMap = new HashMap<>();
        paramMap.put("userId", getStringParameter("authorId"));
        paramMap.put("start", start + "");
        paramMap.put("limit", limit + "");
        return false;
    }

    @Override
    public void initView() {

        setSuccessListener(successListener);
        setErrListener(errorListener);

        super.initView();

        showOnlyView(v_content);

        // The profile request is queued before headerView and loginUserInfo are assigned below,
        // and updateUI reads both.
        loadUserInfo(getStringParameter("authorId"));

        headerView = LayoutInflater.from(mContext).inflate(R.layout.user_center_header_layout, null);
        ListView listView = (ListView) mPullToRefreshListView.getRefreshableView();
        // Added with isSelectable false, so the header takes list position 0 but ignores item
        // clicks.
        listView.addHeaderView(headerView, null, false);
        travelTextLayout = (LinearLayout) ViewUtils.findViewById(headerView, R.id.user_travel_text_layout);
        travelCountView = (TextView) ViewUtils.findViewById(headerView, R.id.user_travel_count);
        loginUserInfo = CBKApplication.getInstance().getChatManager().getUserInfo();

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void clickView(View view) {
        super.clickView(view);

        switch (view.getId()) {
            case R.id.user_group:
                ImGroupBean groupBean = (ImGroupBean) view.getTag();
                boolean hasLogin = ((TokenStore) getService("account")).hasToken();
                if (!hasLogin) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login")));
                    return;
                }
                if (groupBean != null) {
                    joinGroup(groupBean);
                }
                break;
            case R.id.user_follow:
                // The "ta_focus" event is reported with the current followType before the login
                // check, so clicks by logged-out users count too.
                HashMap<String, String> map = new HashMap<>();
                map.put("type", followType);
                uMengOnEvent("ta_focus", map);
                Logger.info("====((AccountService)getService(ACCOUNT_SERVICE)).hasLogin()==" + ((TokenStore) getService("account")).hasToken());
                if (!((TokenStore) getService("account")).hasToken()) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login")));
                    return;
                }
                // Both branches send the current followType; only a follow ("0") also disables the
                // button, so it cannot be pressed again while that request is out.
                if (TextUtils.equals("0", followType)) {
                    focusUser(this.followType);
                    // Add
                    followButton.setEnabled(false);
                } else {
                    // Remove
                    focusUser(this.followType);
                }
                break;

        }
    }
}
