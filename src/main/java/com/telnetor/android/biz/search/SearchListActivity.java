package com.telnetor.android.biz.search;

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
import com.android.volley.Response;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseListActivity;
import com.telnetor.android.biz.search.bean.BaseBean;
import com.telnetor.android.biz.search.bean.DescBean;
import com.telnetor.android.biz.search.bean.HistoryBean;
import com.telnetor.android.biz.search.bean.HistoryTable;
import com.telnetor.android.biz.search.bean.HotBase;
import com.telnetor.android.biz.search.database.DatabaseHelper;
import com.telnetor.android.biz.search.database.HistoryDaoFactory;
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

public class SearchListActivity extends BaseListActivity<DescBean> {


    /**
     * Backs WordAdapter, the keyword suggestion list set up in initAdaper.
     */
    ArrayList<DescBean> suggestList = new ArrayList<>();
    ArrayList<DescBean> emptyInputList = new ArrayList<>();
    ArrayList<HistoryBean> historyBeans = new ArrayList<>();
    ArrayList<HotBase> hotBases = new ArrayList<>();
    /**
     * The one record object that every save path fills and passes to createOrUpdate; each pick
     * overwrites its fields before saving.
     */
    HistoryTable inputHistory = new HistoryTable();
    ArrayList<BaseBean> baseBeans = new ArrayList<>();

    HistoryWordAdapter historyAdapter;
    EditText inputEdit;
    Button deleteButton;
    Button cancelButton;
    String keyword;
    String resultType;
    /**
     * The history row last tapped in onItemClick.
     */
    HistoryTable currentHistory;
    ImageView inputCancel;
    RuntimeExceptionDao<HistoryTable, Integer> historyDao;
    /**
     * History rows shown by historyAdapter, at most ten and newest first, as returned by
     * queryHistory.
     */
    List<HistoryTable> historyList;
    TextView historyTitle;
    MutipleLabelLayout hotLabelLayout;
    /**
     * Title text for the hot-tag header; showHotTags only reads it, so it must be set before that
     * call.
     */
    String hotText;
    View footerView;
    /**
     * Header and footer are inflated without a parent in initView, so they can be attached to and
     * detached from the list later.
     */
    View headerView;
    String lastKeyword;


    Handler handler = new SearchDebounceHandler(this);

