/*
 * Shows a form for adding a new travel place or editing an existing one, then posts it to the
 * server. onCreate reads the intent extras, builds a four-column image grid whose data list
 * imageUrls ends in an "edit" add-photo tile, and wires the views. It then adds feature rows from
 * the selected modules and fills in an existing place; each text row registers a TravelFormData in
 * featureEntries. Picked photos return with request code 9 and are uploaded by
 * PlaceImageUploadTask, which hands each finished url to the UI thread. Saving checks the input,
 * turns featureEntries into PlaceFeature objects and posts one flat map of indexed keys.
 */
package com.telnetor.android.biz.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.biz.dialog.HttpResultDialog;
import com.telnetor.android.biz.dialog.ToastDialog;
import com.telnetor.android.biz.travels.bean.PlaceBean;
import com.telnetor.android.biz.model.PlaceFeature;
import com.telnetor.android.biz.model.ShopEntity;
import com.telnetor.android.biz.model.TravelModule;
import com.telnetor.android.biz.model.TravelModuleItem;
import com.telnetor.android.biz.photo.ImageGridActivity;
import com.telnetor.android.biz.photo.ImageItem;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.BanScrollView;
import com.telnetor.android.widget.CBKGridView;
import com.telnetor.android.widget.LFImageButton;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 添加地点
 */
public class AddPlaceActivity extends BaseActivity {

  private LinearLayout imageContainer;
  private TextView foodView;
  /**
   * Adapter over imageUrls, so any change to that list must be followed by notifyAdapter to redraw
   * the grid.
   */
  NetworkImageAdapter imageAdapter;
  EditText priceEdit;
  ProgressDialog progressDialog;
  HttpResultDialog confirmDialog;
  LinearLayout editRoot;
  PlaceFeature foodFeature;
  TextView uploadCountView;
  BanScrollView scrollView;
  /**
   * Width of one grid column, set once in onCreate and used by updateImageGridHeight as the height
   * of each row.
   */
  int imageWidth;
  PlaceImageUploadTask uploadTask;
  Button saveButton;
  LFImageButton deleteButton;
  ToastDialog loadingDialog;

  /**
   * Comes from the "tag" extra and is expected to be food, hotel, leisure or others; it must not
   * be null, because the label methods and populateModules switch on it or call methods on it.
   */
  String category;
  String travelId;
  /**
   * When this equals "edit", the title bar says modify rather than add.
   */
  String mode;

  /**
   * Stays null until a shop is picked (result code 12) or populatePlace builds one; saveNewPlace
   * refuses to submit while it is null.
   */
  ShopEntity selectedShop;
  /**
   * Uploaded image urls in display order, normally followed by the "edit" tile entry; it feeds
   * both the grid and the images[i] request keys.
   */
  List<String> imageUrls;

  private LayoutInflater inflater;
  private List<ImageView> imageViews;
  /**
   * One entry per text row, in the order the rows were added; both save methods map this list to
   * the submitted features.
   */
  private List<TravelFormData> featureEntries;
  private List<TravelModule> modules;
  private PlaceBean place;
  private String placeId;
  private CBKGridView imageGrid;
  private RatingBar ratingBar;
  private TextView shopNameView;
  private String shopId;
  /**
   * Done and total counts for the current upload batch; uploadImages resets them and
   * onImageUploaded advances the done count.
   */
  private int uploadedCount = 0;
  private int uploadTotal = 0;

  /**
   * Set of the place's image urls with the C300 size suffix, so adding the same url twice keeps
   * one copy.
   */
  protected final Set<String> resizedImageUrls = Sets.newHashSet();

  /**
   * openImagePicker lets the picker choose up to this value minus the current list size; e.g. 9
   * images plus the tile is 10 entries, so 41 more are allowed.
   */
  int maxImageCount = 51;
  /**
   * Receives upload errors posted by PlaceImageUploadTask.onTaskError as messages whose obj holds
   * the error text.
   */
  Handler handler = new AddPlaceHandler(this);

  View.OnClickListener clickListener = new RecommendFoodClickListener(this);


  /**
   * 添加点评字段
   */
  private View addFeatureView(PlaceFeature key) {
    // Builds a text row prefilled from an existing feature; the stored entry keeps the feature's
    // name as the form title and its display title as the description, which is how the converters
    // rebuild the submitted feature.
    View comment = inflater.inflate(R.layout.feature_edit, null);
    ((TextView) comment.findViewById(R.id.feature_title)).setText(key.title);
    ((EditText) ViewUtils.findViewById(comment, R.id.feature_comment)).
      setOnFocusChangeListener(new AddPlaceFeatureFocusListener(this, key));
    ((EditText) ViewUtils.findViewById(comment, R.id.feature_comment)).setText(key.comment);
    TravelFormData formData = new TravelFormData();
    formData.description = key.title;
    formData.input = (EditText) ViewUtils.findViewById(comment, R.id.feature_comment);
    formData.title = key.name;
    this.featureEntries.add(formData);
    return comment;
  }

