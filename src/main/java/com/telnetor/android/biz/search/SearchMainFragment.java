/*
 * Shows the search home as groups of round tag images. Cached JSON under "search_json" is parsed
 * with Gson and drawn at once, then a POST to /search/home.html is sent; its reply, its errors and
 * pull to refresh go to listener classes given this fragment. renderTags clears tagLayout and adds
 * one block per group, which createTagView builds in rows of three. Taps route through clickView:
 * the input opens the search list, a tag image opens the result view with its DescBean, and the
 * city group's more link opens city selection.
 */
package com.telnetor.android.biz.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.telnetor.android.R;
import com.telnetor.android.base.BaseFragment;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.biz.search.bean.DescBean;
import com.telnetor.android.biz.search.bean.SearchTagBean;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.LFImageButton;
import com.telnetor.android.widget.ListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchMainFragment extends BaseFragment {

    ApiStringRequest homeRequest;
    PullToRefreshScrollView refreshScrollView;
    EditText searchInput;
    LinearLayout tagLayout;

    /**
     * Tag groups last parsed from the cached JSON; each group becomes one block in tagLayout.
     */
    ArrayList<SearchTagBean> tagBeans = new ArrayList<>();

    private static class PlaceholderHolder {
    }

    @Override
    protected int getLayout() {
        return R.layout.search_main_fragment;
    }

    @Override
    protected void initViews(View root) {
        Logger.info("====initView===");
        refreshScrollView = (PullToRefreshScrollView) ViewUtils.findViewById(root, R.id.pull_refresh_scrollview);
        tagLayout = (LinearLayout) ViewUtils.findViewById(root, R.id.tag_layout);
        LFImageButton back = (LFImageButton) ViewUtils.findViewById(root, R.id.back);
        if (back != null) {
            back.setVisibility(View.GONE);
        }
        searchInput = (EditText) ViewUtils.findViewById(root, R.id.input);
        // The input takes no focus, so a tap opens the search list screen instead of the keyboard.
        searchInput.setFocusable(false);
        searchInput.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        // Show the cached tags until the request returns
        String json = PreferenceStore.getInstance(activity).getString("search_json", "");
        if (!TextUtils.isEmpty(json)) {
            // Gson reads the cached string using the list type supplied by SearchTagListType.
            tagBeans = gson.fromJson(json, new SearchTagListType(this).getType());
            renderTags(tagBeans);
        }
        // Pull to refresh is handled by SearchMainRefreshListener, and the first load is requested
        // right away.
        refreshScrollView.setOnRefreshListener(new SearchMainRefreshListener(this));
        requestHomeData();
    }

    @Override
    protected void initData() {

    }

    private class SearchTagAdapter extends ListAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView != null) {
                new PlaceholderHolder();
            }
            return null;
        }

        public SearchTagAdapter(Context context) {
            super(context);
        }
    }

    /**
     * Handles the input tap, the three tag images of any row and the city group's more link.
     */
    @Override
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.input:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://search_list"));
                trackEvent("search_home_keyword_input");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.tag_image1:
            case R.id.tag_image2:
            case R.id.tag_image3:
                DescBean descBean = (DescBean) v.getTag();
                if (descBean != null) {
                    HashMap<String, String> type = new HashMap<>();
                    type.put("type", descBean.name);
                    // Each known type sends its own tracking event with the tag name; other types
                    // send none but still open the result view.
                    if (TextUtils.equals(descBean.type, "home_city")) {
                        trackEventWithParams("search_home_city_icon", type);
                    }
                    if (TextUtils.equals(descBean.type, "home_destination")) {
                        trackEventWithParams("search_home_destination_icon", type);
                    }
                    if (TextUtils.equals(descBean.type, "home_tag")) {
                        trackEventWithParams("search_home_tag_icon", type);
                    }
                    Intent result = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://search_result"));
                    result.putExtra("lastOption", descBean);
                    startActivity(result);
                }
                break;
            case R.id.tag_more:
                trackEvent("search_home_more_city");
                Intent cityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://city_select"));
                cityIntent.putExtra("source", "search");
                startActivity(cityIntent);
                break;
        }
    }

    // Builds one tag group, three tags per row
    private View createTagView(SearchTagBean bean) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout tagParent = (LinearLayout) inflater.inflate(R.layout.search_main_tag_layout, null);
        TextView tagTitle = ViewUtils.findViewById(tagParent, R.id.tag_title);
        tagTitle.setText(bean.title);
        TextView tagMore = ViewUtils.findViewById(tagParent, R.id.tag_more);

        // Only the city group shows the more link, which opens city selection.
        if (TextUtils.equals("home_city", bean.type)) {
            tagMore.setVisibility(View.VISIBLE);
            tagMore.setOnClickListener(SearchMainFragment.this);
        }

        // The loop fills a row and steps by three. With 5 tags, row one holds tags 0 to 2 and row
        // two holds tags 3 and 4, then the loop stops at the third-slot check; 0 tags make no
        // rows.
        int total = bean.result.size();
        for (int i = 0; i < total; ) {
            View tagItem = inflater.inflate(R.layout.search_main_item_layout, null);
            DescBean descBean = bean.result.get(i);
            LinearLayout tag1 = ViewUtils.findViewById(tagItem, R.id.tag1);
            tag1.setVisibility(View.VISIBLE);
            CircleImageView tagImage = ViewUtils.findViewById(tagItem, R.id.tag_image1);
            TextView tagTitle1 = ViewUtils.findViewById(tagItem, R.id.tag_title1);
            tagTitle1.setText(descBean.name);
            tagImage.setPressedFlag(true);
            loadImage(tagImage, descBean.backgroundPic);
            tagImage.setTag(descBean);
            tagImage.setOnClickListener(this);
            // The row is added as soon as its first tag is set, so a row that stops early is still
            // shown.
            tagParent.addView(tagItem);

            LinearLayout tag2 = ViewUtils.findViewById(tagItem, R.id.tag2);
            CircleImageView tagImage2 = ViewUtils.findViewById(tagItem, R.id.tag_image2);
            TextView tagTitle2 = ViewUtils.findViewById(tagItem, R.id.tag_title2);
            // Slots two and three are made visible only when an item exists for them.
            if (total - i <= 1) break;
            tag2.setVisibility(View.VISIBLE);
            DescBean bean2 = bean.result.get(i + 1);
            tagTitle2.setText(bean2.name);
            tagImage2.setPressedFlag(true);
            loadImage(tagImage2, bean2.backgroundPic);
            tagImage2.setTag(bean2);
            tagImage2.setOnClickListener(this);

            LinearLayout tag3 = ViewUtils.findViewById(tagItem, R.id.tag3);
            CircleImageView tagImage3 = ViewUtils.findViewById(tagItem, R.id.tag_image3);
            TextView tagTitle3 = ViewUtils.findViewById(tagItem, R.id.tag_title3);
            if (total - i <= 2) break;
            tag3.setVisibility(View.VISIBLE);
            DescBean bean3 = bean.result.get(i + 2);
            tagTitle3.setText(bean3.name);
            tagImage3.setPressedFlag(true);
            loadImage(tagImage3, bean3.backgroundPic);
            tagImage3.setTag(bean3);
            tagImage3.setOnClickListener(this);
            i += 3;

        }
        return tagParent;
    }

    /**
     * An empty or null URL leaves the image as it is.
     */
    private void loadImage(CircleImageView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            view.setImageUrl(url, ImageLoaderManager.getInstance().getImageLoader());
        }
    }

    /**
     * Sends the stored position, or the defaults "121" and "31", to /search/home.html; replies go
     * to SearchTagResponseListener and errors go to SearchTagErrorListener.
     */
    final void requestHomeData() {
        params = new HashMap<String, String>();
        params.put("usrLng", PreferenceStore.getInstance(activity).getString("lng", "121") + "");
        params.put("usrLat", PreferenceStore.getInstance(activity).getString("lat", "31") + "");
        String fullUrl = String.format("%s%s", ApiPaths.baseUrl, "/search/home.html");
        homeRequest = new ApiStringRequest(Request.Method.POST, fullUrl, new SearchTagResponseListener(this), new SearchTagErrorListener(this));
        if (params != null && !params.isEmpty()) {
            homeRequest.setParams(params);
        }
        // Requests tagged with this URL are cancelled first, so repeated refreshes do not pile up.
        requestQueue.cancelAll(fullUrl);
        requestQueue.add(homeRequest);
    }

    void renderTags(ArrayList<SearchTagBean> tagBeans) {
        // Old blocks are removed first, so rendering the cache and then a fresh reply shows one
        // set, not two.
        tagLayout.removeAllViews();
        for (int i = 0; i < tagBeans.size(); i++) {
            View tagParent = createTagView(tagBeans.get(i));
            tagLayout.addView(tagParent);
        }
    }

}
