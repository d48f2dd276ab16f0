/*
 * Shows a user's profile page: it loads the profile over Volley, fills the header, and hosts two
 * tabbed fragments whose list scrolling slides the shared header. initView reads the
 * authorName/authorId parameters, collects the content/loading/failed views into stateViews and
 * calls loadData. loadData shows the loading state and requests the profile by name, or by id when
 * no name was passed. Results come back through listener objects built with this activity;
 * updateUI then fills the header from userProfile. setupTabs needs userProfile set first, because
 * the pager adapter reads its counts and authorId.
 */
package com.telnetor.android.biz.my;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.astuetz.PagerSlidingTabStrip;
import com.telnetor.android.R;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.biz.dialog.HttpResultDialog;
import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.biz.model.ChildBean;
import com.telnetor.android.biz.model.UserProfile;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.biz.my.fragment.AbstractScrollFragment;
import com.telnetor.android.biz.my.fragment.UserCenterGridFragment;
import com.telnetor.android.biz.my.fragment.UserCenterListFragment;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.CommonUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CircleImageView;
import com.google.common.collect.Maps;
import com.header.scroll.HeaderOffsetListener;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @desc 用户中心页面
 */
public class UserCenterActivity extends BaseActivity implements ViewPager.OnPageChangeListener, HeaderOffsetListener {
    /**
     * Set first in initView by comparing the chat user's nickname with the authorName parameter,
     * and set again in updateUI against the loaded profile's name. When true, updateUI hides the
     * follow area.
     */
    protected boolean isMyself = false;
    protected UserProfile userProfile;
    /**
     * Both listeners are built with this activity so parsed results and errors from
     * loadUserProfile can reach its fields.
     */
    protected Response.Listener<UserProfile> profileListener = new UserCenterProfileListener(this);
    protected GsonRequest.ErrorCallback requestListener = new UserCenterErrorCallback(this);
    protected Handler handler = new UserCenterHandler(this);
    /**
     * Holds the three mutually exclusive page states (content, loading, failed) that showOnly
     * switches between. It is only filled in initView, so showOnly has nothing to hide before
     * that.
     */
    protected ArrayList<View> stateViews;
    protected CircleImageView userImage;
    /**
     * "0" means the shown user is not followed and "1" means followed, as set in updateUI from
     * hasFocus. It is sent unchanged as the type parameter of toggleFollow and in the analytics
     * event.
     */
    String followType = "0";
    View header;
    View titleDivider;
    Button followButton;
    String authorName;
    HttpResultDialog messageDialog;
    private LinearLayout listLayout;
    private RelativeLayout navBar;
    private View loadingLayout;
    private Button retryButton;
    View failedLayout;
    /**
     * These three are set only in setupTabs and stay 0 until then; onScroll uses headerMinOffset
     * as the upward limit for the header translation.
     */
    private int headerHeight;
    private int headerScrollRange;
    private int headerMinOffset;
    private String authorId;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private UserCenterActivity.UserCenterPagerAdapter pagerAdapter;
    private UserInfoBean userInfo;
    ImGroupBean imGroup;
    View contentView;
    View followLayout;// 如果是自己的话 就隐藏

