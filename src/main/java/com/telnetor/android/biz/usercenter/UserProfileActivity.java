/*
 * Shows a user's profile page: cover, avatar, name, signature, an apply button and up to three
 * two-column sections of the user's travels, favourite travels and favourite shops. onCreate binds
 * the views and the package's listener classes, registers updateReceiver for the profile-update
 * action, and posts UserProfileRefreshTask after 50 ms. loadProfile queues a GsonRequest whose
 * UserProfile reply goes to profileListener. refreshProfile decides isSelf by comparing the
 * logged-in nickname with the profile's author name and rebuilds contentLayout through
 * fillCollectionSections. A cover picked from the gallery (request code 7) is uploaded through
 * FillUserInfoTask, whose onUserInfo broadcasts the update and reloads the profile.
 */
package com.telnetor.android.biz.usercenter;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.model.Shop;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.biz.model.UserProfile;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.FillUserInfoTask;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.LFImageButton;

import java.util.HashMap;

/**
 * @brief 用户中心主页面
 */
public class UserProfileActivity extends BaseActivity implements FillUserInfoTask.UserInfoCallback {
    /**
     * Set only in refreshProfile; until a profile has arrived it stays false, so the cover and
     * avatar stay non-clickable and handleActionClick does nothing.
     */
    protected boolean isSelf = false;
    protected TokenStore accountService;
    protected UserProfile profile;
    /**
     * Registered in onCreate and unregistered in onDestroy; onUserInfo unregisters it for the
     * moment of its own broadcast and registers it again.
     */
    protected final BroadcastReceiver updateReceiver = new ProfileUpdateReceiver(this);
    protected Handler handler = new UserProfileHandler(this);
    protected Response.Listener<UserProfile> profileListener = new UserProfileResponseListener(this);
    protected GsonRequest.ErrorCallback errorListener = new UserProfileErrorListener(this);
    /**
     * One listener serves every clickable item; the ItemTag set on each item view tells which item
     * was clicked.
     */
    protected View.OnClickListener travelClickListener = new UserProfileItemClickListener(this);
    protected NetworkImageView coverImage;
    protected CircleImageView avatarView;
    protected TextView nameView;
    protected UserProfileActivity.ApplyDialog applyDialog;
    protected Button applyButton;
    protected TextView signatureView;
    protected LinearLayout contentLayout;
    private LFImageButton settingButton;
    /**
     * The logged-in user's bean from the chat manager; when it is null, isSelf is always false.
     */
    private UserInfoBean userInfo;

    /**
     * 条目标记：位置与类型
     */
    class ItemTag {

        /**
         * Holds the resId given to createItemViewWithStatus, which is 1-based for the user's own
         * travels and 0-based for favourites and shops.
         */
        int position;
        String type;

        ItemTag(int position, String type) {
            this.position = position;
            this.type = type;
        }
    }

    /**
     * 申请成为设计师初始页面
     */
    class ApplyDialog extends PopupWindow {

