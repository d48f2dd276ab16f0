package com.telnetor.android.biz.my;

import static com.telnetor.android.biz.my.UserCenterTest.logIn;
import static com.telnetor.android.biz.my.UserCenterTest.view;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.biz.my.fragment.CollectionListFragment;

import org.junit.Test;

import java.util.List;

/** My favourites (telnetor://myFavorites): the travels page and the shops page. */
public class MyFavoritesTest extends AppTestCase {

    @Test
    public void favouriteTravelsAndShopsListAndOpen() {
        logIn(api, "旅行的猫");
        MyCollectActivity page = open(view("telnetor://myFavorites"));
        List<Fragment> pages = page.getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        CollectionListFragment travels = (CollectionListFragment) pages.get(0);
        CollectionListFragment shops = (CollectionListFragment) pages.get(1);
        waitUntil("both pages", () -> travels.adapter.getCount() == 2 && shops.adapter.getCount() == 1);

        travels.adapter.getView(0, null, null).findViewById(R.id.my_travel_item).performClick();
        Intent travel = nextStarted();
        assertEquals("telnetor://travelinfo", travel.getDataString());
        assertEquals("56000000000000000000000e", travel.getStringExtra("travelId"));

        page.findViewById(R.id.rbtnRight).performClick();
        assertEquals(1, ((ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem());
        android.view.View row = shops.adapter.getView(0, null, null);
        assertEquals("武康路咖啡馆", ((TextView) row.findViewById(R.id.travel_title)).getText().toString());
        row.findViewById(R.id.my_travel_item).performClick();
        Intent shop = nextStarted();
        assertEquals("telnetor://shopinfo", shop.getDataString());
        assertEquals("57000000000000000000000a", shop.getStringExtra("shopid"));
    }
}