    @Override
    public int getLayout() {
        return R.layout.search_keyword_list_layout;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initAdaper() {
        Logger.info("===initAdaper====");
        adapter = new WordAdapter(mContext);
        adapter.setItems(suggestList);
    }

    @Override
    public boolean initRequestParams() {
        isfirstload = true;
        // Parameters are rebuilt on each call, so the keyword is read from the input, trimmed, at
        // the moment the request is prepared.
        url = "/search/keywordsuggest.html";
        Logger.info("======url===" + url);
        paramMap = new HashMap<String, String>();
        paramMap.put("keyword", inputEdit.getText().toString().trim());
        // Without stored coordinates, the defaults "121" and "31" are sent as longitude and
        // latitude.
        paramMap.put("usrLng", PreferenceStore.getInstance(mContext).getString("lng", "121") + "");
        paramMap.put("usrLat", PreferenceStore.getInstance(mContext).getString("lat", "31") + "");
        return false;
    }

    /**
     * Field initializers run while the activity is constructed, so both listeners exist by the
     * time initView hands them to the base class.
     */
    protected Response.Listener<String> successListener = new SearchListResponseListener(this);

    protected Response.ErrorListener errorListener = new SearchListLoadErrorListener(this);

    /**
     * Fetches the suggestions shown for an empty input; the reply goes to
     * HistoryHotResponseListener and failures go to SearchListErrorListener, both given this
     * activity.
     */
    final void requestEmptyInputSuggest() {
        String fullUrl = String.format("%s%s", ApiPaths.baseUrl,
                "/search/emptyinputsuggest.html");
        ApiStringRequest apiStringRequest = new ApiStringRequest(
                Request.Method.POST, fullUrl, new HistoryHotResponseListener(this),
                new SearchListErrorListener(this));
        Logger.info("===url=====" + fullUrl);
        HashMap<String, String> stringHashMap = new HashMap<>();
        // Shows only the loading view while the request is in flight.
        showOnlyView(v_loading);
        // Volley cancelAll drops queued requests tagged with this URL before the new one is added.
        volleyQueue.cancelAll(fullUrl);
        volleyQueue.add(apiStringRequest);
    }

    @Override
    public void initView() {
        Logger.info("=====mContext====" + mContext);
        // Base setup runs before anything here touches the base class's list or views.
        super.initView();
        setSuccessListener(successListener);
        setErrListener(errorListener);
        showOnlyView(v_content);
        keyword = getStringParameter("keyword");
        resultType = getStringParameter("type");
        historyAdapter = new HistoryWordAdapter(mContext);
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        headerView = layoutInflater.inflate(R.layout.search_history_header_layout, null);
        Logger.info("=======head=======" + headerView);
        // The hot-tag layout and the history title sit in the header and the delete button sits in
        // the footer, while the input, the clear icon and the search button belong to the activity
        // layout.
        hotLabelLayout = ViewUtils.findViewById(headerView, R.id.history_hot_layout);
        footerView = layoutInflater.inflate(R.layout.history_clear_button, null);
        historyTitle = ViewUtils.findViewById(headerView, R.id.search_history_text);
        deleteButton = ViewUtils.findViewById(footerView, R.id.delete);
        deleteButton.setOnClickListener(this);
        inputEdit = ViewUtils.findViewById(this, R.id.input);
        inputCancel = ViewUtils.findViewById(this, R.id.input_cancel);
        inputCancel.setOnClickListener(this);
        inputEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        inputEdit.addTextChangedListener(new SearchTextWatcher(this));
        // The DAO must be ready before queryHistory runs against it below.
        initDao(HistoryTable.class);
        // Empty keyword: show history plus empty-input suggestions. A keyword: skip history and
        // load suggestions for it further down.
        if (TextUtils.isEmpty(keyword)) {
            requestEmptyInputSuggest();
            historyList = queryHistory();
            historyAdapter.setItems(historyList);
            mPullToRefreshListView.getRefreshableView().setAdapter(historyAdapter);
            // With no history, the title and the clear footer are hidden; otherwise the footer for
            // clearing it is attached.
            if (historyAdapter.isEmpty()) {
                historyTitle.setVisibility(View.GONE);
                mPullToRefreshListView.getRefreshableView().removeFooterView(footerView);
                historyList = queryHistory();
                Logger.info("==nameList===" + historyList);
            } else {
                historyTitle.setVisibility(View.VISIBLE);
                mPullToRefreshListView.getRefreshableView().addFooterView(footerView);
            }
        }
        cancelButton = ViewUtils.findViewById(this, R.id.cancel);
        // The button is relabelled as a search button; its clicks are handled under R.id.cancel in
        // clickView.
        cancelButton.setText("搜索");
        cancelButton.setOnClickListener(this);
        // Parameters are read again here and give the same values as at the top of the method.
        keyword = getStringParameter("keyword");
        resultType = getStringParameter("type");
        Logger.info("=====type===" + resultType);
        // A passed-in keyword prefills the input, shows the clear icon and starts the base list's
        // data request.
        if (!TextUtils.isEmpty(keyword)) {
            inputEdit.setText(keyword);
            inputCancel.setVisibility(View.VISIBLE);
            getListData();
        }
    }

    /**
     * Handles a tap on a suggestion or a history row. Both paths save the choice to history, then
     * either return it to the caller or open the result view. The screen finishes in every case,
     * even when the tap matched neither path.
     */
    @Override
    public void onItemClick(AdapterView<?> av, View view, final int position, long id) {
        Logger.info("======position===" + position + "====type===" + resultType);
        // The tapped item's type tells which list is showing. Positions include header rows, so the
        // count is subtracted. With 2 headers, position 2 is history item 0.
        final int headerCount = mPullToRefreshListView.getRefreshableView().getHeaderViewsCount();
        final boolean isHistory = av.getItemAtPosition(position) instanceof HistoryTable;
        HashMap<String, String> lastID = new HashMap<>();

        // One header and no history row: the keyword suggestions are shown
        if (!isHistory && headerCount == 1) {
            // With one header, position 1 maps to suggestion 0.
            DescBean currentItem = adapter.getItem(position - headerCount);
            Logger.info("=======currentItem========" + currentItem);
            saveHistoryFromBean(inputHistory, currentItem);
            lastID.put("key", currentItem.name);
            uMengOnEvent("search_keyword_suggest", lastID);
            // Called for a result: the trimmed input and the picked bean go back to the caller
            // instead of starting a new screen.
            if (TextUtils.equals("result", resultType)) {
                Intent intent = new Intent();
                intent.putExtra("keyword", inputEdit.getText().toString().trim());
                intent.putExtra("lastOption", currentItem);
                setResult(RESULT_OK, intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://search_result"));
                intent.putExtra("lastOption", currentItem);
                intent.putExtra("keyword", inputEdit.getText().toString().trim());
                startActivity(intent);
            }
        }
        // A history row: the search history is shown
        if (isHistory) {
            currentHistory = historyAdapter.getItem(position - headerCount);
            Logger.info("^^^^^historyCurrentItem^^^^^^" + currentHistory);
            // The tapped row's values are copied into inputHistory with a fresh time and saved, so
            // that choice ranks first in the next queryHistory.
            copyHistory(inputHistory, currentHistory);
            if (TextUtils.equals("result", resultType)) {
                Intent intent = new Intent();
                // The caller gets a DescBean rebuilt from the row's four fields; no keyword extra
                // is set on this path.
                DescBean descBean = new DescBean();
                descBean.name = currentHistory.getName();
                descBean.field = currentHistory.getField();
                descBean.value = currentHistory.getValue();
                descBean.type = currentHistory.getType();
                intent.putExtra("lastOption", descBean);
                setResult(RESULT_OK, intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://search_result"));
                // Opening the result view passes only the stored name as the keyword, with no
                // lastOption.
                intent.putExtra("keyword", currentHistory.getName());
                startActivity(intent);
            }
        }
        this.finish();
        this.overridePendingTransition(R.anim.fade, R.anim.fade_back_in);
    }


    /**
     * Routes clicks from hot tags, the search button, the clear-history footer and the input's
     * clear icon; the base class sees each click first.
     */
    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.tag_button:
                DescBean descBean = (DescBean) v.getTag();
                Logger.info("======tag===" + descBean);
                if (descBean != null) {
                    HashMap<String, String> lastField = new HashMap<String, String>();
                    lastField.put("keyword", descBean.value);
                    uMengOnEvent("search_result_recommend_keyword");
                    Logger.info("======刷新页面===");
                    // History stores the tag's name. When the tag's field is "keyword", its value
                    // replaces the name as the keyword sent on, so for name A and value B the
                    // history shows A and the search runs for B.
                    keyword = descBean.name;
                    saveKeywordHistory(inputHistory, keyword);
                    if (TextUtils.equals(descBean.field, "keyword")) {
                        keyword = descBean.value;
                    }
                    if (TextUtils.equals("result", resultType)) {
                        Intent intent = new Intent();
                        intent.putExtra("keyword", keyword);
                        setResult(RESULT_OK, intent);
                        this.finish();
                        this.overridePendingTransition(R.anim.fade, R.anim.fade_back_in);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://search_result"));
                        intent.putExtra("keyword", keyword);
                        startActivity(intent);
                        this.overridePendingTransition(R.anim.fade, R.anim.fade_back_in);
                        this.finish();
                    }
                }

                break;
            case R.id.cancel:
                // Blank or whitespace-only input is refused with a toast, and nothing is saved.
                if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                    ViewUtils.showToast(mContext, "请输入关键词");
                } else {
                    if (TextUtils.equals("result", resultType)) {
                        Intent intent = new Intent();
                        intent.putExtra("keyword", inputEdit.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://search_result"));
                        intent.putExtra("keyword", inputEdit.getText().toString().trim());
                        startActivity(intent);
                    }
                    // Saving happens after dispatch but before finish, and uses the same trimmed
                    // text.
                    saveKeywordHistory(inputHistory, inputEdit.getText().toString().trim());
                    this.finish();
                    this.overridePendingTransition(R.anim.fade, R.anim.fade_back_in);
                }
                break;
            case R.id.delete:
                // After clearing, the list is reloaded and the adapter is set again so the emptied
                // history is drawn; the title stays hidden until a row is drawn again.
                clearHistory();
                historyList = queryHistory();
                historyAdapter.setItems(historyList);
                deleteButton.setVisibility(View.GONE);
                historyTitle.setVisibility(View.GONE);
                mPullToRefreshListView.getRefreshableView().setAdapter(historyAdapter);
                break;
            case R.id.input_cancel:
                // Emptying the input also fires the text watcher added in initView.
                inputCancel.setVisibility(View.GONE);
                inputEdit.setText("");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.fade, R.anim.fade_back_in);
    }

    /**
     * Fills inputHistory from the bean with the current time, then saves tb; the one caller passes
     * inputHistory as tb, so the filled record is the one written. Saving is skipped if the DAO
     * still cannot be obtained.
     */
    private void saveHistoryFromBean(HistoryTable tb, DescBean descBean) {
        if (historyDao == null) {
            initDao(HistoryTable.class);
        }
        if (historyDao != null) {
            inputHistory.setTime(System.currentTimeMillis());
            inputHistory.setType(descBean.type);
            inputHistory.setField(descBean.field);
            inputHistory.setName(descBean.name);
            inputHistory.setValue(descBean.value);
            historyDao.createOrUpdate(tb);
        }
    }

    /**
     * Overwrites the first argument with the second's field, name, value and type plus the current
     * time, then saves the first. The DAO must already exist, since there is no null check here.
     */
    private void copyHistory(HistoryTable currentHistory, HistoryTable tb) {
        Logger.info("===========historyCurrentItem===" + tb);
        currentHistory.setField(tb.getField());
        currentHistory.setName(tb.getName());
        currentHistory.setValue(tb.getValue());
        currentHistory.setType(tb.getType());
        currentHistory.setTime(System.currentTimeMillis());
        Logger.info("===========historyTable===" + currentHistory);
        historyDao.createOrUpdate(currentHistory);
    }

    /**
     * Saves a typed or tag keyword as history: name and value both hold the keyword, field is
     * "keyword" and type is the fixed input_keyword_suggest.
     */
    void saveKeywordHistory(HistoryTable tb, String keyword) {
        if (historyDao == null) {
            initDao(HistoryTable.class);
        }
        if (historyDao != null) {
            tb.setTime(System.currentTimeMillis());
            tb.setType("input_keyword_suggest");
            tb.setField("keyword");
            tb.setName(keyword);
            tb.setValue(keyword);
            historyDao.createOrUpdate(tb);
        }
    }

    /**
     * Takes the DAO from HistoryDaoFactory and probes it with queryForAll. If that throws, the
     * table for clz is created if absent, and a failure there is ignored. historyDao keeps the
     * factory's DAO in both cases.
     */
    private void initDao(Class clz) {
        historyDao = HistoryDaoFactory.getHistoryDao(mContext);
        try {
            historyDao.queryForAll();
        } catch (Exception e) {
            // The table is missing: create it
            ConnectionSource cs = DatabaseHelper.getInstance(mContext).getConnectionSource();
            try {
                TableUtils.createTableIfNotExists(cs, clz);
            } catch (SQLException ig) {

            }

        }

    }

    /**
     * A null list drops the hot-tag header; otherwise the header is added as a non-selectable row
     * and titled with hotText.
     */
    void showHotTags(ArrayList<DescBean> tags) {
        if (tags == null) {
            mPullToRefreshListView.getRefreshableView().removeHeaderView(headerView);
        } else {
            mPullToRefreshListView.getRefreshableView().addHeaderView(headerView, null, false);

            TextView hotTextTitle = ViewUtils.findViewById(headerView, R.id.search_hot_text);
            hotTextTitle.setText(hotText);
            int screenWidth = ViewUtils.getRawScreenWidth(this);
            // The dimension is cut to an int before doubling, so a margin of 15.5 px gives 30 px
            // of padding, and a 1080 px screen leaves 1050 px for labels.
            int padding = (int) getResources().getDimension(R.dimen.margin_size) * 2;
            // Labels are laid out only while the layout is still empty, so a later call with new
            // tags keeps the first set.
            if (hotLabelLayout.getChildCount() == 0 && tags != null && tags.size() > 0) {
                hotLabelLayout.setClickListener(this);
                hotLabelLayout.setWidth(screenWidth - padding);
                hotLabelLayout.setResults(tags);
                hotLabelLayout.layoutResults();
            }
        }
    }

    /**
     * Draws history rows; it is an inner class because each drawn row also makes the activity's
     * historyTitle visible.
     */
    class HistoryWordAdapter extends ListAdapter<HistoryTable> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WordViewHolder holder = null;
            // New rows get a holder stored in the view's tag; recycled rows reuse it, so the text
            // view is not looked up again.
            if (convertView == null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.search_history_word_list_layout, null);
                holder = new WordViewHolder(view);
                view.setTag(holder);
                convertView = view;
            } else {
                holder = (WordViewHolder) convertView.getTag();
            }

