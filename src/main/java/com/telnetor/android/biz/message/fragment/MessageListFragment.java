/*
 * Fills a pull-to-refresh list from one list endpoint and reacts to taps on its rows.
 * hasNoMoreData sets the request's url and parameters from start, limit and hasNext. httpSuccess
 * turns the answer into group rows or message rows and replaces or appends them depending on
 * loadMore, and MessageAdapter draws both kinds. Taps go through onItemClick, which may chain
 * readMessage, loadUnreadCount and joinGroup; each of these is a form POST sent by post on the
 * fragment's requestQueue. The code field picks the row kind and the count shown, so it must be
 * set, by constructor or from the arguments, before the first request is built.
 */
package com.telnetor.android.biz.message.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseListFragment;
import com.telnetor.android.biz.message.bean.BaseMessageBean;
import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.biz.message.bean.MessageBean;
import com.telnetor.android.biz.message.bean.MessageCountBean;
import com.telnetor.android.biz.message.bean.MessageTotalBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.GroupPrefs;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.ListAdapter;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 消息列表: code "group" lists my groups with their last message and unread count (from the IM
 * kit); any other code ("sys", "user") lists that kind of message page by page, unread ones
 * marked, with the unread count in the title. Tapping a message marks it read; an invitation
 * (type "invite", url the group's chat link) joins the group, then opens its chat.
 */
public class MessageListFragment extends BaseListFragment<BaseMessageBean> {

    /**
     * Kind of list: "group" gives group rows with per-group unread counts and a single page; any
     * other value gives message rows, and "sys" also picks the system count for the title.
     */
    String code;

    /**
     * Used when the framework re-creates the fragment; code is then read back from the arguments
     * in initViews.
     */
    public MessageListFragment() {
    }

    public MessageListFragment(String code) {
        this.code = code;
        // Also kept in the arguments, so a fragment the framework re-creates knows its page.
        Bundle args = new Bundle();
        args.putString("code", code);
        setArguments(args);
    }

    @Override
    protected int getLayout() {
        return R.layout.message_list_fragment_layout;
    }

    @Override
    public void clickView(View view) {
    }

    @Override
    public void initAdapter() {
        adapter = new MessageAdapter();
    }

    @Override
    protected void initViews(View view) {
        // code is null after the no-arg constructor, so it is restored from the arguments before
        // super.initViews runs.
        if (code == null && getArguments() != null) {
            code = getArguments().getString("code");
        }
        super.initViews(view);
        ((TextView) ViewUtils.findViewById(view, R.id.no_data_text)).setText("暂时没有消息");
    }

    @Override
    protected void initData() {
        super.initData();
        // Group rows carry their own unread counts from the IM kit, so the title count is loaded
        // only for message lists.
        if (!TextUtils.equals("group", code)) {
            loadUnreadCount();
        }
    }

    @Override
    public boolean hasNoMoreData() {
        // Both kinds of list use the same path; only the code parameter differs.
        url = ApiPaths.getMyTotalListInfoPath;
        // A load-more pull advances start by one page and a refresh starts over: with limit 10, a
        // refresh gives start 0 and the next two pulls give 10 and 20.
        if (loadMore) {
            // When the last answer had no next page, the pull is ended here and true is returned
            // without building new parameters.
            if (!hasNext) {
                mPullToRefreshListView.onRefreshComplete();
                return true;
            }
            start = start + limit;
        } else {
            start = 0;
        }
        // A fresh map for each request, so no parameter from an earlier page is carried over.
        paramMap = new HashMap<String, String>();
        paramMap.put("code", "" + code);
        paramMap.put("start", "" + start);
        paramMap.put("limit", "" + limit);
        return false;
    }

    @Override
    protected void httpSuccess(String response) {
        ResponseEntity<MessageTotalBean> entity = gson.fromJson(response, new TypeToken<ResponseEntity<MessageTotalBean>>() {
        }.getType());
        // The content view is shown and the pull is ended before any check, so even a rejected
        // answer stops the spinner.
        showOnlyView(contentView);
        mPullToRefreshListView.onRefreshComplete();
        // A non-200 code shows the server's message as a toast and keeps the rows already shown; a
        // null entity, as from an empty body, returns without a toast.
        if (entity == null || entity.code != 200 || entity.data == null) {
            if (entity != null) {
                ViewUtils.showToast(activity, "" + entity.message);
            }
            return;
        }
        ArrayList<BaseMessageBean> items = new ArrayList<BaseMessageBean>();
        if (TextUtils.equals("group", code)) {
            if (entity.data.imGroupEntityList != null) {
                for (ImGroupBean group : entity.data.imGroupEntityList) {
                    // The last message text is whatever GroupPrefs holds under groupId +
                    // "message"; a group with nothing stored shows an empty line.
                    group.message = GroupPrefs.getInstance(activity).getString(group.groupId + "message", "");
                    // Without an IM instance, messageCount keeps the value parsed from the answer.
                    if (RongIM.getInstance() != null) {
                        group.messageCount = RongIM.getInstance().getUnreadCount(RongIMClient.ConversationType.GROUP, group.groupId);
                    }
                    items.add(group);
                }
            }
            // The group list arrives whole, so load-more is switched off for it.
            hasNext = false;
        } else if (entity.data.topicMsgEntityList != null) {
            if (entity.data.topicMsgEntityList.result != null) {
                items.addAll(entity.data.topicMsgEntityList.result);
            }
            hasNext = entity.data.topicMsgEntityList.hasNext;
        }
        // Append on load-more, replace on refresh, so an empty page on refresh clears the list.
        if (loadMore) {
            adapter.addAll(items);
        } else {
            adapter.setItems(items);
        }
    }

    @Override
    protected void httpError(com.android.volley.VolleyError error) {
        // Any request error swaps the whole list area for the failure view.
        showOnlyView(failedView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the list's header views, so with one header a tap at position 1 is
        // adapter item 0.
        BaseMessageBean item = adapter.getItem(position - mPullToRefreshListView.getRefreshableView().getHeaderViewsCount());
        if (item instanceof ImGroupBean) {
            ImGroupBean group = (ImGroupBean) item;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://chat_group"));
            intent.putExtra("groupId", group.groupId);
            intent.putExtra("groupName", group.groupName);
            startActivity(intent);
        } else if (item instanceof MessageBean) {
            MessageBean message = (MessageBean) item;
            // Only unread messages are reported; that request runs alongside the navigation below,
            // which does not wait for it.
            if (!message.isRead) {
                readMessage(message);
            }
            // An invitation joins first, taking the group id from the url's groupId query
            // parameter; other messages open their url directly, and one without a url does
            // nothing more.
            if (TextUtils.equals("invite", message.type)) {
                joinGroup(Uri.parse(message.url));
            } else if (!TextUtils.isEmpty(message.url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.url)));
            }
        }
    }

    /**
     * Builds a POST to ApiPaths.baseUrl + path with the map as form fields and queues it on the
     * fragment's requestQueue; errorListener may be null, as readMessage and loadUnreadCount pass
     * it.
     */
    private void post(String path, HashMap<String, String> params, Response.Listener<String> listener,
                      Response.ErrorListener errorListener) {
        ApiStringRequest request = new ApiStringRequest(Request.Method.POST, ApiPaths.baseUrl + path, listener, errorListener);
        request.setParams(params);
        requestQueue.add(request);
    }

    /** Marks the message read on the server, then here, then fetches the unread count again. */
    private void readMessage(final MessageBean message) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", message.id);
        post(ApiPaths.readMsgPath, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ResponseEntity<Boolean> entity = gson.fromJson(response, new TypeToken<ResponseEntity<Boolean>>() {
                }.getType());
                // Local state changes only after the server accepts, so a failed call leaves the
                // row marked new; the count is then fetched again so the title follows the server.
                if (entity != null && entity.code == 200) {
                    message.isRead = true;
                    message.isRedPoint = false;
                    adapter.notifyAdapter();
                    loadUnreadCount();
                }
            }
        }, null);
    }

    /** Shows this kind's unread count in the title, e.g. "系统消息(2)". */
    private void loadUnreadCount() {
        // One request returns both counts; the empty map sends a POST without form fields.
        post(ApiPaths.getNewMsgCountPath, new HashMap<String, String>(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ResponseEntity<MessageCountBean> entity = gson.fromJson(response, new TypeToken<ResponseEntity<MessageCountBean>>() {
                }.getType());
                // isDestroyed keeps a late answer from writing into the activity after the
                // fragment is gone.
                if (entity == null || entity.code != 200 || entity.data == null || isDestroyed) {
                    return;
                }
                // "sys" reads the system count and every other code reads the user count.
                int count = TextUtils.equals("sys", code) ? entity.data.newSysMsgCount : entity.data.newUserMsgCount;
                // The base title is the activity's "title" extra; with a count of 0 it is shown
                // without brackets.
                String title = activity.getIntent().getStringExtra("title");
                ((TextView) activity.findViewById(R.id.page_title)).setText(count > 0 ? title + "(" + count + ")" : "" + title);
            }
        }, null);
    }

    /** Accepts an invitation: joined (200) or already in (302) opens the group's chat. */
    private void joinGroup(final Uri chat) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("groupId", chat.getQueryParameter("groupId"));
        post(ApiPaths.joinGroupPath, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger.info("=====response===" + response);
                ResponseEntity<String> entity = gson.fromJson(response, new TypeToken<ResponseEntity<String>>() {
                }.getType());
                // The answer's data becomes the chat's group name, and the intent reuses the
                // invitation url itself, so that url has to be a link the chat screen answers.
                if (entity != null && (entity.code == 200 || entity.code == 302)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, chat);
                    intent.putExtra("groupName", entity.data);
                    startActivity(intent);
                } else if (entity != null) {
                    // Other codes show the server's message; transport errors go to
                    // JoinGroupErrorListener, which is given this fragment.
                    ViewUtils.showToast(activity, "" + entity.message);
                }
            }
        }, new JoinGroupErrorListener(this));
    }

    class MessageAdapter extends ListAdapter<BaseMessageBean> {

        MessageAdapter() {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field below is set on each call and no text or badge
            // stays from the previous item.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.message_list_item_layout, parent, false);
            }
            CircleImageView icon = ViewUtils.findViewById(convertView, R.id.message_icon);
            TextView title = ViewUtils.findViewById(convertView, R.id.message_title);
            TextView content = ViewUtils.findViewById(convertView, R.id.message_content);
            TextView count = ViewUtils.findViewById(convertView, R.id.message_count);
            BaseMessageBean item = getItem(position);
            int unread;
            if (item instanceof ImGroupBean) {
                ImGroupBean group = (ImGroupBean) item;
                icon.setImageUrl(group.groupPortraitUri, ImageLoaderManager.getInstance().getImageLoader());
                title.setText(group.groupName);
                content.setText(group.message);
                unread = group.messageCount;
            } else {
                MessageBean message = (MessageBean) item;
                icon.setImageUrl(message.icon, ImageLoaderManager.getInstance().getImageLoader());
                title.setText(message.title);
                content.setText(message.content);
                // A message counts as one unread item at most, so its badge is only shown or
                // hidden.
                unread = message.isRead ? 0 : 1;
            }
            count.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            // Group badges show the number, e.g. "3"; message badges show the fixed mark "新"
            // whatever the count.
            count.setText(item instanceof ImGroupBean ? "" + unread : "新");
            return convertView;
        }
    }
}