  /**
   * 添加字段
   */
  private View addModuleItemView(TravelModuleItem item) {
    // The item's name becomes the form key and its title and hint fill the row.
    return addCommentView(item.name, item.title, item.hint);
  }

  /**
   * 添加评价和均价
   */
  private View addFoodPriceView(String category, PlaceFeature feather, String averagePrice) {
    // Builds the shared row holding the recommended-dish field (shown only for food) and the
    // average-price field; every call replaces priceEdit, so the submit methods read whichever row
    // was added last.
    View view = LayoutInflater.from(this).inflate(R.layout.recommendfood_price_layout, null);
    if (TextUtils.equals(category, "food")) {
      foodView = ((TextView) ViewUtils.findViewById(view, R.id.recommend_food));
      foodView.setOnClickListener(clickListener);
      foodView.setVisibility(View.VISIBLE);
      // A passed feature becomes foodFeature, so an edited food place submits its recommended
      // dishes even if the user does not reopen the dish picker.
      if (feather != null) {
        foodFeature = feather;
        foodView.setText(feather.comment);
      }
    }
    // Assigned on every call, unlike foodView, which is only set for the food category; result
    // code 21 writes to foodView.
    priceEdit = ((EditText) ViewUtils.findViewById(view, R.id.avg_price));
    if (!TextUtils.isEmpty(averagePrice)) {
      priceEdit.setText(averagePrice);
    }
    priceEdit.setOnFocusChangeListener(new AveragePriceFocusListener(this));
    priceEdit.setOnClickListener(clickListener);
    return view;
  }

  /**
   * The category argument is stored as the form key (TravelFormData.title), not as a place
   * category; e.g. "eattingComment" is sent as the feature name.
   */
  private View addCommentView(String category, String title, String hint) {
    View comment = inflater.inflate(R.layout.feature_edit, null);
    ((TextView) comment.findViewById(R.id.feature_title)).setText(title);
    ((EditText) ViewUtils.findViewById(comment, R.id.feature_comment))
        .setOnFocusChangeListener(new AddPlaceTypeFocusListener(this, title));
    ((EditText) comment.findViewById(R.id.feature_comment)).setHint(hint);
    TravelFormData formData = new TravelFormData();
    formData.description = title;
    formData.input = (EditText) comment.findViewById(R.id.feature_comment);
    formData.title = category;
    this.featureEntries.add(formData);
    return comment;
  }


  /**
   * Maps the category to the title-bar noun; an unknown value gives an empty string and null
   * throws, as a switch on a String does.
   */
  String getCategoryTitle(String category) {
    String name = "";
    switch (category) {
      case "food":
        name = "餐厅";
        break;
      case "hotel":
        name = "酒店";
        break;
      case "leisure":
        name = "玩乐";
        break;
      case "others":
        name = "其他";
        break;
    }
    return name;
  }

  /**
   * 编辑页面填充数据
   */
  private void populatePlace() {
    // Fills resizedImageUrls with the C300-sized form of every existing image; the later loop over
    // the same list adds nothing new because the field is a set.
    if (this.place.images != null) {
      for (Iterator<String> imageIterator = this.place.images.iterator(); imageIterator.hasNext(); ) {
        String url = imageIterator.next();
        this.resizedImageUrls.add(BitmapUtils.appendSizeSuffix(url, BitmapUtils.ImageSize.C300));
      }
    }

    this.editRoot = ((LinearLayout) ViewUtils.findViewById(this, R.id.place_edit_root));

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(0, ViewUtils.dpToPx(this, 13.0f), 0, 0);

    // Records whether a recommended-dish feature was found, so the food/price row is added exactly
    // once even when the place has none.
    boolean flag = false;
    Iterator<PlaceFeature> placeFeatureIterator = place.features.iterator();
    do {
      if (!placeFeatureIterator.hasNext()) {
        break;
      }
      PlaceFeature value = placeFeatureIterator.next();
      // The recommended-dish feature is shown in the food/price row instead of as a text row, so
      // it never enters featureEntries; it is sent separately through foodFeature as the last
      // featureForms entry.
      if (TextUtils.equals(value.title, "推荐菜")) {
        flag = true;
        Logger.info("======place.avergagePrice===" + place.averagePrice);
        this.editRoot.addView(addFoodPriceView(this.category, value, place.averagePrice), params);
      } else {
        this.editRoot.addView(addFeatureView(value), params);
      }
    } while (true);

    if (!flag) {
      this.editRoot.addView(addFoodPriceView(this.category, null, place.averagePrice), params);
    }

    RatingBar placeRatingBar = ((RatingBar) ViewUtils.findViewById(this, R.id.ratingBar));
    placeRatingBar.setOnRatingBarChangeListener(new EditedPlaceRatingChangeListener(this));
    // Stars are kept on the server at ten times the bar value, matching the star * 10 in the
    // submit methods; e.g. a stored 40 shows four stars.
    placeRatingBar.setRating(place.star / 10);
    shopNameView.setText(place.shopName);

    shopNameView.setCompoundDrawables(getCategoryIcon(category), null, getArrowDrawable(), null);

    if (place.images != null) {
      Logger.info("=====place.images===" + place.images.size());
      imageUrls = place.images;
      for (Iterator<String> iterator = place.images.iterator(); iterator.hasNext(); ) {
        String str = iterator.next();
        resizedImageUrls.add(BitmapUtils.appendSizeSuffix(str, BitmapUtils.ImageSize.C300));
      }
    }
    // Rebuilds the shop from the place's fields so that saveEditedPlace, which performs no shop
    // check, has one to submit.
    selectedShop = new ShopEntity();
    selectedShop.id = place.shopId;
    selectedShop.type = place.type;
    selectedShop.title = place.shopName;
    selectedShop.lat = place.lat;
    selectedShop.lng = place.lng;

    imageContainer = (LinearLayout) ViewUtils.findViewById(this, R.id.place_image_container);
    // Existing images are shown through the grid adapter, not in this container.
    imageContainer.setVisibility(View.GONE);
    // The "edit" entry is the add-photo tile and always sits last. It is appended only while the
    // list holds fewer than 50 entries and has no tile yet, so a full grid shows no add tile. When
    // the place has images, imageUrls is from here on place.images itself, not the list built in onCreate.
    if (imageUrls.size() < 50 && !imageUrls.contains("edit")) {
      imageUrls.add("edit");
    }
    imageAdapter.notifyAdapter();
    updateImageGridHeight();
    imageGrid.setVisibility(View.VISIBLE);
    // Replaces the item-click listener set in onCreate with the edit-mode one.
    imageGrid.setOnItemClickListener(new AddPlaceItemClickListener(this));
  }

