/*
 * Lets the user build a list of at most five tags and hands it back to the caller. The list starts
 * from the "tags" string list in the launching intent. Tags are added by typing into a
 * MultiTagView or by toggling suggested tags fetched from the server. initView wires the views and
 * listeners, seeds the tag view, then calls getTags, whose POST response fills keywordsLayout
 * through setSearchRecommendView. clickView dispatches on view id: input tag chips, suggested tag
 * buttons, and the save button, which returns the list as the "tags" extra with RESULT_OK.
 * Removing a tag through its close icon also deselects the matching suggested button via
 * setTagStatus, keeping both views in step.
 */
package com.telnetor.android.biz.travels;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.search.bean.DescBean;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;
import com.telnetor.android.widget.MutipleLabelLayout;
import com.google.common.reflect.TypeToken;
import com.eltevel.library.ui.view.MultiTagView;

import java.util.ArrayList;
import java.util.HashMap;

public class TravelAddTagsActivity extends BaseActivity {
    LFImageButton backButton;

    View header;

    Button saveButton;

    TextView titleText;

    /**
     * Holds the list handed back on save; it is replaced by mTagViewAdd.getTags() there, not
     * filled element by element.
     */
    ArrayList<String> results = new ArrayList<String>();

    ArrayList<DescBean> descBeans = new ArrayList<DescBean>();

    MutipleLabelLayout keywordsLayout;

    /**
     * Tags passed in by the caller; getStringArrayListExtra yields null when the extra is absent,
     * so initView checks for null before seeding the tag view.
     */
    ArrayList<String> beforeString = new ArrayList<String>();

    MultiTagView mTagViewAdd;

    MultiTagView mTagViewAddByList;

    String placeId;

    String shopId;

    TextView tagsTitleText;