    @Override
    public int getLayout() {
        return R.layout.new_user_center_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        authorName = this.getStringParameter("authorName");
        authorId = this.getStringParameter("authorId");
        // May be null when no chat user is available; isMyself then stays false.
        userInfo = CBKApplication.getInstance().getChatManager().getUserInfo();
        Logger.info("====userInfo===" + userInfo);
        isMyself = userInfo == null ? false : TextUtils.equals(userInfo.nickname, authorName);
        Logger.info("===isMyself====" + isMyself);
        header = ViewUtils.findViewById(this, R.id.header);
        titleDivider = ViewUtils.findViewById(this, R.id.title_divider);
        navBar = (RelativeLayout) ViewUtils.findViewById(this, R.id.rl_nav_bar);
        userImage = (CircleImageView) ViewUtils.findViewById(this, R.id.user_image);
        listLayout = (LinearLayout) ViewUtils.findViewById(this, R.id.list_layout);
        stateViews = new ArrayList<>();
        contentView = ViewUtils.findViewById(this, R.id.content);
        loadingLayout = ViewUtils.findViewById(this, R.id.loading_layout);
        failedLayout = ViewUtils.findViewById(this, R.id.failed_layout);
        retryButton = (Button) ViewUtils.findViewById(this, R.id.retry_load);
        // Clicks reach clickView, where retry_load simply runs loadData again.
        retryButton.setOnClickListener(this);
        stateViews.add(contentView);
        stateViews.add(loadingLayout);
        stateViews.add(failedLayout);
        followLayout = ViewUtils.findViewById(this, R.id.user_group_follow_layout);
        loadData();

    }


    private void loadData() {
        // The loading view replaces content or failed before any request goes out, so a retry from
        // the failed state shows loading again. A non-empty name wins; the id is used only when no
        // name was passed.
        showOnly(loadingLayout);
        if (!TextUtils.isEmpty(authorName)) {
            loadUserProfile(authorName);
        } else {
            loadUserById(authorId);
        }
    }

    private void joinGroup(final ImGroupBean imGroup) {
        String path = ApiPaths.joinGroupPath;
        // The URL is the request target and also the tag given to cancelAll below.
        String url = String.format("%s%s", ApiPaths.baseUrl, path);
        ApiStringRequest apiRequest = new ApiStringRequest(Request.Method.POST, url, new ImGroupJoinResponseListener(this, imGroup), new ImGroupJoinErrorListener(this));
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", imGroup.groupId);
        Logger.info("=======map===" + params.toString());
        apiRequest.setParams(params);
        // Volley's cancelAll(tag) drops pending requests whose tag equals this URL, so repeated
        // taps leave only the newest join request queued.
        volleyQueue.cancelAll(url);
        volleyQueue.add(apiRequest);
    }

    void loadUserProfile(String authorName) {
        String relative = ApiPaths.myPropertiesPath;
        // This URL is only logged; the request itself goes to the path set on the builder below.
        String url = String.format("%s%s", ApiPaths.baseUrl, relative);
        HashMap<String, String> params = Maps.newHashMap();
        // An empty name is left out, so no authorName key is sent at all.
        if (!TextUtils.isEmpty(authorName)) {
            params.put("authorName", authorName);
        }
        Logger.info("=====url===" + url);
        RequestBuilder requestBuilder = RequestBuilder.forActivity(this);
        requestBuilder.setResponseClass(UserProfile.class).setMethod(RequestBuilder.HttpMethod.POST).setListener(profileListener).
                setErrorCallback(requestListener).setParams(params).setPath("user/myProperties.html");
        GsonRequest request = requestBuilder.build();
        volleyQueue.add(request);
    }