  /**
   * 上传新增地点数据
   *
   * @param shop 商家信息
   * @param star 星级
   * @param features 提交属性
   */
  private void submitNewPlace(ShopEntity shop, int star, String type, List<String> selectedTimes, List<PlaceFeature> features, List<String> images) {
    // Every value is sent as a string form field; optional ids are left out when null, and the
    // rating is scaled by ten, e.g. 4 becomes "40".
    Map params = Maps.newHashMap();
    if (travelId != null) {
      params.put("travelId", travelId);
    }
    if (placeId != null) {
      params.put("placeId", placeId);
    }
    params.put("cityId", shop.cityId);
    params.put("cityName", shop.cityName);
    params.put("shopId", shop.id);
    params.put("shopName", shop.title);
    params.put("shopType", shop.type);
    params.put("lat", "" + shop.lat);
    params.put("lng", "" + shop.lng);
    params.put("star", "" + star * 10);

    params.put("type", type);

    if (priceEdit.getText().toString().trim().length() > 0) {
      params.put("averagePrice", priceEdit.getText().toString().trim());
    }

    Logger.info("===images.size()===" + TextUtils.equals("edit", images.get(images.size() - 1)));
    // Drops the trailing "edit" tile from the images; e.g. [a, b, edit] yields images[0]=a and
    // images[1]=b. The list must not be empty, because its last element is read.
    if (TextUtils.equals("edit", images.get(images.size() - 1))) {
      for (int i = 0; i < images.size() - 1; i++) {
        params.put("images[" + i + "]", images.get(i));
      }
    } else {
      for (int i = 0; i < images.size(); i++) {
        params.put("images[" + i + "]", images.get(i));
      }
    }

    // Features take indices 0 to n-1 and foodFeature takes index n; e.g. three features put the
    // recommended dishes under featureForms[3].
    for (int i = 0; i < features.size(); i++) {
      PlaceFeature formData = features.get(i);
      String key = "featureForms[" + i + "].";
      params.put(key + "comment", formData.comment);
      params.put(key + "name", formData.name);
      params.put(key + "title", formData.title);
    }
    // Recommended dishes are sent only for the food category, and only once a feature exists from
    // the loaded place or from result code 21.
    if (TextUtils.equals(category, "food") && foodFeature != null) {
      String eatKey = "featureForms[" + features.size() + "].";
      params.put(eatKey + "comment", foodFeature.comment);
      params.put(eatKey + "name", foodFeature.name);
      params.put(eatKey + "title", foodFeature.title);
      if (foodFeature.commentList != null) {
        for (int i = 0; i < foodFeature.commentList.size(); i++) {
          params.put(eatKey + "commentList[" + i + "]", foodFeature.commentList.get(i));
        }
      }
    }
    // The save listener is given the submitted features; failures go to the submit error callback.
    RequestBuilder builder = RequestBuilder.forActivity(this);
    builder.setResponseClass(PlaceBean.class).setMethod(RequestBuilder.HttpMethod.POST).setListener(new PlaceSaveResponseListener(this, features)).
      setErrorCallback(new AddPlaceSubmitErrorListener(this)).setParams(params);
    builder.setPath("travel/addPlace.html");
    GsonRequest request = builder.build();
    volleyQueue.add(request);
  }

