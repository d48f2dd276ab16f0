/*
 * Lets the user add a new place entry to a travel record, or edit or delete an existing one, by
 * choosing a shop, uploading images, picking tags and recommended dishes, rating it, and entering
 * a price and a comment. initView reads the intent extras, wires the views and, when an existing
 * place is passed in, initDataView copies its values into the form. Sub-screens started for a
 * result return the shop, dishes, tags and picked images to onActivityResult; picked images are
 * uploaded at once, and each returned URL is inserted into imageUrls, the list the image grid
 * adapter renders. imageUrls ends with an "edit" entry that draws the add-image tile, and the
 * count and validation code all allow for that extra entry. submit validates the form and then
 * posts it to the add or edit endpoint; onBackPressed asks isEditPlace whether unsaved input would
 * be lost.
 */
package com.telnetor.android.biz.travels;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.R;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.biz.dialog.HttpResultDialog;
import com.telnetor.android.biz.dialog.ToastDialog;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.ShopEntity;
import com.telnetor.android.biz.photo.ImageGridActivity;
import com.telnetor.android.biz.photo.ImageItem;
import com.telnetor.android.biz.travels.bean.PlaceBean;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.net.ImageUploadTask;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CBKGridView;
import com.telnetor.android.widget.LFImageButton;
import com.google.common.collect.Maps;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class AddPlaceActivity extends BaseActivity {
    // 下一步
    Button nextButton;
    // 保存按钮
    Button saveButton;
    // 删除按钮
    Button deleteButton;
    /**
     * Container of the save and delete buttons; it is visible only when type is 3, and otherwise
     * the navigation bar's next button is used instead.
     */
    View bottomView;
    /**
     * Navigation bar right button; the delete callbacks re-enable it when deletion fails.
     */
    LFImageButton rightButton;

    // 餐馆地点、图片、推荐美食、点评、人均、星级、标签等区域封装view
    TextView uploadText;
    View placeNameLayout;
    TextView placeName;
    RatingBar placeRatingBar;
    EditText placeComments;
    TextView placeTag;
    View placeTagLayout;
    EditText placePrice;
    private CBKGridView imageGrid;

    View recommendFoodLayout;
    TextView recommendFood;

    /**
     * Created in showUnSaveDialog when the back key would discard unsaved input.
     */
    HttpResultDialog unSaveDialog;
    /**
     * Created in showConfirmDialog to confirm deleting the place.
     */
    HttpResultDialog httpDialog;
    /**
     * Shown by submit while the save request runs, and dismissed in the response handler.
     */
    ToastDialog toastDialog;
    // 编辑图片适配器
    NetworkImageAdapter imageAdapter;
    /**
     * Copy of imageUrls taken once initialization ends; isEditPlace compares it with the current
     * list to detect added or removed images.
     */
    private ArrayList<String> editImageUrls;
    // 传递进来的travelId,新建游记的话，travelId为null
    private String travelId;
    // 传递进来的placeId，新建游记的话，placeId为null
    private String placeId;
    // 上传成功后的图片url
    ArrayList<String> imageUrls = new ArrayList<>();
    // 餐馆标签
    private ArrayList<String> tags = new ArrayList<>();
    // 推荐美食
    private ArrayList<String> dishes = new ArrayList<>();
    /**
     * Images handed in through the "images" extra; initView uploads them straight away.
     */
    private ArrayList<ImageItem> uploadImages;
    // 页面来源类型：1 保存后跳转至行程列表，3 编辑行程
    int type;
    // 编辑游记所在position
    int position;
    // 添加游记对象
    private PlaceBean place;
    // 传递进来的游记对象
    private PlaceBean editPlace;
    /**
     * Grid capacity: 50 image URLs plus the trailing "edit" entry, so 51 slots in total.
     */
    int imageSize = 51;
    /**
     * Number of uploads, successful or failed, that have finished since the last uploadImage call.
     */
    private int count = 0;
    /**
     * Number of images in the current upload batch; updateCount hides the progress text once count
     * reaches it.
     */
    private int sumCount = 0;
    /**
     * The most recent upload task, kept so onDestroy can cancel it.
     */
    private Task task;
    /**
     * The chosen shop; it stays null until a shop is picked or restored from place, and submit
     * refuses to save while it is null.
     */
    private ShopEntity shopEntity;

    /**
     * Created while the activity is constructed on the main thread, so it handles messages there;
     * the upload task's error callback posts here, and each error counts as a finished upload
     * before its message is shown.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateCount();
            String errorMsg = (String) msg.obj;
            ViewUtils.showToast(AddPlaceActivity.this, errorMsg);
        }
    };

    @Override
    public int getLayout() {
        return R.layout.add_place_activity_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Extras read here decide the mode: place is null for a new entry, and type 3 switches the
        // screen to edit mode.
        uploadImages = (ArrayList<ImageItem>) getIntent().getSerializableExtra("images");
        travelId = getIntent().getStringExtra("travelId");
        placeId = getStringParameter("placeId");
        type = getIntParameter("type", -1);
        position = getIntParameter("position", -1);
        place = getIntent().getParcelableExtra("place");
        // The place bean is kept under a second name as well.
        editPlace = place;

        Logger.info("======place===" + place);
        Logger.info("======travelId===" + travelId);
        Logger.info("======placeId===" + placeId);
        Logger.info("======position===" + position);
        Logger.info("=====uploadImages===" + uploadImages);

        nextButton = (Button) ViewUtils.findViewById(this, R.id.right_ok);
        nextButton.setOnClickListener(this);
        bottomView = ViewUtils.findViewById(this, R.id.bottom_layout);
        deleteButton = (Button) ViewUtils.findViewById(this, R.id.delete_button);
        deleteButton.setOnClickListener(this);

        placeNameLayout = ViewUtils.findViewById(this, R.id.add_place_shop);
        placeNameLayout.setOnClickListener(this);
        placeName = (TextView) ViewUtils.findViewById(this, R.id.add_place_name);

        recommendFood = (TextView) ViewUtils.findViewById(this, R.id.add_place_food);
        recommendFoodLayout = ViewUtils.findViewById(this, R.id.place_recommend_food);
        recommendFoodLayout.setOnClickListener(this);

        imageGrid = (CBKGridView) ViewUtils.findViewById(this, R.id.place_edit_image);
        imageGrid.setVisibility(View.VISIBLE);
        uploadText = (TextView) ViewUtils.findViewById(this, R.id.upload_count);

        rightButton = (LFImageButton) ViewUtils.findViewById(this, R.id.lfib_navigation_bar_right);
        rightButton.setImageResource(R.drawable.delete_place_icon);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Appending the "edit" entry makes an empty grid show the add tile; initDataView may later
        // replace the whole list with the place's own image list.
        imageUrls.add("edit");
        // Snapshot for the new-place case; initDataView takes a fresh one when editing.
        editImageUrls = (ArrayList<String>) imageUrls.clone();
        // The adapter reads the imageUrls field on every call, so if the field is later
        // reassigned, the grid shows the new list at the next notify.
        imageAdapter = new NetworkImageAdapter(this);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Logger.info("========position===" + position);
                // Only the "edit" tile opens the picker; image tiles react only through their own
                // delete icon.
                if (TextUtils.equals("edit", imageUrls.get(position))) {
                    addImage();
                }
            }
        });

        // Uploads run asynchronously, and each finished upload inserts its URL in front of the
        // trailing "edit" entry.
        if (uploadImages != null) {
            uploadImage(uploadImages);
        }
        saveButton = (Button) ViewUtils.findViewById(this, R.id.save_button);
        saveButton.setOnClickListener(this);

        placeRatingBar = (RatingBar) ViewUtils.findViewById(this, R.id.place_ratingBar);
        placeComments = (EditText) ViewUtils.findViewById(this, R.id.place_comments);

        placeTagLayout = ViewUtils.findViewById(this, R.id.place_tag_layout);
        placeTagLayout.setOnClickListener(this);
        placeTag = (TextView) ViewUtils.findViewById(this, R.id.add_place_tag);
        placePrice = (EditText) ViewUtils.findViewById(this, R.id.add_place_price);

        // Type 3 means editing, with separate save and delete buttons; every other type shows only
        // the next button, which also calls submit.
        if (type == 3) {
            setPageTitle("编辑行程");
            bottomView.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
            saveButton.setText("保存");
        } else {
            setPageTitle("添加行程");
            bottomView.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setText("下一步");
        }

        // This must run after every view above has been found, because it writes the place's
        // values into those views.
        initDataView();
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            // 设置餐馆地点
            case R.id.add_place_shop:
                uMengOnEvent("upload_add_shop");
                Intent shopIntent = new Intent();
                shopIntent.setData(Uri.parse("telnetor://search_shop"));
                // Request code 12 is matched in onActivityResult, which stores the returned shop.
                startActivityForResult(shopIntent, 12);
                break;
            // 下一步
            case R.id.right_ok:
                submit();
                break;
            // 保存
            case R.id.save_button:
                submit();
                break;
            // 删除
            case R.id.delete_button:
                Logger.info("=========删除游记===");
                // Deleting needs an existing travel; with no travelId there is nothing on the
                // server to delete.
                if (TextUtils.isEmpty(travelId)) {
                    ViewUtils.showToast(this, "你还没有填写行程信息");
                } else {
                    showConfirmDialog();
                }
                break;
            // 标签
            case R.id.place_tag_layout:
                Intent travelTagIntent = new Intent();
                travelTagIntent.setData(Uri.parse("telnetor://travel_tags"));
                // The tag picker gets the shop id, if one is set, plus the tags already chosen, so
                // it can preselect them.
                if (shopEntity != null) {
                    travelTagIntent.putExtra("shopId", shopEntity.id);
                }
                if (tags != null && !tags.isEmpty()) {
                    travelTagIntent.putStringArrayListExtra("tags", tags);
                }
                travelTagIntent.putExtra("placeId", placeId);
                // Request code 39 returns the chosen tags to onActivityResult.
                startActivityForResult(travelTagIntent, 39);
                break;
            // 推荐美食
            case R.id.place_recommend_food:
                // This row is visible only when the shop type is "food", and that type comes from
                // shopEntity.
                Intent foodIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://recommend"));
                foodIntent.putExtra("shopId", shopEntity.id + "");
                if (!dishes.isEmpty()) {
                    foodIntent.putExtra("foods", dishes);
                }
                uMengOnEvent("upload_recommend_food");
                // Request code 21 returns the chosen dish names to onActivityResult.
                startActivityForResult(foodIntent, 21);
                break;
        }

    }

    /**
     * The picker limit is the number of free slots: 3 images plus "edit" make 4 entries, so 51 - 4
     * = 47 more may be picked, for at most 50 images.
     */
    final void addImage() {
        uMengOnEvent("upload_add_image");
        Intent intent = new Intent();
        intent.setClass(this, ImageGridActivity.class);
        intent.putExtra("count", imageSize - imageUrls.size());
        intent.putExtra("type", 1);
        startActivityForResult(intent, 9);
    }

    /**
     * Grid adapter over the imageUrls field; one tile per entry, with the "edit" entry drawn as
     * the add tile.
     */
    class NetworkImageAdapter extends BaseAdapter {
        private Context context;
        private String type;

        public NetworkImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public String getItem(int i) {
            // Entries are passed through appendSizeSuffix to request the C300 size variant of each
            // image.
            String imageStr = imageUrls.get(i);
            return BitmapUtils.appendSizeSuffix(imageStr, BitmapUtils.ImageSize.C300);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Reuses the view holder stored in the view's tag, so the sizing and lookups in
            // ViewHodler run only when a new tile is inflated.
            ViewHodler hodler = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.edit_travel_image_layout, viewGroup, false);
                hodler = new ViewHodler(view);
                view.setTag(hodler);
            } else {
                hodler = (ViewHodler) view.getTag();
            }

            setItemtView(getItem(position), hodler, position);
            return view;
        }

        private void setItemtView(String url, final ViewHodler hodler, final int position) {
            // A prefix test is used because the string has already been through appendSizeSuffix,
            // so the sentinel may no longer equal "edit" exactly.
            if (!url.startsWith("edit")) {
                hodler.netView.setVisibility(View.VISIBLE);
                hodler.addView.setVisibility(View.GONE);
                hodler.deleteView.setVisibility(View.VISIBLE);
                hodler.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is captured at bind time; notifyAdapter rebinds every tile
                        // afterwards, so later deletes use current positions.
                        imageUrls.remove(position);
                        // 少于50项时，如末尾没有编辑按钮就补上
                        if (imageUrls.size() < 50) {
                            if (!TextUtils.equals("edit", imageUrls.get(imageUrls.size() - 1))) {
                                imageUrls.add(imageUrls.size(), "edit");
                            }
                        }
                        notifyAdapter();
                    }
                });
                // The placeholder background stays visible until the bitmap arrives; an error
                // leaves the placeholder in place.
                hodler.netView.setBackgroundResource(R.drawable.default_image_small_bg);
                ImageLoaderManager.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                        if (imageContainer.getBitmap() != null) {
                            hodler.netView.setImageBitmap(imageContainer.getBitmap());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });
            } else {
                // The "edit" entry shows only the add icon, with no network image and no delete
                // icon.
                hodler.netView.setVisibility(View.GONE);
                hodler.addView.setVisibility(View.VISIBLE);
                hodler.deleteView.setVisibility(View.GONE);
                hodler.netView.setImageResource(R.drawable.upload_icon);
            }

        }

        public void notifyAdapter() {
            notifyDataSetChanged();
        }

        class ViewHodler {
            ImageView netView;
            ImageView deleteView;
            LinearLayout imageLayout;
            ImageView addView;

            public ViewHodler(View itemView) {
                int with = (int) context.getResources().getDimension(R.dimen.margin_size);
                int space = (int) context.getResources().getDimension(R.dimen.travel_image_spacing);
                // Four square tiles share the screen width after the margin and four spacings; for
                // example (1080 - 30 - 4 * 10) / 4 = 252 pixels.
                int rowwidth = (ViewUtils.getRawScreenWidth((Activity) context) - with - space * 4) / 4;
                netView = (ImageView) ViewUtils.findViewById(itemView, R.id.net_image);
                addView = (ImageView) ViewUtils.findViewById(itemView, R.id.add_image);
                deleteView = (ImageView) ViewUtils.findViewById(itemView, R.id.delete_image);
                imageLayout = (LinearLayout) ViewUtils.findViewById(itemView, R.id.net_image_layout);
                Logger.info("=======height====" + rowwidth);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rowwidth, rowwidth);
                addView.setLayoutParams(params);
                imageLayout.setLayoutParams(params);
            }
        }
    }

    // 添加食记
    private void addTravelPlace() {
        // Builds the form parameters from the current field values and posts them to the add
        // endpoint or, when type is 3, to the edit endpoint.
        final HashMap<String, String> headParams = Maps.newHashMap();
        if (travelId != null) {
            headParams.put("travelId", travelId);
        }
        if (placeId != null) {
            headParams.put("placeId", placeId);
        }
        headParams.put("shopId", shopEntity.id);
        // The rating is rounded up and scaled by 10; 3.5 stars becomes 4, so 40 is sent.
        headParams.put("star", (int) Math.ceil(placeRatingBar.getRating()) * 10 + "");
        // 人均
        if (ViewUtils.getTrimmedText(placePrice).length() > 0) {
            headParams.put("averagePrice", ViewUtils.getTrimmedText(placePrice));
        }
        // 图片
        if (TextUtils.equals("edit", imageUrls.get(imageUrls.size() - 1))) {
            for (int i = 0; i < imageUrls.size() - 1; i++) {
                if (!TextUtils.equals("edit", imageUrls.get(i))) {
                    headParams.put("images[" + i + "]", imageUrls.get(i));
                }
            }
        } else {
            for (int i = 0; i < imageUrls.size(); i++) {
                if (!TextUtils.equals("edit", imageUrls.get(i))) {
                    headParams.put("images[" + i + "]", imageUrls.get(i));
                }
            }
        }
        // 标签
        for (int i = 0; i < tags.size(); i++) {
            headParams.put("tags[" + i + "]", tags.get(i));
        }
        // 美食
        for (int i = 0; i < dishes.size(); i++) {
            headParams.put("dishes[" + i + "]", dishes.get(i));
        }
        // 点评
        headParams.put("comment", ViewUtils.getTrimmedText(placeComments));

        String urlStr;
        if (type == 3) {
            urlStr = ApiPaths.editPlacePath;
        } else {
            urlStr = ApiPaths.addPlacePath;
        }

        String url = String.format("%s%s", ApiPaths.baseUrl, urlStr);
        ApiStringRequest stringRequest = new ApiStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Logger.info("=====response===" + s);
                ResponseEntity responseEntity = null;
                try {
                    responseEntity = gson.fromJson(s, new TypeToken<ResponseEntity<PlaceBean>>() {
                    }.getType());
                    saveButton.setEnabled(true);
                    toastDialog.dismiss();
                    // A non-200 code shows the code and message and keeps the user on the page; a
                    // null entity falls through to the else branch, where place is null and
                    // nothing happens.
                    if (responseEntity != null && responseEntity.code != 200) {
                        ViewUtils.showToast(mContext, responseEntity.code + " " + responseEntity.message);
                    } else {
                        PlaceBean place = responseEntity != null ? (PlaceBean) responseEntity.data : null;
                        Logger.info("=======place===" + place);
                        if (place != null) {
                            // type为1时跳转到行程列表页，并携带参数
                            if (type == 1) {
                                Intent intent = new Intent();
                                intent.setData(Uri.parse("telnetor://addTravelList"));
                                intent.putExtra("travelId", place.travelId);
                                intent.putExtra("place", place);
                                startActivity(intent);
                                finish();
                            } else {
                                // 否则把结果返回给上一页
                                Intent intent = new Intent();
                                if (type == 3) {
                                    intent.putExtra("positon", position);
                                }
                                intent.putExtra("place", place);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                saveButton.setEnabled(true);
                ViewUtils.showToast(mContext, "网络错误");
                Logger.info("===volleyError===" + volleyError);
            }
        });
        Logger.info("===url=====" + url);
        stringRequest.setParams(headParams);
        Logger.info("=====params===" + headParams);
        // Volley cancels queued requests whose tag equals this URL before the new request is
        // added.
        volleyQueue.cancelAll(url);
        volleyQueue.add(stringRequest);
    }

    /**
     * 删除游记对象
     */
    final void deleteTravelPlace() {
        // A place without a placeId was never saved, so it is simply closed.
        if (placeId != null) {
            HashMap<String, String> headParams = Maps.newHashMap();
            if(travelId != null){
                headParams.put("travelId", travelId);
            }
            if (placeId != null) {
                headParams.put("placeId", placeId);
            }

            String urlStr = String.format("%s%s", ApiPaths.baseUrl, ApiPaths.deletePlacePath);
            ApiStringRequest stringRequest = new ApiStringRequest(Request.Method.POST, urlStr, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Logger.info("=======s===" + s);
                    ResponseEntity result;
                    try {
                        // If parsing fails, the button is re-enabled and a network error is shown.
                        result = gson.fromJson(s, new TypeToken<ResponseEntity<JsonObject>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        rightButton.setEnabled(true);
                        ViewUtils.showToast(mContext, "网络错误");
                        return;
                    }
                    // Any non-200 code keeps the screen open; a success, or a null parse result,
                    // returns RESULT_OK and closes the screen.
                    if (result != null && result.code != 200) {
                        ViewUtils.showToast(mContext, "" + result.message);
                        rightButton.setEnabled(true);
                    } else {
                        Intent intent = new Intent();
                        if (type == 3) {
                            intent.putExtra("positon", position);
                        }
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Logger.info("====error===" + volleyError);
                    rightButton.setEnabled(true);
                    ViewUtils.showToast(mContext, "" + volleyError.getMessage());
                }
            });

            if (!headParams.isEmpty()) {
                stringRequest.setParams(headParams);
            }
            volleyQueue.cancelAll(urlStr);
            volleyQueue.add(stringRequest);
        } else {
            finish();
        }

    }

    /**
     * Copies an existing place into the form and the shared lists; it does nothing when place is
     * null.
     */
    private void initDataView() {
        // 编辑行程时
        if (place != null) {
            // Only the shop's id and type are rebuilt, which is what addTravelPlace, the pickers
            // and the food-row visibility read.
            shopEntity = new ShopEntity();
            shopEntity.id = place.shopId;
            shopEntity.type = place.type;

            Logger.info("====place.dishes===" + place.dishes);
            if (place.dishes != null) {
                dishes.addAll(place.dishes);
            } else {
                // Empty lists and an empty price are stored back into the bean, so later
                // comparisons in isEditPlace see empty values rather than null.
                place.dishes = new ArrayList<>();
            }
            placeName.setText(place.shopName);
            if (!TextUtils.isEmpty(place.comment)) {
                placeComments.setText(place.comment);
            }
            if (place.tags != null) {
                // tags now refers to the bean's own list, so the tag comparison in isEditPlace can
                // differ only after the tag picker replaces the tags field.
                tags = place.tags;
                placeTag.setText(TextUtils.join("、", place.tags));
            } else {
                place.tags = new ArrayList<>();
            }

            if (!TextUtils.isEmpty(place.averagePrice)) {
                placePrice.setText(place.averagePrice + "");
            } else {
                place.averagePrice = "";
            }
            if (place.star > 0) {
                // Reverses the scaling used when saving; a stored 40 shows 4 stars.
                placeRatingBar.setRating(place.star / 10);
            }
            if (place.images != null) {
                Logger.info("=====place.images===" + place.images.size());
                // imageUrls becomes the bean's own list object, so the "edit" entry appended below
                // is added to place.images too.
                imageUrls = place.images;
            }
            // The "edit" entry is added only when there is room (fewer than 50 entries) and it is
            // not already present.
            if (imageUrls.size() < imageSize - 1 && !imageUrls.contains("edit")) {
                imageUrls.add("edit");
            }

            // The snapshot is taken after the sentinel is added, so an untouched list compares as
            // equal.
            editImageUrls = (ArrayList<String>) imageUrls.clone();
            if (TextUtils.equals(shopEntity.type, "food")) {
                recommendFoodLayout.setVisibility(View.VISIBLE);
                recommendFood.setText(TextUtils.join("、", dishes));
            } else {
                recommendFoodLayout.setVisibility(View.GONE);
            }
            imageAdapter.notifyAdapter();
        }
    }

    /**
     * Returns true, and shows the discard prompt, when leaving would lose input; onBackPressed
     * closes the screen only when this returns false.
     */
    private boolean isEditPlace() {
        boolean flag = false;
        String placeComment = ViewUtils.getTrimmedText(placeComments);
        Logger.info("=====placeComment====" + placeComment);
        String price = ViewUtils.getTrimmedText(placePrice);
        int rating = (int) Math.ceil(placeRatingBar.getRating());
        // For a new place, any filled field counts as unsaved input; the image list counts only
        // above 1 entry, because of the "edit" entry.
        if (TextUtils.isEmpty(placeId)) {
            Logger.info("===!TextUtils.isEmpty(placeComment)===" + !TextUtils.isEmpty(placeComment));
            Logger.info("===!TextUtils.isEmpty(price)===" + !TextUtils.isEmpty(price));
            Logger.info("===tags.size() > 0===" + (tags.size() > 0));
            Logger.info("===!shopEntity != null===" + (shopEntity != null));
            Logger.info("===rating > 0===" + (rating > 0));
            Logger.info("===imageUrls.size() > 1===" + (imageUrls.size() > 1));
            if (!TextUtils.isEmpty(placeComment) || !TextUtils.isEmpty(price) ||
                    tags.size() > 0 || shopEntity != null || rating > 0 ||
                    imageUrls.size() > 1 || dishes.size() > 0) {
                showUnSaveDialog();
                flag = true;
            } else {
                flag = false;
            }
        } else if (place != null) {
            Logger.info("===!TextUtils.equals(placeComment, place.comment)===" + !TextUtils.equals(placeComment, place.comment));
            Logger.info("===!TextUtils.equals(price, place.averagePrice)===" + !TextUtils.equals(price, place.averagePrice));
            Logger.info("===!isEqualsArray(tags, place.tags)===" + !isEqualsArray(tags, place.tags));
            Logger.info("===rating != (place.star / 10)===" + (rating != (place.star / 10)));
            Logger.info("===!TextUtils.equals(place.shopId,shopEntity.id)===" + !TextUtils.equals(place.shopId, shopEntity.id));
            Logger.info("===!isEqualsArray(editImageUrls, imageUrls)===" + !isEqualsArray(editImageUrls, imageUrls));
            if (!TextUtils.equals(placeComment, place.comment) || !TextUtils.equals(price, place.averagePrice) ||
                    !isEqualsArray(tags, place.tags) || rating != (place.star / 10) ||
                    !TextUtils.equals(place.shopId, shopEntity.id) || !isEqualsArray(editImageUrls, imageUrls)) {
                showUnSaveDialog();
                flag = true;
                Logger.info("=======");
            } else {
                // Dishes are compared only when the other fields match and the shop type is
                // "food".
                if (TextUtils.equals(shopEntity.type, "food")) {
                    if (!isEqualsArray(place.dishes, dishes)) {
                        flag = true;
                        showUnSaveDialog();
                    }
                }
            }
        }

        return flag;
    }

    // 判断内容是否一致
    private boolean isEqualsArray(ArrayList<String> a,
                                  ArrayList<String> b) {
        boolean flag = false;
        if (a != null && b != null) {
            Logger.info("=====a1===" + a.size());
            Logger.info("=====b1===" + b.size());
            String[] a1 = new String[a.size()];
            a.toArray(a1);
            Logger.info("======a===" + a1.length);
            String[] b1 = new String[b.size()];
            b.toArray(b1);
            Logger.info("======b===" + b1.length);
            flag = Arrays.equals(a1, b1);
        }
        return flag;
    }

    /**
     * Asks for confirmation; the OK button dismisses the dialog and then calls deleteTravelPlace.
     */
    private void showConfirmDialog() {
        httpDialog = new HttpResultDialog();
        httpDialog.setOutsideDismiss(true);
        httpDialog.setShowDivider(true);
        httpDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.http_result_cancel:
                        httpDialog.dismiss();
                        break;
                    case R.id.http_result_ok:
                        httpDialog.dismiss();
                        deleteTravelPlace();
                        break;
                }
            }
        });
        Bundle args = new Bundle();
        args.putString("messageTag", "\n确定要删除吗？\n");
        args.putString("cancelTag", "取消");
        args.putString("okTag", "确定");
        showDialog(args, httpDialog);
    }

    private void showToastDialog(String message) {
        toastDialog = new ToastDialog();
        toastDialog.setOutsideDismiss(true);
        Bundle args = new Bundle();
        args.putString("messageTag", message);
        showDialog(args, toastDialog);
    }

    /**
     * OK leaves the screen without saving; cancel only closes the dialog and keeps the form.
     */
    private void showUnSaveDialog() {
        unSaveDialog = new HttpResultDialog();
        unSaveDialog.setOutsideDismiss(true);
        unSaveDialog.setShowDivider(true);
        unSaveDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.http_result_cancel:
                        unSaveDialog.dismiss();
                        break;
                    case R.id.http_result_ok:
                        unSaveDialog.dismiss();
                        finish();
                        break;
                }
            }
        });
        Bundle args = new Bundle();
        args.putString("messageTag", "行程还没有保存,你确定就放弃吗？");
        args.putString("cancelTag", "取消");
        args.putString("okTag", "确定");
        showDialog(args, unSaveDialog);
    }

    // 校验填写内容，通过后提交
    private void submit() {
        if (TextUtils.isEmpty(ViewUtils.getTrimmedText(placeComments))) {
            showDialog(null, "请说说你的感受", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else if (ViewUtils.getTrimmedText(placeComments).length() < 20) {
            showDialog(null, "感受字数不能少于20个字", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else if (imageUrls != null && imageUrls.size() < 3) {
            showDialog(null, "请至少添加两张图片", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            Logger.info("===tags====" + tags.size());
            if (tags.size() == 0) {
                showDialog(null, "请添加行程标签", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else if (shopEntity == null) {
                showDialog(null, "请添加行程地点", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else if ((int) Math.ceil(placeRatingBar.getRating()) == 0) {
                showDialog(null, "请给出总体评价", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                // The button stays disabled until the response handler re-enables it, which blocks
                // a second submit while the request is pending.
                saveButton.setEnabled(false);
                showToastDialog("正在保存");
                addTravelPlace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from cancelled pickers are ignored, so the earlier values stay.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 搜索餐馆
                case 12:
                    ShopEntity shop = data.getParcelableExtra("shop");
                    placeName.setText(shop.title);
                    // A new shop replaces the old one, and the food row is shown or hidden by the
                    // new shop's type.
                    shopEntity = shop;
                    if (TextUtils.equals(shopEntity.type, "food")) {
                        recommendFoodLayout.setVisibility(View.VISIBLE);
                    } else {
                        recommendFoodLayout.setVisibility(View.GONE);
                    }
                    break;
                // 选择添加的菜品
                case 21:
                    // The returned list replaces dishes; a null list becomes an empty label
                    // through switchFoodName.
                    dishes = data.getStringArrayListExtra("foods");
                    String foodStr = switchFoodName(dishes);
                    Logger.info("=======foodStr==" + foodStr);
                    recommendFood.setText(foodStr + "");
                    break;
                // 标签
                case 39:
                    // The returned list replaces tags; when it is null the label keeps its
                    // previous text.
                    tags = data.getStringArrayListExtra("tags");
                    Logger.info("======tags===" + tags);
                    if (tags != null) {
                        placeTag.setText(TextUtils.join("、", tags));
                    }
                    break;
                case 9:
                    // Newly picked images start a new upload batch; the URLs are added to the grid
                    // as each upload finishes.
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("images");
                    Logger.info("======uploadImages===" + images);
                    uploadImage(images);
                    break;
            }
        }
    }

    /**
     * Joins the names with the Chinese enumeration comma; a null or empty list gives "".
     */
    private String switchFoodName(ArrayList<String> foods) {
        String foodStr = "";
        if (foods != null && !foods.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < foods.size(); i++) {
                sb.append(foods.get(i));
                if (i < foods.size() - 1) {
                    sb.append("、");
                }
            }
            foodStr = sb.toString();
        }
        return foodStr;
    }

    /**
     * Called once per finished upload, whether it succeeded or failed; for a batch of 3, the third
     * call makes count equal sumCount and hides the progress text.
     */
    final void updateCount() {
        count++;

        if (count == sumCount) {
            uploadText.setVisibility(View.GONE);
        }
        uploadText.setText("正在上传" + count + "/" + sumCount);
    }

    /**
     * Starts a new batch by resetting the counter; the label starts at 1 of n because updateCount
     * first runs only after an upload finishes.
     */
    private void uploadImage(ArrayList<ImageItem> images) {
        sumCount = images.size();
        count = 0;
        uploadText.setVisibility(View.VISIBLE);
        uploadText.setText("正在上传" + 1 + "/" + images.size());

        task = new Task(images, volleyQueue);
        task.submit();
    }

    /**
     * Upload task whose callbacks feed this screen: errors go through the handler, and URLs go
     * into imageUrls on the UI thread.
     */
    class Task extends ImageUploadTask {

        public Task(InputStream inputStream, RequestQueue queue) {
            super(inputStream, queue);
        }

        public Task(String filePath, RequestQueue queue) {
            super(filePath, queue);
        }

        public Task(ArrayList<ImageItem> images, RequestQueue queue) {
            super(images, queue);
        }

        @Override
        protected void onTaskStart() {
        }

        @Override
        protected void onTaskError(String error) {
            // Error text travels in msg.obj to the handler, which counts the upload and shows the
            // text.
            Message msg = new Message();
            msg.obj = error;
            handler.sendMessage(msg);
        }

        @Override
        protected void onTaskSucceed(final Bitmap bitmap, final String imageUrl) {
            // The list and adapter are changed only on the UI thread; the URL goes in front of the
            // last entry, so [a, edit] becomes [a, b, edit].
            AddPlaceActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageUrls.add(imageUrls.size() - 1, imageUrl);
                    // When the list reaches 51 entries, the last one is removed, leaving 50 images
                    // and no add tile.
                    if (imageUrls.size() == imageSize) {
                        imageUrls.remove(imageSize - 1);
                    }
                    imageAdapter.notifyAdapter();
                    updateCount();
                }
            });

            Logger.info("===bitmap!=null&&!bitmap.isRecycled()===" + (bitmap != null && !bitmap.isRecycled()));
            // Only the URL is used, so the decoded bitmap is recycled right after the UI update is
            // posted.
            if (bitmap != null && !bitmap.isRecycled()) {
                Logger.info("======回收图====");
                bitmap.recycle();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        // Cancels the upload still in progress, so its callbacks no longer need this screen.
        if (task != null) {
            task.cacelTask();
        }
    }

    @Override
    public void onBackPressed() {
        // isEditPlace shows the discard dialog itself when it returns true; that dialog's OK
        // button then finishes the activity.
        if (!isEditPlace()) {
            super.onBackPressed();
        }
    }
}