    /**
     * Handles the editor action of the tag input; returning true marks the action consumed, while
     * false leaves it to the default handling.
     */
    TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only action id 6 with non-blank trimmed text is handled; every other case falls
            // through to return false.
            if (actionId == 6) {
                if (!TextUtils.isEmpty(mTagViewAdd.getEditText().getText()
                        .toString().trim())) {
                    // A size above 4 means five tags already exist, so a sixth is refused with a
                    // dialog and the typed text is left in place.
                    if (mTagViewAdd.getTags().size() > 4) {
                        Logger.info("=========size=========="
                                + mTagViewAdd.getTags().size());
                        showDialog("最多只能输入5个标签！");
                        return false;
                    } else {
                        // With no tags yet there is nothing to compare against, so the duplicate
                        // scan is skipped.
                        if (mTagViewAdd.getTags().isEmpty()) {
                            mTagViewAdd.addTag("");
                            return true;
                        }
                        // The duplicate check compares the trimmed input with each existing tag
                        // using String.equals, so it is exact and case-sensitive.
                        for (int i = 0; i < mTagViewAdd.getTags().size(); i++) {
                            if (mTagViewAdd.getTags().get(i)
                                    .equals(mTagViewAdd.getEditText().getText()
                                            .toString().trim())) {
                                showDialog("不能输入重复的标签！");
                                return false;
                            }
                        }
                        mTagViewAdd.addTag("");
                        return true;
                    }
                }
            }
            return false;
        }

    };

    Intent intent = new Intent();

    @Override
    public int getLayout() {
        return R.layout.travel_add_tags_layout;
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
        // A chip's parent LinearLayout has one child until its close icon is added, so the child
        // count tells which click this is. A second click clears the layout and asks mTagViewAdd
        // to rebuild its chips.
        case R.id.tag_view_id:
            String tagStr = (String) v.getTag();
            Logger.info("=====tagStr===" + tagStr);
            Button view = (Button) v;
            LinearLayout tagsParentLayout = (LinearLayout) view.getParent();
            if (tagsParentLayout.getChildCount() > 1) {
                tagsParentLayout.removeAllViews();
                mTagViewAdd.refreshTags();
            } else {
                int tagViewLength = tagsParentLayout.getWidth() + 40;
                final ImageView closeIv = new ImageView(mContext);
                closeIv.setImageResource(R.drawable.uploadtag_delete);
                // Height -1 is LayoutParams.MATCH_PARENT, letting the icon fill the chip's height
                // so it can be centred vertically.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, -1);
                params.gravity = Gravity.CENTER_VERTICAL;
                closeIv.setLayoutParams(params);
                int paddingRight = getResources().getDimensionPixelSize(
                        R.dimen.margin_size_12);
                int top = getResources().getDimensionPixelSize(
                        R.dimen.tag_delete_size2);

                closeIv.setPadding(0, 0, paddingRight, 0);
                tagsParentLayout.addView(closeIv);
                // Copied into a final local so the anonymous listener below can capture it.
                final String tagStr2 = tagStr;
                closeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the tag here also clears the selected state of the matching
                        // suggested button; otherwise that button would still look chosen.
                        mTagViewAdd.removeTag(tagStr2);
                        setTagStatus(tagStr2);
                    }

                });
            }
            break;
        // Save: returns whatever the tag view currently holds, even an empty list.
        case R.id.right_btn:
            // 将标签返回页面
            results = mTagViewAdd.getTags();
            intent = new Intent();
            intent.putStringArrayListExtra("tags", results);
            setResult(RESULT_OK, intent);
            finish();
            break;
        case R.id.tag_button:
            String tag = (String) v.getTag();
            Logger.info("======tag===" + tag);
            // A button without a String tag is ignored.
            if (tag != null) {
                // Suggested buttons toggle: an absent tag is added, subject to the five-tag limit
                // and the duplicate scan. A present tag is removed and the button deselected.
                if (!mTagViewAdd.getTags().contains(tag)) {
                    if (mTagViewAdd.getTags().size() > 4) {
                        Logger.info("=========size==========" + mTagViewAdd.getTags().size());    
                        showDialog("最多只能输入5个标签！");
                    } else {
                        // Set when the scan finds an equal tag; the tag is then not added and the
                        // button keeps its state.
                        boolean containtTag = false;
                        for (int i = 0; i < mTagViewAdd.getTags().size(); i++) {
                            if (TextUtils.equals(mTagViewAdd.getTags().get(i),
                                    tag)) {
                                containtTag = true;
                                showDialog("不能输入重复的标签！");
                                break;
                            }
                        }

                        if (!containtTag) {
                            mTagViewAdd.addTag(tag);
                            ((Button) v).setSelected(true);
                        }

                    }
                } else {
                    mTagViewAdd.removeTag(tag);
                    ((Button) v).setSelected(false);
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * 获取常用标签
     */
    private void getTags() {
        // The endpoint is the base URL concatenated directly with the suggested-tags path.
        String mDescUrl = String.format("%s%s", ApiPaths.baseUrl, ApiPaths.suggestTagsPath);

        ApiStringRequest stringRequest = new ApiStringRequest(Request.Method.POST,
                mDescUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response is parsed as an envelope around a string list. A code other
                        // than 200 shows the server message as a toast. A null envelope or null
                        // data changes nothing.
                        ResponseEntity<ArrayList<String>> responseEntity = gson
                                .fromJson(
                                        response,
                                        new TypeToken<ResponseEntity<ArrayList<String>>>() {
                                        }.getType());
                        if ((responseEntity != null)
                                && (responseEntity.code != 200)) {
                            ViewUtils.showToast(mContext, ""
                                    + responseEntity.message);
                        } else if (responseEntity != null) {
                            ArrayList<String> recommendTags = responseEntity.data;
                            if (recommendTags != null) {
                                Logger.info("======data.size==="
                                        + recommendTags.size());
                                setSearchRecommendView(recommendTags);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // Failures are only logged, so the suggestion area keeps whatever it
                        // showed before.
                        Logger.info("===volleyError===" + volleyError);
                    }
                });
        Logger.info("===url=====" + mDescUrl);
        HashMap<String, String> params = new HashMap<String, String>();
        // shopId and placeId are sent only when non-empty, so the request may carry neither.
        if (!TextUtils.isEmpty(shopId)) {
            params.put("shopId", shopId);
        }
        if (!TextUtils.isEmpty(placeId)) {
            params.put("placeId", placeId);
        }
        stringRequest.setParams(params);
        // Volley's cancelAll with the URL as tag drops pending requests tagged with that same
        // object before the new one is queued.
        volleyQueue.cancelAll(mDescUrl);
        volleyQueue.add(stringRequest);

    }

    /**
     * Builds the suggested-tag area once: a null list hides its title. The layout is filled only
     * while it has no children and the list is non-empty, so later responses do not duplicate
     * buttons. Its width is the screen width minus twice the margin; for example, 1080 minus 2 ×
     * 30 gives 1020.
     */
    final void setSearchRecommendView(ArrayList<String> tagList) {
        if (tagList == null) {
            tagsTitleText.setVisibility(View.GONE);
        } else {

            int screenWidth = ViewUtils.getRawScreenWidth(this);
            int dimension = (int) getResources().getDimension(R.dimen.margin_size);
            int total = dimension * 2;

            if ((keywordsLayout.getChildCount() == 0) && (tagList != null)
                    && (tagList.size() > 0)) {
                keywordsLayout.setClickListener(this);
                keywordsLayout.setWidth(screenWidth - total);
                keywordsLayout.setMList(tagList);
                keywordsLayout.layoutSelectableTags(beforeString);
            }

        }
    }

    /**
     * Finds the first suggested button whose trimmed text equals the tag and deselects it. Later
     * matches are left alone, and the call does nothing if no button matches.
     */
    final void setTagStatus(String tag) {
        if (keywordsLayout != null) {
            for (int i = 0; i < keywordsLayout.getTags().size(); i++) {
                if (TextUtils.equals(ViewUtils.getTrimmedText((TextView) keywordsLayout.getTags().get(i)), tag)) {
                    ((Button) keywordsLayout.getTags().get(i)).setSelected(false);
                    break;
                }
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The ids must be read before getTags runs at the end, because the request parameters are
        // built from them.
        shopId = getStringParameter("shopId");
        placeId = getStringParameter("placeId");
        beforeString = this.getIntent().getStringArrayListExtra("tags");
        keywordsLayout = (MutipleLabelLayout) ViewUtils.findViewById(this,R.id.tag_hot_layout);
        mTagViewAdd = (MultiTagView) ViewUtils.findViewById(this,R.id.tag_view_add);
        saveButton = (Button) ViewUtils.findViewById(this, R.id.right_btn);
        saveButton.setText("保存");
        saveButton.setVisibility(View.VISIBLE);
        tagsTitleText = (TextView) ViewUtils.findViewById(this, R.id.tag_hot_text);
        titleText = (TextView) ViewUtils.findViewById(this, R.id.page_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("标签");
        mTagViewAddByList = (MultiTagView) ViewUtils.findViewById(this,
        		R.id.tag_view_add);

        // The action listener and click handler route input events and chip clicks back into this
        // activity.
        mTagViewAdd.setActionListener(actionListener);
        saveButton.setOnClickListener(this);
        mTagViewAdd.setClickListener(this);

        // Caller-supplied tags are shown first, so they count toward the five-tag limit.
        if ((beforeString != null) && !beforeString.isEmpty()) {
            mTagViewAdd.addTags(beforeString);
        }
        // Called last, since its response uses keywordsLayout and tagsTitleText, which are
        // assigned above.
        getTags();
    }

    /**
     * Makes mTagViewAddByList's tags unclickable and hides its add button.
     */
    private void updateView() {
        mTagViewAddByList.setTagClickable(false);
        mTagViewAddByList.setShowAddButton(false);
    }

    /**
     * Shows a message with a single "知道了" button whose handler does nothing, so pressing it only
     * closes the dialog.
     */
    public void showDialog(String message) {
        new AlertDialog.Builder(mContext).setMessage(
                message).setPositiveButton("知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

}