  /**
   * 上传编辑后数据
   *
   * @param shop 商家信息
   * @param star 星级
   * @param features 提交的属性
   */
  private void submitEditedPlace(ShopEntity shop, int star, List<PlaceFeature> features) {
    // Unlike submitNewPlace, travelId and placeId are always put, even when null, no city fields
    // are sent, the type comes from the category field, and foodFeature is sent whatever the
    // category is.
    Map params = Maps.newHashMap();
    params.put("travelId", travelId);
    params.put("shopId", shop.id);
    params.put("shopType", shop.type);
    params.put("star", "" + star * 10);
    params.put("shopName", shop.title);

    params.put("lng", "" + shop.lng);
    params.put("lat", "" + shop.lat);
    params.put("placeId", placeId);
    if (priceEdit.getText().toString().trim().length() > 0) {
      params.put("averagePrice", priceEdit.getText().toString().trim());
    }
    params.put("type", category);

    Logger.info("====result.images=====" + TextUtils.equals("edit", imageUrls.get(imageUrls.size() - 1)));
    Logger.info("===imageUrls===" + imageUrls.size());
    // Strips the "edit" tile the same way as submitNewPlace, but reads the imageUrls field
    // directly.
    if (TextUtils.equals("edit", imageUrls.get(imageUrls.size() - 1))) {
      for (int i = 0; i < imageUrls.size() - 1; i++) {
        params.put("images[" + i + "]", imageUrls.get(i));
      }
    } else {
      for (int i = 0; i < imageUrls.size(); i++) {
        params.put("images[" + i + "]", imageUrls.get(i));
      }
    }

    for (int i = 0; i < features.size(); i++) {
      PlaceFeature formData = features.get(i);
      String key = "featureForms[" + i + "].";
      params.put(key + "comment", formData.comment);
      params.put(key + "name", formData.name);
      params.put(key + "title", formData.title);
    }
    if (foodFeature != null) {
      String eatKey = "featureForms[" + features.size() + "].";
      params.put(eatKey + "comment", foodFeature.comment);
      params.put(eatKey + "name", foodFeature.name);
      params.put(eatKey + "title", foodFeature.title);
      if (foodFeature.commentList != null) {
        for (int i = 0; i < foodFeature.commentList.size(); i++) {
          params.put(eatKey + "commentList[" + i + "]", foodFeature.commentList.get(i));
        }
      }
    }
    RequestBuilder builder = RequestBuilder.forActivity(this);
    builder.setResponseClass(PlaceBean.class).setMethod(RequestBuilder.HttpMethod.POST).setListener(new PlaceEditResponseListener(this, features)).
      setErrorCallback(new AddPlaceUploadErrorListener(this)).setParams(params);
    builder.setPath("travel/editPlace.html");
    GsonRequest request = builder.build();
    volleyQueue.add(request);
  }

  /**
   * 上传图片
   */
  private void uploadImages(ArrayList<ImageItem> images) {
    // Resets the batch counters and shows the label as 1 of n before the first upload completes;
    // onImageUploaded updates it as images finish.
    uploadTotal = images.size();
    uploadedCount = 0;
    uploadCountView.setVisibility(View.VISIBLE);
    uploadCountView.setText("正在上传1/" + images.size());
    uploadTask = new PlaceImageUploadTask(images, volleyQueue);
    uploadTask.submit();
  }

  /**
   * Request code 9 matches the case in onActivityResult that starts the upload of the chosen
   * images.
   */
  final void openImagePicker() {
    uMengOnEvent("upload_add_image");
    Intent intent = new Intent();
    intent.setClass(this, ImageGridActivity.class);
    intent.putExtra("count", maxImageCount - imageUrls.size());
    intent.putExtra("type", 1);
    startActivityForResult(intent, 9);
  }


  /**
   * Checks in a fixed order (shop, rating, image count, comment length) and shows a dialog for the
   * first failure only, so at most one message appears per tap.
   */
  final void saveNewPlace() {
    if (selectedShop == null) {
      showDialog(null, "请选择" + getCategoryLabel(category), "确定", new DismissDialogListener(this));
    } else {
      // Rounds the rating up, so a half star counts as a full one; e.g. 3.5 becomes 4, and only a
      // rating of 0 is rejected.
      int star = (int) Math.ceil(ratingBar.getRating());
      if (star == 0) {
        showDialog(null, "请给出评价", "确定", new NewPlaceRatingDismissListener(this));
      } else {
        // Lists.transform returns a lazy view, so FeatureConverter runs again for each element
        // every time the list is iterated, here and again when submitNewPlace reads it.
        List result = Lists.transform(featureEntries, new FeatureConverter(this));
        int commentCount = 0;
        Iterator<PlaceFeature> iterator = result.iterator();
        for (; iterator.hasNext(); ) {
          PlaceFeature key = iterator.next();
          // Counts characters over all text rows together; e.g. rows of 12 and 8 characters reach
          // the minimum of 20.
          commentCount += key.comment.length();
        }
        // The count includes the "edit" tile, so [a, edit] with size 2 is rejected and [a, b,
        // edit] passes, which means two real images are needed.
        if (null != imageUrls && imageUrls.size() < 3) {
          showDialog(null, "请至少添加两张图片", "确定", new NewPlaceImageCountDismissListener(this));
        } else if (commentCount < 20) {
          showDialog(null, "总评价字数不能少于20个字", "确定", new NewPlaceCommentLengthDismissListener(this));
        } else {
          // Disabling the button stops a second tap from sending another request while this one is
          // in flight.
          saveButton.setEnabled(false);
          this.showLoadingDialog("正在保存");
          submitNewPlace(selectedShop, star, category, Collections.<String>emptyList(), (List<PlaceFeature>) result, imageUrls);
        }
      }
    }
  }

