/*
 * Runs the goods keyword search screen. With an empty box it shows up to ten recent searches from
 * the local ORMLite table, plus hot tags fetched from the server; once text is typed it shows
 * keyword suggestions instead. initView sets up the history dao, the header and footer views, then
 * loadHistory and initSearch. Typing flows through SearchTextWatcher and SearchDebounceHandler
 * into getListData, and httpSuccess turns a suggestion list into rows. Each way of choosing a
 * keyword (cancel button, tag, list row, keyboard search) saves it to history, then either hands
 * it back to the caller when type is "result" or opens the result screen, and finishes.
 */
package com.telnetor.android.biz.goods;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseListActivity;
import com.telnetor.android.biz.goods.bean.GoodsBaseBean;
import com.telnetor.android.biz.goods.bean.GoodsHistoryTable;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.search.bean.DescBean;
import com.telnetor.android.biz.search.bean.HistoryTable;
import com.telnetor.android.biz.search.database.DatabaseHelper;
import com.telnetor.android.biz.search.database.HistoryDaoFactory;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.ListAdapter;
import com.telnetor.android.widget.MutipleLabelLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品关键字搜索
 */
public class GoodsSearchActivity extends BaseListActivity<GoodsBaseBean> {

    /**
     * Backing list for the adapter, holding GoodsHistoryTable records or DescBean suggestions;
     * GoodsAdapter and onItemClick tell the two apart with instanceof.
     */
    ArrayList<GoodsBaseBean> goodsList = new ArrayList<>();

    EditText searchInput;
    /**
     * Starts as the "keyword" launch extra; a tag click later overwrites it with the tag name.
     */
    String keyword;
    /**
     * When this equals "result", a chosen keyword goes back through setResult; any other value,
     * null included, opens the result screen instead.
     */
    String searchType;

    ImageView clearInputButton;
    Button cancelButton;
    Button clearHistoryButton;
    View historyHeaderView;
    View clearFooterView;
    MutipleLabelLayout hotWordsLayout;
    TextView historyTitleText;
    String hotTitle;

    /**
     * One instance reused for every save; onItemClick swaps in the tapped history row, so saving
     * it refreshes that row's time.
     */
    GoodsHistoryTable historyRecord = new GoodsHistoryTable();

    RuntimeExceptionDao<GoodsHistoryTable, Integer> historyDao;
    List<GoodsHistoryTable> historyList;
    /**
     * HotTagsResponseListener appends every successful hot-tag response here, so repeated loads
     * add to the list rather than replace it.
     */
    ArrayList<DescBean> hotTags = new ArrayList<>();

    /**
     * Keystrokes post message 0 here; the handler makes sure getListData runs at most about once
     * per second.
     */
    Handler searchHandler = new SearchDebounceHandler(this);