        /**
         * The popup is created full-screen, then resized below to 90% of the screen width with
         * wrapped height.
         */
        public ApplyDialog() {
            super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View view = View.inflate(UserProfileActivity.this, R.layout.layout_user_apply_dialog, null);
            super.setContentView(view);

            // 设置标题内容大小
            view.findViewById(R.id.lfib_dismiss).setOnClickListener(new UserProfileMenuDismissListener(this, UserProfileActivity.this));
            // The apply listener receives both the dialog and the activity.
            view.findViewById(R.id.btn_apply).setOnClickListener(new UserProfileApplyDesignerListener(this, UserProfileActivity.this));
            TextView textTv = (TextView) view.findViewById(R.id.tv_user_apply_title_1);
            TextView valudteTv = (TextView) view.findViewById(R.id.tv_user_apply_title_2);
            String hint1 = getResources().getString(R.string.user_apply_hint_1);
            SpannableString spannableString = new SpannableString(hint1);
            // The sizes are in pixels over character ranges 0–4 and 4–7; setSpan throws
            // IndexOutOfBoundsException if the hint string is shorter than 7 characters (8 for the
            // second hint).
            spannableString.setSpan(new AbsoluteSizeSpan(32), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(38), 4, 7, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            textTv.setText(spannableString);
            hint1 = getResources().getString(R.string.user_apply_hint_4);
            spannableString = new SpannableString(hint1);
            spannableString.setSpan(new AbsoluteSizeSpan(32), 0, 6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(38), 6, 8, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            valudteTv.setText(spannableString);
            // The width uses integer arithmetic: a 1080 px wide screen gives 1080*9/10 = 972 px.
            setWidth(getResources().getDisplayMetrics().widthPixels * 9 / 10);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable, and taps outside the popup do not dismiss it.
            setFocusable(true);
            setOutsideTouchable(false);
            setBackgroundDrawable(null);
            setAnimationStyle(R.style.FadeAnimation);
        }

        public void show(View parentView) {
            // The popup is centred on the parent and shifted 45 px down.
            showAtLocation(parentView, Gravity.CENTER, 0, 45);
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }
    }


    /**
     * 生成用户界面
     */
    private View createItemView(int resId, String type, String travelTitle, String imageUrl) {
        // Passes status -1, so the label keeps its layout default and a my_travel item takes the
        // image branch rather than the unpublished branch.
        return createItemViewWithStatus(resId, type, travelTitle, imageUrl, -1);
    }

    /**
     * 生成带状态标签的条目界面
     */
    private View createItemViewWithStatus(int resId, String type, String travelTitle, String imageUrl, int status) {
        // Width 0 with weight 1 makes two items split a row of weightSum 2 evenly.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        View itemView = View.inflate(this, R.layout.layout_user_collection_item, null);
        ImageView labelIv = (ImageView) itemView.findViewById(R.id.iv_label);
        TextView textView = (TextView) itemView.findViewById(R.id.tv_desc);
        NetworkImageView networkImageView = (NetworkImageView) itemView.findViewById(R.id.niv_thumb);
        // Status 1 shows the unpublished label, 2 hides the label, 3 shows the confirm label, and
        // 4 and 5 share the saved label. Any other value, such as the -1 used for shops, leaves
        // the layout's default label.
        switch (status) {
            case 1:
                labelIv.setImageResource(R.drawable.label_unpublised_icon);
                break;
            case 2:
                labelIv.setVisibility(View.GONE);
                break;
            case 3:
                labelIv.setImageResource(R.drawable.label_confirm_icon);
                break;
            case 4:
                labelIv.setImageResource(R.drawable.label_saved_icon);
                break;
            case 5:
                labelIv.setImageResource(R.drawable.label_saved_icon);
                break;
        }
        // An unpublished own travel is clickable even without an image. With no title, it shows
        // the "待发布" text.
        if ("my_travel".equals(type) && status == 1) {
            networkImageView.setDefaultImageResId(R.drawable.placeholder_loading);
            if (TextUtils.isEmpty(travelTitle)) {
                textView.setText("待发布");
            } else {
                textView.setText(travelTitle);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                networkImageView.setImageUrl(BitmapUtils.appendSizeSuffix(imageUrl, BitmapUtils.ImageSize.C300), ImageLoaderManager.getInstance().getImageLoader());
            }
            itemView.setTag(new ItemTag(resId, type));
            itemView.setOnClickListener(travelClickListener);
            itemView.setClickable(true);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            textView.setText(travelTitle);
            networkImageView.setDefaultImageResId(R.drawable.placeholder_loading);
            networkImageView.setErrorImageResId(R.drawable.placeholder_error);
            networkImageView.setImageUrl(BitmapUtils.appendSizeSuffix(imageUrl, BitmapUtils.ImageSize.C300), ImageLoaderManager.getInstance().getImageLoader());
            itemView.setClickable(true);
            itemView.setTag(new ItemTag(resId, type));
            itemView.setOnClickListener(travelClickListener);
        } else {
            // No image means a blank, non-clickable cell; the loops use this to fill the right
            // column of an odd-length list.
            textView.setVisibility(View.GONE);
        }
        // Odd resIds get 15 px of left padding. For favourites (0-based), resId 0 on the left gets
        // 0 and resId 1 on the right gets 15.
        int left;
        if (resId % 2 == 0) {
            left = 0;
        } else {
            left = 15;
        }
        // Another user's travels start at resId 1 in the left column, so parity is flipped. This
        // keeps filled right-column cells at 15 px: resIds 1 and 2 get 0 and 15.
        if ("my_travel".equals(type) && !isSelf) {
            if (resId % 2 == 0) {
                left = 15;
            } else {
                left = 0;
            }
        }
        itemView.setPadding(left, 0, 0, 0);
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }

    //刷新用户展示信息页面
    final void refreshProfile() {
        // The loading view is dismissed even if no profile arrived; in that case nothing else
        // changes.
        loadingView().dismiss();
        if (profile != null) {
            // TextUtils.equals counts two null names as equal, so a missing nickname matches a
            // missing author name.
            isSelf = userInfo == null ? false : TextUtils.equals(userInfo.nickname, profile.authorName);
            if (isSelf) {
                settingButton.setVisibility(View.VISIBLE);
            }
            // Clearing first keeps a repeated refresh, for example after a cover upload, from
            // stacking duplicate sections.
            contentLayout.removeAllViews();
            coverImage.setImageUrl(BitmapUtils.appendSizeSuffix(profile.authorCoverImage, BitmapUtils.ImageSize.S640),
                    ImageLoaderManager.getInstance().getImageLoader());
            avatarView.setImageUrl(BitmapUtils.appendSizeSuffix(profile.authorImage, BitmapUtils.ImageSize.C300),
                    ImageLoaderManager.getInstance().getImageLoader());
            avatarView.setClickable(true);
            nameView.setText(profile.authorName);
            if (!TextUtils.isEmpty(profile.authorIntroduction)) {
                signatureView.setText(profile.authorIntroduction);
            } else {
                signatureView.setText("暂无修改签名");
            }
            applyButton.setVisibility(View.VISIBLE);
            // When the title level is 1 or an application is already under way, the button shows
            // the author title and is inert. Otherwise, it invites an application and replaces the
            // signature text set just above.
            if (profile.titleLevel == 1 || profile.applyStatus == 1) {
                applyButton.setText(profile.authorTitle);
                applyButton.setClickable(false);
            } else {
                applyButton.setText("申请成为体验师");
                signatureView.setText("亲，成为体验师，享受免费体验券吧！");
                applyButton.setClickable(true);
            }
            // 自己的空页面
            if (isSelf && profile.travelNum == 0) {
                View myItem = View.inflate(this, R.layout.layout_user_profile_add_travel_0, null);
                myItem.setOnClickListener(new UserProfileAddTravelListener(this));
                myItem.setPadding(0, 20, 0, 20);
                contentLayout.addView(myItem);
            }

            //没有任何内容时的空页面
            if (profile.travelNum == 0 && profile.shopFavoriteNum == 0 && profile.travelFavoriteNum == 0) {
                View content = View.inflate(this, R.layout.layout_user_profile_content_null, null);
                content.setPadding(0, 20, 0, 20);
                contentLayout.addView(content);
            }
            fillCollectionSections();
            // These calls override the setClickable(true) above: the cover and avatar react only
            // on the owner's own page.
            coverImage.setClickable(isSelf);
            avatarView.setClickable(isSelf);
        }
    }

    // 供同包的监听类触发加载
    static void requestProfile(UserProfileActivity activity, String authorName) {
        activity.loadProfile(authorName);
    }

    //请求用户主页信息
    private void loadProfile(String authorName) {
        // This url is used only as the cancelAll tag and in the log; the request's address comes
        // from setPath on the builder.
        String url = String.format("%s%s", ApiPaths.baseUrl, ApiPaths.myPropertiesPath);
        HashMap<String, String> params = com.google.common.collect.Maps.newHashMap();
        // With a null or empty authorName, the request is sent with no parameters.
        if (!TextUtils.isEmpty(authorName)) {
            params.put("authorName", authorName);
        }
        Logger.info("=====url===" + url);
        RequestBuilder builder = RequestBuilder.forActivity(this);
        builder.setResponseClass(UserProfile.class).setMethod(RequestBuilder.HttpMethod.POST).setListener(profileListener).setErrorCallback(errorListener).setParams(params).setPath("user/myProperties.html");
        GsonRequest request = builder.build();
        volleyQueue.cancelAll(url);
        volleyQueue.add(request);
        // The loading view covers contentLayout until refreshProfile dismisses it.
        loadingView().show(contentLayout);
    }

    //构建用户收藏信息
    private void fillCollectionSections() {
        // Needs profile to be non-null; only refreshProfile calls it, after its null check.
        String who;
        if (isSelf) {
            who = "我";
        } else {
            who = "TA";
        }
        // ============= 度假体验 =============
        if (profile.travelNum >= 1) {
            // 用户分享的度假体验
            TableLayout sectionView = (TableLayout) View.inflate(this, R.layout.layout_user_collection_set, null);
            TextView titleTv = (TextView) sectionView.findViewById(R.id.tv_title);
            titleTv.setText(String.format("%s的度假体验(%s)", who, profile.travelNum));
            titleTv.setOnClickListener(new UserProfileMyTravelListener(this, who));
            // Rows come from the list size, while the title count comes from travelNum. For the
            // owner with 3 travels: row 1 is the add button plus travel 0 (resId 1), and i becomes
            // 1. Row 2 is travels 1 and 2 (resIds 2, 3), and i becomes 3, which ends the loop.
            int totalItems = profile.travels.size();
            for (int i = 0; i < totalItems; ) {
                Travel travel = profile.travels.get(i);
                TableRow row = new TableRow(this);
                row.setWeightSum(2);
                row.setPadding(15, 15, 15, 0);
                TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(rowParams);

                // Only the owner's first row holds the add-travel button, so this row takes one
                // travel and advances i by 1 instead of 2.
                if (i == 0 && isSelf) {
                    TableRow.LayoutParams unPublishParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    View unpublishItem = View.inflate(this, R.layout.layout_user_profile_add_travel_1, null);
                    unpublishItem.setLayoutParams(unPublishParams);
                    unpublishItem.setOnClickListener(new UserProfileAddTravelButtonListener(this));
                    row.addView(unpublishItem);
                    row.addView(createItemViewWithStatus(i + 1, "my_travel", travel.title, travel.image, travel.status));
                    i++;
                } else {
                    row.addView(createItemViewWithStatus(i + 1, "my_travel", travel.title, travel.image, travel.status));
                    // A difference greater than 1 means a second item exists for this row;
                    // otherwise a blank cell keeps the two columns even.
                    if (totalItems - i > 1) {
                        Travel travel1 = profile.travels.get(i + 1);
                        row.addView(createItemViewWithStatus(i + 2, "my_travel", travel1.title, travel1.image, travel1.status));
                    } else {
                        row.addView(createItemView(i + 3, "my_travel", null, null));
                    }
                    i += 2;
                }
                sectionView.addView(row);
            }
            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 15, 0, 0);
            contentLayout.addView(sectionView, params);
        }

        // 用户收藏的度假体验
        if (profile.travelFavoriteNum >= 1) {
            TableLayout sectionView = (TableLayout) View.inflate(this, R.layout.layout_user_collection_set, null);
            TextView titleTv = (TextView) sectionView.findViewById(R.id.tv_title);
            titleTv.setText(String.format("%s收藏的度假体验(%s)", who, profile.travelFavoriteNum));
            titleTv.setOnClickListener(new UserProfileTravelFavoritesListener(this, who));
            // Favourites use 0-based resIds: with 3 favourites, the rows are (0,1) and (2, blank
            // at 4).
            int totalItems = profile.travelFavorites.size();
            for (int i = 0; i < totalItems; ) {
                Travel travel = profile.travelFavorites.get(i);
                TableRow row = new TableRow(this);
                row.setWeightSum(2);
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                row.setPadding(15, 15, 15, 0);
                row.setLayoutParams(layoutParams);
                row.addView(createItemViewWithStatus(i, "favor_travel", travel.title, travel.image, travel.status));
                if (totalItems - i > 1) {
                    Travel travel1 = profile.travelFavorites.get(i + 1);
                    row.addView(createItemViewWithStatus(i + 1, "favor_travel", travel1.title, travel1.image, travel1.status));
                } else {
                    row.addView(createItemView(i + 2, "favor_travel", null, null));
                }
                i += 2;
                sectionView.addView(row);
            }
            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 15, 0, 0);
            contentLayout.addView(sectionView, params);
        }

