/*
 * Exercises the keyword screen and its search history. The history is kept in a database that
 * persists across tests, which is why the before-step empties it. Every search goes through a
 * fresh screen: type the word, press the keyboard's search key, and the screen finishes after
 * starting the result screen with the keyword. Reopening the screen then shows the saved words,
 * newest first.
 */
package com.telnetor.android.biz.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.gson.JsonObject;
import com.j256.ormlite.table.TableUtils;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.biz.search.bean.HistoryTable;
import com.telnetor.android.biz.search.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The keyword screen (telnetor://search_list): hot words, suggestions, and the search history in History.db. */
public class SearchHistoryTest extends AppTestCase {

    @Before
    public void emptyHistory() throws Exception {
        // History.db outlives a test (one helper per process); each test starts without history.
        TableUtils.createTableIfNotExists(DatabaseHelper.getInstance(app).getConnectionSource(), HistoryTable.class);
        // The table is created first so the clear has a table to empty on a database that has
        // never held one.
        TableUtils.clearTable(DatabaseHelper.getInstance(app).getConnectionSource(), HistoryTable.class);
    }

    private SearchListActivity openKeywords() {
        SearchListActivity screen = open(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://search_list")));
        // Hot words arrive asynchronously, so waiting for them means the screen's first load is
        // done before any typing.
        waitUntil("the hot words", () -> screen.hotLabelLayout.getChildCount() > 0);
        return screen;
    }

    /** Types the keyword, presses the keyboard's search key and returns the result screen's intent. */
    private Intent search(String keyword) {
        SearchListActivity screen = openKeywords();
        screen.inputEdit.setText(keyword);
        screen.inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search finishes the keyword screen, so each call to this method needs a screen of its
        // own.
        assertTrue(screen.isFinishing());
        return nextStarted();
    }

    /**
     * Returns the names in adapter order, which is the order the history rows are shown in.
     */
    private static List<String> history(SearchListActivity screen) {
        List<String> names = new ArrayList<>();
        for (HistoryTable row : screen.historyAdapter.getLists()) names.add(row.getName());
        return names;
    }

    @Test
    public void typedKeywordsAreSuggestedSearchedAndKeptNewestFirstWithoutRepeats() {
        SearchListActivity screen = openKeywords();
        assertEquals("热门搜索\n外滩\n亲子\n生煎\n", visibleText(screen.headerView));
        assertEquals(View.GONE, screen.historyTitle.getVisibility());
        // Typing a word brings suggestions, with the matching suggestion listed first.
        screen.inputEdit.setText("外滩");
        waitUntil("the suggestions", () -> screen.adapter.getCount() > 0);
        assertEquals("外滩的一天", screen.adapter.getItem(0).name);
        screen.inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = nextStarted();
        assertEquals("telnetor://search_result", results.getDataString());
        assertEquals("外滩", results.getStringExtra("keyword"));

        // After the searches 外滩, 亲子, 外滩, the history reads 外滩 then 亲子. A repeated word moves to
        // the front instead of appearing twice.
        search("亲子");
        search("外滩");
        SearchListActivity again = openKeywords();
        assertEquals(List.of("外滩", "亲子"), history(again));
        assertEquals(View.VISIBLE, again.historyTitle.getVisibility());
        // Row 1 holds the second history word, and tapping it searches that word.
        tap(again.mPullToRefreshListView.getRefreshableView(), 1);
        assertEquals("亲子", nextStarted().getStringExtra("keyword"));
    }

    @Test
    public void historyShowsTheNewestTenAndClearEmptiesIt() {
        // Eleven searches leave only ten in the history. 词11 comes first and 词2 last, while 词1,
        // the oldest, is dropped.
        for (int i = 1; i <= 11; i++) {
            search("词" + i);
        }
        SearchListActivity screen = openKeywords();
        List<String> shown = history(screen);
        assertEquals(10, shown.size());
        assertEquals("词11", shown.get(0));
        assertEquals("词2", shown.get(9));

        // Clearing empties both the shown list and the stored rows, as the screen reopened
        // afterwards proves.
        screen.deleteButton.performClick();
        assertTrue(history(screen).isEmpty());
        assertTrue(history(openKeywords()).isEmpty());
    }

    @Test
    public void aHistoryRowSearchesItsWordWhenHotWordsAnswerEmpty() {
        search("亲子");
        api.route("/search/emptyinputsuggest", call -> new JsonObject());
        SearchListActivity screen = open(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://search_list")));
        // The hit count reaches 2 because search() above already opened the screen once. Even when
        // the hot words answer with an empty object, the history list still works.
        waitUntil("the hot words answer", () -> api.hits("/search/emptyinputsuggest") == 2);
        tap(screen.mPullToRefreshListView.getRefreshableView(), 0);
        Intent results = nextStarted();
        assertEquals("telnetor://search_result", results.getDataString());
        assertEquals("亲子", results.getStringExtra("keyword"));
    }
}