  /**
   * A place with no placeId has nothing stored on the server, so the screen simply closes;
   * otherwise a form request is posted with the ids.
   */
  final void deletePlace() {
    if (this.placeId == null) {
      finish();
    } else {
      Map params = Maps.newHashMap();
      if (travelId != null) {
        params.put("travelId", travelId);
      }
      if (placeId != null) {
        params.put("placeId", placeId);
      }
      String path = ApiPaths.deletePlacePath;
      String url = String.format("%s%s", ApiPaths.baseUrl, path);
      // Method 1 is Volley's POST constant.
      ApiStringRequest request = new ApiStringRequest(1, url, new SubmitResponseListener(this), new SubmitErrorResponseListener(this));
      if (!params.isEmpty()) {
        request.setParams(params);
      }
      // Cancels queued requests whose tag is this url before adding the new one.
      volleyQueue.cancelAll(url);
      volleyQueue.add(request);
    }
  }

  /**
   * The dialog reads its message and button labels from the bundle keys; HttpResultClickListener
   * receives the button clicks.
   */
  final void showDeleteDialog() {
    confirmDialog = new HttpResultDialog();
    confirmDialog.setOutsideDismiss(true);
    confirmDialog.setShowDivider(true);
    confirmDialog.setClickListener(new HttpResultClickListener(this));

    Bundle bundle = new Bundle();
    bundle.putString("messageTag", "\n" + "确定要删除吗？" + "\n");
    bundle.putString("cancelTag", "取消");
    bundle.putString("okTag", "确定");
    showDialog(bundle, confirmDialog);
  }

  /**
   * Hides the label once every image in the batch has reported; e.g. with a total of 3 the third
   * call hides it, leaving the text at 3/3.
   */
  final void onImageUploaded() {
    uploadedCount++;
    if (uploadedCount == uploadTotal) {
      uploadCountView.setVisibility(View.GONE);
    }
    uploadCountView.setText("正在上传" + uploadedCount + "/" + uploadTotal);
  }


  /**
   * Unlike saveNewPlace there is no shop or rating check, so a zero rating is submitted as "0";
   * the shop comes from populatePlace or from result code 12.
   */
  final void saveEditedPlace() {
    int star = (int) Math.ceil(this.ratingBar.getRating());
    // A lazy Guava view as in saveNewPlace, using the trimming converter, so submitEditedPlace
    // sees features converted again on its own pass.
    List result = Lists.transform(this.featureEntries, new TrimmedFeatureConverter(this));
    int commentCount = 0;
    Iterator<PlaceFeature> iterator = result.iterator();
    for (; iterator.hasNext(); ) {
      PlaceFeature key = iterator.next();
      commentCount += key.comment.length();
    }
    if (null != imageUrls && imageUrls.size() < 3) {
      showDialog(null, "请至少添加两张图片", "确定", new EditedPlaceImageCountDismissListener(this));
    } else if (commentCount < 20 ) {
      showDialog(null, "总评价字数不能少于20个字", "确定", new EditedPlaceCommentLengthDismissListener(this));
    } else {
      saveButton.setEnabled(false);
      this.showLoadingDialog("正在保存");
      submitEditedPlace(selectedShop, star, (List<PlaceFeature>) result);
    }
  }

