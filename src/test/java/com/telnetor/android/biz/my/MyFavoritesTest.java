/*
 * Tests the favourites screen reached by the myFavorites deep link. It has two
 * CollectionListFragment pages, travels first and shops second, each filled from favour records
 * that favourTravel and favourShop add to the store before login. Clicking an item opens the
 * travel or shop detail with its id as an extra, and the right button moves the pager to the shops
 * page. After the activity is recreated, the travels page reloads its one favourite.
 */
package com.telnetor.android.biz.my;

import static com.telnetor.android.biz.my.UserCenterTest.logIn;
import static com.telnetor.android.biz.my.UserCenterTest.view;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.biz.my.fragment.CollectionListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.api.ApiServer;

/** My favourites (telnetor://myFavorites): the travels page and the shops page. */
public class MyFavoritesTest extends AppTestCase {

    /** userId's favourite travel (as favouriting it in the travel detail keeps it). */
    public static void favourTravel(ApiServer api, String userId, String travelId) {
        // Builds a record with a fresh store id and the travel and user ids, and adds it to
        // travelFavors, the collection the travels page is expected to show.
        JsonObject favour = new JsonObject();
        favour.addProperty("id", api.store().newId());
        favour.addProperty("travelId", travelId);
        favour.addProperty("userId", userId);
        api.store().add("travelFavors", favour);
    }

    /** userId's favourite shop (as favouriting it in the shop detail keeps it). */
    public static void favourShop(ApiServer api, String userId, String shopId) {
        // Same as favourTravel but for shops, stored in shopFavors.
        JsonObject favour = new JsonObject();
        favour.addProperty("id", api.store().newId());
        favour.addProperty("userId", userId);
        favour.addProperty("shopId", shopId);
        api.store().add("shopFavors", favour);
    }

    @Test
    public void favouriteTravelsAndShopsListAndOpen() {
        String cat = "55a0c1e2f1b2c3d4e5f60001";
        favourTravel(api, cat, "560000000000000000000008");
        favourTravel(api, cat, "56000000000000000000000e");
        favourShop(api, cat, "57000000000000000000000a");
        logIn(api, "旅行的猫");
        MyCollectActivity page = open(view("telnetor://myFavorites"));
        // The pages are read from the activity's fragment manager in pager order: index 0 is
        // travels, index 1 is shops.
        List<Fragment> pages = page.getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        CollectionListFragment travels = (CollectionListFragment) pages.get(0);
        CollectionListFragment shops = (CollectionListFragment) pages.get(1);
        // Waits on both adapters together because the two pages load separately.
        waitUntil("both pages", () -> travels.adapter.getCount() == 2 && shops.adapter.getCount() == 1);

        // Row 0 holds the travel added last, so the page lists the later favourite first.
        travels.adapter.getView(0, null, null).findViewById(R.id.my_travel_item).performClick();
        Intent travel = nextStarted();
        assertEquals("telnetor://travelinfo", travel.getDataString());
        assertEquals("56000000000000000000000e", travel.getStringExtra("travelId"));

        page.findViewById(R.id.rbtnRight).performClick();
        // The right button switches the pager to item 1.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem());
        android.view.View row = shops.adapter.getView(0, null, null);
        assertEquals("和平饭店", ((TextView) row.findViewById(R.id.travel_title)).getText().toString());
        row.findViewById(R.id.my_travel_item).performClick();
        Intent shop = nextStarted();
        assertEquals("telnetor://shopinfo", shop.getDataString());
        assertEquals("57000000000000000000000a", shop.getStringExtra("shopid"));
    }

    @Test
    public void recreatedFavouritesKeepTheTravelsPage() {
        favourTravel(api, "55a0c1e2f1b2c3d4e5f60001", "56000000000000000000000e");
        logIn(api, "旅行的猫");
        ActivityController<MyCollectActivity> screen =
                Robolectric.buildActivity(MyCollectActivity.class, view("telnetor://myFavorites")).setup();
        // recreate destroys and rebuilds the activity, so the fragments are read from the new
        // instance's manager.
        screen.recreate();
        CollectionListFragment travels =
                (CollectionListFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        // The restored page must load its list again rather than stay empty.
        waitUntil("the restored travels page", () -> travels.adapter.getCount() == 1);
        assertEquals("新天地的一天", ((TextView) travels.adapter.getView(0, null, null)
                .findViewById(R.id.travel_title)).getText().toString());
    }
}
