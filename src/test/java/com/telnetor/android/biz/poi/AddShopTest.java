package com.telnetor.android.biz.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.WritingFixtures;
import com.telnetor.android.biz.model.ShopEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiFail;


/** Adding a shop that is not listed: name, region levels, kind, position on the map. */
public class AddShopTest extends AppTestCase {

    @Before
    public void author() {
        WritingFixtures.signIn(api);
        // No geocoder on this device: the form submits with the map's position.
        ShadowGeocoder.setIsPresent(false);
    }

    AddShopActivity openForm(String name) {
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://add_shop")).putExtra("shopName", name).putExtra("shopType", "food"));
    }

    /** The region picker as the form opens it, tapping the named entry of each level. */
    void pickRegion(AddShopActivity form, String... names) {
        form.findViewById(R.id.add_shop_city).performClick();
        Intent asked = shadowOf(form).getNextStartedActivity();
        assertEquals("telnetor://add_shop_city", asked.getDataString());
        AddCityListActivity levels = open(new Intent(asked));
        for (String name : names) {
            waitUntil("the level holding " + name, () -> position(levels, name) >= 0);
            // List rows count header views but adapter positions do not, so the header count is
            // added before onItemClick. With one header, for example, adapter entry 0 is clicked
            // as row 1.
            int row = position(levels, name) + levels.mPullToRefreshListView.getRefreshableView().getHeaderViewsCount();
            levels.onItemClick(null, null, row, row);
        }
        // Tapping the last named level finishes the picker, and its result is then handed to the
        // form.
        assertTrue(levels.isFinishing());
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(levels).getResultIntent());
    }

    /**
     * Returns -1 while the name is not on the level shown yet, which keeps the wait above polling.
     */
    static int position(AddCityListActivity levels, String name) {
        for (int i = 0; i < levels.adapter.getCount(); i++) {
            if (name.equals(levels.adapter.getItem(i).name)) return i;
        }
        return -1;
    }

    /**
     * Sends a down event and an up event 50 ms later at the same point, both with the same down
     * time, so the view receives a single tap.
     */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aShopWithRegionKindAndMapPositionIsAdded() {
        AddShopActivity form = openForm("巷口咖啡");
        // The clear button shows while the name field holds text and hides once the name is
        // cleared.
        assertEquals(View.VISIBLE, form.findViewById(R.id.shop_name_clear).getVisibility());
        form.findViewById(R.id.shop_name_clear).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.shop_name_clear).getVisibility());
        ((EditText) form.findViewById(R.id.shop_name)).setText("外滩咖啡");
        ((EditText) form.findViewById(R.id.shop_phone)).setText("021-63210000");
        assertEquals(View.VISIBLE, form.findViewById(R.id.shop_phone_clear).getVisibility());

        pickRegion(form, "上海", "黄浦区", "外滩");
        // The region label joins the picked levels in order.
        assertEquals("上海黄浦区外滩", ((TextView) form.findViewById(R.id.shop_city)).getText().toString());

        form.findViewById(R.id.add_shop_type).performClick();
        ((com.telnetor.android.biz.my.widget.WheelView) form.shopTypePopup.getContentView().findViewById(R.id.year)).setCurrentItem(2);
        form.shopTypePopup.getContentView().findViewById(R.id.submit).performClick();
        assertEquals("美食", ((TextView) form.findViewById(R.id.shop_type)).getText().toString());

        form.findViewById(R.id.add_shop_location).performClick();
        Intent toMap = shadowOf(form).getNextStartedActivity();
        assertEquals("telnetor://shop_map", toMap.getDataString());
        AddShopMapActivity map = open(new Intent(toMap));
        MapView mapView = map.findViewById(R.id.baidu_map_view);
        waitUntil("the map laid out", () -> mapView.getWidth() > 0);
        // Tapping the map's centre picks a point, and selectedPosition is set once the tap has
        // been handled.
        tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f);
        waitUntil("the point chosen", () -> map.selectedPosition != null);
        map.findViewById(R.id.right_ok).performClick();
        assertTrue(map.isFinishing());
        shadowOf(form).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        ((EditText) form.findViewById(R.id.shop_address)).setText("中山东一路18号");

        form.findViewById(R.id.right_btn).performClick();
        waitUntil("the shop added", form::isFinishing);
        ShopEntity added = shadowOf(form).getResultIntent().getParcelableExtra("shop");
        assertEquals("外滩咖啡", added.title);
        assertEquals("food", added.type);
        JsonObject stored = api.store().find("shops", "shopId", added.id);
        assertEquals("021-63210000", stored.get("tel").getAsString());
        // districtName holds the last level picked.
        assertEquals("外滩", stored.get("districtName").getAsString());
        // With no geocoder, the latitude sent is the map point's, so it must match to within 1e-9.
        assertEquals(map.selectedPosition.latitude, stored.get("lat").getAsDouble(), 1e-9);
    }

    @Test
    public void theFormNeedsANameARegionAndAnAddressAndANameIsAddedOnce() {
        AddShopActivity form = openForm("");
        View submit = form.findViewById(R.id.right_btn);
        submit.performClick();
        assertEquals("请添加商户名称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.shop_name)).setText("和平饭店");
        submit.performClick();
        assertEquals("请选择商户所在地区", ShadowToast.getTextOfLatestToast());
        pickRegion(form, "上海", "徐汇区");
        submit.performClick();
        assertEquals("请填写商户地址", ShadowToast.getTextOfLatestToast());
        // The checks run in order: name, then region, then address. While any of them fails,
        // nothing is sent to /shop/add.
        assertEquals(0, api.hits("/shop/add"));

        // A store shop with the same name makes the add request answer with the exists toast, and
        // submit stays enabled for another try.
        WritingFixtures.shop(api, "57000000000000000000aa09", "和平饭店", "hotel");
        ((EditText) form.findViewById(R.id.shop_address)).setText("南京东路20号");
        submit.performClick();
        waitUntil("the stand-in's answer", () -> "商户已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("the form can be sent again", submit.isEnabled());

        // Making /shop/add throw a 502 ApiFail produces the network-error toast instead of the
        // exists answer.
        api.route("/shop/add", call -> {
            throw new ApiFail(ApiFail.ERROR, "gateway down", 502);
        });
        submit.performClick();
        waitUntil("the network error", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("the form can be sent again after a network error", submit.isEnabled());
    }

    @Test
    public void aFormWithAnAddressButNoNameCanBeSentOnceTheNameIsTyped() {
        AddShopActivity form = openForm("");
        pickRegion(form, "上海", "徐汇区");
        form.findViewById(R.id.add_shop_type).performClick();
        ((com.telnetor.android.biz.my.widget.WheelView) form.shopTypePopup.getContentView().findViewById(R.id.year)).setCurrentItem(2);
        form.shopTypePopup.getContentView().findViewById(R.id.submit).performClick();
        ((EditText) form.findViewById(R.id.shop_address)).setText("衡山路10号");
        View submit = form.findViewById(R.id.right_btn);
        submit.performClick();
        // The name check still fires when region, kind and address are filled, and it leaves
        // submit enabled.
        waitUntil("the name asked for", () -> "请添加商户名称".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("the form can be sent again", submit.isEnabled());

        ((EditText) form.findViewById(R.id.shop_name)).setText("衡山小馆");
        submit.performClick();
        waitUntil("the shop added", form::isFinishing);
        ShopEntity added = shadowOf(form).getResultIntent().getParcelableExtra("shop");
        assertEquals("衡山小馆", api.store().find("shops", "shopId", added.id).get("shopName").getAsString());
    }
}
