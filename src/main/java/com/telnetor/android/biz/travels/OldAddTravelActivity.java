/*
 * Screen for composing a travel entry with a cover photo, a time field and a fixed four-row list
 * of places. Tapping the cover opens ImageGridActivity in crop mode; onActivityResult decodes the
 * cropped file as a preview and hands the path to Task, whose callbacks show or hide an upload
 * overlay, show errors as toasts through handler and store the returned URL in titleImageUrl. Each
 * onResume posts a delayed message that slides contentLayout up by the save_height dimension, and
 * tapping the place layout slides it back. The time field opens a picker popup whose submit click
 * returns through clickView.
 */
package com.telnetor.android.biz.travels;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.R;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.biz.bean.ShopItem;
import com.telnetor.android.biz.dialog.BirthdayPickerPopup;
import com.telnetor.android.biz.model.ChildBean;
import com.telnetor.android.biz.photo.ImageGridActivity;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.ImageUploadTask;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ScreenUtils;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.ListAdapter;

import java.io.InputStream;
import java.util.List;

public class OldAddTravelActivity extends BaseActivity {

    ImageView coverImage;
    FrameLayout coverLayout;
    ScrollView pageScrollView;
    LinearLayout saveSuccessLayout;
    LinearLayout contentLayout;
    TextView addTravelTime;
    BirthdayPickerPopup birth;
    ChildBean child1;
    /**
     * Created with the activity, so handleMessage runs on the main thread; onResume sends it a
     * message one second later, which opens the success panel.
     */
    Handler startHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startShowSuccess(true);
        }
    };
    /**
     * Set from the upload result in Task.onTaskSucceed; it is assigned even when that URL is
     * empty.
     */
    private String titleImageUrl;
    /**
     * Lets Task report errors from any thread: the message text travels in msg.obj and is shown as
     * a toast on the main thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ViewUtils.showToast(mContext, (String) msg.obj);
        }
    };

    private void addCoverImage() {
        Intent intent = new Intent();
        intent.setClass(this, ImageGridActivity.class);
        intent.putExtra("crop", true);
        intent.putExtra("height", 619f);
        // request code 9: cropped cover image
        startActivityForResult(intent, 9);
    }

    /**
     * Animates the absolute Y of contentLayout over 1.5 seconds: open moves it to minus
     * save_height (with a 100 px dimension, Y becomes -100), closed returns it to 0.
     */
    final void startShowSuccess(boolean open) {
        int normalHeight = (int) getResources().getDimension(R.dimen.save_height);
        int y = 0;
        if (open) {
            y = -normalHeight;
        }
        Logger.info("======y====" + y);
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "Y", y);
        animator.setDuration(1500l);
        animator.start();
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.add_travel_place_layout:
                startShowSuccess(false);
                break;
            case R.id.add_travel_cover:
                //选照片
                addCoverImage();
                break;
            case R.id.add_travel_time:
                // The popup gets this activity for both of its first two arguments and starts from
                // the field's current trimmed text.
                if (addTravelTime != null) {
                    birth = new BirthdayPickerPopup(this, this, ViewUtils.getTrimmedText(addTravelTime));
                    birth.showAtLocation((View) ViewUtils.findViewById(this, R.id.root), Gravity.BOTTOM, 0, 0);
                }
                Logger.info("=====child1==" + child1);
                break;
            case R.id.submit:
                //选择年龄
                String age = (String) v.getTag();
                Logger.info("=====age===" + age);
                if (addTravelTime != null) {
                    addTravelTime.setText("" + age);
                }
                birth.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.add_travel_layout;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        coverImage = ViewUtils.findViewById(this, R.id.travel_cover);
        // The cover height follows the screen width by a fixed ratio; a 1080 px wide screen gives
        // (int) 640.5 = 640 px, and the same height is used for the image and its frame.
        int imageHeight = (int) (ScreenUtils.getInstance().getScreenWidth() * 0.59305555f);
        FrameLayout.LayoutParams iParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, imageHeight);
        coverImage.setLayoutParams(iParams);
        coverLayout = ViewUtils.findViewById(this, R.id.add_travel_cover);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
        params.setMargins(0, (int) getResources().getDimension(R.dimen.margin_size_12), 0, 0);
        coverLayout.setLayoutParams(params);
        coverLayout.setOnClickListener(this);
        ListView list = ViewUtils.findViewById(this, R.id.place_lists);
        list.setAdapter(new PlacesAdapter(this));
        // The adapter must be set before this call so the row heights can be summed; the list then
        // gets that fixed height, so all rows show inside the scroll view.
        int height = ViewUtils.setListViewHeightBasedOnChildren(list);
        list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        pageScrollView = ViewUtils.findViewById(this, R.id.add_scrollView);
        // Keeps the page at the top after the list height changes.
        pageScrollView.smoothScrollTo(0, 0);
        LinearLayout placeLayout = ViewUtils.findViewById(this, R.id.add_travel_place_layout);
        placeLayout.setOnClickListener(this);
        saveSuccessLayout = ViewUtils.findViewById(this, R.id.add_travel_place_success_layout);
        contentLayout = ViewUtils.findViewById(this, R.id.add_travel_content_layout);
        addTravelTime = ViewUtils.findViewById(this, R.id.add_travel_time);
        addTravelTime.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored; only request code 9, the cover crop, is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 9:
                    if (data != null) {
                        String filePath = data.getStringExtra("crop_path");
                        try {
                            // Decodes a downsampled copy bounded by 1280 x 1280 so large photos
                            // fit in memory for the preview.
                            coverImage.setImageBitmap(BitmapFactory.decodeFile(filePath, BitmapUtils.sampleOptions(filePath, 1280,
                                    1280)));
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                        Logger.info("======filePath===" + filePath);

                        new Task(filePath, volleyQueue).submit();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the panel reopens each time the screen returns to the
        // foreground.
        startHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Upload task for the cover image; its callbacks may run off the main thread, so each one
     * moves its view work onto the UI thread.
     */
    class Task extends ImageUploadTask {

        public Task(String filePath, RequestQueue volleyQueue) {
            super(filePath, volleyQueue);
        }

        public Task(InputStream is, RequestQueue volleyQueue) {
            super(is, volleyQueue);
        }

        @Override
        protected void onTaskError(String desc) {
            Message msg = new Message();
            msg.obj = desc;
            handler.sendMessage(msg);
        }

        @Override
        protected void onTaskStart() {
            // Shows the loading overlay with an "uploading" label before the upload proceeds.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    LinearLayout layout = ViewUtils.findViewById(OldAddTravelActivity.this, R.id.image_loading_layout);
                    TextView text = ViewUtils.findViewById(OldAddTravelActivity.this, R.id.upload_text);
                    text.setText("正在上传...");
                    layout.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        protected void onTaskSucceed(Bitmap b, String url) {
            // The overlay view is looked up here, but only hidden inside the Runnable on the UI
            // thread.
            final LinearLayout layout = ViewUtils.findViewById(OldAddTravelActivity.this, R.id.image_loading_layout);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    layout.setVisibility(View.GONE);
                }
            });
            if (!TextUtils.isEmpty(url)) {

                // Reloads the uploaded image from its URL with the S640 size suffix and replaces
                // the local preview when a bitmap arrives; load errors leave the local preview in
                // place.
                ImageLoaderManager.getInstance().getImageLoader().get(BitmapUtils.appendSizeSuffix(url, BitmapUtils.ImageSize.S640), new ImageLoader.ImageListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        if (response.getBitmap() != null) {
                            coverImage.setImageBitmap(response.getBitmap());
                        }
                    }
                });
            }
            if (null != b && b.isRecycled()) {
                b.recycle();
            }
            titleImageUrl = url;
        }
    }

    /**
     * Row count is fixed at four whatever items the adapter holds; rows are inflated from
     * add_travel_place_item_layout.
     */
    class PlacesAdapter extends ListAdapter<ShopItem> {

        public PlacesAdapter(Context context) { super(context); }

        @Override
        public int getCount() { return 4; }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Holder pattern: a new row view gets a ViewHolder stored in its tag, and a recycled
            // row reads it back, so child lookups run once per inflated view.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.add_travel_place_item_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            return convertView;
        }

        /**
         * Fills a row from a ShopItem; item must not be null, since its fields are read directly.
         */
        private void setItemView(final ViewHolder holder, ShopItem item, int position) {
            // Hides the divider under the last row only; with four rows, position 3 has none and
            // positions 0 to 2 show one.
            if (position == getCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // Sets a placeholder background first, so the row has an image area until the
            // S300-sized image arrives or if the load fails.
            holder.image.setBackgroundResource(R.drawable.default_image_list_bg);
            if (!TextUtils.isEmpty(item.itemImage)) {
                ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.info("====onErroResponse");
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        if (response.getBitmap() != null) {
                            holder.image.setImageBitmap(response.getBitmap());
                        }
                    }
                };
                ImageLoaderManager.getInstance().getImageLoader().get(BitmapUtils
                        .appendSizeSuffix(item.itemImage, BitmapUtils.ImageSize.S300), listener);
            }
            holder.title.setText(item.shops);
            holder.tags.setText(getTagString(item.tags));
            // An empty price leaves the previous text, which a recycled row may still hold from an
            // earlier item.
            if (!TextUtils.isEmpty(item.price)) {
                holder.price.setText("￥" + item.price);
            }
        }

        /**
         * Joins tags with a dot between them and none at the end: ["a", "b", "c"] gives "a.b.c";
         * null or an empty list gives "".
         */
        public String getTagString(List<String> tags) {
            StringBuilder sb = new StringBuilder();
            if (tags != null && !tags.isEmpty()) {

                for (int i = 0; i < tags.size(); i++) {
                    sb.append(tags.get(i));
                    if (i < tags.size() - 1) {
                        sb.append(".");
                    }

                }
                return sb.toString();
            } else {
                return "";
            }

        }

        /**
         * Caches the child views of one row, looked up once by ID when the row is inflated.
         */
        class ViewHolder {

            ImageView image;
            TextView title;
            TextView tags;
            TextView price;
            RelativeLayout layout;
            ImageView divider;


            public ViewHolder(View convertView) {
                image = ViewUtils.findViewById(convertView, R.id.good_image);
                title = ViewUtils.findViewById(convertView, R.id.good_title);
                tags = ViewUtils.findViewById(convertView, R.id.good_tags);
                price = ViewUtils.findViewById(convertView, R.id.good_price);
                layout = ViewUtils.findViewById(convertView, R.id.shop_good_item_layut);
                divider = ViewUtils.findViewById(convertView, R.id.divider1);
            }
        }
    }
}
