package com.telnetor.android.biz.index;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Maps;
import com.telnetor.android.R;
import com.telnetor.android.base.BaseListActivity;
import com.telnetor.android.biz.index.bean.AuthorBean;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.ListAdapter;

import java.util.HashMap;

/**
 * 推荐达人 (telnetor://recommend_list): recommended authors with their newest travels and a follow
 * button. RecommendListListener shows an answer, RecommendListErrorListener a failure; pulling up
 * while there are more asks for a longer first page.
 */
public class RecommendListActivity extends BaseListActivity<AuthorBean> {

    /**
     * Relative path handed to the base list class as url on every list request.
     */
    static final String RECOMMEND_LIST_PATH = "/index/recommendList.html";

    Handler refreshHandler = new RecommendListHandler(this);
    /** The author whose follow button was tapped last (FollowResponseListener flips it). */
    AuthorBean selectedAuthor;

    @Override
    public int getLayout() {
        return R.layout.recommend_list_layout;
    }

    @Override
    public void initView() {
        setSuccessListener(new RecommendListListener(this));
        setErrListener(new RecommendListErrorListener(this));
        super.initView();
        setPageTitle("推荐达人");
    }

    @Override
    public void initAdaper() {
        adapter = new IndexTraveAdapter(this);
    }

    @Override
    public boolean initRequestParams() {
        url = RECOMMEND_LIST_PATH;
        // Each load-more widens the window instead of moving it. The first request asks for
        // PAGESIZE rows, the next for 2 × PAGESIZE, then 3 × PAGESIZE, always counted from start
        // 0. A plain refresh sets limit back to PAGESIZE.
        limit = loadMore ? limit + PAGESIZE : PAGESIZE;
        paramMap = new HashMap<String, String>();
        paramMap.put("start", "0");
        paramMap.put("limit", "" + limit);
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count the list's header views, so those are subtracted before indexing
        // the adapter; with one header, a tap at position 3 reads item 2.
        int headers = mPullToRefreshListView.getRefreshableView().getHeaderViewsCount();
        AuthorBean author = adapter.getItem(position - headers);
        // The author's name goes into the link as it is, through the %s placeholder.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("telnetor://authorInfo?authorName=%s", author.name))));
    }

    @Override
    public void clickView(View v) {
        // The base handling runs first for every clicked view; only the follow button's id gets
        // the extra steps below.
        super.clickView(v);
        if (v.getId() == R.id.recommend_follow_button) {
            // Without a stored token the login link opens and nothing is sent; selectedAuthor
            // keeps its previous value in that case.
            if (!((TokenStore) getService("account")).hasToken()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login")));
                return;
            }
            // The tag is the AuthorBean that getView bound to this row, so the request targets the
            // author shown on the tapped row even after rows are recycled.
            selectedAuthor = (AuthorBean) v.getTag();
            follow((Button) v);
        }
    }

    /** Follows ("0") or unfollows ("1") selectedAuthor, as the home feed's follow button does. */
    private void follow(Button button) {
        HashMap<String, String> params = Maps.newHashMap();
        params.put("authorName", selectedAuthor.name);
        params.put("type", selectedAuthor.isFollow ? "1" : "0");
        // The button is disabled before the request is queued, so further taps fire no clicks
        // meanwhile; both listeners receive this same button.
        button.setEnabled(false);
        RequestBuilder builder = RequestBuilder.forActivity(this);
        builder.setResponseClass(Object.class).setMethod(RequestBuilder.HttpMethod.POST)
                .setListener(new FollowResponseListener(this, button))
                .setErrorCallback(new FollowErrorListener(this, button))
                .setParams(params)
                .setPath("user/focusUser.html");
        // The request is only queued here; its outcome arrives later through
        // FollowResponseListener or FollowErrorListener.
        volleyQueue.add(builder.build());
    }

    /**
     * Holds one row's views, looked up once when the row is inflated and kept as the row view's
     * tag for reuse.
     */
    static class AuthorViewHolder {
        CircleImageView avatarView;
        ImageView firstImage;
        ImageView secondImage;
        ImageView thirdImage;
        TextView nameView;
        TextView countView;
        Button followButton;

        AuthorViewHolder(View view) {
            avatarView = ViewUtils.findViewById(view, R.id.recommend_author_image);
            firstImage = ViewUtils.findViewById(view, R.id.recommend_travel_image1);
            secondImage = ViewUtils.findViewById(view, R.id.recommend_travel_image2);
            thirdImage = ViewUtils.findViewById(view, R.id.recommend_travel_image3);
            nameView = ViewUtils.findViewById(view, R.id.recommend_author_name);
            countView = ViewUtils.findViewById(view, R.id.recommend_author_count);
            followButton = ViewUtils.findViewById(view, R.id.recommend_follow_button);
        }
    }

    class IndexTraveAdapter extends ListAdapter<AuthorBean> {

        IndexTraveAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AuthorViewHolder holder;
            // A new row is inflated only when the list offers no recycled view; otherwise the
            // holder stored in the recycled view's tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.recommend_list_item_layout, parent, false);
                holder = new AuthorViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AuthorViewHolder) convertView.getTag();
            }
            AuthorBean author = getItem(position);
            // Every field is rewritten on each call, because a recycled row still shows the author
            // it was last bound to.
            holder.nameView.setText(author.name);
            holder.countView.setText(String.format("%s种玩法", author.travelCount));
            // Both the label and the selected state follow isFollow, so the button's text and look
            // always agree.
            holder.followButton.setText(author.isFollow ? "已关注" : "+关注");
            holder.followButton.setSelected(author.isFollow);
            holder.followButton.setTag(author);
            // Clicks go to the activity's clickView, which reads the author back from the tag set
            // just above.
            holder.followButton.setOnClickListener(RecommendListActivity.this);
            // The default head is set before any load starts, so a row with no logo, or whose load
            // has not finished, never keeps the previous author's avatar.
            holder.avatarView.setImageResource(R.drawable.head_default_icon);
            if (!TextUtils.isEmpty(author.logo)) {
                ImageLoaderManager.getInstance().getImageLoader().get(author.logo, new FirstImageListener(this, holder));
            }
            // All three travel slots are reset to the placeholder first. Each is then loaded only
            // if that travel exists and has an image, so an author with two travels leaves the
            // third slot on the placeholder.
            ImageView[] images = {holder.firstImage, holder.secondImage, holder.thirdImage};
            for (ImageView image : images) {
                image.setImageResource(R.drawable.net_image_bg);
            }
            // A null travels list counts as zero travels.
            int travels = author.travels == null ? 0 : author.travels.size();
            if (travels > 0 && !TextUtils.isEmpty(author.travels.get(0).image)) {
                ImageLoaderManager.getInstance().getImageLoader().get(author.travels.get(0).image, new SecondImageListener(this, holder));
            }
            if (travels > 1 && !TextUtils.isEmpty(author.travels.get(1).image)) {
                ImageLoaderManager.getInstance().getImageLoader().get(author.travels.get(1).image, new ThirdImageListener(this, holder));
            }
            if (travels > 2 && !TextUtils.isEmpty(author.travels.get(2).image)) {
                ImageLoaderManager.getInstance().getImageLoader().get(author.travels.get(2).image, new FourthImageListener(this, holder));
            }
            return convertView;
        }
    }
}