    final void updateUI() {
        Logger.info("===updateUI===");
        // The loading view is dismissed before the null check, so it also closes when no profile
        // arrived.
        loadingView().dismiss();
        if (userProfile != null) {
            updateCounts();
            // Recomputed here because a profile loaded by id had no authorName parameter to
            // compare in initView.
            isMyself = userInfo == null ? false : TextUtils.equals(userInfo.nickname, userProfile.authorName);
            String userUrl = BitmapUtils.appendSizeSuffix(userProfile.authorImage, BitmapUtils.ImageSize.C300);
            userImage.setImageUrl(userUrl, ImageLoaderManager.getInstance().getImageLoader());
            Logger.info("=====isMyself===" + isMyself);
            TextView userName = (TextView) ViewUtils.findViewById(this, R.id.user_name);
            if (!TextUtils.isEmpty(userProfile.authorName)) {
                userName.setText(userProfile.authorName);
                userName.setVisibility(View.VISIBLE);
            }
            TextView userIntroduce = (TextView) ViewUtils.findViewById(this, R.id.user_introduce);
            // titleLevel 1 adds an icon to the right of the name. Its bounds must be set by hand
            // because setCompoundDrawables uses the drawable's own bounds.
            if (userProfile.titleLevel == 1) {// 是否是设计师
                Drawable drawable = getResources().getDrawable(R.drawable.experience_desiger_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                userName.setCompoundDrawables(null, null, drawable, null);
                userName.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_size_3));
            }
            String desc = "";
            // With two or more children the summary is just the count, for example "3个小孩"; with
            // exactly one it is sex plus age; with none it stays empty.
            if (null != userProfile.childForms && !userProfile.childForms.isEmpty()) {
                if (userProfile.childForms.size() > 1) {
                    desc = userProfile.childForms.size() + "个小孩";
                } else {
                    ChildBean childBean = userProfile.childForms.get(0);
                    // Days from CommonUtils.daysUntil are turned into years. For example, 800 days
                    // gives 2.19, shown as whole years "2岁"; 400 days gives 1.096, below 2, so it
                    // is shown as 13 months (1.096 × 12 = 13.15, truncated).
                    double distance = 1.0d * CommonUtils.daysUntil(childBean.bornDate) / 365;
                    if (distance >= 2) {
                        desc = childBean.sex + "娃" + (int) Math.floor(distance) + "岁";
                    } else {
                        desc = childBean.sex + "娃" + (int) (distance * 12) + "个月";
                    }
                }
            }
            userIntroduce.setVisibility(View.VISIBLE);
            // With a location, the line becomes a leading space, the location, four spaces and the
            // child summary, with a location icon attached. Without a location, only the summary
            // is shown. If both are empty, the line is hidden.
            if (!TextUtils.isEmpty(userProfile.authorLocation)) {
                String content = userProfile.authorLocation;
                if (!TextUtils.isEmpty(desc)) {
                    content += "    " + desc;
                }
                content = " " + content;
                userIntroduce.setText(ViewUtils.appendRequiredMark(this, content, R.drawable.user_location_icon, 0, userIntroduce));
            } else if (!TextUtils.isEmpty(desc)) {
                userIntroduce.setText(desc);
            } else {
                userIntroduce.setVisibility(View.GONE);
            }
            TextView userIntroduceText = (TextView) ViewUtils.findViewById(this, R.id.user_introduce_text);
            Logger.info("====userProfile.authorIntroduction======" + userProfile.authorIntroduction);
            if (!TextUtils.isEmpty(userProfile.authorIntroduction)) {
                // Carriage returns and line feeds are removed, so "a\r\nb" shows as "ab" on a
                // single line.
                userIntroduceText.setText(userProfile.authorIntroduction.replaceAll("\r|\n", ""));
            } else {
                userIntroduceText.setText("暂无个性签名");
            }
            followButton = (Button) ViewUtils.findViewById(this, R.id.user_follow);
            Logger.info("===userProfile.isFavor====" + userProfile.hasFocus);
            // For other users, the follow state is queried and the button is shown; for the user's
            // own page the whole follow layout is hidden.
            if (!isMyself) {
                if (!TextUtils.isEmpty(userProfile.authorId)) {
                    checkFollowState(userProfile.authorId);
                }
                followButton.setVisibility(View.VISIBLE);
                // Selected state, label and followType are kept together so clickView sends the
                // matching type.
                if (!userProfile.hasFocus) {
                    followButton.setSelected(false);
                    followButton.setText("+ 关注");
                    followType = "0";
                } else {
                    followButton.setSelected(true);
                    followButton.setText("已关注");
                    followType = "1";
                }
                followButton.setOnClickListener(this);
            } else {
                followLayout.setVisibility(View.GONE);
            }
        }
    }

    void setupTabs(int bannerHeight) {
        // Precondition: userProfile must already be loaded, since the adapter constructor reads
        // it.
        headerHeight = bannerHeight;
        int barHeight = getResources().getDimensionPixelSize(R.dimen.bar_height);
        headerScrollRange = headerHeight - barHeight; // Scrollable distance of the header above the bar
        // headerMinOffset works out to 2 × barHeight − headerHeight. For example, a 600 px banner
        // with a 100 px bar gives a scroll range of 500 and a minimum offset of −400.
        headerMinOffset = -headerScrollRange + barHeight;
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setShouldExpand(true);
        tabStrip.setTabColorStateList(getResources().getColorStateList(R.color.index_button_color));
        tabStrip.setTabBackgroundResId(R.drawable.index_button_bg);
        tabStrip.setTabPaddingLeftRight(getResources().getDimensionPixelOffset(R.dimen.margin_size_8));
        tabStrip.setMarginSize(getResources().getDimensionPixelOffset(R.dimen.viewpager_margin_size));
        tabStrip.setDividerColorResource(R.color.clear);
        tabStrip.setDividerPadding(getResources().getDimensionPixelOffset(R.dimen.margin_size));
        tabStrip.setUnderlineColorResource(R.color.clear);
        tabStrip.setTextColorResource(R.color.my_page_text_color);
        tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_normal));
        tabStrip.setIndicatorColorResource(R.color.clear);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // A limit of 4 is larger than the two pages, so both fragments are created and registered
        // in the adapter's fragments map, which onPageSelected reads.
        viewPager.setOffscreenPageLimit(4);
        // The header height is passed as the adapter's userType argument and forwarded into each
        // fragment's newInstance.
        pagerAdapter = new UserCenterActivity.UserCenterPagerAdapter(getSupportFragmentManager(), headerHeight);
        // The activity receives the fragments' scroll callbacks in onScroll.
        pagerAdapter.setHeaderListener(this);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(this);
    }

    private void checkFollowState(String hisId) {
        String path = ApiPaths.getGroupInfoPath;
        String url = String.format("%s%s", ApiPaths.baseUrl, path);
        // Posts authorId to the group info endpoint. The response goes to
        // UserCenterImGroupListener; failures go to UserCenterNoOpErrorListener.
        ApiStringRequest apiRequest = new ApiStringRequest(Request.Method.POST, url, new UserCenterImGroupListener(this), new UserCenterNoOpErrorListener(this));
        HashMap<String, String> params = new HashMap<>();
        params.put("authorId", hisId);
        Logger.info("=======map===" + params.toString());
        apiRequest.setParams(params);
        Logger.info("===url=====" + url);
        volleyQueue.cancelAll(url);
        volleyQueue.add(apiRequest);
    }


    /**
     * The second argument acts as the lower bound and the third as the upper: clamp(1.4f, 0f, 1f)
     * gives 1 and clamp(-0.2f, 0f, 1f) gives 0.
     */
    public static float clamp(float value, float max, float min) {
        return Math.max(Math.min(value, min), max);
    }

    // 更新粉丝等
    final void updateCounts() {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) ViewUtils.findViewById(this, R.id.user_vip_layout);
        TextView vipLayoutText = (TextView) ViewUtils.findViewById(this, R.id.user_vip_layout_text);
        // Labels and values are paired by index and joined into one line, for example "足迹 5     |
        // 关注 3     |     粉丝 10". The text is set on every pass, so after the last pass it holds
        // all three. The title divider is hidden as soon as a separator is appended.
        String[] counts = new String[]{"足迹", "关注", "粉丝"};
        int[] values = new int[]{userProfile.poiNum, userProfile.focusNum, userProfile.fansNum};
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < counts.length; index++) {
            sb.append(counts[index]);
            sb.append(" " + values[index]);
            if (index < counts.length - 1) {
                titleDivider.setVisibility(View.GONE);
                sb.append("     |     ");
            }
            vipLayoutText.setText(sb.toString());
        }
    }

    /**
     * Sends the authorName field with the given type to the follow endpoint. The outcome is
     * handled by UserCenterFollowListener, and network errors by UserCenterNetErrorListener.
     */
    private void toggleFollow(String type) {
        Logger.info("======type===" + followType);
        HashMap<String, String> params = Maps.newHashMap();
        params.put("authorName", authorName);
        params.put("type", type);
        RequestBuilder rb = RequestBuilder.forActivity(this);
        rb.setResponseClass(Object.class).setMethod(RequestBuilder.HttpMethod.POST).setListener(new UserCenterFollowListener(this))
                .setErrorCallback(new UserCenterNetErrorListener(this)).setParams(params).setPath("user/focusUser.html");
        GsonRequest request = rb.build();
        volleyQueue.add(request);
    }

    final void showMessageDialog(String message) {
        // Builds a new cancelable dialog on each call. The message and the OK label travel in the
        // bundle under messageTag and okTag.
        messageDialog = new HttpResultDialog();
        messageDialog.setCancelable(true);
        messageDialog.setShowDivider(true);
        messageDialog.setClickListener(new UserCenterDismissClickListener(this));
        Bundle bundle = new Bundle();
        bundle.putString("messageTag", message);
        bundle.putString("okTag", "确定");
        showDialog(bundle, messageDialog);
    }

    private void loadUserById(String authorId) {
        String path = ApiPaths.getImUserInfoPath;
        String url = String.format("%s%s", ApiPaths.baseUrl, path);
        // Used when the page was opened with an id only. The userId is posted to the IM user info
        // endpoint, and the response is handled by UserCenterGroupListener.
        ApiStringRequest apiRequest = new ApiStringRequest(Request.Method.POST, url, new UserCenterGroupListener(this), new UserCenterErrorListener(this));
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", authorId);
        Logger.info("=======map===" + params.toString());
        apiRequest.setParams(params);
        Logger.info("===url=====" + url);
        volleyQueue.cancelAll(url);
        volleyQueue.add(apiRequest);
    }

    /**
     * Estimates how far a fragment's list has scrolled from its first visible child: the child's
     * hidden top part, plus whole rows above it, plus the header height once the first visible
     * position is 2 or more. An empty list returns 0.
     */
    public int getScrollDistance(AbsListView listView, int position) {
        int value = 0;
        View topChild = null;
        int topVisiblePosition = 0, firstItem = 0;
        try {
            topChild = listView.getChildAt(0);
            if (null == topChild) {
                return value;
            }
            // The first visible position is shifted down by one before counting rows above.
            topVisiblePosition = listView.getFirstVisiblePosition() - 1;
            firstItem = -topChild.getTop();
            if (topVisiblePosition >= 1) {
                value = headerHeight;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // 解释下listview第一个Item的Top值在他向上，头部距屏幕顶部距离，为负数为原因！
        int fullValue = value + firstItem + topChild.getHeight() * topVisiblePosition;
        // Pages after the first count only half a row per row above; with the example numbers,
        // page 1 returns 600 + 40 + 1 × 200 = 840.
        if (position > 0) {
            value = (int) (value + (firstItem + topVisiblePosition / 2.0f * topChild.getHeight()));
        } else {
            value = fullValue;
        }
        return value;
    }


    @Override
    public void onHeaderOffset(int offset) {
    }

    //清除所有的stateViews的显示 只显示一个view
    protected void showOnly(View onlyView) {
        // A null argument changes nothing, so the current state view stays visible.
        if (onlyView != null) {
            for (View v : stateViews) {
                v.setVisibility(View.GONE);
            }
            onlyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // SparseArrayCompat.valueAt takes an index, not a key. With keys 0 and 1 both registered
        // by getItem, the index equals the page position. The new page gets the header's current
        // translation so it can line up with it.
        HeaderOffsetListener l = pagerAdapter.getFragments().valueAt(position);
        Logger.info("======positon==" + position + "======heightHeader===" + (int) ViewHelper.getTranslationY(header));
        l.onHeaderOffset((int) ViewHelper.getTranslationY(header));

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int position) {
        // Only the visible page moves the header; scroll events from the other page are ignored.
        if (viewPager.getCurrentItem() == position) {
            int scrollY = getScrollDistance(view, position);
            // The header follows the scroll upward but stops at headerMinOffset. With scrollY 1040
            // and a minimum of −400, the translation is −400.
            float header_m = Math.max(-1 * scrollY, headerMinOffset);
            ViewHelper.setTranslationY(header, header_m);
            float f2 = ViewHelper.getTranslationY(header) / headerMinOffset;
            float f = clamp(f2, 0.0f, 1.0f);
        }
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        switch (view.getId()) {
            case R.id.retry_load:

                loadData();

                break;

            case R.id.user_follow:
                // 友盟统计
                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("type", followType);
                uMengOnEvent("ta_focus", maps);
                Logger.info("====((AccountService)getService(ACCOUNT_SERVICE)).hasLogin()==" + ((TokenStore) getService("account")).hasToken());
                // Without a stored token, a login deep link is opened instead of sending the
                // request.
                if (!((TokenStore) getService("account")).hasToken()) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login")));
                } else {
                    // For a follow request ("0"), the button is disabled after sending so repeated
                    // taps do nothing; for an unfollow it stays enabled.
                    if (TextUtils.equals("0", followType)) {
                        toggleFollow(followType);
                        followButton.setEnabled(false);
                    } else {
                        toggleFollow(followType);
                    }
                }
                break;
            case R.id.user_group:
                if (!((TokenStore) getService("account")).hasToken()) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login")));
                } else {
                    // Nothing happens until imGroup has been set.
                    if (null != imGroup) {
                        joinGroup(imGroup);
                    }
                }
                break;
        }
    }

    /**
     * Supplies the two profile tabs and keeps each created fragment so the activity can pass
     * header offsets to it.
     */
    public class UserCenterPagerAdapter extends FragmentStatePagerAdapter {

        private HeaderOffsetListener headerListener;
        private String[] titles = {"Ta的玩法", "Ta想去的"};
        /**
         * Keyed by page position and filled in getItem.
         */
        private SparseArrayCompat<HeaderOffsetListener> fragments = new SparseArrayCompat<>();
        private int userType;

        public UserCenterPagerAdapter(FragmentManager fm, int userType) {
            super(fm);
            this.userType = userType;
            // Tab titles carry the counts from userProfile, for example "TA的玩法(12)", so the
            // adapter must be built after the profile is loaded.
            titles[0] = "TA的玩法(" + userProfile.travelNum + ")";
            titles[1] = "TA想去的(" + userProfile.likeOthersNum + ")";
        }

        public SparseArrayCompat<HeaderOffsetListener> getFragments() {
            return fragments;
        }

        public void setHeaderListener(HeaderOffsetListener listener) {
            this.headerListener = listener;
        }


        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {//0 旅行   1 想去
            Fragment fragment = null;
            AbstractScrollFragment fg;
            // Page 0 is a list fragment that also takes authorName; every other position gets a
            // grid fragment. Both get the header listener only if it was set before the page is
            // created.
            if (position == 0) {
                fg = UserCenterListFragment.newInstance(position, authorName, userType, userProfile.authorId);
                fragments.put(position, fg);
                if (headerListener != null) {
                    fg.setScrollListener(headerListener);
                }
                fragment = fg;

            } else {
                fg = UserCenterGridFragment.newInstance(position, userType, userProfile.authorId);
                fragments.put(position, fg);
                if (headerListener != null) {
                    fg.setScrollListener(headerListener);
                }

                fragment = fg;
            }

            return fragment;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {


            // The fragment is fetched once for logging. The second super call returns the fragment
            // that FragmentStatePagerAdapter now holds for that position.
            Fragment fragment = (Fragment) super.instantiateItem(container,
                    position);
            String tag = fragment.getTag();


            Logger.info("===Fragment===" + fragment + "=====position===" + position);
            return super.instantiateItem(container, position);
        }
    }

}
