/*
 * Lets the user build or edit a travel plan made of a cover image, a title, a summary, tag chips
 * from a server-provided TravelConfig, and a list of place rows. onCreate wires the views. It then
 * builds the tags at once from a cached config or fetches the config first, and fills the form
 * from a passed-in Travel when editing. Places come back from other screens through
 * onActivityResult, and createPlaceView or updatePlaceView keep travel.places or the local places
 * list in step with the rows. The cover is cropped, uploaded by CoverUploadTask and its URL kept
 * in coverImageUrl; publish and save then post the form with travelId.
 */
package com.telnetor.android.biz.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.dialog.ToastDialog;
import com.telnetor.android.biz.travels.bean.PlaceBean;
import com.telnetor.android.biz.model.PlaceFeature;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.biz.model.TravelConfig;
import com.telnetor.android.biz.model.TravelModule;
import com.telnetor.android.biz.photo.ImageGridActivity;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.ImageUploadTask;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ScreenUtils;
import com.telnetor.android.util.ViewUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Screen for publishing a new travel plan or editing an existing one. The "source" extra picks the
 * title text and the back-press behaviour. travelId stays null until a place is added, and
 * publish, save and onBackPressed all branch on it.
 */
public class EditTravelActivity extends BaseActivity {

    /**
     * The travel_places layout, whose child order matches the model list: row i shows
     * travel.places[i] when editing, or places[i] otherwise. updatePlaceView relies on this to
     * find rows by index.
     */
    LinearLayout placesContainer;
    /**
     * Null until a cached copy is found in onCreate or the loadTravelConfig response arrives.
     * createTagViews reads config.modules, so initViews needs it non-null.
     */
    TravelConfig config;
    /**
     * Stays null until CoverUploadTask succeeds; publish accepts a null value only when an
     * existing travel's image can stand in.
     */
    private String coverImageUrl;
    /**
     * One chip per config module, in config.modules order. A chip's selected state is the only
     * record of which tags are chosen.
     */
    private List<TextView> tagViews;

    FrameLayout addCoverContainer;
    ImageView coverImage;
    TextView coverTitle;
    ToastDialog loadingDialog;
    private ProgressDialog progressDialog;
    /**
     * Model list used only for a new travel (travel null). createPlaceView appends to it, and
     * updatePlaceView replaces or removes entries by row index.
     */
    private List<PlaceBean> places;
    View rightNavButton;
    /**
     * Read from the travelId extra in onCreate and replaced by each newly added place's travelId.
     */
    String travelId;
    /**
     * Extra read in onCreate before initNavigationBar, which compares it with "apply_author" and
     * "edit" to pick the title; onBackPressed reads it too.
     */
    String source;

    /**
     * Non-null only when a Travel extra was passed. Its places list is then the live model for the
     * rows, and its tags, title, comment and image seed the form.
     */
    private Travel travel;

    /**
     * C300-sized URLs of every image across the edited travel's places, gathered once in
     * fillTravelData; the set keeps an image shared by two places only once.
     */
    protected final Set<String> imageUrls = com.google.common.collect.Sets.newHashSet();

    /**
     * Row index that the edit-place result (request 16) replaces or removes; it starts at 0.
     */
    int editIndex = 0;

    /**
     * Each call builds a fresh ToastDialog and replaces the field reference. The text reaches it
     * under the messageTag bundle key, and setOutsideDismiss(true) lets a tap outside close it.
     */
    private void showLoadingDialog(String message) {
        loadingDialog = new ToastDialog();
        loadingDialog.setOutsideDismiss(true);
        Bundle bundle = new Bundle();
        bundle.putString("messageTag", message);
        showDialog(bundle, loadingDialog);
    }

