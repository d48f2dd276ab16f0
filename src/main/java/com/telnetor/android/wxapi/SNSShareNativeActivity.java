/*
 * Shows the same share sheet layout for an image stored on the device and sends it to WeChat as an
 * image message. The launch parameter iconUrl is used as a local file path: the image object
 * points at that path, and a downsampled 150x150 copy of the file becomes the thumbnail. The grid
 * always offers two entries, chat and timeline, and any tap closes the sheet whether or not a
 * share was sent.
 */
package com.telnetor.android.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.telnetor.android.R;
import com.telnetor.android.biz.bean.ShareInfo;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SNSShareNativeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Entries hold only icon and title; onItemClick maps them by position, so their order fixes
     * which scene each one sends to.
     */
    private List<Map<String, Object>> shareItems = new ArrayList<Map<String, Object>>();


    protected String shareUrl;
    protected String iconUrl;
    protected String title;
    protected String desc;
    private long timestamp;

    protected IWXAPI api;
    private Bitmap thumbBitmap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.layout_sns_share);
        api = WXAPIFactory.createWXAPI(this, WXApiHelper.APP_ID);
        Logger.info("===isregister==" + api.registerApp(WXApiHelper.APP_ID));
        // The grid does not depend on the launch parameters, which are read afterwards; they are
        // only needed once an item is tapped.
        initShareItems();
        initViews();

        shareUrl = getStringParameter("shareUrl");
        title = getStringParameter("title");
        desc = getStringParameter("desc");
        iconUrl = getStringParameter("iconUrl");
        timestamp = getLongParameter("timestamp", 0);

        Logger.info("==shareUrl===" + shareUrl);
        Logger.info("==title===" + title);
        Logger.info("==desc===" + desc);
        Logger.info("==iconUrl===" + iconUrl);
    }

    private void initViews() {
        findViewById(R.id.lay_share_bg).setOnClickListener(new NativeShareBackClickListener(this));
        findViewById(R.id.lay_share).startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_popup_in));
        GridView shareGridView = (GridView) findViewById(R.id.gv_share);
        shareGridView.setOnItemClickListener(this);
        shareGridView.setAdapter(new SimpleAdapter(this, shareItems, R.layout.layout_sns_share_item, new String[]{
                "icon", "title"
        }, new int[]{R.id.iv_share_icon, R.id.tv_share_text}));
    }

    /**
     * Any failure, for example a file that cannot be decoded, is caught and printed, and then no
     * request is sent.
     */
    private void shareImage(int shareType) {
        try {
            WXImageObject imageObject = new WXImageObject();
            // WeChat reads the full image from this path; only the thumbnail is sent as bytes.
            imageObject.setImagePath(iconUrl);
            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = imageObject;
            // Decodes the file with options that BitmapUtils.sampleOptions derives from the path
            // and a 1280 by 1280 target.
            Bitmap tmp = BitmapFactory.decodeFile(iconUrl, BitmapUtils.sampleOptions(iconUrl, (int)(1280), (int)(1280)));

            Bitmap msgBitmap = Bitmap.createScaledBitmap(tmp, 150, 150, true);

            // createScaledBitmap can return the source itself when the size already matches, so
            // the source is recycled only when a new bitmap was made.
            if (tmp != msgBitmap) {
                tmp.recycle();
            }

            mediaMessage.thumbData = compressBitmap(msgBitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Uses the same transaction JSON as the link share, so WXEntryActivity reports the
            // channel and timestamp the same way.
            req.transaction = buildShareInfoJson(shareType);
            req.message = mediaMessage;
            req.scene = shareType;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
        // The session scene maps to "1" and the timeline to "2".
        shareInfo.type = ((shareType == SendMessageToWX.Req.WXSceneSession) ? "1" : "2");
        shareInfo.timestamp = timestamp;
        String gsonStr = gson.toJson(shareInfo);
        Logger.info("=====gsonStr==" + gsonStr);
        return gsonStr;
    }

    private void initShareItems() {
        shareItems.clear();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("icon", R.drawable.share_wechat_icon);
        map.put("title", "微信好友");
        shareItems.add(map);


        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("icon", R.drawable.share_friend_icon);
        map2.put("title", "微信朋友圈");
        shareItems.add(map2);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.info("=====position===" + position);
        // Position 0 is the chat entry and 1 the timeline entry, following the order in
        // initShareItems.
        switch (position) {
            case 0:
                shareImage(SendMessageToWX.Req.WXSceneSession);
                break;
            case 1:
                shareImage(SendMessageToWX.Req.WXSceneTimeline);
                break;
            default:
                break;
        }
        // Closes the sheet for any position, right after the request is handed to WeChat.
        finish();
        Logger.info("======finish()====");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides the panel out, the same as a background tap.
        overridePendingTransition(0, R.anim.share_push_up_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("=======onDestroy====");
    }
}
