/*
 * Drives the shop search screen against the test API. Shops are added to api.store(), the screen
 * is opened by its deep link with a shopType extra, and results are read from its adapter and
 * layouts. Screens it starts for a result are opened by hand, and their answers are fed back with
 * receiveResult, because Robolectric does not pass results between activities by itself. The third
 * test switches the CUSTOM entry of ServerConfig's URL map between an unreachable address and the
 * test API, so that single requests fail.
 */
package com.telnetor.android.biz.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.biz.city.CitySelectActivity;
import com.telnetor.android.biz.city.model.Item;
import com.telnetor.android.biz.model.ShopEntity;
import com.telnetor.android.util.ServerConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** Picking a shop for a travel place (telnetor://search_shop). */
public class SearchShopTest extends AppTestCase {

    /**
     * City id written into every added shop. It has to equal the id that the city list returns for
     * the Shanghai row, or picking that city would filter these shops out.
     */
    static final String SHANGHAI = "5448b9fa7996edbc1d249fbc";

    /**
     * Returns the adapter position of the row whose type is Item.ITEM and whose text equals name,
     * so rows of other types with the same text are skipped. If no row matches, the test fails
     * with the name in the message.
     */
    static int rowOf(ListView cityList, String name) {
        for (int i = 0; i < cityList.getAdapter().getCount(); i++) {
            Item row = (Item) cityList.getAdapter().getItem(i);
            if (row.type == Item.ITEM && row.text.equals(name)) return i;
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * The refresh layout turning visible is the sign that the first page has been answered, so
     * callers read the adapter only after this returns.
     */
    private SearchShopActivity openForType(String shopType) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://search_shop"));
        intent.putExtra("shopType", shopType);
        SearchShopActivity screen = open(intent);
        waitUntil("the first page", () -> screen.refreshLayout.getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Adds 22 food shops in Shanghai whose names share one prefix. With pages of 20, they spill
     * onto a second page.
     */
    private void addSnackShops() {
        for (int i = 1; i <= 22; i++) {
            JsonObject shop = new JsonObject();
            shop.addProperty("shopId", api.store().newId());
            shop.addProperty("shopName", "上海小吃" + i);
            shop.addProperty("shopType", "food");
            shop.addProperty("cityId", SHANGHAI);
            shop.addProperty("lat", 31.2);
            shop.addProperty("lng", 121.4);
            shop.addProperty("address", "弄堂" + i + "号");
            api.store().add("shops", shop);
        }
    }

    @Test
    public void shopsOfTheTypeAreFilteredByCityAndKeywordPagedAndTheTappedOneGoesBackToTheCaller() {
        addSnackShops();
        SearchShopActivity screen = openForType("food");
        assertEquals(20, screen.adapter.getCount());

        TextView city = screen.findViewById(R.id.tv_navigation_bar_title);
        assertEquals("全部", city.getText().toString());
        city.performClick();
        // Clicking the title starts the city picker for a result. The test opens that picker
        // itself from the recorded intent and later hands its result code and intent back to the
        // search screen.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("telnetor://city_select", pick.intent.getDataString());
        assertEquals("search_shop", pick.intent.getStringExtra("source"));
        CitySelectActivity cities = open(new Intent(pick.intent));
        ListView cityList = cities.findViewById(R.id.pslv_content);
        waitUntil("the cities", () -> cityList.getAdapter() != null);
        int shanghaiRow = rowOf(cityList, "上海");
        // Tapping the row sets the picker's result, and receiveResult then delivers it the way the
        // picker's finish would.
        cityList.performItemClick(null, shanghaiRow, shanghaiRow);
        shadowOf(screen).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("上海", city.getText().toString());
        // 23 Shanghai food shops exist: the 22 added here plus one already in the store. The
        // second page therefore adds 3 rows, and a further loadMore finds nothing and returns
        // false.
        waitUntil("the food shops of Shanghai", () -> screen.adapter.getCount() == 20);
        assertTrue(screen.refreshLayout.loadMore());
        waitUntil("the second page", () -> screen.adapter.getCount() == 23);
        assertTrue("no page after the last", !screen.refreshLayout.loadMore());

        // The search runs through the editor's search action. Only the stored shop whose name
        // holds the keyword matches, and it is not one of the added shops.
        screen.searchInput.setText("生煎");
        screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the one shop", () -> screen.adapter.getCount() == 1);
        ShopEntity found = screen.adapter.getItem(0);
        assertEquals("小杨生煎", found.title);
        ListView list = screen.findViewById(android.R.id.list);
        // Tapping a result finishes the screen with RESULT_OK and puts the chosen ShopEntity in
        // the "shop" parcelable extra.
        list.performItemClick(null, 0, 0);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ShopEntity chosen = shadowOf(screen).getResultIntent().getParcelableExtra("shop");
        assertEquals("57000000000000000000000b", chosen.id);
        assertEquals("黄河路97号", chosen.address);
    }

    @Test
    public void noShopFoundOffersAddingOneAndTheAddedShopGoesBackToTheCaller() {
        // When no hotel matches, the add-shop layout is shown. Its click starts the add-shop
        // screen with the type and the typed keyword as the shop name.
        SearchShopActivity screen = openForType("hotel");
        screen.searchInput.setText("没有这家");
        screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the empty answer", () -> screen.addShopLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, screen.adapter.getCount());
        assertTrue(visibleText(screen.getWindow().getDecorView()).contains("没有找到相关商家"));

        screen.addShopLayout.performClick();
        ShadowActivity.IntentForResult add = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("telnetor://add_shop", add.intent.getDataString());
        assertEquals("hotel", add.intent.getStringExtra("shopType"));
        assertEquals("没有这家", add.intent.getStringExtra("shopName"));
        ShopEntity added = new ShopEntity();
        added.id = "57000000000000000000abcd";
        added.title = "没有这家";
        // A shop handed back by the add-shop screen is passed straight on to this screen's own
        // caller.
        shadowOf(screen).receiveResult(add.intent, Activity.RESULT_OK, new Intent().putExtra("shop", added));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("没有这家", ((ShopEntity) shadowOf(screen).getResultIntent().getParcelableExtra("shop")).title);
    }

    @Test
    public void aFailedLoadIsTakenUpAgainByASearchAndAFailedPageByAnotherPull() {
        addSnackShops();
        Map<ServerConfig.Environment, String> urls = ServerConfig.getInstance().getUrls();
        // Requests go to the CUSTOM entry of this map, so pointing it at an unreachable address
        // makes the first load fail and shows the no-data layout.
        urls.put(ServerConfig.Environment.CUSTOM, unreachableUrl());
        SearchShopActivity screen = open(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://search_shop")).putExtra("shopType", "food"));
        waitUntil("the failed first load", () -> screen.noDataLayout.getVisibility() == View.VISIBLE);

        // After the URL is restored, a search recovers from the failed load. All 22 added names
        // hold the keyword, so a first page of 20 comes back.
        urls.put(ServerConfig.Environment.CUSTOM, api.baseUrl());
        screen.searchInput.setText("上海小吃");
        screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the shops found", () -> screen.adapter.getCount() == 20);
        assertEquals(View.GONE, screen.noDataLayout.getVisibility());

        // loadMore returns true when the page-two request starts against the unreachable address.
        // After that page fails, loadMore has to be accepted again, and the poll keeps retrying
        // until it is, by which time the URL is back and the last 2 rows arrive.
        urls.put(ServerConfig.Environment.CUSTOM, unreachableUrl());
        assertTrue(screen.refreshLayout.loadMore());
        urls.put(ServerConfig.Environment.CUSTOM, api.baseUrl());
        waitUntil("the next page asked for again after the failed one", screen.refreshLayout::loadMore);
        waitUntil("the next page", () -> screen.adapter.getCount() == 22);
    }
}