    /**
     * Reads source, so onCreate must set that first. Back goes through BackClickListener and the
     * right button through PublishClickListener; publish disables that button once its request is
     * queued.
     */
    private void initNavigationBar() {

        TextView titleTextView = (TextView) findViewById(R.id.tv_navigation_bar_title);
        if ("apply_author".equals(source)) {
            titleTextView.setText(getResources().getString(R.string.user_info_apply_step_two));

        } else if ("edit".equals(source)) {

            titleTextView.setText("修改玩法");
        } else {
            titleTextView.setText("发布新玩法");
        }

        View leftNavButton = findViewById(R.id.lfib_navigation_bar_left);
        leftNavButton.setVisibility(View.VISIBLE);
        leftNavButton.setOnClickListener(new BackClickListener(this));
        rightNavButton = findViewById(R.id.lfib_navigation_bar_right);
        rightNavButton.setVisibility(View.VISIBLE);

        rightNavButton.setOnClickListener(new PublishClickListener(this));
    }

    /**
     * Builds the tag chips and place-type buttons and sets the title and summary hints with their
     * focus listeners. It needs config and addCoverContainer set, since createTagViews reads
     * config.modules and initHints attaches the cover click listener.
     */
    final void initViews() {
        tagViews = createTagViews();
        initPlaceTypeButtons();

        initHints();
        // Without a cached config this runs from TravelConfigListener after fillTravelData, so an
        // edited travel's tags are selected here, once their views exist.
        if (travel != null) {
            selectTravelTags();
        }
    }

    /**
     * A tag is preselected when its trimmed label text equals one of travel.tags; duplicate
     * entries in travel.tags just select the same view again.
     */
    private void selectTravelTags() {
        for (int i = 0; i < tagViews.size(); i++) {
            TextView view = tagViews.get(i);
            String checkTag = view.getText().toString().trim();
            if (travel.tags != null) {
                for (int k = 0; k < travel.tags.size(); k++) {
                    if (checkTag.equals(travel.tags.get(k))) {
                        view.setSelected(true);
                    }
                }
            }
        }
    }

