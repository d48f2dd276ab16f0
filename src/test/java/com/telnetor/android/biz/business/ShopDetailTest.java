package com.telnetor.android.biz.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The shop screen (telnetor://shopinfo) and the screens it opens. */
public class ShopDetailTest extends AppTestCase {

    /**
     * Shop ids the tests expect the server to serve: a hotel and a restaurant.
     */
    static final String HOTEL = "57000000000000000000000a";
    static final String FOOD = "57000000000000000000000b";

    static ShopDetailActivity openShop(AppTestCase test, String shopId) {
        ShopDetailActivity shop = test.open(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://shopinfo?shopid=" + shopId)));
        // Waiting on either outcome lets an unknown shop return too instead of timing out.
        waitUntil("the shop", () -> shop.shopInfo != null || shop.noDataLayout.getVisibility() == View.VISIBLE);
        return shop;
    }

    /**
     * A down and an up at the same point, 50 ms apart, so the view receives a tap and not a drag.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void aHotelShowsItsHeaderSectionsGoodsAndCommentsAndAnUnknownShopShowsNoData() {
        ShopDetailActivity shop = openShop(this, HOTEL);
        String text = visibleText(shop.findViewById(R.id.content_layout));
        assertTrue(text, text.startsWith("2\n张图片\n和平饭店\n￥1200/晚\n上海 | 外滩 | 豪华酒店\n联系酒店\n"));
        for (String part : new String[]{"推荐理由", "服务设施", "免费WiFi", "南京东路20号", "外滩景观大床房", "含早.可取消", "￥1380",
                "2个玩法推荐", "服务:带孩子也很方便", "酒店简介", "外滩边的老饭店", "立即抢购"}) {
            assertTrue(part + " in " + text, text.contains(part));
        }
        // A delta of 0.5 accepts any rating from 4.0 to 5.0.
        assertEquals(4.5f, ((android.widget.RatingBar) shop.findViewById(R.id.shop_ratingbar)).getRating(), 0.5f);

        ShopDetailActivity unknown = openShop(this, "57000000000000000000ffff");
        assertEquals(View.VISIBLE, unknown.noDataLayout.getVisibility());
        assertEquals(View.GONE, unknown.findViewById(R.id.content_layout).getVisibility());
    }

    @Test
    public void favouriteAsksForLoginFirstThenIsKeptOnTheServerUntilTakenBack() {
        ShopDetailActivity shop = openShop(this, HOTEL);
        // Without a sign-in the click only starts login, and no favourite is stored.
        shop.collectButton.performClick();
        assertEquals("telnetor://login", nextStarted().getDataString());
        assertTrue(api.store().list("shopFavors").isEmpty());

        Accounts.signIn(api, "13800000001");
        shop.collectButton.performClick();
        waitUntil("the favourite", () -> shop.shopInfo.isFavor);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(HOTEL, api.store().list("shopFavors").get(0).get("shopId").getAsString());
        // A newly opened screen loads the shop from the server again, so its isFavor shows the
        // favourite was kept there.
        assertTrue("reopened, the shop shows as favourite", openShop(this, HOTEL).shopInfo.isFavor);

        shop.collectButton.performClick();
        waitUntil("the favourite taken back", () -> !shop.shopInfo.isFavor);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(api.store().list("shopFavors").isEmpty());
    }

    @Test
    public void callPhotosMapAndTheTextFacilityAndDishScreensOpenFromTheShop() {
        ShopDetailActivity shop = openShop(this, HOTEL);
        shop.findViewById(R.id.shop_phone).performClick();
        AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拨打021-63216888", shadowOf(dial).getMessage().toString());
        // The confirm dialog's positive button must start ACTION_DIAL with a tel: URI built from
        // the shown number.
        dial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:021-63216888", call.getDataString());

        shop.findViewById(R.id.shop_image).performClick();
        Intent photos = nextStarted();
        assertEquals("telnetor://view_pager", photos.getDataString());
        assertEquals(2, photos.getStringArrayListExtra("urls").size());

        MapView map = shop.findViewById(R.id.business_baidu_map_view);
        tap(map);
        Intent fullMap = nextStarted();
        assertEquals("telnetor://travel_map", fullMap.getDataString());
        // A tolerance of 1e-9 treats the latitude as exact.
        assertEquals(31.2406, fullMap.getDoubleExtra("lat", 0), 1e-9);

        View shopContainer = shop.findViewById(R.id.shop_container);
        // Child 5 of the shop container is taken as the introduction section, so a change in
        // section order breaks this lookup.
        View intro = ((android.view.ViewGroup) shopContainer).getChildAt(5);
        intro.findViewById(R.id.info_more).performClick();
        ShopTextActivity textScreen = open(nextStarted());
        assertEquals("和平饭店\n酒店简介\n外滩边的老饭店，爵士酒吧很有名。\n", visibleText(textScreen.getWindow().getDecorView()));

        shop.findViewById(R.id.business_config_more).performClick();
        ShopFacilityActivity facilities = open(nextStarted());
        // The facility screen loads a server page addressed by the shop id.
        String page = shadowOf((WebView) facilities.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(api.baseUrl() + "/h5/facility/" + HOTEL, page);

        ShopDetailActivity restaurant = openShop(this, FOOD);
        String text = visibleText(restaurant.findViewById(R.id.shop_container));
        assertTrue(text, text.startsWith("推荐菜\n查看更多\n生煎包\n牛肉粉丝汤\n咖喱鸡块\n营业时间\n07:00-21:00\n"));
        ((android.view.ViewGroup) restaurant.findViewById(R.id.shop_container)).getChildAt(0).findViewById(R.id.info_more).performClick();
        ShopFoodAcitity dishes = open(nextStarted());
        assertEquals("推荐菜\n生煎包\n牛肉粉丝汤\n咖喱鸡块\n", visibleText(dishes.getWindow().getDecorView()));
        assertFalse(dishes.isFinishing());
    }

    @Test
    public void aNewestCommentWithoutFeatureReviewsStillShowsTheShop() {
        // The added comment is dated after the others, so it becomes the newest; its features
        // array is empty, and the shop must still render its comment section.
        JsonObject comment = new JsonObject();
        comment.addProperty("id", api.store().newId());
        comment.addProperty("shopId", FOOD);
        comment.addProperty("authorId", "55a0c1e2f1b2c3d4e5f60002");
        comment.addProperty("star", 30);
        comment.addProperty("lastUpdate", "2015-07-01 12:00");
        comment.addProperty("title", "老城厢的一天");
        comment.add("features", new JsonArray());
        api.store().add("shopComments", comment);
        ShopDetailActivity shop = openShop(this, FOOD);
        String text = visibleText(shop.findViewById(R.id.content_layout));
        assertTrue(text, text.contains("2个玩法推荐"));
    }
}
