/*
 * Shows a bottom share sheet for a web page and sends the chosen share. The page URL, title,
 * description, icon URL, timestamp and native URL arrive as launch parameters, and the grid lists
 * the channels allowed by the channels extra. A tap either sends a webpage message to WeChat or
 * opens the in-app group list, which may first detour through login and resumes in
 * onActivityResult. ThumbnailListener loads the icon in the background into thumbBitmap; if it has
 * not arrived when a WeChat share is sent, the launcher icon is used instead.
 */
package com.telnetor.android.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.telnetor.android.R;
import com.telnetor.android.biz.bean.ShareInfo;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SNSShareActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Each entry holds an icon resource id, a label and a type code; the adapter shows icon and
     * title, and onItemClick reads type: "5" opens the group list, "1" sends to a chat session,
     * "2" to the timeline.
     */
    private List<HashMap<String, Object>> shareItems = new ArrayList<HashMap<String, Object>>();

    protected String shareUrl;
    protected String iconUrl;
    protected String title;
    protected String desc;
    private long timestamp;
    private String nativeUrl;

    protected IWXAPI api;
    protected ArrayList<Integer> channels;
    /**
     * Written by ThumbnailListener once the icon download succeeds, already scaled to 150x150; it
     * stays null if the load fails or has not finished.
     */
    Bitmap thumbBitmap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.layout_sns_share);
        api = WXAPIFactory.createWXAPI(this, WXApiHelper.APP_ID);
        Logger.info("===isregister==" + api.registerApp(WXApiHelper.APP_ID));
        shareUrl = getStringParameter("shareUrl");
        title = getStringParameter("title");
        desc = getStringParameter("desc");
        iconUrl = getStringParameter("iconUrl");
        timestamp = getLongParameter("timestamp", 0);
        nativeUrl = getStringParameter("nativeUrl");
        Intent intent = getIntent();
        // May be null when the caller sends no channel list, in which case initShareItems shows
        // all three entries.
        channels = intent.getIntegerArrayListExtra("channels");
        // The items must be built after channels is read and before initViews hands the list to
        // the adapter.
        initShareItems();
        initViews();
        Logger.info("=====channels===" + channels);
        Logger.info("==shareUrl===" + shareUrl);
        Logger.info("==title===" + title);
        Logger.info("==desc===" + desc);
        Logger.info("==iconUrl===" + iconUrl);
        Logger.info("==nativeUrl===" + nativeUrl);
        if (!TextUtils.isEmpty(iconUrl)){
            ImageLoaderManager.getInstance().getImageLoader().get(iconUrl, new ThumbnailListener(this));
        }
    }

    private void initViews() {
        findViewById(R.id.lay_share_bg).setOnClickListener(new ShareBackClickListener(this));
        findViewById(R.id.lay_share).startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_popup_in));
        GridView shareGridView = (GridView) findViewById(R.id.gv_share);
        shareGridView.setOnItemClickListener(this);
        shareGridView.setAdapter(new SimpleAdapter(this, shareItems, R.layout.layout_sns_share_item, new String[]{
                "icon", "title"
        }, new int[]{R.id.iv_share_icon, R.id.tv_share_text}));
    }

    /**
     * Builds a webpage message for the given WeChat scene and hands it to the SDK; any exception
     * is printed and the share simply does not happen.
     */
    private void shareToWeChat(int shareType) {
        try {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = desc;

            if (thumbBitmap != null) {
                msg.thumbData = compressBitmap(thumbBitmap, true);
            } else {
                // Fallback thumbnail when the icon has not loaded yet or no icon URL was given.
                msg.thumbData = BitmapUtils.toPngBytes(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), true);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction string carries the share type and timestamp as JSON; WeChat echoes
            // it back in the response, so WXEntryActivity can report which channel succeeded.
            req.transaction = buildShareInfoJson(shareType);
            req.message = msg;
            req.scene = shareType;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 90 into an in-memory stream and returns its bytes.
     */
    public static byte[] compressBitmap(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private String buildShareInfoJson(int shareType) {
        ShareInfo shareInfo = new ShareInfo();
        // The session scene maps to "1"; any other scene, here only the timeline, maps to "2",
        // matching the type codes of the share items.
        shareInfo.type = ((shareType == SendMessageToWX.Req.WXSceneSession) ? "1" : "2");
        shareInfo.timestamp = timestamp;
        String gsonStr = gson.toJson(shareInfo);
        Logger.info("=====gsonStr==" + gsonStr);
        return gsonStr;
    }

    private void initShareItems() {
        shareItems.clear();
        // With a channel list, only the listed channels appear, always in the order group, chat,
        // timeline, whatever the list order; an empty list gives an empty grid. For example,
        // channels [2, 1] gives chat, then timeline.
        if (channels != null) {
            Logger.info("===channels.contains(5)===" + channels.contains(5));
            if(channels.contains(5)){
                HashMap<String, Object> map1 = new HashMap<String, Object>();
                map1.put("icon", R.drawable.share_cbk_icon);
                map1.put("title", "彩贝壳群");
                map1.put("type", "5");
                shareItems.add(map1);
            }
            Logger.info("===channels.contains(1)===" + channels.contains(1));
            if (channels.contains(1)) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("icon", R.drawable.share_wechat_icon);
                map.put("title", "微信好友");
                map.put("type", "1");
                shareItems.add(map);
            }
            Logger.info("===channels.contains(2)===" + channels.contains(2));
            if (channels.contains(2)) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("icon", R.drawable.share_friend_icon);
                map.put("title", "朋友圈");
                map.put("type", "2");
                shareItems.add(map);
            }
        } else {
            // Without a channel list, all three entries are shown.
            HashMap<String, Object> map1 = new HashMap<String, Object>();
            map1.put("icon", R.drawable.share_cbk_icon);
            map1.put("title", "彩贝壳群");
            map1.put("type", "5");
            shareItems.add(map1);


            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("icon", R.drawable.share_wechat_icon);
            map.put("title", "微信好友");
            map.put("type", "1");
            shareItems.add(map);


            HashMap<String, Object> map2 = new HashMap<String, Object>();
            map2.put("icon", R.drawable.share_friend_icon);
            map2.put("title", "朋友圈");
            map2.put("type", "2");
            shareItems.add(map2);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.info("=====position===" + position);
        // position indexes shareItems directly, because the adapter shows that same list in order.
        String type = (String) shareItems.get(position).get("type");
        switch (type) {
            case "5":
                // The sheet stays open for a group share; the outcome comes back through
                // onActivityResult.
                openGroupList();
                break;
            case "1":
                shareToWeChat(SendMessageToWX.Req.WXSceneSession);
                // The sheet closes right after the request is handed to WeChat, before any result
                // arrives; WXEntryActivity receives that result.
                finish();
                break;
            case "2":
                shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
                finish();
                break;
            default:
                break;
        }
    }

    private void openGroupList() {
        // getService("account") must return a TokenStore. Without a token, the user is sent to
        // login under request code 33 instead of the group list.
        if (!((TokenStore) getService("account")).hasToken()) {
            Intent intentLogin = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login"));
            startActivityForResult(intentLogin, 33);
        }else {
            Intent data = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://grouplist"));
            // Passes every share parameter on, so the group list screen can build the same share.
            data.putExtra("shareUrl", shareUrl);
            data.putExtra("title", title);
            data.putExtra("desc", desc);
            data.putExtra("iconUrl", iconUrl);
            data.putExtra("timestamp", timestamp);
            data.putExtra("nativeUrl", nativeUrl);
            startActivityForResult(data, 31);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("====resultCode===" + resultCode);
        // A successful group share (31) closes the sheet, and a successful login (33) retries
        // openGroupList, which now finds a token and opens the group list.
        if (resultCode == RESULT_OK) {
            if (requestCode == 31) {
                finish();
            }
            if (requestCode == 33) {
                openGroupList();
            }
        }
        // 0 is RESULT_CANCELED, so a cancelled login or group list shows a cancel toast and closes
        // the sheet; RESULT_OK is -1 and never reaches this branch.
        if (resultCode == 0) {
            ViewUtils.showToast(this, "取消分享");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.share_push_up_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("=======onDestroy====");
    }
}