    /**
     * Lays tags out four per row. Module i goes into child i % 4 of the current
     * four_label_container, and a new row is inflated whenever i % 4 is 0. For 6 modules, i = 0..3
     * fill row one, and i = 4 and 5 take children 0 and 1 of row two. Each chip keeps its
     * TravelModule as the view tag, which getSelectedModules reads back.
     */
    private List<TextView> createTagViews() {
        View travelTagContainer = findViewById(R.id.travel_tag_container);
        ViewGroup containers = (ViewGroup) travelTagContainer.findViewById(R.id.tag_label_container);
        // Clears chips from any earlier call so rows do not stack up.
        containers.removeAllViews();
        LinearLayout container = null;
        List<TextView> tagViews = Lists.newArrayList();
        for (int i = 0, totalCount = config.modules.size(); i < totalCount; ++i) {
            TravelModule module = config.modules.get(i);
            int groupInd = i % 4;
            if (groupInd == 0) {
                container = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.four_label_container, null);
                containers.addView(container);
            }
            // container is always set by now, because i = 0 gives groupInd 0 and inflates the
            // first row.
            TextView view = (TextView) container.getChildAt(groupInd);
            view.setText(module.tag);
            String label = module.tag;

            // 选中和正常状态下字体的颜色
            view.setTextColor(getResources().getColorStateList(R.color.tag_label_text));
            view.setBackgroundResource(R.drawable.tag_label);
            view.setTag(module);
            view.setOnClickListener(new TravelTagClickListener(this, label));
            tagViews.add(view);
        }
        return tagViews;
    }

    /**
     * Returns selected modules in chip order, which is config.modules order; the list is empty
     * when nothing is selected.
     */
    final ArrayList<TravelModule> getSelectedModules() {
        ArrayList<TravelModule> modules = Lists.newArrayList();
        for (TextView tagView : tagViews) {
            if (tagView.isSelected()) {
                TravelModule item = (TravelModule) tagView.getTag();
                modules.add(item);
            }
        }
        return modules;
    }

    /**
     * Fills one four_label_container with the four add-place buttons. Each button carries its type
     * key string as the view tag, and all four share one TravelAddPlaceClickListener.
     */
    private void initPlaceTypeButtons() {
        ViewGroup container = (ViewGroup) findViewById(R.id.travel_place_container).findViewById(R.id.travel_type);
        container.removeAllViews();
        LinearLayout containerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.four_label_container, null);
        container.addView(containerView);
        TravelAddPlaceClickListener listener = new TravelAddPlaceClickListener(this);
        TextView view = (TextView) containerView.getChildAt(0);
        view.setText("+酒店");
        view.setTag("hotel");
        view.setOnClickListener(listener);

        view = (TextView) containerView.getChildAt(1);
        view.setText("+景点");
        view.setTag("leisure");
        view.setOnClickListener(listener);

        view = (TextView) containerView.getChildAt(2);
        view.setText("+美食");
        view.setTag("food");
        view.setOnClickListener(listener);

        view = (TextView) containerView.getChildAt(3);
        view.setText("+其他");
        view.setTag("others");
        view.setOnClickListener(listener);
    }

    /**
     * Both hints show their first two characters at 19sp and the rest at 12sp. The title hint is 7
     * characters long, so spans 0–2 and 2–7 cover it; the summary span runs to the string's own
     * length. The focus and cover listeners set here are replaced by fillTravelData when that runs
     * afterwards.
     */
    private void initHints() {
        ViewGroup containers = (ViewGroup) findViewById(R.id.travel_content_container);

        Spannable titleSpannable = new SpannableString("标题15字以内");
        // applyDimension converts sp to pixels for this display and the int cast truncates, e.g.
        // 19sp at a scaled density of 3.0 gives 57 px.
        float largeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                19, getResources().getDisplayMetrics());
        float smallTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                12, getResources().getDisplayMetrics());
        titleSpannable.setSpan(new AbsoluteSizeSpan((int) largeTextSize), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleSpannable.setSpan(new AbsoluteSizeSpan((int) smallTextSize), 2, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        EditText titleView = (EditText) ViewUtils.findViewById(containers, R.id.travel_title);
        titleView.setHint(titleSpannable);
        titleView.setOnFocusChangeListener(new EditTravelTitleFocusLogger(this));


        Spannable commentSpannable = new SpannableString("摘要总结下这次度假,说说你的感受吧");
        float largeTextSize2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19, getResources().getDisplayMetrics());
        float smallTextSize2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        commentSpannable.setSpan(new AbsoluteSizeSpan((int) largeTextSize2), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        commentSpannable.setSpan(new AbsoluteSizeSpan((int) smallTextSize2), 2, commentSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        EditText commentView = (EditText) ViewUtils.findViewById(containers, R.id.travel_comment);
        commentView.setHint(commentSpannable);
        commentView.setOnFocusChangeListener(new EditTravelSummaryFocusListener(this));
        addCoverContainer.setOnClickListener(new EditTravelHeadPhotoClickListener(this));
    }

    /**
     * Asks ImageGridActivity for a cropped image. The crop_path result arrives in onActivityResult
     * under request code 9, which previews and uploads it.
     */
    final void openImagePicker() {
        Intent intent = new Intent();
        intent.setClass(this, ImageGridActivity.class);
        intent.putExtra("crop", true);
        intent.putExtra("height", 619f);
        startActivityForResult(intent, 9);
    }

    /**
     * Checks run in order and stop at the first failure with a confirm dialog: a place (travelId),
     * a title, a summary, a cover, then at least one tag. A missing cover is filled from
     * travel.image when editing, so only a new travel can fail there. The loading dialog and the
     * disabled right button come only after every check passes.
     */
    final void publish() {
        if (travelId == null) {
            showConfirmDialog("请添加至少一个度假行程");
            return;
        } else {
            String title = ((EditText) findViewById(R.id.travel_title)).getText().toString();
            if (TextUtils.isEmpty(title)) {
                showConfirmDialog("请添加标题");
                return;
            }
            String summary = ((EditText) findViewById(R.id.travel_comment)).getText().toString();
            if (TextUtils.isEmpty(summary)) {
                showConfirmDialog("请说说您的感受吧");
                return;
            }
            if (coverImageUrl == null) {
                if (travel != null) {
                    coverImageUrl = travel.image;
                } else {
                    showConfirmDialog("请给新玩法添加一个封面吧");
                    return;
                }
            }
            // Fields go out as form params, and tags use indexed keys, so two selected tags give
            // tags[0] and tags[1].
            HashMap<String, String> params = Maps.newHashMap();
            params.put("travelId", travelId);
            params.put("title", title);
            params.put("comment", summary);
            params.put("coverImage", coverImageUrl);
            // Lists.transform returns a lazy view, so the tag function runs again on each get in
            // the loop below.
            List<String> tagKeys = Lists.transform(getSelectedModules(), new TravelModuleTagFunction(this));
            if (tagKeys.isEmpty()) {
                showConfirmDialog("请选择至少一个标签");
                return;
            }
            uMengOnEvent("upload_submit");
            showLoadingDialog("正在提交");
            rightNavButton.setEnabled(false);
            for (int i = 0; i < tagKeys.size(); ++i) {
                String tagKey = tagKeys.get(i);
                params.put("tags[" + i + "]", tagKey);
            }
            String pathTemplate = ApiPaths.travelPublishPath;
            String url = String.format("%s%s", ApiPaths.baseUrl, pathTemplate);
            // Method code 1 is Volley's POST.
            ApiStringRequest request = new ApiStringRequest(1, url,
                    new PublishTravelListener(this), new PublishErrorListener(this));
            if (!params.isEmpty()) {
                request.setParams(params);
            }
            // Cancels queued requests whose tag equals this url before adding the new one.
            volleyQueue.cancelAll(url);
            volleyQueue.add(request);
        }

    }

    /**
     * Single-button dialog used for every publish validation message.
     */
    private void showConfirmDialog(String text) {
        showDialog(null, text, "确定", new EditTravelDismissDialogListener(this));
    }

    /**
     * Unlike publish there is no validation here. Nothing happens while travelId is null. Empty
     * title, summary or cover are simply left out, and tags are sent only when at least one is
     * selected.
     */
    final void save() {
        if (travelId != null) {
            String title = ((EditText) findViewById(R.id.travel_title)).getText().toString();
            String summary = ((EditText) findViewById(R.id.travel_comment)).getText().toString();
            if (coverImageUrl == null && travel != null) {
                coverImageUrl = travel.image;
            }
            HashMap<String, String> params = Maps.newHashMap();
            showLoadingDialog("正在保存");
            params.put("travelId", travelId);
            if (!TextUtils.isEmpty(title)) {
                params.put("title", title);
            }
            if (!TextUtils.isEmpty(summary)) {
                params.put("comment", summary);
            }
            if (!TextUtils.isEmpty(coverImageUrl)) {
                params.put("coverImage", coverImageUrl);
            }
            List<String> tagList = Lists.transform(getSelectedModules(), new SaveTravelTagFunction(this));
            if (tagList.size() > 0) {
                for (int i = 0; i < tagList.size(); i++) {
                    String moduleTag = tagList.get(i);
                    params.put("tags[" + i + "]", moduleTag);
                }
            }
            String pathTemplate = ApiPaths.travelSavePath;
            String url = String.format("%s%s", ApiPaths.baseUrl, pathTemplate);
            ApiStringRequest request = new ApiStringRequest(Request.Method.POST, url, new SaveTravelResponseListener(this), new SaveErrorListener(this));
            if (!params.isEmpty()) {
                request.setParams(params);
            }
            volleyQueue.cancelAll(url);
            volleyQueue.add(request);
        }
    }


    /**
     * Fetches the config with an empty GET parameter map. TravelConfigListener receives the parsed
     * TravelConfig and errors go to ShowErrorToastListener. Until it responds, no tag chips or
     * place-type buttons exist.
     */
    private void loadTravelConfig() {

        HashMap<String, String> params = Maps.newHashMap();

        RequestBuilder builder = RequestBuilder.forActivity(this);
        builder.setResponseClass(TravelConfig.class).setMethod(RequestBuilder.HttpMethod.GET)
                .setListener(new TravelConfigListener(this)).setErrorCallback(new ShowErrorToastListener(this))
                .setParams(params).setPath("travel/config.html");
        GsonRequest request = builder.build();
        volleyQueue.add(request);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker or editor changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9:
                    if (data != null) {
                        String currFilePath = data.getStringExtra("crop_path");
                        // The preview is decoded with sample options bounded by 1280×1280. An
                        // OutOfMemoryError keeps the previous image, and the upload starts either
                        // way.
                        try {
                            coverImage.setImageBitmap(BitmapFactory.decodeFile(currFilePath, BitmapUtils.sampleOptions(currFilePath, 1280, 1280)));
                        } catch (OutOfMemoryError oom) {
                            oom.printStackTrace();
                        }
                        Logger.info("======filePath===" + currFilePath);
                        new CoverUploadTask(currFilePath, volleyQueue).submit();
                    }
                    break;
                case 10: {
                    String tempPath;
                    try {
                        // Uploads the fixed temp.file in the external storage root; if resolving
                        // that path throws, a toast is shown and nothing is uploaded.
                        File sdcardTempFile = new File(Environment.getExternalStorageDirectory(), "temp.file");
                        tempPath = sdcardTempFile.getPath();
                        Logger.info("====tempPath===" + tempPath);
                        Logger.info("====getAbsolutePath===" + sdcardTempFile.getAbsolutePath());
                    } catch (Exception e) {
                        showToast("上传图片失败");
                        break;
                    }
                    new CoverUploadTask(tempPath, volleyQueue).submit();
                    break;
                }
                case 13:
                    PlaceBean place = data.getParcelableExtra("place");
                    // From here on the travel counts as existing, so save, publish and the
                    // back-press prompt act on this travelId.
                    travelId = place.travelId;
                    View view = null;

                    // The new place's index is the list size before the add, e.g. with three rows
                    // it gets index 3, so createPlaceView appends it and the row becomes the
                    // fourth child of travel_places.
                    if (travel != null) {
                        view = createPlaceView(travel.places.size(), place);
                    } else {
                        view = createPlaceView(places.size(), place);
                    }
                    ((LinearLayout) findViewById(R.id.travel_places)).addView(view);
                    break;

                case 16:
                    // editIndex picks the row. A null place in the result removes that row,
                    // otherwise the row is redrawn with the returned place.
                    Logger.info("===editIndex===" + editIndex);
                    PlaceBean editPlace = data.getParcelableExtra("place");
                    updatePlaceView(editIndex, editPlace);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * ToastHandler receives upload error text as Message.obj from CoverUploadTask.onTaskError. It
     * is bound to the main thread, where the activity's fields are initialised.
     */
    Handler handler = new ToastHandler(this);

    /**
     * Inner class, so its callbacks reach the activity's views and coverImageUrl; activity holds
     * the enclosing instance. onTaskStart and onTaskSucceed post their loading-view changes
     * through runOnUiThread.
     */
    class CoverUploadTask extends ImageUploadTask {
        final EditTravelActivity activity = EditTravelActivity.this;

        public CoverUploadTask(String path, RequestQueue volleyQueue) {
            super(path, volleyQueue);
        }

        @Override
        protected void onTaskStart() {
            runOnUiThread(new ShowLoadingRunnable(this));
        }

        @Override
        protected void onTaskSucceed(Bitmap bp, String imageUrl) {
            // The loading layout is looked up here and handed to HideLoadingRunnable, which runs
            // on the UI thread.
            LinearLayout imageLoadingLayout = (LinearLayout) ViewUtils.findViewById(EditTravelActivity.this, R.id.image_loading_layout);
            runOnUiThread(new HideLoadingRunnable(this, imageLoadingLayout));
            // The preview is refetched at the S640 size from the uploaded URL. An empty or null
            // URL skips the fetch but is still stored in coverImageUrl below.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoaderManager.getInstance().getImageLoader().get(
                        BitmapUtils.appendSizeSuffix(imageUrl, BitmapUtils.ImageSize.S640), new ImageSetListener(this));
            }
            if (bp != null && bp.isRecycled()) {
                bp.recycle();
            }
            // publish and save fall back to travel.image only while this is still null.
            coverImageUrl = imageUrl;

        }

        @Override
        protected void onTaskError(String error) {
            // The dialog is dismissed only when one was assigned, and the error text is passed on
            // through handler as Message.obj.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Message message = new Message();
            message.obj = error;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onBackPressed() {
        // apply_author always gets the two-choice prompt, even with no place yet. Otherwise the
        // unsaved prompt appears only once travelId is set, and with none the screen just closes.
        if ("apply_author".equals(source)) {
            showDialog("大人请三思", "这么棒的旅程不分享出来给小伙伴们膜拜吗?", "有空再来写", new ExitConfirmListener(this), "我要继续写", new EditTravelCancelDialogListener(this));
        } else if (travelId != null) {
            showDialog(null, "玩法还未保存，是否确定退出?", "确定", new EditTravelConfirmDialogListener(this), "取消", new EditTravelDialogDismissListener(this));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: source must be read before initNavigationBar, and addCoverContainer must
        // be found before initViews, whose initHints sets its click listener. With a cached
        // config, initViews runs before fillTravelData, so fillTravelData's focus and cover
        // listeners are the ones left in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_edit);
        source = getStringParameter("source");
        travelId = getStringParameter("travelId");
        travel = getIntent().getParcelableExtra("travel");
        Logger.info("=====source===" + source);
        Logger.info("=====travelId===" + travelId);
        Logger.info("=======travel===" + travel);
        placesContainer = (LinearLayout) ViewUtils.findViewById(this, R.id.travel_places);
        initNavigationBar();

        config = CBKApplication.getInstance().getChatManager().getTravelConfig();

        coverImage = (ImageView) ViewUtils.findViewById(this, R.id.travel_cover);
        // Cover height is a fixed fraction of screen width, e.g. 1080 px wide gives 640 px. The
        // same height goes on the add-cover frame.
        int coverImageHeight = (int) (ScreenUtils.getInstance().getScreenWidth() * 0.59305555f);
        coverImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, coverImageHeight));
        addCoverContainer = (FrameLayout) ViewUtils.findViewById(this, R.id.add_cover);
        addCoverContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, coverImageHeight));
        if (config != null) {
            initViews();
        } else {
            loadTravelConfig();
        }
        // Created after initViews, which never reads it. fillTravelData leaves it empty, since
        // createPlaceView uses travel.places when travel is non-null.
        places = Lists.newArrayList();
        if (travel != null) {
            fillTravelData();

        }
        coverTitle = (TextView) ViewUtils.findViewById(this, R.id.cover_title);
    }

    /**
     * Runs only when travel is non-null. It adds a row for each existing place, fills the title
     * and summary, and fetches the cover from travel.image when that is not empty.
     */
    private void fillTravelData() {
        for (PlaceBean place : travel.places) {
            if (place != null && place.images != null) {
                for (String image : place.images) {
                    imageUrls.add(BitmapUtils.appendSizeSuffix(image, BitmapUtils.ImageSize.C300));
                }
            }
        }
        // createPlaceView appends only when ind equals travel.places.size(). Here every ind is
        // below it, so the existing places are not added a second time.
        for (int i = 0; i < travel.places.size(); i++) {
            PlaceBean place = travel.places.get(i);
            View view = createPlaceView(i, place);

            placesContainer.addView(view);
        }
        View containerView = ViewUtils.findViewById(this, R.id.travel_content_container);
        EditText editTitle = ((EditText) ViewUtils.findViewById(containerView, R.id.travel_title));
        editTitle.setText(travel.title);
        editTitle.setOnFocusChangeListener(new EditTravelTitleFocusListener(this));
        EditText editContent = ((EditText) ViewUtils.findViewById(containerView, R.id.travel_comment));
        editContent.setOnFocusChangeListener(new EditTravelSummaryFocusLogger(this));
        editContent.setText(travel.comment);
        addCoverContainer.setOnClickListener(new UploadHeadPhotoClickListener(this));
        if (!TextUtils.isEmpty(travel.image)) {
            ImageLoaderManager.getInstance().getImageLoader().get(travel.image, new EditTravelImageListener(this));
        }
    }

    /**
     * Builds a place row. Features with a non-empty comment become title and comment lines, the
     * title and rating are set, and an image grid shows place.images; the POI, icon, divider and
     * like views are hidden. With an edited travel the place is inserted into the model only when
     * ind equals travel.places.size(), while for a new travel it is always appended to places.
     */
    private View createPlaceView(int ind, PlaceBean place) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(this);
        view = inflater.inflate(R.layout.travel_place, null);
        RelativeLayout editLayout = (RelativeLayout) ViewUtils.findViewById(view, R.id.travel_place_edit_layout);
        editLayout.setOnClickListener(new EditIndexedPlaceListener(this, ind, place));
        if (place.features != null && !place.features.isEmpty()) {
            LinearLayout featuresContainer = (LinearLayout) view.findViewById(R.id.place_feature_container);
            LinearLayout featureContainer;
            for (PlaceFeature feature : place.features) {
                if (!TextUtils.isEmpty(feature.comment)) {
                    featureContainer = (LinearLayout) inflater.inflate(R.layout.feature_description, null);
                    ((TextView) featureContainer.findViewById(R.id.feature_title)).setText(feature.title);
                    ((TextView) featureContainer.findViewById(R.id.feature_comment)).setText(feature.comment);
                    featuresContainer.addView(featureContainer);
                }
            }
        }
        ((TextView) view.findViewById(R.id.place_title)).setText(place.shopName);
        ((RatingBar) view.findViewById(R.id.ratingBar)).setRating(place.star / 10);
        ((TextView) view.findViewById(R.id.place_poi)).setVisibility(View.GONE);
        ViewUtils.findViewById(view, R.id.place_icon).setVisibility(View.GONE);
        GridView imageContainer = (GridView) view.findViewById(R.id.place_image_container);
        NetworkImageAdapter adapter = new NetworkImageAdapter(place.images, this);
        imageContainer.setAdapter(adapter);
        imageContainer.setTag(ind);
        imageContainer.setOnItemClickListener(new PlaceImageItemClickListener(this, place));
        view.findViewById(R.id.divider).setVisibility(View.GONE);
        view.findViewById(R.id.like_count).setVisibility(View.GONE);
        view.findViewById(R.id.like).setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.travel_edit_margin_top), 0, 0);
        view.setLayoutParams(layoutParams);
        if (travel != null) {
            Logger.info("====index==" + ind + "=====size===" + travel.places.size());
            if (ind == travel.places.size()) {
                travel.places.add(ind, place);
            }

        } else {
            places.add(place);
        }
        return view;
    }

    /**
     * A null place means the edited place was deleted: the row and its model entry at ind are
     * removed and later rows are rebound. Otherwise the existing row is redrawn in place with a
     * new edit listener, its feature lines rebuilt, and the model entry at ind replaced. The row
     * at ind must exist, since this branch reads its children directly.
     */
    private void updatePlaceView(int ind, PlaceBean place) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = placesContainer.getChildAt(ind);
        if (place == null) {
            placesContainer.removeView(view);
            // Same choice of model list as createPlaceView: travel.places when editing, places
            // otherwise.
            List<PlaceBean> list = travel != null ? travel.places : places;
            if (ind < list.size()) {
                list.remove(ind);
            }
            // The rows below moved up by one; their edit listeners still hold the old index.
            for (int i = ind; i < placesContainer.getChildCount() && i < list.size(); i++) {
                // E.g. removing row 1 of four moves the old rows 2 and 3 to indices 1 and 2, and
                // they are rebound to list.get(1) and list.get(2).
                View row = placesContainer.getChildAt(i);
                ViewUtils.findViewById(row, R.id.travel_place_edit_layout)
                        .setOnClickListener(new EditIndexedPlaceListener(this, i, list.get(i)));
            }
        } else {
            RelativeLayout editLayout = (RelativeLayout) ViewUtils.findViewById(view, R.id.travel_place_edit_layout);
            editLayout.setOnClickListener(new EditPlaceListener(this, ind, place));
            if (place.features != null && !place.features.isEmpty()) {
                LinearLayout featuresContainer = (LinearLayout) view.findViewById(R.id.place_feature_container);
                // Old feature lines are cleared before the new ones are added, and null features
                // are skipped.
                featuresContainer.removeAllViews();
                LinearLayout featureContainer;
                for (PlaceFeature feature : place.features) {
                    Logger.info("====feature===" + feature);

                    if (feature != null) {
                        if (!TextUtils.isEmpty(feature.comment)) {
                            featureContainer = (LinearLayout) inflater.inflate(R.layout.feature_description, null);
                            ((TextView) featureContainer.findViewById(R.id.feature_title)).setText(feature.title);
                            ((TextView) featureContainer.findViewById(R.id.feature_comment)).setText(feature.comment);
                            featuresContainer.addView(featureContainer);
                        }
                    }
                }
            }
            ((TextView) view.findViewById(R.id.place_title)).setText(place.shopName);
            Logger.info("=====place.start===" + place.star);
            ((RatingBar) view.findViewById(R.id.ratingBar)).setRating(place.star / 10);
            ((TextView) view.findViewById(R.id.place_poi)).setVisibility(View.GONE);
            ViewUtils.findViewById(view, R.id.place_icon).setVisibility(View.GONE);
            GridView imageContainer = (GridView) view.findViewById(R.id.place_image_container);
            NetworkImageAdapter adapter = new NetworkImageAdapter(place.images, this);
            imageContainer.setAdapter(adapter);
            imageContainer.setTag(ind);
            imageContainer.setOnItemClickListener(new PlaceImageClickListener(this, place));
            view.findViewById(R.id.divider).setVisibility(View.GONE);
            view.findViewById(R.id.like_count).setVisibility(View.GONE);
            view.findViewById(R.id.like).setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.travel_edit_margin_top), 0, 0);
            view.setLayoutParams(layoutParams);
            if (travel != null) {
                Logger.info("====index==" + ind + "=====size===" + travel.places.size());
                // 替换已有位置上的地点
                if (ind < travel.places.size()) {
                    // Removing and then adding at the same index leaves every other entry in its
                    // position.
                    travel.places.remove(ind);
                    travel.places.add(ind, place);
                }
            } else {
                // For a new travel, ind must fall within places, since List.set throws otherwise.
                places.set(ind, place);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels pending image loads matched by EditTravelRequestFilter, then calls System.gc(),
        // which only suggests a collection.
        super.onDestroy();
        ImageLoaderManager.getInstance().cancelRequests(new EditTravelRequestFilter(this));
        System.gc();
    }

    /**
     * 地点图片网格的适配器,从网络加载图片
     */
    static class NetworkImageAdapter extends BaseAdapter {

        /**
         * Never null: a null list from the place becomes an empty list, giving a count of 0.
         */
        private List<String> urls;

        private Context context;

        public NetworkImageAdapter(List<String> urls, Context context) {
            if (urls == null) {
                this.urls = Collections.emptyList();
            } else {
                this.urls = urls;
            }
            this.context = context;

        }

        /**
         * Shows the default background first, so a recycled cell does not keep its previous image
         * while the new one loads.
         */
        private void setItemView(String url, ViewHolder holder) {
            holder.image.setImageResource(R.drawable.default_image_bg);
            ImageLoaderManager.getInstance().getImageLoader().get(url, new EditTravelNetworkImageListener(this, holder));
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public String getItem(int i) {
            // Returns the C300-sized URL, not the raw one; getView loads this form.
            return BitmapUtils.appendSizeSuffix(urls.get(i), BitmapUtils.ImageSize.C300);

        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            if (view != null) {
                vh = (ViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.grid_item_image_layout, viewGroup, false);
                vh = new ViewHolder(view);
                view.setTag(vh);
            }
            setItemView(getItem(i), vh);
            return view;
        }

        class ViewHolder {
            ImageView image;
            LinearLayout imageLayout;

            public ViewHolder(View view) {

                // Three square cells per row: width = (screen − 2·margin − 2·spacing) / 3, e.g.
                // (1080 − 2·30 − 2·10) / 3 = 333 px. Each dimension is truncated to int before
                // doubling, and context must be an Activity for the cast.
                int imageWidth = (ViewUtils.getRawScreenWidth((Activity) context)
                        - (int) context.getResources().getDimension(R.dimen.travel_image_margin_size) * 2
                        - (int) context.getResources().getDimension(R.dimen.travel_image_spacing) * 2) / 3;
                image = (ImageView) ViewUtils.findViewById(view, R.id.grid_image);
                imageLayout = (LinearLayout) ViewUtils.findViewById(view, R.id.grid_image_layout);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth);

                imageLayout.setLayoutParams(params);
            }
        }
    }
}
