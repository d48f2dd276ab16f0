package com.telnetor.android.biz.message;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

import io.rong.imkit.RongIM;

import java.util.HashMap;

public class CreateGroupAcivity extends BaseActivity {

    @Override
    public void clickView(View v) {
        super.clickView(v);
        // Ids other than these four cases fall through with no action.
        switch (v.getId()) {
            case R.id.get_TOKEN:
                fetchRongToken();
                break;
            case R.id.join_Group:
                joinGroup();
                break;
            case R.id.info_Group:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://info_group")));
                break;
            case R.id.create_group:
                Intent infoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://info_group"));
                infoIntent.putExtra("isCreate", true);
                // Request code 25 links this launch to the check in onActivityResult, so the two
                // values must change together.
                startActivityForResult(infoIntent, 25);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 25) {
                // On RESULT_OK the returned Intent must be non-null; a missing extra yields null
                // from getStringExtra, and that null is passed on unchanged.
                String groupId = data.getStringExtra("groupId");
                String groupName = data.getStringExtra("groupName");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://chat_group"));
                intent.putExtra("groupId", groupId);
                intent.putExtra("groupName", groupName);
                startActivity(intent);
                // finish removes this screen, so pressing back from the chat does not return here.
                finish();
            }
        }
    }

    /**
     * Joins baseUrl and the token path, cancels queued requests tagged with that URL string, then
     * queues a POST. RongTokenResponseListener handles the reply and CreateGroupErrorListener
     * handles failures.
     */
    private void fetchRongToken() {
        String url;
        String path = ApiPaths.getTokenPath;
        Logger.info("===RongIM.getInstance()===" + RongIM.getInstance());
        url = String.format("%s%s", ApiPaths.baseUrl, path);
        volleyRequest = new ApiStringRequest(Request.Method.POST, url, new RongTokenResponseListener(this),
                new CreateGroupErrorListener(this));
        Logger.info("===url=====" + url);
        volleyQueue.cancelAll(url);
        volleyQueue.add(volleyRequest);
    }

    /**
     * RongConnectCallback receives the connection outcome. Any exception thrown by connect is
     * printed and swallowed, which leaves the screen unchanged.
     */
    final void connectRongIM(final String token) {
        Logger.info("===RongIM.getInstance()===" + RongIM.getInstance());
        try {
            RongIM.connect(token, new RongConnectCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ----joinGroup---//

    private void joinGroup() {
        String url;
        String path = ApiPaths.joinGroupPath;
        url = String.format("%s%s", ApiPaths.baseUrl, path);

        // The group id is a fixed literal, so this action always targets the same group. The same
        // value goes to the response listener and to the POST params.
        String groupId = "5552f3190cf23baf44de4cff";
        volleyRequest = new ApiStringRequest(Request.Method.POST, url, new CreateGroupResponseListener(this, groupId),
                new CreateGroupErrorListener(this));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("groupId", groupId);
        Logger.info("=======map===" + params.toString());
        volleyRequest.setParams(params);
        Logger.info("===url=====" + url);
        volleyQueue.cancelAll(url);
        volleyQueue.add(volleyRequest);

    }

    @Override
    public int getLayout() {
        return R.layout.create_group_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setPageTitle("开通群聊");
        Button createGroup = ViewUtils.findViewById(this, R.id.create_group);
        // Only create_group is wired to this activity's click handler in initView.
        createGroup.setOnClickListener(this);
        TextView groupOwnerName = ViewUtils.findViewById(this, R.id.group_owner_name);
        UserInfoBean userInfoBean = CBKApplication.getInstance().getChatManager().getUserInfo();
        // When the chat manager has no user info, the label keeps whatever text the layout gives
        // it.
        if (userInfoBean != null) {
            groupOwnerName.setText("亲爱的体验师" + userInfoBean.nickname);
        }

    }
}