  /**
   * Shows the delete button in both modes; the title uses the add or modify prefix with the
   * category noun.
   */
  private void initViews() {
    TextView title = (TextView) ViewUtils.findViewById(this, R.id.tv_navigation_bar_title);
    if ("edit".equals(mode)) {
      title.setText("修改" + getCategoryTitle(category));
    } else {
      title.setText("添加" + getCategoryTitle(category));
    }
    View leftButton = findViewById(R.id.lfib_navigation_bar_left);
    leftButton.setVisibility(View.VISIBLE);
    leftButton.setOnClickListener(new AddPlaceBackClickListener(this));
    deleteButton = (LFImageButton) ViewUtils.findViewById(this, R.id.lfib_navigation_bar_right);
    deleteButton.setImageResource(R.drawable.delete_place_icon);
    deleteButton.setVisibility(View.VISIBLE);
    deleteButton.setOnClickListener(new AddPlaceDeleteClickListener(this));

    saveButton = ((Button) ViewUtils.findViewById(this, R.id.save_place));
    saveButton.setOnClickListener(new AddPlaceSubmitClickListener(this));

    this.shopNameView = ((TextView) findViewById(R.id.select_shop));
    // Uses getCategoryLabel, whose nouns for leisure and others differ from the title nouns.
    shopNameView.setText("请选择" + getCategoryLabel(category));

    shopNameView.setCompoundDrawables(getCategoryIcon(category), null, getArrowDrawable(), null);
    shopNameView.setOnClickListener(new AddShopClickListener(this));

    this.ratingBar = ((RatingBar) findViewById(R.id.ratingBar));
    this.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
  }

  /**
   * Creates a new dialog on every call and keeps the newest one in loadingDialog.
   */
  final private void showLoadingDialog(String message) {
    loadingDialog = new ToastDialog();
    loadingDialog.setOutsideDismiss(true);
    Bundle bundle = new Bundle();
    bundle.putString("messageTag", message);
    showDialog(bundle, loadingDialog);
  }


  /**
   * 将推荐菜列表用顿号拼接
   */
  private String joinNames(ArrayList<String> list) {
    // Returns an empty string for null or empty input; otherwise joins with the Chinese
    // enumeration comma and no trailing separator, e.g. [a, b, c] gives "a、b、c".
    String value = "";
    if ((list == null) || (list.isEmpty())) {
      return value;
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < list.size(); i++) {
      sb.append(list.get(i));
      if (i < list.size() - 1) {
        sb.append("、");
      }
    }
    value = sb.toString();
    return value;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored for every request code.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 9:
          ArrayList<ImageItem> list = (ArrayList) data.getSerializableExtra("images");
          Logger.info("======uploadImages===" + list);
          uploadImages(list);
          break;
        case 10:
          try {
            File file = new File(Environment.getExternalStorageDirectory(), "temp.file");
            Logger.info("====tempPath===" + file.getPath());
            Logger.info("====getAbsolutePath===" + file.getAbsolutePath());
          } catch (Exception e) {
            showToast("上传图片失败");
          }
          break;
        case 12:
          // Replacing selectedShop is what lets saveNewPlace get past its shop check.
          ShopEntity shopEntity = (ShopEntity) data.getParcelableExtra("shop");
          shopNameView.setText(shopEntity.title);
          selectedShop = shopEntity;
          break;
        case 21:
          //推荐菜餐馆
          ArrayList<String> foods = data.getStringArrayListExtra("foods");
          // Creates the recommended-dish feature with the same title that populatePlace looks for,
          // so a place loaded again shows it in the food/price row.
          if (foodFeature == null) {
            foodFeature = new PlaceFeature();
            foodFeature.title = "推荐菜";
            foodFeature.name = "eattingFood";
          }
          // Keeps the raw list for the commentList[i] keys and the joined text for comment and
          // display; foodView must already exist, which only holds for the food category.
          foodFeature.commentList = foods;
          foodFeature.comment = joinNames(foods);
          Logger.info("=====foodFeathure===" + foodFeature.comment);
          foodView.setText("" + foodFeature.comment);
          break;
      }
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(R.layout.place_edit);
    travelId = getIntent().getStringExtra("travelId");
    category = getIntent().getStringExtra("tag");
    placeId = getStringParameter("placeId");
    place = getIntent().getParcelableExtra("place");
    mode = getStringParameter("type");

    shopId = getStringParameter("shopId");
    scrollView = (BanScrollView) ViewUtils.findViewById(this, R.id.scrollView);
    // Splits the screen width, minus two margins and three gaps, into four columns; e.g. 1080 px,
    // a 30 px margin and 10 px spacing give (1080 - 60 - 30) / 4 = 247.
    imageWidth = (ViewUtils.getRawScreenWidth(this) -
      (int) getResources().getDimension(R.dimen.margin_size) * 2 - (int) getResources().getDimension(R.dimen.travel_image_spacing) * 3) / 4;
    modules = getIntent().getParcelableArrayListExtra("selectedModule");
    inflater = LayoutInflater.from(this);
    imageViews = Lists.newArrayList();
    imageUrls = Lists.newArrayList();
    featureEntries = Lists.newArrayList();
    imageGrid = (CBKGridView) ViewUtils.findViewById(this, R.id.place_edit_image);
    uploadCountView = (TextView) ViewUtils.findViewById(this, R.id.upload_count);
    imageAdapter = new NetworkImageAdapter(this);
    imageGrid.setAdapter(imageAdapter);
    scrollView.setOnTouchListener(new AddPlaceTouchListener(this));
    // The add tile is the only entry at first, so a new place starts with one tile.
    imageUrls.add("edit");
    imageAdapter.notifyAdapter();
    updateImageGridHeight();
    imageGrid.setVisibility(View.VISIBLE);
    imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
    initViews();

