/*
 * Drives the goods search screen and its results screen through their URIs, checking each intent a
 * tap starts before opening that intent's screen. Each test starts with an empty goods history
 * table, so the history shown when the search is reopened holds only that test's own search.
 * openSearch blocks until hot words are laid out, so a test can read the header or tap a hot word
 * right away. withText finds a tappable view by its exact text.
 */
package com.telnetor.android.biz.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.j256.ormlite.table.TableUtils;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.biz.goods.bean.GoodsHistoryTable;
import com.telnetor.android.biz.search.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;

/** Goods search (telnetor://search_goods) and its results (telnetor://goods_search_result). */
public class GoodsSearchTest extends AppTestCase {

    @Before
    public void emptyHistory() throws Exception {
        // History.db outlives a test (one helper per process); each test starts without history.
        TableUtils.createTableIfNotExists(DatabaseHelper.getInstance(app).getConnectionSource(), GoodsHistoryTable.class);
        // The table is created first so that clearing it works even before any screen has made the
        // table.
        TableUtils.clearTable(DatabaseHelper.getInstance(app).getConnectionSource(), GoodsHistoryTable.class);
    }

    /**
     * Returns only after at least one hot word view has been added, so callers never read a
     * half-filled header.
     */
    private GoodsSearchActivity openSearch() {
        GoodsSearchActivity screen = open(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://search_goods")));
        waitUntil("the hot words", () -> screen.hotWordsLayout.getChildCount() > 0);
        return screen;
    }

    @Test
    public void aSuggestedGoodIsSearchedKeptInHistoryAndItsResultOpensTheItemPage() {
        GoodsSearchActivity screen = openSearch();
        assertEquals("热门搜索\n酒店\n生煎\n", visibleText(screen.historyHeaderView));
        screen.searchInput.setText("生煎");
        // Typing triggers the suggestion lookup, and the wait expects exactly one match for this
        // keyword.
        waitUntil("the suggestions", () -> screen.adapter.getCount() == 1);
        ListView list = screen.mPullToRefreshListView.getRefreshableView();
        // Header views take the first list positions, so getHeaderViewsCount() is the position of
        // the first suggestion.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent search = nextStarted();
        assertEquals("telnetor://goods_search_result", search.getDataString());
        // The started search carries the suggestion's full name as its keyword, not the typed
        // text.
        assertEquals("小杨生煎双人套餐", search.getStringExtra("keyword"));

        GoodsResuleListActivity results = open(search);
        waitUntil("the goods", () -> results.adapter.getCount() == 1);
        ListView goods = results.mPullToRefreshListView.getRefreshableView();
        // A null convertView makes the adapter build a fresh row, so the row's text can be read
        // without laying out the list.
        View row = results.adapter.getView(0, null, goods);
        assertEquals("小杨生煎双人套餐\n小杨生煎 双人套餐\n49\n已售120\n", visibleText(row));
        goods.performItemClick(null, goods.getHeaderViewsCount(), 0);
        Intent item = nextStarted();
        assertEquals("telnetor://web", item.getDataString());
        assertEquals(api.baseUrl() + "/h5/item/food-1", item.getStringExtra("url"));
        assertEquals("小杨生煎 双人套餐", item.getStringExtra("title"));

        GoodsSearchActivity again = openSearch();
        // The reopened screen's adapter now holds history entries rather than suggestions; there
        // is one because emptyHistory cleared the table before this test.
        assertEquals(1, again.adapter.getCount());
        assertEquals("小杨生煎双人套餐", ((GoodsHistoryTable) again.adapter.getItem(0)).getName());
        assertEquals(View.VISIBLE, again.historyTitleText.getVisibility());
    }

    /** The visible view under root showing exactly this text. */
    static View withText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return root;
        // The search is depth-first over children in index order, so when several views share a
        // text, the earliest in the tree is returned.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null means no match; callers use the result directly, so a missing text ends the test
        // with a NullPointerException.
        return null;
    }

    @Test
    public void aHotWordSearchesItAndARelatedWordOfTheResultsSearchesAgain() {
        GoodsSearchActivity screen = openSearch();
        withText(screen.hotWordsLayout, "酒店").performClick();
        Intent search = nextStarted();
        assertEquals("酒店", search.getStringExtra("keyword"));
        GoodsResuleListActivity results = open(search);
        waitUntil("the hotels", () -> results.adapter.getCount() == 2);
        View related = results.findViewById(R.id.keywords_layout);
        assertEquals("含早\n外滩\n西湖\n", visibleText(related));

        // The related word reloads the same results screen and no new screen is started, so the
        // wait is on this adapter and the search input now shows the word.
        withText(related, "外滩").performClick();
        waitUntil("the goods of the related word", () -> results.adapter.getCount() == 1);
        assertEquals("和平饭店外滩景观房", results.adapter.getItem(0).title.name);
        assertEquals("外滩", results.searchInput.getText().toString());
    }
}