    /**
     * Must run after loadHistory, because the empty-keyword branch reads historyList.size().
     */
    private void initSearch() {
        keyword = getStringParameter("keyword");
        searchType = getStringParameter("type");
        searchInput = (EditText) ViewUtils.findViewById(this, R.id.input);
        searchInput.setOnEditorActionListener(new SearchEditorListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        // This fetches the goods history dao again; only the table created after a failed probe
        // depends on the class passed in.
        prepareHistoryTable(HistoryTable.class);
        // With no launch keyword the screen opens in history mode; the clear footer is added only
        // when at least one history row exists.
        if (TextUtils.isEmpty(keyword)) {
            loadEmptyInputSuggestions();
            if (historyList.size() == 0) {
                historyTitleText.setVisibility(View.GONE);
                clearHistoryButton.setVisibility(View.GONE);
            } else {
                mPullToRefreshListView.getRefreshableView().addFooterView(clearFooterView);
                historyTitleText.setVisibility(View.VISIBLE);
            }

        } else {
            // setText also fires SearchTextWatcher, which queues a debounced fetch; getListData
            // here fetches at once.
            searchInput.setText(keyword);
            clearInputButton.setVisibility(View.VISIBLE);
            getListData();
        }

    }

    /**
     * Static bridges that let SearchEditorListener and HotTagsResponseListener reach the private
     * saveHistory and showHotTags.
     */
    static void callSaveHistory(GoodsSearchActivity activity, GoodsHistoryTable table) {
        activity.saveHistory(table);
    }

    static void callShowHotTags(GoodsSearchActivity activity, ArrayList list) {
        activity.showHotTags(list);
    }

    /**
     * createIfNotExists either inserts table or returns the row already stored under the same id.
     * If a stored row comes back with a different time, the new time is written with update.
     * Example: a row saved at 1000 and now chosen again at 5000 returns the old row (time 1000),
     * and update stores 5000.
     */
    private void saveHistory(GoodsHistoryTable table) {
        //表中已有相同数据时不重复插入,出错时创建表
        GoodsHistoryTable uniqueEntry = null;
        try {
            // Any exception here is taken as a missing table; the table is created, but this save
            // is not retried, so uniqueEntry stays null.
            uniqueEntry = historyDao.createIfNotExists(table);
        } catch (Exception e) {
            ConnectionSource connection = DatabaseHelper.getInstance(mContext).getConnectionSource();
            try {
                TableUtils.createTable(connection, GoodsHistoryTable.class);
            } catch (SQLException e1) {
                e1.printStackTrace();

            }
            e.printStackTrace();
        }

        // For a fresh insert the returned object is table itself, so the times match and no update
        // is issued.
        if (uniqueEntry != null && uniqueEntry.getTime() != table.getTime()) {
            historyDao.update(table);
        }

    }


    /**
     * queryForAll is used only as a probe: if it throws, the table for tablClass is created, and
     * any SQLException from that creation is swallowed.
     */
    private void prepareHistoryTable(Class tablClass) {

        historyDao = HistoryDaoFactory.getGoodsHistoryDao(mContext);
        try {
            historyDao.queryForAll();
        } catch (Exception e) {
            ConnectionSource connection = DatabaseHelper.getInstance(mContext).getConnectionSource();
            try {
                TableUtils.createTableIfNotExists(connection, tablClass);
            } catch (SQLException e1) {
            }
        }


    }


    /**
     * A null list removes the hot-tag header. Otherwise the header is added (it cannot be
     * selected) and filled with the title kept by HotTagsResponseListener.
     */
    private void showHotTags(ArrayList<DescBean> hotTags) {
        if (hotTags == null) {
            mPullToRefreshListView.getRefreshableView().removeHeaderView(historyHeaderView);
        } else {
            mPullToRefreshListView.getRefreshableView().addHeaderView(historyHeaderView, null, false);
            TextView hotTitleText = (TextView) ViewUtils.findViewById(historyHeaderView, R.id.search_hot_text);
            hotTitleText.setText(hotTitle);
            int width = ViewUtils.getRawScreenWidth(this);
            // The label area is the screen width minus the margin on both sides; with a 1080 px
            // screen and a 16 px margin it gets 1048 px.
            int hoz = (int) getResources().getDimension(R.dimen.margin_size) * 2;

            // Labels are laid out only while the layout has no children, so a second response does
            // not duplicate tags.
            if (hotWordsLayout.getChildCount() == 0 && hotTags != null && hotTags.size() > 0) {
                hotWordsLayout.setClickListener(this);
                hotWordsLayout.setWidth(width - hoz);
                hotWordsLayout.setResults(hotTags);
                hotWordsLayout.layoutResults();
            }
        }
    }

    /**
     * POSTs for the empty-input hot tags and shows the loading view; HotTagsResponseListener swaps
     * it for content or the failure view, while VolleyErrorListener only logs.
     */
    final void loadEmptyInputSuggestions() {
        String url = String.format("%s%s", ApiPaths.baseUrl,
                "/search/emptyinputsuggestproduct.html");

        ApiStringRequest stringRequest = new ApiStringRequest(Request.Method.POST, url,
                new HotTagsResponseListener(this), new VolleyErrorListener(this));
        Logger.info("===url====="+url);

        Map<String,String> parame = new HashMap<>();

        showOnlyView(v_loading);

        // cancelAll drops pending requests whose tag equals url before the new request is queued.
        volleyQueue.cancelAll(url);
        volleyQueue.add(stringRequest);

    }


    /**
     * Reads the ten newest history rows (ordered by time, descending) into historyList and appends
     * them to goodsList. If the query throws SQLException, historyList stays an empty list, so
     * callers can always call size().
     */
    final List<GoodsHistoryTable> loadHistory() {
        QueryBuilder<GoodsHistoryTable, Integer> builder = historyDao.queryBuilder();
        builder.orderBy("time", false);
        builder.limit(new Long(10));
        historyList = new ArrayList<>();
        try {
            historyList = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        goodsList.addAll(historyList);
        adapter.notifyDataSetChanged();
        return historyList;
    }


    /**
     * loadHistory returns at most ten rows, so clearing repeats delete-and-reload until a reload
     * comes back empty. Each reload also appends rows to goodsList, which the delete case in
     * clickView clears afterwards with adapter.clear().
     */
    private void clearHistory() {
        historyDao.delete(historyList);
        List<GoodsHistoryTable> others = loadHistory();
        while (others.size() != 0) {
            historyDao.delete(others);
            others = loadHistory();
        }
    }


    /**
     * Handles the cancel, tag, clear-history and clear-input buttons; other ids fall through after
     * the base class handles them.
     */
    @Override
    public void clickView(View view) {
        super.clickView(view);
        switch (view.getId()) {
            case R.id.cancel:
                // The cancel button only shows while text is present, and it acts as the submit
                // action; a blank or all-space entry gets a toast and nothing else happens.
                if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                    ViewUtils.showToast(mContext, "请输入关键词");
                } else {
                    if (TextUtils.equals("result", searchType)) {
                        Intent data = new Intent();
                        data.putExtra("keyword", searchInput.getText().toString().trim());
                        setResult(RESULT_OK, data);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://goods_search_result"));
                        intent.putExtra("keyword", searchInput.getText().toString().trim());
                        startActivity(intent);
                    }
                    historyRecord.setName(searchInput.getText().toString());
                    historyRecord.setValue(searchInput.getText().toString());
                    historyRecord.setTime(System.currentTimeMillis());
                    historyRecord.setType("input_keyword_suggest");
                    historyRecord.setField("keyword");
                    saveHistory(historyRecord);
                    Logger.info("==========historyTable==========" + historyRecord.getName());
                    finish();
                    overridePendingTransition(R.anim.fade, R.anim.fade_back_in);
                }
                break;

            // A hot-tag label carries its DescBean as the view tag; a label with no tag does
            // nothing.
            case R.id.tag_button:
                DescBean tag = (DescBean) view.getTag();
                Logger.info("======tag===" + tag);
                Map<String, String> param = new HashMap<>();
                if (tag != null) {
                    param.put("keyword", tag.value);

                    uMengOnEvent("search_result_recommend_keyword");

                    // The tag's name, not its value, is what gets saved to history and passed on
                    // as the keyword.
                    keyword = tag.name;
                    historyRecord.setName(keyword);
                    historyRecord.setValue(keyword);
                    historyRecord.setTime(System.currentTimeMillis());
                    historyRecord.setType("input_keyword_suggest");
                    historyRecord.setField("keyword");
                    saveHistory(historyRecord);
                    if (TextUtils.equals("result", searchType)) {
                        Intent data = new Intent();
                        data.putExtra("keyword", keyword);
                        setResult(RESULT_OK, data);

                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://goods_search_result"));
                        intent.putExtra("keyword", keyword);
                        startActivity(intent);

                    }
                    finish();
                    overridePendingTransition(R.anim.fade, R.anim.fade_back_in);
                }
                break;
            // Hides the clear button and title, wipes every stored history row, then empties the
            // adapter of the rows clearHistory reloaded.
            case R.id.delete:
                clearHistoryButton.setVisibility(View.GONE);
                clearHistory();
                historyTitleText.setVisibility(View.GONE);
                adapter.clear();
                break;
            // Clearing the text fires SearchTextWatcher with empty input, which switches the list
            // back to history and hot tags.
            case R.id.input_cancel:
                clearInputButton.setVisibility(View.GONE);
                searchInput.getText().clear();
                break;
        }

    }

    @Override
    public int getLayout() {
        return R.layout.search_goods_list_layout;
    }

    @Override
    protected void httpError(VolleyError volleyError) {
        super.httpError(volleyError);
    }

    @Override
    protected void httpSuccess(String response) {
        super.httpSuccess(response);

        // Suggestions are parsed as ResponseEntity<UserCollections<DescBean>>; a null entity just
        // shows the content view, and a code other than 200 shows the server message.
        ResponseEntity respEntity = gson.fromJson(response, new HotTagsTypeToken(this).getType());
        if (respEntity == null) {
            showOnlyView(v_content);
        } else if (respEntity.code != 200) {
            ViewUtils.showToast(mContext, "" + respEntity.message);
        } else {
            Logger.info("=====respEntity===" + respEntity);
            // A non-empty result replaces goodsList with a new list, so the adapter now shows
            // DescBean rows instead of history.
            UserCollections userCollections = (UserCollections) respEntity.data;
            if (userCollections.result != null && userCollections.result.size() > 0) {
                goodsList = userCollections.result;
                adapter.setItems(goodsList);
                showOnlyView(v_content);
            } else {
                //加载为空
                showOnlyView(v_content);
            }
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void initAdaper() {
        adapter = new GoodsAdapter(mContext);
        adapter.setItems(goodsList);
        Logger.info("=====所有的goodsBaseBeans数据=========" + goodsList.toString());
    }

    /**
     * Builds the keywordsuggest request from the trimmed input; isfirstload is set to true on each
     * call.
     */
    @Override
    public boolean initRequestParams() {
        isfirstload = true;

        url = "/search/keywordsuggest.html";

        Logger.info("======url=====" + url);

        paramMap = new HashMap<>();
        paramMap.put("type", "keywordproduct");
        paramMap.put("keyword", "" + searchInput.getText().toString().trim());
        // Location comes from stored preferences, and missing values default to "121" and "31".
        paramMap.put("usrLng", "" + PreferenceStore.getInstance(mContext).getString("lng", "121"));
        paramMap.put("usrLat", "" + PreferenceStore.getInstance(mContext).getString("lat", "31"));

        return false;

    }

    /**
     * The order matters: the dao must exist before loadHistory, and loadHistory must fill
     * historyList before initSearch reads it.
     */
    @Override
    public void initView() {
        super.initView();

        showOnlyView(v_content);

        prepareHistoryTable(GoodsHistoryTable.class);

        // Pull-to-refresh is off because the list only shows history or suggestions.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        clearInputButton = (ImageView) ViewUtils.findViewById(this, R.id.input_cancel);
        clearInputButton.setOnClickListener(this);
        cancelButton = (Button) ViewUtils.findViewById(this, R.id.cancel);
        cancelButton.setOnClickListener(this);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        historyHeaderView = inflater.inflate(R.layout.search_history_header_layout, null);
        clearFooterView = inflater.inflate(R.layout.history_clear_button, null);
        clearHistoryButton = (Button) ViewUtils.findViewById(clearFooterView, R.id.delete);
        clearHistoryButton.setOnClickListener(this);
        hotWordsLayout = (MutipleLabelLayout) ViewUtils.findViewById(historyHeaderView, R.id.history_hot_layout);
        historyTitleText = (TextView) ViewUtils.findViewById(historyHeaderView, R.id.search_history_text);

        loadHistory();
        initSearch();

    }

    /**
     * Saves the tapped keyword to history, then returns it or opens the result screen, just as the
     * buttons do.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.info("======position===" + position + "====type===" + searchType);
        final Map<String, String> param = new HashMap<>();
        // ListView positions count header views, so the adapter index is position minus the header
        // count. Example: with the hot-tag header present, tapping position 1 reads item 0.
        final int headerViewCount = mPullToRefreshListView.getRefreshableView().getHeaderViewsCount();
        DescBean descBean = new DescBean();
        hideBorad();
        // The clicked row is either a history record or a DescBean suggestion.
        if (adapter.getItem(position - headerViewCount) instanceof GoodsHistoryTable) {
            // Reusing the stored row keeps its id, so saveHistory finds it and update moves it to
            // the top with the new time.
            historyRecord = (GoodsHistoryTable) adapter.getItem(position - headerViewCount);

            historyRecord.setName(historyRecord.getName());
            historyRecord.setValue(historyRecord.getValue());
            historyRecord.setTime(System.currentTimeMillis());
            historyRecord.setType("input_keyword_suggest");
            historyRecord.setField("keyword");
            saveHistory(historyRecord);

            if (TextUtils.equals("result", searchType)) {
                Intent data = new Intent();
                data.putExtra("keyword", historyRecord.getName());
                setResult(RESULT_OK, data);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://goods_search_result"));
                intent.putExtra("keyword", historyRecord.getName());
                startActivity(intent);
            }

            finish();
            overridePendingTransition(R.anim.fade, R.anim.fade_back_in);

        } else {

            // Any non-history row is taken to be a DescBean; its name becomes the keyword, and its
            // value is stored in history as well.
            descBean = (DescBean) adapter.getItem(position - headerViewCount);

            historyRecord.setName(descBean.name);
            historyRecord.setValue(descBean.value);
            historyRecord.setTime(System.currentTimeMillis());
            historyRecord.setType("input_keyword_suggest");
            historyRecord.setField("keyword");
            saveHistory(historyRecord);

            if (TextUtils.equals("result", searchType)) {
                Intent data = new Intent();
                data.putExtra("keyword", descBean.name);
                setResult(RESULT_OK, data);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://goods_search_result"));
                intent.putExtra("keyword", descBean.name);
                startActivity(intent);
            }

            finish();
            overridePendingTransition(R.anim.fade, R.anim.fade_back_in);

        }


    }


    /**
     * Renders both row kinds with one layout, showing the record's name for history rows and the
     * suggestion's name for DescBean rows.
     */
    private class GoodsAdapter extends ListAdapter<GoodsBaseBean> {


        private GoodsAdapter(Context context) {
            super(context);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            WordViewHolder holder = null;

            // A new row view is inflated only when there is none to recycle; recycled views bring
            // their WordViewHolder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_word_list_item_layout, null);
                holder = new WordViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (WordViewHolder) convertView.getTag();
            }

            if (getItem(position) instanceof DescBean) {
                DescBean descBean = (DescBean) getItem(position);
                holder.wordText.setText("" + descBean.name);
                Logger.info("=======word.name========" + descBean.name);
            }

            if (getItem(position) instanceof GoodsHistoryTable) {
                GoodsHistoryTable record = (GoodsHistoryTable) getItem(position);
                holder.wordText.setText("" + record.getName());
                Logger.info("======历史记录的名字======" + record.getName());
            }


            return convertView;

        }

    }

    /**
     * Caches the row's text view so findViewById runs only once per inflated row.
     */
    private static class WordViewHolder {

        TextView wordText;

        public WordViewHolder(View view) {
            wordText = (TextView) ViewUtils.findViewById(view, R.id.word_text);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("====onDestroy====");
    }
}