    if (modules != null) {
      populateModules();
    }
    if (place != null) {
      populatePlace();
    }
  }


  /**
   * Rounds the entry count up to whole rows of four; e.g. 5 entries give 2 rows and 8 give 2, then
   * the height is rows times imageWidth plus the fixed extra dimension.
   */
  private void updateImageGridHeight() {
    int newHeight;
    int rows;
    if (imageUrls.size() % 4 > 0) {
      rows = imageUrls.size() / 4 + 1;
    } else {
      rows = imageUrls.size() / 4;
    }
    Logger.info("=======rows===" + rows);
    int height = (int) getResources().getDimension(R.dimen.add_travel_grid_height);
    newHeight = rows * imageWidth + height;
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, newHeight);
  }

  /**
   * For each module, adds item rows from the list that matches the category, ignoring case, then
   * one free-comment row for the category and finally the food/price row. An unknown category adds
   * only the food/price row.
   */
  private void populateModules() {
    editRoot = ((LinearLayout) ViewUtils.findViewById(this, R.id.place_edit_root));
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(0, ViewUtils.dpToPx(this, 12.0f), 0, 0);
    for (Iterator<TravelModule> moduleIterator = modules.iterator(); moduleIterator.hasNext(); ) {
      TravelModule module = moduleIterator.next();
      if (category.equalsIgnoreCase("leisure")) {
        if (module.leisureModules != null) {
          Iterator<TravelModuleItem> itemIterator = module.leisureModules.iterator();
          while (itemIterator.hasNext()) {
            TravelModuleItem item = itemIterator.next();
            editRoot.addView(addModuleItemView(item), params);
          }
        }
      } else if (category.equalsIgnoreCase("others")) {
        if (module.otherModules != null) {
          for (Iterator<TravelModuleItem> itemIterator = module.otherModules.iterator(); itemIterator.hasNext(); ) {
            TravelModuleItem item = itemIterator.next();
            editRoot.addView(addModuleItemView(item), params);
          }
        }
      } else if (category.equalsIgnoreCase("food")) {
        if (module.foodModules != null) {
          for (Iterator<TravelModuleItem> itemIterator = module.foodModules.iterator(); itemIterator.hasNext(); ) {
            TravelModuleItem item = itemIterator.next();
            editRoot.addView(addModuleItemView(item), params);
          }
        }
      } else if (category.equalsIgnoreCase("hotel")) {
        if (module.hotelModules != null) {
          for (Iterator<TravelModuleItem> itemIterator = module.hotelModules.iterator(); itemIterator.hasNext(); ) {
            TravelModuleItem item = itemIterator.next();
            editRoot.addView(addModuleItemView(item), params);
          }
        }
      }
    }

    if (category.equalsIgnoreCase("leisure")) {
      editRoot.addView(addCommentView("playComment", "玩了点啥",
        "或说这里好玩的地方吧..."), params);
    } else if (category.equalsIgnoreCase("others")) {
      editRoot.addView(addCommentView("otherComment",
        "详细点评", "说说这里的特色吧..."), params);
    } else if (category.equalsIgnoreCase("food")) {
      editRoot.addView(addCommentView("eattingComment",
        "餐厅点评", "说说这里的环境、口味和服务吧..."), params);
    } else if (category.equalsIgnoreCase("hotel")) {
      editRoot.addView(addCommentView("hotelEnvironment",
        "酒店环境", "说说这里的环境、设施和服务吧..."), params);
    }
    editRoot.addView(addFoodPriceView(category, null, ""), params);
  }

  /**
   * setCompoundDrawables draws nothing for a drawable without bounds, so they are set to the
   * drawable's minimum size.
   */
  private Drawable getArrowDrawable() {
    Drawable drawable = this.getResources().getDrawable(R.drawable.arrow_grey);
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    return drawable;
  }

  /**
   * An unknown category returns null, which leaves the text view with no left icon.
   */
  private Drawable getCategoryIcon(String category) {
    Drawable drawable = null;
    switch (category) {
      case "food":
        drawable = getResources().getDrawable(R.drawable.icon_food);
        break;
      case "hotel":
        drawable = getResources().getDrawable(R.drawable.icon_hotel);
        break;
      case "leisure":
        drawable = getResources().getDrawable(R.drawable.icon_leisure);
        break;
      case "others":
        drawable = getResources().getDrawable(R.drawable.icon_others);
        break;
    }
    if (drawable != null) {
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }
    return drawable;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels image loads still pending for the adapter's tiles, then stops any upload batch in
    // progress.
    ImageLoaderManager.getInstance().cancelRequests(new PendingRequestFilter(this));
    System.gc();
    if (uploadTask != null) {
      uploadTask.cacelTask();
    }
  }

  /**
   * Noun used in the pick-a-shop prompt; for leisure and others it differs from getCategoryTitle,
   * and an unknown value gives an empty string.
   */
  private String getCategoryLabel(String category) {
    String name = "";
    switch (category) {
      case "food":
        name = "餐厅";
        break;
      case "hotel":
        name = "酒店";
        break;
      case "leisure":
        name = "景区";
        break;
      case "others":
        name = "地点";
        break;
    }
    return name;
  }

  /**
   * Connects upload callbacks to the activity: errors go through the handler, and each uploaded
   * url is passed to the UI thread, where AddImageRunnable receives it.
   */
  class PlaceImageUploadTask extends com.telnetor.android.net.ImageUploadTask {
    final AddPlaceActivity activity = AddPlaceActivity.this;

    public PlaceImageUploadTask(ArrayList<ImageItem> images, RequestQueue reqQueue) {
      super(images, reqQueue);
    }

    @Override
    protected void onTaskError(String error) {
      Message msg = new Message();
      msg.obj = error;
      handler.sendMessage(msg);
    }

    @Override
    protected void onTaskStart() {
    }

    @Override
    protected void onTaskSucceed(Bitmap bitmap, String url) {
      // Only the url goes to the runnable, so the bitmap can be recycled right after posting it.
      runOnUiThread(new AddImageRunnable(this, url));

      Logger.info("===bitmap!=null&&!bitmap.isRecycled()===" + (bitmap != null && !bitmap.isRecycled()));
      if (bitmap != null && !bitmap.isRecycled()) {
        Logger.info("======回收图====");
        bitmap.recycle();
      }
    }
  }


  /**
   * Each grid cell shows either the add tile or a network image with a delete button, depending on
   * the entry it is given.
   */
  class NetworkImageAdapter extends BaseAdapter {
    final AddPlaceActivity activity = AddPlaceActivity.this;
    private Context context;
    private String type;

    public NetworkImageAdapter(Context context) {
      this.context = context;
    }

    private void setItemtView(String item, ImageHolder holder, final int position) {
      // getItem passes every entry, the tile included, through appendSizeSuffix, so the tile is
      // recognised by its leading "edit".
      if (item.startsWith("edit")) {
        holder.netImage.setVisibility(View.GONE);
        holder.addImage.setVisibility(View.VISIBLE);
        holder.deleteImage.setVisibility(View.GONE);
        holder.netImage.setImageResource(R.drawable.upload_icon);
      } else {
        holder.netImage.setVisibility(View.VISIBLE);
        holder.addImage.setVisibility(View.GONE);
        holder.deleteImage.setVisibility(View.VISIBLE);
        // The listener is given the cell's position; views are reused, so it is set again on every
        // bind.
        holder.deleteImage.setOnClickListener(new NetworkImageRemoveListener(this, position));
        holder.netImage.setBackgroundResource(R.drawable.default_image_small_bg);
        // Loads the sized url into this holder's views through the shared image loader, with the
        // default background shown until then.
        ImageLoaderManager.getInstance().getImageLoader().get(item, new NetworkImageLoadListener(this, holder));

      }
    }

    @Override
    public int getCount() {
      return imageUrls.size();
    }

    @Override
    public String getItem(int position) {
      // Returns the C300-sized form of the entry, not the stored url.
      return BitmapUtils.appendSizeSuffix(imageUrls.get(position), BitmapUtils.ImageSize.C300);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      ImageHolder holder = null;
      // Reuses a recycled row's holder from its tag, so ImageHolder sizing runs only when a new
      // row is inflated.
      if (convertView == null) {
        convertView = LayoutInflater.from(context).inflate(R.layout.edit_travel_image_layout, parent, false);
        holder = new ImageHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (ImageHolder) convertView.getTag();
      }
      setItemtView(getItem(position), holder, position);

      return convertView;
    }

    public void notifyAdapter() {
      notifyDataSetChanged();
    }

    class ImageHolder {
      ImageView netImage;
      ImageView addImage;
      ImageView deleteImage;
      LinearLayout netImageLayout;

      public ImageHolder(View convertView) {

        // Square cell side: screen width minus one margin and four gaps, split four ways; e.g.
        // 1080 px, 30 px and 10 px give (1080 - 30 - 40) / 4 = 252.
        int height = (ViewUtils.getRawScreenWidth((Activity) context) -
          (int) context.getResources().getDimension(R.dimen.margin_size) -
          (int) context.getResources().getDimension(R.dimen.travel_image_spacing) * 4) / 4;

        netImage = (ImageView) ViewUtils.findViewById(convertView, R.id.net_image);
        addImage = (ImageView) ViewUtils.findViewById(convertView, R.id.add_image);
        deleteImage = (ImageView) ViewUtils.findViewById(convertView, R.id.delete_image);
        netImageLayout = (LinearLayout) ViewUtils.findViewById(convertView, R.id.net_image_layout);
        Logger.info("=======height====" + height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height, height);

        // The add tile and the image frame share one square size, so both kinds of cell line up in
        // the grid.
        addImage.setLayoutParams(params);
        netImageLayout.setLayoutParams(params);
      }

    }

  }

}
