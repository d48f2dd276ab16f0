/*
 * Walks from the search home's city tag to the result list, narrows the list with the type filter,
 * and opens one record. Counts are checked against the api store and computed from it rather than
 * fixed. The tap on the record also produces a hit report, which is checked last.
 */
package com.telnetor.android.biz.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.biz.search.bean.DescBean;
import com.telnetor.android.biz.search.bean.ResultRecordItemBean;

import org.junit.Test;

import java.util.List;

/** Search for travels and shops: the search home, the result list with its filters, hit reports. */
public class SearchTest extends AppTestCase {

    /**
     * Id of the city the tag opens; it is used to filter the store's records.
     */
    static final String SHANGHAI = "5448b9fa7996edbc1d249fbc";

    @Test
    public void cityTagOfTheSearchHomeListsThatCityFiltersByTypeAndReportsTheTappedRecord() {
        SearchMainActivity home = open(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://search")));
        LinearLayout groups = home.findViewById(R.id.tag_layout);
        // The two tag groups load asynchronously. The text check covers the first group and the
        // second group's title.
        waitUntil("the tag groups", () -> groups.getChildCount() == 2);
        assertTrue(visibleText(groups).startsWith("热门城市\n更多城市\n上海\n北京\n杭州\n热门标签\n"));

        View shanghai = groups.getChildAt(0).findViewById(R.id.tag_image1);
        assertEquals("上海", ((DescBean) shanghai.getTag()).name);
        shanghai.performClick();
        SearchResultListActivity results = open(nextStarted());
        waitUntil("the records of Shanghai", () -> results.adapter.getCount() > 0);
        // Expected total: the city's travels that have an authorId, plus every shop in the city.
        // Travels without an authorId are not counted.
        long travels = api.store().list("travels").stream()
                .filter(t -> t.has("authorId") && SHANGHAI.equals(t.get("cityId").getAsString())).count();
        long shops = api.store().list("shops").stream().filter(s -> SHANGHAI.equals(s.get("cityId").getAsString())).count();
        assertEquals(travels + shops, results.adapter.getCount());
        LinearLayout filters = results.findViewById(R.id.selection);
        assertEquals("上海\n全部\n", visibleText(filters));

        // The second filter opens a drop menu, and its item 2 keeps only shops. The list then
        // shrinks to the shop count, and every record is a shop record.
        filters.getChildAt(1).findViewById(R.id.selection_item).performClick();
        ListView menu = results.dropMenu.getContentView().findViewById(R.id.lv_menu1);
        menu.performItemClick(null, 2, 2);
        waitUntil("only the shops", () -> results.adapter.getCount() == shops);
        assertEquals("上海\n商家\n", visibleText(filters));
        for (ResultRecordItemBean record : results.adapter.getLists()) {
            assertEquals("list_shop_record", record.type);
        }

        ListView list = results.mPullToRefreshListView.getRefreshableView();
        ResultRecordItemBean first = results.adapter.getItem(0);
        // Item positions count the header views, so the first record sits at the header count.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent shop = nextStarted();
        assertEquals("telnetor://shopinfo", shop.getDataString());
        assertEquals(first.title.value, shop.getStringExtra("shopid"));
        // The hit report is written asynchronously. It records the shopinfo URI with the shop id
        // and the result list's queryId.
        waitUntil("the hit report", () -> !api.store().list("searchHits").isEmpty());
        JsonObject hit = api.store().list("searchHits").get(0);
        assertEquals("telnetor://shopinfo?shopid=" + first.title.value, hit.get("destination").getAsString());
        assertEquals(results.queryId, hit.get("queryId").getAsString());
    }
}
