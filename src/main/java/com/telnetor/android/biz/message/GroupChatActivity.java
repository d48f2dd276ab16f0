package com.telnetor.android.biz.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.biz.message.bean.ImUserBean;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Group conversation screen. It also acts as the RongIM user-info provider, answering from the
 * userInfos cache.
 */
public class GroupChatActivity extends BaseActivity implements RongIM.GetUserInfoProvider {

    String groupName;

    ImageView shareImage;

    LinearLayout shareGroupLayout;

    LinearLayout shareImageLayout;

    String authorId;

    TextView unreadCountView;

    String groupId;

    ImGroupBean groupInfo;

    private MessageReceiver messageReceiver;

    Handler handler = new GroupChatHandler(this);

    int totalUnread;

    int groupUnread;

    ImGroupBean groupDetail;

    boolean isLoadImage = false;

    HashMap<String, RongIMClient.UserInfo> userInfos = new HashMap<String, RongIMClient.UserInfo>();

    private class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "rongCloud" extra gives -1. The group count is re-read, and message 1 is
            // posted so the handler can refresh on the main thread.
            if (intent.getAction().equals("telnetor.message.action")) {
                totalUnread = intent.getIntExtra("rongCloud", -1);
                groupUnread = RongIM.getInstance().getUnreadCount(RongIMClient.ConversationType.GROUP, groupId);
                Logger.info("====messageCurrent==" + groupUnread);
                Logger.info("=======mumberMessage===" + totalUnread);
                handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.group_info:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://info_group"));
                intent.putExtra("groupId", groupId);
                // Request code 28 is matched in onActivityResult to pick up an edited group name.
                startActivityForResult(intent, 28);
                break;
            case R.id.share_image:
                // Sharing needs both the group info and its image. Missing info starts a new
                // fetch, and a missing image only shows a toast.
                if (groupInfo == null) {
                    ViewUtils.showToast(mContext, "获取群信息失败，请稍后再试");
                    refreshGroupInfo(groupId);
                } else {
                    Logger.info("==========isLoadImage====" + isLoadImage);
                    if (!isLoadImage) {
                        ViewUtils.showToast(mContext, "正在加载群分享图片");
                    } else {
                        String imageFile = saveViewAsImage(shareGroupLayout);
                        shareNative("111", "http://www.travelshare.example", "=======", imageFile);
                    }
                }
                break;
        }
    }

    /**
     * Renders the view's drawing cache to a JPEG at quality 95 and returns its path, or "" on any
     * failure. If getImageFile returns null, the resulting exception is caught the same way. The
     * cache is destroyed on both paths.
     */
    private String saveViewAsImage(View v) {
        Logger.info("=======view===" + v.getHeight() + "+======" + v.getWidth());
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap b = v.getDrawingCache();
        Logger.info("=====b===" + b);
        String fileName = "";
        try {
            File file = getImageFile();
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            if (null != fos) {
                b.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                fos.flush();
                fos.close();
            }
            v.destroyDrawingCache();
            // The media scanner broadcast makes the saved file visible to gallery apps.
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                    + file.getPath())));
            fileName = file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            v.destroyDrawingCache();
        }
        return fileName;
    }

    final void openConversation() {
        authorId = getStringParameter("authorId");
        // Registers this activity as the provider for sender names and avatars in the
        // conversation.
        RongIM.setGetUserInfoProvider(this, false);
        Logger.info("====groupId===" + groupId);
        Logger.info("====groupName===" + groupName);
        // Stops before any fragment or view work once the activity is destroyed.
        if (isDestroyed) {
            return;
        }
        RongIMClient.ConversationType conversationType = RongIMClient.ConversationType.GROUP;

        getIntent().setData(
                Uri.parse("rong://com.telnetor.android").buildUpon().appendPath("conversation")
                        .appendPath(conversationType.getName().toLowerCase())
                        .appendQueryParameter("targetId", groupId).appendQueryParameter("title", groupName).build());
        Logger.info("====getIntent()===" + getIntent().getDataString());
        getSupportFragmentManager().beginTransaction().add(R.id.chatContent, new ConversationFragment(), "chat")
                .commitAllowingStateLoss();
        if (!TextUtils.isEmpty(groupName)) {
            this.setPageTitle(groupName);
        }

        unreadCountView = ViewUtils.findViewById(this, R.id.message_count);
        if (RongIM.getInstance() != null) {
            totalUnread = RongIM.getInstance().getTotalUnreadCount();
            groupUnread = RongIM.getInstance().getUnreadCount(RongIMClient.ConversationType.GROUP, groupId);
        }
        // The badge counts unread messages outside this group. For example, a total of 7 with 3 in
        // this group shows "消息(4)". It is hidden when that difference is 0 or less.
        if (totalUnread - groupUnread > 0) {
            unreadCountView.setVisibility(View.VISIBLE);
            unreadCountView.setText("消息(" + (totalUnread - groupUnread) + ")");
        } else {
            unreadCountView.setVisibility(View.GONE);
        }

        ImageView groupInfo = ViewUtils.findViewById(this, R.id.group_info);
        groupInfo.setOnClickListener(this);
        groupInfo.setVisibility(View.VISIBLE);
        groupInfo.setImageResource(R.drawable.chat_group_info_icon);

        shareImage = ViewUtils.findViewById(this, R.id.share_image);
        shareImage.setOnClickListener(this);
        shareImage.setImageResource(R.drawable.ic_sns_share);

        IntentFilter intentFilter = new IntentFilter();
        // 添加接收的广播类型
        intentFilter.addAction("telnetor.message.action");
        // The receiver instance is created once and reused on later calls.
        if (messageReceiver == null) {
            messageReceiver = new MessageReceiver();
        }
        mContext.registerReceiver(messageReceiver, intentFilter);
        shareImageLayout = ViewUtils.findViewById(this, R.id.share_image_layout);
        shareGroupLayout = ViewUtils.findViewById(this, R.id.share_group_layout);
        refreshGroupInfo(groupId);
    }

    void bindGroupInfo(ImGroupBean groupBean) {
        TextView shareTitle = ViewUtils.findViewById(this, R.id.share_group_title);
        shareTitle.setText(groupBean.groupName);
        final CircleImageView shareGroupImage = ViewUtils.findViewById(this, R.id.group_image);
        // Both images load asynchronously. Their listeners receive the target views to fill in.
        ImageLoaderManager.getInstance().getImageLoader()
                .get(groupBean.groupPortraitUri, new GroupChatAvatarListener(this, shareGroupImage));

        TextView groupDesc = ViewUtils.findViewById(this, R.id.group_desc);
        groupDesc.setText("群成员:" + groupBean.num + "人");

        TextView introduce = ViewUtils.findViewById(this, R.id.group_introduce);
        introduce.setText(groupBean.groupDesc);

        TextView groupNameView = ViewUtils.findViewById(this, R.id.group_name);
        groupNameView.setText("群 主:" + groupBean.userName);

        final ImageView qrImage = ViewUtils.findViewById(this, R.id.group_code_image);
        ImageLoaderManager.getInstance().getImageLoader().get(groupBean.qrCode, new GroupChatImageListener(this, qrImage));
    }

    private void refreshGroupInfo(String groupId) {
        // An empty group id sends no request. The authorId is always sent empty.
        if (!TextUtils.isEmpty(groupId)) {
            String url;
            String path = ApiPaths.getGroupInfoPath;
            url = String.format("%s%s", ApiPaths.baseUrl, path);
            ApiStringRequest request = new ApiStringRequest(Request.Method.POST, url,
                    new GroupChatGroupResponseListener(this), new GroupChatLoadErrorListener(this));
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("authorId", "");
            params.put("groupId", groupId);
            Logger.info("=======map===" + params.toString());
            request.setParams(params);
            Logger.info("===url=====" + url);
            // cancelAll drops queued requests whose tag equals this URL before the new one is
            // queued.
            volleyQueue.cancelAll(url);
            volleyQueue.add(request);

        }
    }

    @Override
    public int getLayout() {
        return R.layout.group_chat_layout;
    }

    private void shareNative(String title, String url, String desc, String imageUrl) {
        try {
            String path = "";

            String queryString = "";
            if (!TextUtils.isEmpty(title)) {
                if (TextUtils.isEmpty(queryString)) {
                    queryString = String.format("title=%s", URLEncoder.encode(title, "utf-8"));

                } else {
                    queryString += String.format("&title=%s", URLEncoder.encode(title, "utf-8"));
                }
            }
            if (!TextUtils.isEmpty(url)) {
                if (TextUtils.isEmpty(queryString)) {
                    queryString = String.format("shareUrl=%s", URLEncoder.encode(url, "utf-8"));
                } else {
                    queryString += String.format("&shareUrl=%s", URLEncoder.encode(url, "utf-8"));
                }
            }

            if (!TextUtils.isEmpty(desc)) {
                if (TextUtils.isEmpty(queryString)) {
                    queryString = String.format("desc=%s", URLEncoder.encode(desc, "utf-8"));
                } else {
                    queryString += String.format("&desc=%s", URLEncoder.encode(desc, "utf-8"));
                }
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                if (TextUtils.isEmpty(queryString)) {
                    queryString = String.format("iconUrl=%s", URLEncoder.encode(imageUrl, "utf-8"));
                } else {
                    queryString += String.format("&iconUrl=%s", URLEncoder.encode(imageUrl, "utf-8"));
                }
            }
            path = String.format("%s%s", "telnetor://share_native_image",
                    (!TextUtils.isEmpty(queryString)) ? String.format("?%s", queryString) : queryString);
            Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
            startActivity(shareIntent);
            overridePendingTransition(R.anim.slide_up_in, R.anim.fade_out);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initData() {

    }

    private void fetchGroupInfo() {
        String url;
        String path = ApiPaths.getGroupTotalInfoPath;
        url = String.format("%s%s", ApiPaths.baseUrl, path);

        volleyRequest = new ApiStringRequest(Request.Method.POST, url, new GroupChatInfoResponseListener(this),
                new GroupChatInfoErrorListener(this));
        Logger.info("===url=====" + url);
        HashMap<String, String> params = new HashMap<String, String>();
        // The groupId parameter is left out when no id is known.
        if (!TextUtils.isEmpty(groupId)) {
            params.put("groupId", groupId);
        }
        volleyRequest.setParams(params);
        volleyQueue.cancelAll(url);
        volleyQueue.add(volleyRequest);
    }

    @Override
    public void initView() {
        groupId = getStringParameter("groupId");
        groupName = getStringParameter("groupName");
        Logger.info("====groupId===" + groupId);
        String targetId = getStringParameter("targetId");
        // The id can arrive either as groupId or as targetId. groupId wins when both are present.
        if (TextUtils.isEmpty(groupId)) {
            groupId = targetId;
        }
        fetchGroupInfo();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // After an edit, the title takes the returned name and the group info is fetched
            // again.
            if (requestCode == 28) {
                String editStr = data.getStringExtra("groupName");
                Logger.info("===editStr===" + editStr);
                refreshGroupInfo(groupId);
                setPageTitle(editStr);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered only if openConversation created it.
        if (messageReceiver != null) {
            mContext.unregisterReceiver(messageReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("===intent===");
        String targetId = intent.getData().getQueryParameter("targetId");
        Logger.info("========" + targetId);
        if (!TextUtils.isEmpty(targetId)) {
            // A new intent switches conversations only when it carries a non-empty target that
            // differs from the current group.
            if (!TextUtils.equals(targetId, groupId)) {
                groupId = targetId;
                openConversation();
            }
        }
    }

    /**
     * If a userId appears more than once, the later entry replaces the earlier one.
     */
    void cacheUserInfos(ArrayList<ImUserBean> imUserList) {
        for (int i = 0; i < imUserList.size(); i++) {
            ImUserBean imUserBean = imUserList.get(i);
            String name = imUserBean.userName;
            RongIMClient.UserInfo userInfo = new RongIMClient.UserInfo(imUserBean.userId, name, imUserBean.portraitUri);
            userInfos.put(imUserBean.userId, userInfo);
        }

    }

    @Override
    public RongIMClient.UserInfo getUserInfo(String userId) {
        // Returns null for users not yet cached.
        RongIMClient.UserInfo userInfo = userInfos.get(userId);
        return userInfo;
    }

    private File getImageFile() {
        File mediaStorageDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File mediaFile = null;
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                // Returns null when the public Pictures directory cannot be created.
                return null;
            }
        }

        // The name depends only on the group id, so each share of the same group overwrites the
        // previous image.
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + groupId + ".jpg");
        Logger.info("======mediaFile===" + mediaFile);
        return mediaFile;
    }
}
