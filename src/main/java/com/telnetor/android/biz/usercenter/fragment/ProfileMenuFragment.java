/*
 * Drives the slide-out profile menu: a header showing either login and register links or the
 * signed-in user's avatar and name, above a list of navigation entries. The entries live in the
 * static menuItems list, which buildMenuItems refills and a SimpleAdapter maps into rows. Helper
 * listeners in this package hold this fragment and use its package-private fields, and most of
 * them post to refreshHandler to close the menu. A receiver registered in onAttach re-reads the
 * user on login, logout and profile-update broadcasts. The server picker switches environment and
 * logs out.
 */
package com.telnetor.android.biz.usercenter.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.bean.ServerBean;
import com.telnetor.android.biz.dialog.BottomDialogAdapter;
import com.telnetor.android.biz.dialog.BottomListDialog;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.core.BaseFragment;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ServerConfig;
import com.telnetor.android.widget.CircleImageView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileMenuFragment extends BaseFragment {

    protected LinearLayout loginLayout;
    protected LinearLayout logoutLayout;
    protected TextView registerText;
    protected TextView loginText;

    protected CircleImageView avatarView;
    protected TextView nameText;
    protected UserInfoBean userInfo;
    protected ListView menuList;
    /**
     * Static, so every instance shares one list; buildMenuItems clears and refills this same
     * object, which the adapter from onCreateView keeps referencing. Each row is a map with icon,
     * title and schema keys, and MenuItemClickListener reads the schema by position.
     */
    static final List<Map<String, Object>> menuItems = new ArrayList<Map<String, Object>>();
    /**
     * Held in a final field so the same instance is passed to registerReceiver and
     * unregisterReceiver.
     */
    protected final BroadcastReceiver userReceiver = new ProfileReceiver(this);

    BottomListDialog serverDialog;
    /**
     * Shared by the click listeners; any message it handles closes the home menu, and they post
     * with a 500 ms delay.
     */
    Handler refreshHandler = new HomeRefreshHandler(this);

    /**
     * Listener for the server picker rows, attached to each new dialog in showServerDialog.
     */
    AdapterView.OnItemClickListener itemClickListener = new ServerSelectListener(this);

    /**
     * Clears the stored user and token and points the chat manager at the chosen environment. It
     * then wipes WebView cookies: CookieSyncManager is created before getInstance is used, and the
     * final sync flushes the removals. The logout broadcast reaches this fragment's own
     * ProfileReceiver, which switches the header to the logged-out view, and the menu closes 500
     * ms later.
     */
    void logout(ServerConfig.Environment environment) {
        CBKApplication.getInstance().getChatManager().clearUserInfo();
        CBKApplication.getInstance().getChatManager().setServerType(environment);
        CBKApplication.getInstance().getDataStore().clearToken();
        CookieSyncManager.createInstance(getBaseActivity());
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        getBaseActivity().sendBroadcast(new Intent("com.telnetor.android.logout"));
        refreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Rows of the server dialog in Environment enum order; ServerSelectListener indexes this list
     * by the clicked position.
     */
    List<ServerBean> servers = new ArrayList<>();


    /**
     * Adds three fixed entries whose order matches the analytics switch in MenuItemClickListener
     * (positions 0 to 2). A WebView test entry is added only when debug logging is on. Its URL is
     * URL-encoded so it stays a single url query parameter, and any exception while building it
     * leaves the entry out.
     */
    private void buildMenuItems() {
        menuItems.clear();
        Map<String, Object> home = new HashMap<String, Object>();
        home.put("icon", R.drawable.setting);
        home.put("title", "精选");
        home.put("schema", "telnetor://home");
        menuItems.add(home);
        Map<String, Object> myInfo = new HashMap<String, Object>();
        myInfo.put("icon", R.drawable.setting);
        myInfo.put("title", "我的");
        CBKApplication.getInstance().getChatManager().getUserInfo();
        myInfo.put("schema", "telnetor://myInfo");
        menuItems.add(myInfo);
        Map<String, Object> feedback = new HashMap<String, Object>();
        feedback.put("icon", R.drawable.setting);
        feedback.put("title", "意见反馈");
        feedback.put("schema", "telnetor://feedback");
        menuItems.add(feedback);

        if (Logger.isDebugEnabled()) {
            try {

                Map<String, Object> web = new HashMap<String, Object>();
                web.put("icon", R.drawable.setting);
                web.put("title", "WebView测试");
                web.put("schema", "telnetor://web?url=" + URLEncoder.encode(
                        "http://203.0.113.10:8080/mweb/debug/hZxd4jm4tZ.html", "utf-8"));
                menuItems.add(web);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * A non-null user from the chat manager means signed in. Going by the code, loginLayout is the
     * signed-in header with avatar and name, and logoutLayout holds the login and register links.
     * This method uses the views assigned in onCreateView.
     */
    final void refreshUserInfo() {
        userInfo = CBKApplication.getInstance().getChatManager().getUserInfo();
        if (userInfo != null) {
            buildMenuItems();
            logoutLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            // A null icon falls back to the bundled default image; otherwise the URL gets the C300
            // size suffix before loading.
            if (userInfo.icon != null) {
                avatarView.setImageUrl(BitmapUtils.appendSizeSuffix(
                                userInfo.icon, BitmapUtils.ImageSize.C300),
                        ImageLoaderManager.getInstance().getImageLoader());
            } else {
                avatarView.setImageResource(R.drawable.head_default_icon);
            }
            nameText.setText(userInfo.nickname);
        } else {
            logoutLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Uses the same three actions that ProfileReceiver checks; onDestroy unregisters the
        // receiver from the same activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telnetor.android.login");
        filter.addAction("com.telnetor.android.logout");
        filter.addAction("com.telnetor.android.updateUserProfile");
        getBaseActivity().registerReceiver(userReceiver, filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the list before onCreateView binds it to the adapter.
        buildMenuItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View contentView = inflater.inflate(
                R.layout.layout_user_profile_menu, container, false);
        CBKApplication.getInstance().getDataStore();
        loginLayout = (LinearLayout) contentView.findViewById(R.id.ll_login);
        avatarView = (CircleImageView) contentView.findViewById(R.id.civ_user_avatar);
        nameText = (TextView) contentView.findViewById(R.id.tv_user_name);
        logoutLayout = (LinearLayout) contentView.findViewById(R.id.ll_logout);
        registerText = (TextView) contentView.findViewById(R.id.tv_register);
        loginText = (TextView) contentView.findViewById(R.id.tv_login);
        menuList = (ListView) contentView.findViewById(R.id.lv_content);
        loginText.setOnClickListener(new LoginClickListener(this));
        registerText.setOnClickListener(new RegisterClickListener(this));
        loginLayout.setOnClickListener(new AuthorInfoClickListener(this));
        // Only the title key is bound, to tv_title, so the stored icon is not shown by this
        // adapter.
        SimpleAdapter adapter = new SimpleAdapter(getBaseActivity(), menuItems,
                R.layout.layout_user_profile_menu_item, new String[]{"title"},
                new int[]{R.id.tv_title});
        menuList.setAdapter(adapter);
        menuList.setOnItemClickListener(new MenuItemClickListener(this));
        // Sets the header state for the current user as soon as the views exist.
        refreshUserInfo();
        return contentView;
    }


    /**
     * Adds one entry per Environment value, in enum order, titled with its URL. The servers list
     * keeps that same order so ServerSelectListener can map a clicked position back to an
     * environment.
     */
    final void showServerDialog() {
        // A fresh dialog is built each time, and servers is cleared first so repeated opens do not
        // append duplicate rows.
        serverDialog = new BottomListDialog();
        serverDialog.setItemClickListener(itemClickListener);
        servers.clear();
        Map<ServerConfig.Environment, String> urlMap = ServerConfig.getInstance().getUrls();
        for (ServerConfig.Environment k : ServerConfig.Environment.values()) {
            ServerBean serverBean = new ServerBean();
            serverBean.type = k;
            // The title is that environment's URL; an environment absent from the map gets a null
            // title.
            serverBean.title = urlMap.get(k);
            servers.add(serverBean);
        }
        BottomDialogAdapter adapter = new BottomDialogAdapter(getActivity());
        adapter.addAll(servers);
        serverDialog.setAdapter(adapter);
        serverDialog.setCancelable(true);
        Bundle args = new Bundle();
        getBaseActivity().showDialog(args, serverDialog);
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onAttach.
        getBaseActivity().unregisterReceiver(userReceiver);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 8 is the one RegisterClickListener passes. Its result carries the token and
        // mobile number, which are forwarded as query parameters of the password-step link.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 8:
                    // registration verified the mobile number; continue with setting the password
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format
                            ("telnetor://register_pwd?token=%s&mobile=%s",
                                    data.getStringExtra("token"), data.getStringExtra("mobile")))));
                    break;
                default:
                    break;
            }
        }
    }


}
