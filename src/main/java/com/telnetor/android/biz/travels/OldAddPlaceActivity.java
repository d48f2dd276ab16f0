/*
 * A screen for adding a place: the user attaches photos, which are uploaded in the background and
 * shown in a grid, and can also fill in ratings, a price, tags and recommended foods. The "type"
 * parameter picks the colours of the title, price field, save button, back icon and tag buttons,
 * and which rating bar shows. The photo grid is backed by imageUrls, a list of uploaded URLs that
 * normally ends with the "edit" sentinel, drawn as the add tile. The picker hands images back
 * through onActivityResult to uploadImage, and each upload callback inserts a URL before the
 * sentinel or reports an error. The count and sumCount fields drive the "uploading n/m" progress
 * text.
 */
package com.telnetor.android.biz.travels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.R;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.biz.photo.ImageGridActivity;
import com.telnetor.android.biz.photo.ImageItem;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.ImageUploadTask;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CBKGridView;
import com.telnetor.android.widget.MutipleLabelLayout;
import com.google.common.collect.Lists;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OldAddPlaceActivity extends BaseActivity {
    NetworkImageAdapter imageAdapter;
    /**
     * Each entry is an uploaded image URL, except the "edit" sentinel. The sentinel stays last
     * while there is room and is dropped when the list is full, so the add tile is always the
     * final grid cell.
     */
    List<String> imageUrls;
    /**
     * The list never holds more than imageSize - 1 entries: 50 images, or fewer images plus the
     * sentinel.
     */
    int imageSize = 51;
    private CBKGridView imageGrid;
    private Button saveButton;
    private MutipleLabelLayout keywordsLayout;
    /**
     * count is the number of upload callbacks seen so far, success or error. sumCount is the
     * number of images in the current batch. uploadImage resets both.
     */
    private int count = 0, sumCount = 0;
    TextView uploadText;
    String title;
    String type;
    RatingBar greenBar;
    RatingBar redBar;
    RatingBar blueBar;
    EditText priceEdit;
    TextView recommendFood;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity. Upload errors reach it from Task, and each error still advances the progress
     * count and shows the error text as a toast.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            updateCount();
            ViewUtils.showToast(OldAddPlaceActivity.this, (String) msg.obj);
        }

        ;
    };

    @Override
    public void clickView(View view) {
        super.clickView(view);
        switch (view.getId()) {
            case R.id.save_button:
                // The activity finishes before starting the next screen, so it is gone from the
                // back stack once the next screen opens.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://addTravel"));
                OldAddPlaceActivity.this.finish();
                startActivity(intent);
                break;
            case R.id.add_place_recommend_food:
                // Request code 21 is matched in onActivityResult, where the returned "foods" list
                // is shown in recommendFood.
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://recommend")),
                        21);
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.add_place_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        // Both values come from the launching intent. title can be empty, in which case the page
        // title is left as it is.
        title = getStringParameter("title");
        type = getStringParameter("type");
        Logger.info("========type===" + type);
        if (!TextUtils.isEmpty(title)) {
            int titleColor = getTitleColor(type);
            Logger.info("======titleColor===" + titleColor);
            pageTitle.setTextColor(titleColor);
            setPageTitle(title);
        }

        // The list must exist before the adapter is attached, because getCount reads it directly.
        imageUrls = Lists.newArrayList();
        imageGrid = (CBKGridView) ViewUtils.findViewById(this, R.id.place_image);
        imageAdapter = new NetworkImageAdapter(this);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Only the sentinel cell opens the picker. Taps on uploaded images are handled by
                // their own delete icon instead.
                if (TextUtils.equals("edit", imageUrls.get(position))) {
                    //添加照片
                    addImage();
                }
            }
        });

        uploadText = (TextView) ViewUtils.findViewById(this, R.id.upload_count);
        keywordsLayout = (MutipleLabelLayout) ViewUtils.findViewById(this, R.id.keywords_layout);
        recommendFood = (TextView) ViewUtils.findViewById(this, R.id.add_place_recommend_food);
        recommendFood.setOnClickListener(this);
        saveButton = (Button) ViewUtils.findViewById(this, R.id.save_button);
        saveButton.setOnClickListener(this);
        // Seeds the grid with the add tile alone, so a new screen shows one cell.
        imageUrls.add("edit");
        imageAdapter.notifyAdapter();

        tagsView();
        greenBar = (RatingBar) ViewUtils.findViewById(this, R.id.ratingBar1);
        redBar = (RatingBar) ViewUtils.findViewById(this, R.id.ratingBar2);
        blueBar = (RatingBar) ViewUtils.findViewById(this, R.id.ratingBar3);
        // Only "food" and "hotel" change the bars. For other types, each bar keeps the visibility
        // set in the layout.
        if (TextUtils.equals("food", type)) {
            redBar.setVisibility(View.VISIBLE);
            greenBar.setVisibility(View.GONE);
            blueBar.setVisibility(View.GONE);
        } else if (TextUtils.equals("hotel", type)) {
            redBar.setVisibility(View.GONE);
            greenBar.setVisibility(View.GONE);
            blueBar.setVisibility(View.VISIBLE);
        }
        priceEdit = (EditText) ViewUtils.findViewById(this, R.id.add_place_price);
        // Must run after saveButton and priceEdit are found, since it styles both. The String
        // switch inside expects a non-null type.
        setPriceEditStyle(type);
    }

    /**
     * Passes the number of free slots to the picker. With only the sentinel in the list, count =
     * 51 - 1 = 50. With 10 images plus the sentinel, count = 51 - 11 = 40.
     */
    final void addImage() {
        uMengOnEvent("upload_add_image");
        Intent intent = new Intent();
        intent.setClass(OldAddPlaceActivity.this, ImageGridActivity.class);
        intent.putExtra("count", imageSize - imageUrls.size());
        intent.putExtra("type", 1);
        startActivityForResult(intent, 9);
    }

    /**
     * Upload task whose callbacks feed the grid and the progress text. uploadImage uses the list
     * constructor.
     */
    class Task extends ImageUploadTask {

        public Task(String apath, RequestQueue queue) {
            super(apath, queue);
        }

        public Task(ArrayList<ImageItem> list, RequestQueue queue) {
            super(list, queue);
        }

        public Task(InputStream inputStream, RequestQueue queue) {
            super(inputStream, queue);
        }

        @Override
        protected void onTaskStart() {

        }

        @Override
        protected void onTaskError(String errorResp) {

            // Error callbacks are forwarded through handler, so the toast and the progress update
            // happen on the handler's thread.
            android.os.Message msg = new android.os.Message();
            msg.obj = errorResp;
            handler.sendMessage(msg);
        }

        @Override
        protected void onTaskSucceed(Bitmap bitmap, final String url) {

            // The list and adapter are changed on the UI thread, because the grid reads imageUrls
            // during layout.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Inserts the URL just before the last element, which is the sentinel. For
                    // example, ["a", "edit"] becomes ["a", "url", "edit"].
                    imageUrls.add(imageUrls.size() - 1, url);

                    // Once the list reaches 51 entries, it already holds 50 images plus the
                    // sentinel. The last entry (the sentinel) is removed, so the add tile
                    // disappears.
                    if (imageUrls.size() == imageSize) {
                        imageUrls.remove(imageSize - 1);
                    }
                    imageAdapter.notifyAdapter();
                    updateCount();
                }
            });
            Logger.info("===bitmap!=null&&!bitmap.isRecycled()===" + (bitmap != null && !bitmap.isRecycled()));
            // Only the URL is used to display the image, so the decoded bitmap is released here.
            // The UI runnable does not touch it.
            if (bitmap != null && !bitmap.isRecycled()) {
                Logger.info("======回收图====");
                bitmap.recycle();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so data is only read when the result is
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 9:
                    // 图册
                    ArrayList<ImageItem> uploadImages = (ArrayList<ImageItem>) data.getSerializableExtra("images");
                    Logger.info("======uploadImages===" + uploadImages);

                    // The picked images become one batch, and the progress counters restart for
                    // it.
                    uploadImage(uploadImages);

                    break;

                case 21:
                    ArrayList<String> foodStr = data.getStringArrayListExtra("foods");
                    // The chosen foods are joined with "、". A missing or empty list clears the
                    // text.
                    recommendFood.setText("" + switchFoodName(foodStr));
                    break;
            }
        }
    }

    /**
     * Maps imageUrls onto grid cells. Image cells load from the network and have a delete icon,
     * and the sentinel cell shows the add icon.
     */
    class NetworkImageAdapter extends BaseAdapter {

        private Context context;

        private String type;

        public NetworkImageAdapter(Context context) {
            this.context = context;
            Logger.info("=======content===" + context);
        }

        @Override
        public int getCount() {

            return imageUrls.size();
        }

        @Override
        public String getItem(int position) {

            // Appends the C300 size suffix from BitmapUtils to the entry. The sentinel also goes
            // through this before setItemtView tests its prefix.
            return BitmapUtils.appendSizeSuffix(imageUrls.get(position), BitmapUtils.ImageSize.C300);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Reuses the holder stored in the row's tag, so the child lookups and tile sizing in
            // ViewHodler run only when a row is inflated.
            ViewHodler view = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.edit_travel_image_layout, parent, false);
                view = new ViewHodler(convertView);
                convertView.setTag(view);
            } else {
                view = (ViewHodler) convertView.getTag();
            }
            String url = getItem(position);
            Logger.info("====url===" + url);
            setItemtView(url, view, position);

            return convertView;
        }

        /**
         * Entries that do not start with "edit" are treated as network images. The sentinel gets
         * the add tile with no delete icon.
         */
        private void setItemtView(String url, final ViewHodler hodler, final int position) {

            // 如果用户输入的是网络图片

            if (!url.startsWith("edit")) {
                hodler.netView.setVisibility(View.VISIBLE);
                hodler.addView.setVisibility(View.GONE);
                hodler.deleteView.setVisibility(View.VISIBLE);
                hodler.deleteView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removes the image at the position this cell had when it was bound, then
                        // restores the add tile if there is room.
                        imageUrls.remove(position);
                        // After removing one image from a full list of 50, the size is 49 and the
                        // last entry is a URL, so "edit" is appended again. A list that already
                        // ends in the sentinel is left as is.
                        if (imageUrls.size() < 50
                                && TextUtils.equals("edit", imageUrls.get(imageUrls.size()
                                - 1)) == false) {
                            imageUrls.add(imageUrls.size(), "edit");
                        }
                        notifyAdapter();

                    }
                });
                // A placeholder background shows until the loader returns a bitmap. Load errors
                // leave the placeholder in place.
                hodler.netView.setBackgroundResource(R.drawable.default_image_small_bg);
                ImageLoaderManager.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
                        // The loader can call back with no bitmap yet, so only a real bitmap is
                        // set.
                        if (container.getBitmap() != null) {
                            hodler.netView.setImageBitmap(container.getBitmap());
                        }
                    }
                });
            } else {

                hodler.netView.setVisibility(View.GONE);
                hodler.addView.setVisibility(View.VISIBLE);
                hodler.deleteView.setVisibility(View.GONE);
                // The add tile reuses netView's image resource while netView itself is hidden.
                hodler.netView.setImageResource(R.drawable.upload_icon);
            }
        }

        class ViewHodler {
            ImageView netView;
            ImageView deleteView;
            ImageView addView;
            LinearLayout imageLayout;

            public ViewHodler(View convertView) {
                int margin = (int) context.getResources().getDimension(R.dimen.margin_size);
                int spacing = (int) context.getResources().getDimension(R.dimen.travel_image_spacing);
                // Fits four square tiles per row. For example, a 1080 px screen with a 30 px
                // margin and 10 px spacing gives (1080 - 30 - 40) / 4 = 252 px.
                int imageWidth = (ViewUtils.getRawScreenWidth((Activity) context) - margin - spacing * 4) / 4;
                netView = (ImageView) ViewUtils.findViewById(convertView, R.id.net_image);
                addView = (ImageView) ViewUtils.findViewById(convertView, R.id.add_image);
                deleteView = (ImageView) ViewUtils.findViewById(convertView, R.id.delete_image);
                imageLayout = (LinearLayout) ViewUtils.findViewById(convertView, R.id.net_image_layout);
                Logger.info("=======height====" + imageWidth);
                // The same square params are applied to both the add icon and the image container,
                // so both kinds of cell have equal size.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
                addView.setLayoutParams(params);
                imageLayout.setLayoutParams(params);
            }
        }

        public void notifyAdapter() {
            notifyDataSetChanged();
        }
    }

    /**
     * Called once per upload callback. When count reaches sumCount, the text is hidden, although
     * it is still updated. For a batch of 3, the third callback sets count to 3, hides the view
     * and writes "3/3".
     */
    final void updateCount() {
        count++;

        if (count == sumCount) {
            uploadText.setVisibility(View.GONE);
        }

        uploadText.setText("正在上传" + count + "/" + sumCount);
    }

    /**
     * Resets the counters before submitting, so that callbacks from this batch count against the
     * new total.
     */
    private void uploadImage(ArrayList<ImageItem> uploadImages) {
        sumCount = uploadImages.size();
        count = 0;
        uploadText.setVisibility(View.VISIBLE);
        // Starts at 1 so the text shows the first image as in progress before any callback
        // arrives.
        uploadText.setText("正在上传1/" + uploadImages.size());
        new Task(uploadImages, volleyQueue).submit();
    }

    private int getButtonBg(String type) {
        int result = R.drawable.clickable_button;
        // Switching on a null String throws, so type must be present. Unknown types keep the
        // default drawable.
        switch (type) {
            case "food":
                result = R.drawable.red_clickable_button;
                break;
            case "hotel":
                result = R.drawable.blue_clickable_button;
                break;
            case "leisure":
                result = R.drawable.clickable_button;
                break;
            case "others":
                result = R.drawable.clickable_button;
                break;
        }
        return result;
    }

    /**
     * Same mapping as getButtonBg, but it returns colour resource ids for the tag text.
     */
    private int getButtonTextColor(String type) {
        int result = R.color.clickable_button_text;
        switch (type) {
            case "food":
                result = R.color.red_button_text;
                break;
            case "hotel":
                result = R.color.blue_button_text;
                break;
            case "leisure":
                result = R.color.clickable_button_text;
                break;
            case "others":
                result = R.color.clickable_button_text;
                break;
        }
        return result;
    }

    /**
     * Returns a resolved colour value, not a resource id, because the result goes straight to
     * setTextColor. Every case other than "food" and "hotel" falls back to the green colour.
     */
    private int getTitleColor(String type) {
        int result = getResources().getColor(R.color.cbk_green);
        switch (type) {
            case "food":
                result = getResources().getColor(R.color.travel_red_color);
                break;
            case "hotel":
                result = getResources().getColor(R.color.travel_blue_color);
                break;
            case "leisure":
                result = getResources().getColor(R.color.cbk_green);
                break;
            case "others":
                result = getResources().getColor(R.color.cbk_green);
                break;
        }
        return result;
    }

    /**
     * Unlike the other lookups, unknown types change nothing here, and the views keep their layout
     * styling. The back icon is the inherited back view.
     */
    private void setPriceEditStyle(String type) {
        switch (type) {
            case "food":
                priceEdit.setTextColor(getResources().getColor(R.color.travel_red_color));
                priceEdit.setBackgroundResource(R.drawable.red_clickable_button_normal);
                saveButton.setBackgroundResource(R.drawable.red_clickable_button_pressed);
                back.setImageResource(R.drawable.red_back_icon);
                break;
            case "hotel":
                priceEdit.setTextColor(getResources().getColor(R.color.travel_blue_color));
                priceEdit.setBackgroundResource(R.drawable.blue_clickable_button_normal);
                saveButton.setBackgroundResource(R.drawable.blue_clickable_button_pressed);
                back.setImageResource(R.drawable.blue_back_icon);
                break;
            case "leisure":
                priceEdit.setTextColor(getResources().getColor(R.color.cbk_green));
                priceEdit.setBackgroundResource(R.drawable.clickable_button_normal);
                saveButton.setBackgroundResource(R.drawable.clickable_button_pressed);
                back.setImageResource(R.drawable.nav_bar_back_def);
                break;
            case "others":
                priceEdit.setTextColor(getResources().getColor(R.color.cbk_light_green));
                priceEdit.setBackgroundResource(R.drawable.clickable_button_normal);
                saveButton.setBackgroundResource(R.drawable.clickable_button_pressed);
                back.setImageResource(R.drawable.nav_bar_back_def);
                break;
        }
    }

    /**
     * Builds a single line with "、" between names and none after the last. For example, ["a", "b",
     * "c"] becomes "a、b、c", and null or an empty list gives "".
     */
    private String switchFoodName(ArrayList<String> foods) {
        String result = "";
        if (foods != null && !foods.isEmpty()) {
            StringBuffer foodString = new StringBuffer();

            for (int i = 0; i < foods.size(); i++) {

                foodString.append(foods.get(i));

                if (i < foods.size() - 1) {
                    foodString.append("、");
                }
            }
            result = foodString.toString();
        }
        return result;
    }

    /**
     * Rebuilds the tag layout from a fixed list of 18 labels, styled by type, with the activity
     * passed as the click listener.
     */
    private void tagsView() {
        int rawScreenWidth = ViewUtils.getRawScreenWidth(OldAddPlaceActivity.this);
        int dimen = (int) getResources().getDimension(R.dimen.margin_size);
        // Takes the margin off both sides of the screen width, so the tags are laid out within the
        // padded content width.
        int margin = dimen * 2;

        keywordsLayout.removeAllViews();
        ArrayList<String> list = new ArrayList<String>();
        list.add("自然风光");
        list.add("情侣");
        list.add("性价比高");
        list.add("长辈");
        list.add("闺密");
        list.add("团队");
        list.add("独自");
        list.add("设计特别");
        list.add("有年代感");
        list.add("奢华");
        list.add("户外活动");
        list.add("朋友");
        list.add("美食");
        list.add("自驾");
        list.add("商务");
        list.add("放松心灵");
        list.add("背包客");
        list.add("懒人");
        // Colours and background are set before the list is supplied and laid out, so the new
        // buttons pick them up.
        keywordsLayout.setButtonTextColor(getButtonTextColor(type));
        keywordsLayout.setButtonBg(getButtonBg(type));
        keywordsLayout.setClickListener(this);
        keywordsLayout.setWidth(rawScreenWidth - margin);
        keywordsLayout.setMList(list);
        keywordsLayout.layoutCenteredTags();

    }
}
