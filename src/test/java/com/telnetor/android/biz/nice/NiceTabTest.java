package com.telnetor.android.biz.nice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.biz.city.CitySelectActivity;
import com.telnetor.android.biz.city.model.Item;
import com.telnetor.android.biz.index.IndexActivity;
import com.telnetor.android.biz.nice.bean.NiceFootBean;
import com.telnetor.android.biz.nice.bean.NiceHeadBean;

import com.telnetor.android.util.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The nice lists: a tab of the old home (telnetor://home_old), one page per tag of the city. */
public class NiceTabTest extends AppTestCase {

    /** PreferenceStore keeps one SharedPreferences for the whole run: no chosen city before or after. */
    @Before
    @After
    public void noChosenCity() {
        // Clears the chosen-city keys before and after each test. The test below picks 北京, which
        // would otherwise carry into later tests.
        for (String key : new String[]{"cityId", "cityName", "cityEnName"}) {
            PreferenceStore.getInstance(app).remove2(key);
        }
    }

    /**
     * Returns the attached NiceMainFragment whose tag matches, or null, so it can serve as a
     * waitUntil condition while pages are still being added.
     */
    private static NiceMainFragment page(IndexActivity home, String tag) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NiceMainFragment && tag.equals(((NiceMainFragment) f).tag) && f.isAdded()) return (NiceMainFragment) f;
        }
        return null;
    }

    @Test
    public void tabsOfTheCityListAdsAndItemsThatOpenTheirPagesAndAnotherCityReloadsTheTabs() {
        IndexActivity home = open(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://home_old")));
        home.findViewById(R.id.index_tab_nice).performClick();
        // The tab's fragment is tagged with the string form of its tab view's id.
        NiceTabFragment nice = (NiceTabFragment) home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.index_tab_nice));
        waitUntil("the nice tab shown", nice::isVisible);
        // Waits for two tabs for the default city and for the 酒店 page to be attached.
        waitUntil("the tabs", () -> nice.tabNames.size() == 2 && page(home, "酒店") != null);
        // The visible text starts with the city title 全部城市, then the tab names.
        assertEquals("全部城市\n酒店\n美食\n", visibleText(nice.getView()).substring(0, "全部城市\n酒店\n美食\n".length()));

        NiceMainFragment hotels = page(home, "酒店");
        // Three items: a NiceHeadBean first, then the item beans.
        waitUntil("the hotel page", () -> hotels.adapter.getCount() == 3);
        assertTrue(hotels.adapter.getItem(0) instanceof NiceHeadBean);
        NiceFootBean first = (NiceFootBean) hotels.adapter.getItem(1);
        assertEquals("和平饭店外滩景观房", first.title);
        ListView list = (ListView) hotels.mPullToRefreshListView.getRefreshableView();
        // List positions count header views, so adding getHeaderViewsCount() targets adapter items
        // 0 and 1.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals("telnetor://shopinfo?shopid=57000000000000000000000a", nextStarted().getDataString());
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
        Intent web = nextStarted();
        assertEquals("telnetor://web", web.getDataString());
        assertEquals(api.baseUrl() + "/h5/item/hotel-1", web.getStringExtra("url"));

        nice.getView().findViewById(R.id.nice_search).performClick();
        assertEquals("telnetor://search_goods", nextStarted().getDataString());

        nice.getView().findViewById(R.id.page_title).performClick();
        // The city title starts CitySelectActivity for a result, tagged with source niceCity.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("niceCity", pick.intent.getStringExtra("source"));
        // The city picker is run on its own from a copy of that intent. The test clicks 北京 there,
        // then delivers the picker's result code and intent to the home activity.
        CitySelectActivity cities = open(new Intent(pick.intent));
        ListView cityList = cities.findViewById(R.id.pslv_content);
        waitUntil("the cities", () -> cityList.getAdapter() != null);
        for (int i = 0; i < cityList.getAdapter().getCount(); i++) {
            if ("北京".equals(((Item) cityList.getAdapter().getItem(i)).text)) cityList.performItemClick(null, i, i);
        }
        shadowOf(home).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("北京", ((TextView) nice.getView().findViewById(R.id.page_title)).getText().toString());
        // 北京 has a single tab, 美食.
        waitUntil("the tabs of Beijing", () -> nice.tabNames.size() == 1 && "美食".equals(nice.tabNames.get(0)));
    }
}