        // 用户收藏的商户
        if (profile.shopFavoriteNum >= 1) {
            TableLayout sectionView = (TableLayout) View.inflate(this, R.layout.layout_user_collection_set, null);
            TextView titleTv = (TextView) sectionView.findViewById(R.id.tv_title);
            titleTv.setText(String.format("%s收藏的商户(%s)", who, profile.shopFavoriteNum));
            titleTv.setOnClickListener(new UserProfileShopFavoritesListener(this, who));
            // The loop breaks once i exceeds 3, so at most two rows (4 shops) are shown even when
            // shopFavoriteNum is larger. With 5 shops, i goes 0→2→4 and the loop stops.
            int totalItems = profile.shopFavorites.size();
            for (int i = 0; i < totalItems; ) {
                Shop shop = profile.shopFavorites.get(i);
                TableRow row = new TableRow(this);
                row.setWeightSum(2);
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                row.setPadding(15, 15, 15, 0);
                row.setLayoutParams(layoutParams);
                row.addView(createItemViewWithStatus(i, "shop", shop.shopName, shop.imageUrl, -1));
                if (totalItems - i > 1) {
                    Shop shop1 = profile.shopFavorites.get(i + 1);
                    row.addView(createItemViewWithStatus(i + 1, "shop", shop1.shopName, shop1.imageUrl, -1));
                } else {
                    // The blank filler passes status -1, which is the same as calling
                    // createItemView.
                    row.addView(createItemViewWithStatus(i + 2, "shop", null, null, -1));
                }
                i += 2;
                sectionView.addView(row);
                if (i > 3) {
                    break;
                }
            }
            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 15, 0, 0);
            contentLayout.addView(sectionView, params);
        }
    }

    // 封面点击：只有自己的封面可以更换
    final void handleActionClick() {
        // The cover can be changed only on the owner's page.
        if (isSelf) {
            pickImageFromGallery();
        }
    }

    final void pickImageFromGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 7 must match the check in onActivityResult.
        startActivityForResult(photoPickerIntent, 7);
    }

    private void registerProfileReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telnetor.android.updateUserProfile");
        registerReceiver(updateReceiver, filter);
    }

    @Override
    public void onUserInfo(UserInfoBean userInfoBean) {
        // The receiver is taken off while this broadcast is sent, so other listeners learn of the
        // new cover. The profile is then reloaded whatever the result.
        if (userInfoBean != null) {
            unregisterReceiver(updateReceiver);
            sendBroadcast(new Intent("com.telnetor.android.updateUserProfile"));
            registerProfileReceiver();
        }
        loadProfile(null);
        loadingView().dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for request code 7 that carries data is handled.
        if (resultCode == RESULT_OK && requestCode == 7 && null != data) {
            Uri selectedImage = data.getData();
            // The file path is read from the MediaStore DATA column. A null cursor, an empty
            // result or a missing column returns quietly, and the cursor is always closed.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor == null) {
                return;
            }
            String picturePath = null;
            try {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    picturePath = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
            if (picturePath == null) {
                return;
            }

            // The image is decoded down-sampled within a 1280×1280 bound and shown at once, before
            // the upload finishes.
            Bitmap bitmap = BitmapFactory.decodeFile(picturePath, BitmapUtils.sampleOptions(picturePath, 1280, 1280));
            coverImage.setImageBitmap(bitmap);

            // The picked file path goes in the third argument; the upload result arrives in
            // onUserInfo.
            FillUserInfoTask tmpTask = new FillUserInfoTask(userInfo, null, picturePath);
            tmpTask.setCallback(this);
            tmpTask.execute();
            loadingView().show(contentLayout);
        }
    }

    /**
     * Holds the "authorName" parameter read in onCreate.
     */
    String authorName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.layout_user_profile);
        // Pairs with the unregister call in onDestroy.
        registerProfileReceiver();
        authorName = getStringParameter("authorName");
        // The "account" service is cast to TokenStore; here it is used only to log whether a token
        // is present.
        accountService = (TokenStore) getService("account");
        Logger.info("===hasLogin===" + accountService.hasToken());
        userInfo = CBKApplication.getInstance().getChatManager().getUserInfo();

        // 设置初始化页面
        LFImageButton backButton = (LFImageButton) findViewById(R.id.lfib_navigation_bar_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new UserProfileBackListener(this));
        settingButton = (LFImageButton) findViewById(R.id.lfib_navigation_bar_right);
        settingButton.setImageResource(R.drawable.setting);
        settingButton.setOnClickListener(new UserProfileSettingClickListener(this));

        coverImage = (NetworkImageView) findViewById(R.id.niv_user_cover);
        avatarView = (CircleImageView) findViewById(R.id.civ_user_avatar);
        nameView = (TextView) findViewById(R.id.tv_user_name);
        applyButton = (Button) findViewById(R.id.btn_apply);
        signatureView = (TextView) findViewById(R.id.tv_signature);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        coverImage.setOnClickListener(new UserProfileActionListener(this));
        // The cover, avatar and apply button start non-clickable; refreshProfile enables them once
        // it knows whose page this is.
        coverImage.setClickable(false);
        avatarView.setDefaultImageResId(R.drawable.head_default_icon);
        avatarView.setOnClickListener(new UserProfileUserInfoClickListener(this));
        avatarView.setClickable(false);

        applyButton.setOnClickListener(new UserProfileMenuClickListener(this));
        applyButton.setClickable(false);
        // The first refresh is posted 50 ms after layout instead of running inside onCreate.
        contentLayout.postDelayed(new UserProfileRefreshTask(this), 50);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that registerProfileReceiver added.
        unregisterReceiver(updateReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
