/*
 * Lets the user build a travel record as a list of places with a cover photo, then save it as a
 * draft or publish it. Places arrive through the intent and through a chain of screens: the image
 * picker (request 9) feeds the add-place screen (36), and tapping a row reopens that screen for
 * editing (16). The cover comes from the intent, from the first place's first image, or from a
 * cropped photo (37) that Task uploads, and imageUrl holds whichever was set last. The places list
 * backs the adapter, and travelId, title, comment and imageUrl are posted by saveTravel on back or
 * cancel, or by submitTravel or the title screen (38) on publish.
 */
package com.telnetor.android.biz.travels;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseListActivity;
import com.telnetor.android.biz.dialog.ToastDialog;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.photo.ImageGridActivity;
import com.telnetor.android.biz.travels.bean.PlaceBean;
import com.telnetor.android.biz.travels.bean.PublishSuccessBean;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.net.ImageUploadTask;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ScreenUtils;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.ListAdapter;
import com.google.common.collect.Maps;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class AddTravelActivity extends BaseListActivity<PlaceBean> {
    /**
     * Title and comment come only from the intent; they are forwarded to the title screen, and
     * saveTravel sends each only when it is non-empty.
     */
    private String title;
    private String comment;

    /***
     * 已经添加的路径
     */
    private ArrayList<PlaceBean> places = new ArrayList<PlaceBean>();
    // 封面图片
    ImageView coverImage;

    LayoutInflater inflater;
    // 头部
    View header;
    Button leftCancel, rightPublish;
    // 添加路径
    View addPlace;
    // 添加封面
    FrameLayout coverLayout;

    /**
     * Replaced on every showToastDialog call, so request callbacks always dismiss the most
     * recently shown dialog.
     */
    ToastDialog toastDialog;

    /**
     * Needed by both saveTravel and submitTravel, and passed on to the add-place, edit and title
     * screens.
     */
    String travelId;

    /**
     * Cover URL sent as coverImage. It may come from the intent, from the first place's first
     * image, or from a finished upload in Task.
     */
    private String imageUrl;
    /**
     * 来源
     */
    String source;

    @Override
    public void clickView(View v) {
        // Routes header and title-bar taps. The publish button checks its preconditions here
        // before any request or screen is started.
        switch (v.getId()) {
            case R.id.right_btn://发布
                // With exactly one place, publish goes straight to submitTravel, which checks
                // travelId and the cover itself. Two or more places with a cover open the title
                // screen instead, and its answer returns as request 38.
                if (places.size() == 1) {
                    //去发布
                    submitTravel();
                } else if (places.size() == 0) {
                    //至少添加一个地点提示
                    warning("至少添加一个行程");
                } else if (TextUtils.isEmpty(imageUrl)) {
                    warning("请添加封面照片");
                } else {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("telnetor://addTravelTitle"));
                    intent.putExtra("title", title);
                    intent.putExtra("comment", comment);
                    intent.putExtra("travelId", travelId);
                    intent.putExtra("imageUrl", imageUrl);
                    startActivityForResult(intent, 38);
                }
                break;
            case R.id.add_cover:
                uMengOnEvent("upload_headphoto");
                addCoverImage();//添加封面动作
                break;
            // Cancel and back share one path. saveTravel does nothing when travelId is null, so in
            // that case the tap leaves the screen open.
            case R.id.left_btn://取消
            case R.id.back:
                saveTravel();//并保存游记
                break;
            case R.id.add_place:
                addImage();//添加地点
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.listview_common_activity_layout;
    }

    @Override
    public void initAdaper() {
        adapter = new PlaceAdapter(mContext);
        adapter.setItems(places);
    }

    @Override
    public boolean initRequestParams() {
        return true;
    }

    @Override
    public void initView() {
        isNeedEmpty = false;
        super.initView();
        travelId = getStringParameter("travelId");
        source = getStringParameter("source");
        title = getStringParameter("title");
        comment = getStringParameter("comment");
        imageUrl = getStringParameter("imageUrl");
        Logger.info("======travelId===" + travelId);
        ArrayList<PlaceBean> resultPlaces = getIntent().getParcelableArrayListExtra("places");
        PlaceBean resultPlace = getIntent().getParcelableExtra("place");
        Logger.info("========place===" + resultPlace);
        inflater = LayoutInflater.from(mContext);
        header = inflater.inflate(R.layout.add_travel_head_layout, null);
        coverImage = (ImageView) ViewUtils.findViewById(header, R.id.travel_cover);
        int pageWidth = ScreenUtils.getInstance().getScreenWidth();
        // The cover height is a fixed fraction of the screen width: a 1080-pixel-wide screen gives
        // 640.5, which the int cast truncates to 640.
        int imageHeight = (int) (pageWidth * 0.593055555555555f);
        coverImage.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, imageHeight));
        coverLayout = (FrameLayout) ViewUtils.findViewById(header, R.id.add_cover);

        // The cover frame gets LinearLayout params of the same height, so the frame and the image
        // inside it match in size.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, imageHeight);
        coverLayout.setLayoutParams(lp);
        coverLayout.setOnClickListener(this);

        // Added as a non-selectable header, so taps on it never reach onItemClick as a place. It
        // does shift every place row down by one.
        mPullToRefreshListView.getRefreshableView().addHeaderView(header, null, false);
        //禁用下拉刷新
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        addPlace = ViewUtils.findViewById(header, R.id.add_place);
        addPlace.setOnClickListener(this);

        leftCancel = (Button) ViewUtils.findViewById(this, R.id.left_btn);
        leftCancel.setOnClickListener(this);

        rightPublish = (Button) ViewUtils.findViewById(this, R.id.right_btn);
        rightPublish.setVisibility(View.VISIBLE);
        rightPublish.setText("发布");
        rightPublish.setOnClickListener(this);
        // The single place is added before the list extra, so it shows first when both are
        // present.
        if (resultPlace != null) {
            places.add(resultPlace);
            adapter.notifyAdapter();
        }

        if (resultPlaces != null) {
            places.addAll(resultPlaces);
            adapter.notifyAdapter();
        }
        //设置封面图片
        if (!TextUtils.isEmpty(imageUrl)) {
            loadImageCover(imageUrl);
        } else {
            if (places != null && places.size() > 0) {
                //取第一个地点的第一张图片
                imageUrl = places.get(0).images.get(0);
                loadImageCover(places.get(0).images.get(0));
            }
        }


    }

    //添加地点动作
    private void addImage() {
        // The picker allows up to 50 images with type 2. The chosen paths return as request 9 and
        // are forwarded to the add-place screen.
        uMengOnEvent("upload_add_image");
        Intent intent = new Intent();
        intent.setClass(this, ImageGridActivity.class);//图片选择
        intent.putExtra("count", 50);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 9);
    }

    //添加封面动作
    private void addCoverImage() {
        // The picker is asked to crop to a height of 619. The crop file path returns as request
        // 37, where it is previewed and uploaded.
        Intent intent = new Intent();
        intent.setClass(mContext, ImageGridActivity.class);//图片选择
        intent.putExtra("crop", true);
        intent.putExtra("height", 619f);
        startActivityForResult(intent, 37);
    }

    private void submitTravel() {
        // Both checks run before anything is sent: a null travelId or an empty cover only shows a
        // warning dialog.
        if (travelId == null) {
            warning("请添加至少一个度假行程");
        } else if (TextUtils.isEmpty(imageUrl)) {
            warning("请添加封面照片");
        } else {
            HashMap<String, String> params = Maps.newHashMap();
            params.put("travelId", travelId);
            params.put("coverImage", imageUrl);
            uMengOnEvent("upload_submit");
            showToastDialog("正在提交");
            // The publish button stays disabled while the request is in flight. It is enabled
            // again only on a missing or non-200 answer or a network error. On success it stays
            // disabled.
            rightPublish.setEnabled(false);
            String path = ApiPaths.travelPublishPath;
            String requestUrl = String.format("%s%s", ApiPaths.baseUrl, path);
            ApiStringRequest apiRequest = new ApiStringRequest(Request.Method.POST,
                    requestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Logger.info("=======s===" + s);
                    ResponseEntity<PublishSuccessBean> body = gson.fromJson(s,
                            new TypeToken<ResponseEntity<PublishSuccessBean>>() {
                            }.getType());
                    // Only code 200 counts as success. The profile update is broadcast, and if the
                    // answer carries a travel id the publish screen opens and this screen closes
                    // with RESULT_OK.
                    if (body != null && body.code == 200) {
                        sendBroadcast(new Intent("com.telnetor.android.updateUserProfile"));
                        PublishSuccessBean travelId = body.data;
                        toastDialog.dismiss();
                        if (travelId != null && !TextUtils.isEmpty(travelId.travelId)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("telnetor://publish"));
                            intent.putExtra("travelId", travelId.travelId + "");
                            setResult(Activity.RESULT_OK, null);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // A null body, for example from an empty response string that Gson turns
                        // into null, gets a fixed failure message instead of the server's message.
                        ViewUtils.showToast(mContext, body != null ? body.message + "" : "网络错误，发布失败");
                        rightPublish.setEnabled(true);
                        toastDialog.dismiss();
                    }

                }
            }, new Response
                    .ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Logger.info("====error===" + volleyError);
                    rightPublish.setEnabled(true);
                    toastDialog.dismiss();
                    ViewUtils.showToast(mContext, "网络错误，发布失败");
                }
            });
            if (!params.isEmpty()) {
                apiRequest.setParams(params);
            }
            // Any queued request tagged with this URL is cancelled first, so a repeated submit
            // does not stack a second publish in the queue.
            volleyQueue.cancelAll(requestUrl);
            volleyQueue.add(apiRequest);
        }
    }

    /**
     * 保存游记
     */
    private void saveTravel() {
        // Runs only when a travelId exists. Title, comment and cover are added only when
        // non-empty, so blank fields are left out rather than sent empty.
        if (travelId != null) {
            HashMap<String, String> params = Maps.newHashMap();
            showToastDialog("正在保存");
            params.put("travelId", travelId);
            if (!TextUtils.isEmpty(title)) {
                params.put("title", title);
            }
            if (!TextUtils.isEmpty(comment)) {
                params.put("comment", comment);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                params.put("coverImage", imageUrl);
            }
            String path = ApiPaths.travelSavePath;
            String requestUrl = String.format("%s%s", ApiPaths.baseUrl, path);
            ApiStringRequest apiRequest = new ApiStringRequest(Request.Method.POST,
                    requestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Logger.info("=======s===" + s);
                    ResponseEntity<JsonObject> body = gson.fromJson(s,
                            new TypeToken<ResponseEntity<JsonObject>>() {
                            }.getType());
                    // A body that Gson returns as null is treated like code 200. Every success
                    // branch broadcasts the profile update and closes with RESULT_OK, so the
                    // source value does not change the outcome.
                    if (body == null || body.code == 200) {
                        sendBroadcast(new Intent("com.telnetor.android.updateUserProfile"));
                        Logger.info("==travelId=====" + travelId);
                        Logger.info("========source===" + source);
                        if ("edit".equals(source)) {
                            setResult(Activity.RESULT_OK, null);
                            finish();
                        } else if ("apply_author".equals(source)) {
                            setResult(Activity.RESULT_OK, null);
                            finish();
                        } else {
                            Logger.info("======保存成功===");
                            setResult(Activity.RESULT_OK, null);
                            finish();
                        }
                    } else {
                        // On a non-200 code the server message is shown and the screen still
                        // closes. Once a save answer or error arrives, this screen always
                        // finishes.
                        ViewUtils.showToast(mContext, body.message + "");
                        toastDialog.dismiss();
                        finish();
                    }
                }
            }, new Response
                    .ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Logger.info("====error===" + volleyError);
                    toastDialog.dismiss();
                    finish();
                    ViewUtils.showToast(mContext, "网络错误,请确认网络正常后再重试");
                }
            });
            if (!params.isEmpty()) {
                apiRequest.setParams(params);
            }
            volleyQueue.cancelAll(requestUrl);
            volleyQueue.add(apiRequest);

        }
    }

    /**
     * Created with the activity, so its messages are handled on that thread. Task uses it to show
     * upload error text as a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ViewUtils.showToast(mContext, (String) msg.obj);
        }
    };

    //加载图片封面
    private void loadImageCover(String url) {
        // Shows the loading layout until a bitmap arrives. Volley's ImageLoader can call
        // onResponse first with a null bitmap while it fetches, so only a non-null bitmap reveals
        // the cover and hides the loader.
        final LinearLayout layout = (LinearLayout)
                ViewUtils.findViewById(header, R.id.image_loading_layout);
        layout.setVisibility(View.VISIBLE);
        ImageLoader loader = ImageLoaderManager.getInstance().getImageLoader();
        loader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                if (imageContainer.getBitmap() != null) {
                    coverImage.setVisibility(View.VISIBLE);
                    coverImage.setImageBitmap(imageContainer.getBitmap());
                    layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

    }

    /**
     * 图片上传类
     */
    class Task extends ImageUploadTask {

        /**
         * Uploads the cropped cover from a path or a stream. Start and error callbacks reach the
         * UI through runOnUiThread and the handler.
         */
        public Task(InputStream is, RequestQueue queue) {
            super(is, queue);
        }

        public Task(String imagePath, RequestQueue queue) {
            super(imagePath, queue);
        }

        @Override
        protected void onTaskError(String msg) {
            // The error text travels in msg.obj, and handleMessage casts it back to a String for
            // the toast.
            Message msgobj = new Message();
            msgobj.obj = msg;
            handler.sendMessage(msgobj);
        }

        @Override
        protected void onTaskStart() {
            // The loading layout is reused for the upload state by replacing its text with the
            // uploading message.
            AddTravelActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    LinearLayout layout = (LinearLayout) ViewUtils.findViewById(header, R.id
                            .image_loading_layout);
                    // text
                    TextView textView = (TextView) ViewUtils.findViewById(header, R.id
                            .upload_text);
                    textView.setText("正在上传...");
                    layout.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        protected void onTaskSucceed(Bitmap bitmap, String imageUrl) {
            final LinearLayout layout = (LinearLayout) ViewUtils.findViewById(header, R.id
                    .image_loading_layout);
            AddTravelActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layout.setVisibility(View.GONE);
                }
            });
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader loader = ImageLoaderManager.getInstance().getImageLoader();
                // The displayed copy is fetched with the S640 size suffix, while the unsuffixed
                // URL is the one stored for publish and save.
                String url = BitmapUtils.appendSizeSuffix(imageUrl, BitmapUtils.ImageSize.S640);
                loader.get(url, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                        if (imageContainer.getBitmap() != null) {
                            coverImage.setImageBitmap(imageContainer.getBitmap());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
            }
            if (bitmap != null) {
                if (bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            // From here on, publish and save send the uploaded URL as coverImage, replacing any
            // cover chosen earlier.
            AddTravelActivity.this.imageUrl = imageUrl;
        }
    }

    private class PlaceAdapter extends ListAdapter<PlaceBean> {

        public PlaceAdapter(Context context) {
            super(context);
            Logger.info("======context===" + context);
        }

        /**
         * Maps a place type to its row icon. Any type other than the four listed keeps the food
         * icon as the default.
         */
        private int getImageResource(String type) {
            int resId = R.drawable.upload_food;
            switch (type) {
                case "food":
                    resId = R.drawable.upload_food;
                    break;
                case "hotel":
                    resId = R.drawable.upload_hotel;
                    break;
                case "leisure":
                    resId = R.drawable.upload_secery;
                    break;
                case "others":
                    resId = R.drawable.upload_others;
                    break;
            }
            return resId;
        }

        private void setItemView(PlaceBean place, ViewHolder holder) {
            holder.shopName.setText(place.shopName);
            holder.shopRatingBar.setRating(place.star / 10);
            holder.headImage.setImageResource(getImageResource(place.shopType));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PlaceBean place;
            ViewHolder holder;
            // Standard holder reuse: a recycled row already carries its ViewHolder in the tag, so
            // the child views are looked up only once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R
                        .layout.add_travel_place_list_item_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            place = getItem(position);
            setItemView(place, holder);
            return convertView;
        }
    }


    /**
     * Caches the name, rating and icon views of one place row so that getView does not search the
     * row again on reuse.
     */
    private static class ViewHolder {
        /**
         * 店名
         */
        TextView shopName;
        /**
         * 评分
         */
        RatingBar shopRatingBar;
        /**
         * 头像
         */
        CircleImageView headImage;

        public ViewHolder(View view) {
            this.shopName = (TextView) ViewUtils.findViewById(view, R.id.head_name);
            this.shopRatingBar = (RatingBar) ViewUtils.findViewById(view, R.id.place_ratingBar);
            this.headImage = (CircleImageView) ViewUtils.findViewById(view, R.id.head_image);
        }
    }

    /**
     * 显示进度对话框
     */
    private void showToastDialog(String text) {
        // Touching outside also dismisses the dialog. Closing it this way does not cancel the
        // request in flight.
        toastDialog = new ToastDialog();
        toastDialog.setOutsideDismiss(true);
        Bundle bundle = new Bundle();
        bundle.putString("messageTag", text);
        showDialog(bundle, toastDialog);
    }

    private void warning(String text) {
        // A title-less dialog whose single confirm button only dismisses it, used for validation
        // messages.
        showDialog(null, text, "确定", new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child screens that return anything other than RESULT_OK are ignored for every request
        // code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 16:
                    //编辑之后返回
                    PlaceBean editPlace = data.getParcelableExtra("place");
                    // The edited index is read under the "positon" key as spelled here, and -1 is
                    // the default. For example, index 1 on [a, b, c] gives [a, b', c] when a place
                    // comes back, or [a, c] when it is null.
                    int editIndex = data.getIntExtra("positon", -1);
                    Logger.info("===editIndex===" + editIndex);
                    Logger.info("===editPlace===" + editPlace);
                    // A negative index leaves the list untouched, even if a place came back.
                    if (editIndex >= 0) {
                        places.remove(editIndex);
                        if (editPlace != null) {
                            places.add(editIndex, editPlace);
                        }
                        adapter.notifyAdapter();
                    }

                    break;
                case 9:
                    //GridView返回
                    ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra
                            ("images");
                    // The picked images, type 2 and travelId go to the add-place screen, whose new
                    // place returns as request 36.
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("telnetor://addPlace"));
                    intent.putExtra("images", images);
                    intent.putExtra("type", 2);
                    intent.putExtra("travelId", travelId);
                    startActivityForResult(intent, 36);
                    break;
                case 36:
                    //添加Place返回
                    PlaceBean place = data.getParcelableExtra("place");
                    Logger.info("=======place===" + place);
                    if (place != null) {
                        // New places are appended, so they show in the order they were added.
                        places.add(place);
                        adapter.notifyAdapter();
                    }

                    break;
                case 37:
                    //裁剪完成返回
                    if (data != null) {
                        String filePath = data.getStringExtra("crop_path");
                        try {
                            // The crop is decoded at a reduced sample size bounded by 1280 pixels,
                            // for preview only.
                            Bitmap b = BitmapFactory.decodeFile(filePath, BitmapUtils.sampleOptions
                                    (filePath, 1280, 1280));
                            coverImage.setImageBitmap(b);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                        Logger.info("======filePath===" + filePath);
                        new Task(filePath, volleyQueue).submit();
                    }
                    break;
                case 38:
                    // The title screen returns the travel id. Publishing then continues as in
                    // submitTravel's success path: open the publish screen and close with
                    // RESULT_OK.
                    String resultTravelId = data.getStringExtra("travelId");
                    Logger.info("======travelId===" + resultTravelId);
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://publish"));
                    intent1.putExtra("travelId", resultTravelId + "");
                    setResult(Activity.RESULT_OK, null);
                    startActivity(intent1);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With a travel id, back saves first and the save callbacks close the screen. Without one,
        // back leaves at once with no request.
        if (!TextUtils.isEmpty(travelId)) {
            saveTravel();//并保存游记
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list view counts its headers (the pull-to-refresh frame, then the cover) as rows 0
        // and 1, so header views are subtracted to get the index into places. With these two
        // headers, a tap at position 2 is places.get(0). The same
        // offset index is passed on as "position" for the edit result.
        int headCount = mPullToRefreshListView.getRefreshableView().getHeaderViewsCount();
        PlaceBean place = adapter.getItem(position - headCount);
        // The edit screen returns as request 16 with the same offset index, where that entry is
        // replaced or removed.
        if (place != null) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("telnetor://addPlace"));
            intent.putExtra("place", place);
            //如果是刚刚添加的,一开始是没有placeId的.用id代替
            intent.putExtra("placeId", place.placeId == null ? place.id : place.placeId);
            intent.putExtra("type", 3);
            intent.putExtra("position", position - headCount);
            intent.putExtra("travelId", travelId);
            startActivityForResult(intent, 16);
        }
    }
}