            // Hide the divider under the last item
            if (position == (getCount() - 1)) {
                Logger.info("^^^^^^^^^^^getCount^^^^^^^^^^^^^^^^" + getCount());
                ViewUtils.findViewById(convertView, R.id.div_line).setVisibility(View.GONE);
            }
            HistoryTable item = getItem(position);
            holder.textView.setText(item.getName() + "");
            historyTitle.setVisibility(View.VISIBLE);

            return convertView;
        }

        public HistoryWordAdapter(Context context) {
            super(context);
            Logger.info("======context===" + context);
        }
    }

    /**
     * Shared by both adapters, so both row layouts must contain R.id.word_text.
     */
    private static class WordViewHolder {
        TextView textView;

        public WordViewHolder(View v) {
            textView = ViewUtils.findViewById(v, R.id.word_text);
        }
    }

    /**
     * Draws keyword suggestion rows, each showing its bean's name.
     */
    private class WordAdapter extends ListAdapter<DescBean> {


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            WordViewHolder holder = null;
            if (convertView == null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.search_word_list_item_layout, null);
                holder = new WordViewHolder(view);
                view.setTag(holder);
                convertView = view;
            } else {
                holder = (WordViewHolder) convertView.getTag();
            }
            DescBean item = getItem(position);
            holder.textView.setText(item.name + "");
            return convertView;
        }

        public WordAdapter(Context context) {
            super(context);
            Logger.info("======context===" + context);
        }
    }

    // Deletes the history in pages of ten until nothing is left
    private void clearHistory() {
        historyDao.delete(queryHistory());
        // Each pass deletes what queryHistory returns, so the loop runs once per ten rows: 25 rows
        // take three deletes.
        while (queryHistory().size() != 0) {
            historyDao.delete(queryHistory());
        }
    }

    /**
     * Returns up to ten rows ordered by time descending, newest first. A query failure is printed
     * and an empty list is returned, so callers never get null on the SQL path.
     */
    final List<HistoryTable> queryHistory() {
        QueryBuilder<HistoryTable, Integer> queryBuilder = historyDao.queryBuilder();
        queryBuilder.orderBy("time", false);
        queryBuilder.limit(new Long(10));
        List<HistoryTable> nameList = new ArrayList<HistoryTable>();
        try {
            nameList = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return nameList;
    }
}
