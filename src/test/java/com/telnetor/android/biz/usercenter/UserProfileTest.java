/*
 * Tests a user's profile page and the collection lists it opens. openMine seeds three favourites
 * through MyFavoritesTest helpers and waits until the page has built its three sections. The tests
 * then follow section titles into UserCollectionsActivity, wait for its first-page reload, and
 * check the two-per-row grid and the screens its cells start. The cover tests fake a gallery pick
 * through a media store fixture and check that only a picture the provider actually has gets
 * uploaded.
 */
package com.telnetor.android.biz.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.WritingFixtures;
import com.telnetor.android.biz.my.MyFavoritesTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** A user's profile with its collections (UserProfileActivity, UserCollectionsActivity) and my cover. */
public class UserProfileTest extends AppTestCase {

    /**
     * Seeds two travel favourites and one shop favourite for the signed-in user and opens the
     * page. It returns only once ll_content holds three sections, so callers can index them 0 to
     * 2.
     */
    UserProfileActivity openMine() {
        String cat = "55a0c1e2f1b2c3d4e5f60001";
        MyFavoritesTest.favourTravel(api, cat, "560000000000000000000008");
        MyFavoritesTest.favourTravel(api, cat, "56000000000000000000000e");
        MyFavoritesTest.favourShop(api, cat, "57000000000000000000000a");
        UserProfileActivity page = open(new Intent(app, UserProfileActivity.class));
        waitUntil("my profile", () -> ((ViewGroup) page.findViewById(R.id.ll_content)).getChildCount() == 3);
        return page;
    }

    /**
     * The items handed over fit on the screen, so the list's end asks for more at once, before the
     * first refresh (posted 50 ms later) starts: that answer comes in first, without moving the clock.
     */
    static void loadMoreOfTheHandedItemsEnds(UserCollectionsActivity page) {
        // Wall-clock time bounds the loop at 20 seconds, because idling the looper never moves its
        // clock; the sleep gives the network answer time to arrive between idles.
        long end = System.currentTimeMillis() + 20000;
        while (page.request != null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Returns the title view of the section at index; clicking that title opens the section's full
     * list.
     */
    static View section(UserProfileActivity page, int index) {
        return ((ViewGroup) page.findViewById(R.id.ll_content)).getChildAt(index).findViewById(R.id.tv_title);
    }

    @Test
    public void myCollectionsOpenFromTheSectionTitlesAndListTwoARow() {
        Accounts.signIn(api, "13800000001");
        UserProfileActivity page = openMine();
        assertEquals("旅行的猫", ((TextView) page.findViewById(R.id.tv_user_name)).getText().toString());
        // The bracketed counts come from the server data: the user's own travels, plus the two
        // travel favourites and one shop favourite added by openMine.
        assertEquals("我的度假体验(3)", ((TextView) section(page, 0)).getText().toString());
        assertEquals("我收藏的度假体验(2)", ((TextView) section(page, 1)).getText().toString());
        assertEquals("我收藏的商户(1)", ((TextView) section(page, 2)).getText().toString());

        section(page, 0).performClick();
        Intent mine = nextStarted();
        assertEquals("my_travel", mine.getStringExtra("type"));
        // setup() runs create, start and resume, so the list and its pending load-more exist
        // before the helper drains them.
        UserCollectionsActivity travels = Robolectric.buildActivity(UserCollectionsActivity.class, mine).setup().get();
        loadMoreOfTheHandedItemsEnds(travels);
        assertEquals("我的度假体验", ((TextView) travels.findViewById(R.id.tv_navigation_bar_title)).getText().toString());
        ListView rows = travels.findViewById(R.id.lv_content);
        // Together these mean the refresh has replaced the handed-over items: offset back at 0,
        // the server was hit, the spinner has stopped and no request is in flight.
        waitUntil("my travels, reloaded from the first page", () -> travels.pageOffset == 0 && api.hits("/user/myTravels") > 0
                && !travels.refreshLayout.isRefreshing() && travels.request == null);
        // Three travels at two a row make two rows, 2 + 1, so the second slot of row 1 is hidden.
        assertEquals(2, rows.getAdapter().getCount());
        View cell = rows.getAdapter().getView(1, null, rows);
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.rl_user_collection_item_1).getVisibility());
        cell.findViewById(R.id.rl_user_collection_item_0).performClick();
        Intent travel = nextStarted();
        assertEquals("telnetor://travelinfo", travel.getDataString());
        assertEquals("2", travel.getStringExtra("type"));

        section(page, 2).performClick();
        UserCollectionsActivity shops = Robolectric.buildActivity(UserCollectionsActivity.class, nextStarted()).setup().get();
        loadMoreOfTheHandedItemsEnds(shops);
        ListView shopRows = shops.findViewById(R.id.lv_content);
        waitUntil("my shops, reloaded from the first page", () -> shops.pageOffset == 0 && api.hits("/user/myFavorites") > 0
                && !shops.refreshLayout.isRefreshing() && shops.request == null);
        View shopCell = shopRows.getAdapter().getView(0, null, shopRows);
        assertEquals("和平饭店", ((TextView) shopCell.findViewById(R.id.tv_desc)).getText().toString());
        shopCell.findViewById(R.id.rl_user_collection_item_0).performClick();
        Intent shop = nextStarted();
        assertEquals("telnetor://shopinfo", shop.getDataString());
        // The shopid extra matches the shop favourite seeded in openMine, so the cell opened the
        // right shop.
        assertEquals("57000000000000000000000a", shop.getStringExtra("shopid"));
    }

    @Test
    public void myCoverIsPickedFromTheGalleryAndUploaded() throws IOException {
        File picture = new File(app.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40x30 PNG is registered under the Camera bucket so that the content URI with
            // id 1, picked below, has a row and a readable file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WritingFixtures.mediaStore("Camera", picture);
        Accounts.signIn(api, "13800000001");
        UserProfileActivity page = openMine();

        page.findViewById(R.id.niv_user_cover).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        JsonObject cat = api.store().find("users", "nickname", "旅行的猫");
        // The wait needs both the stored image and a second myProperties hit, which is the profile
        // reload after the upload.
        waitUntil("the uploaded cover", () -> cat.has("image") && api.hits("/user/myProperties") == 2);
        String cover = cat.get("image").getAsString();
        assertNotNull(api.store().file(cover));
        waitUntil("the reloaded profile", () -> page.profile.authorCoverImage != null);
        // The profile keeps the cover as a full URL, so only its ending is compared with the
        // stored path.
        assertTrue(page.profile.authorCoverImage.endsWith(cover));
    }

    @Test
    public void aPickedCoverTheProviderHasNoRowForIsNotUploaded() {
        // The Camera bucket is registered with no files, so the id 9 picked below has no row in
        // the provider.
        WritingFixtures.mediaStore("Camera");
        Accounts.signIn(api, "13800000001");
        UserProfileActivity page = openMine();
        page.findViewById(R.id.niv_user_cover).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        // Two seconds of looper time let any upload start; after that, no profile save and no
        // image field show that the pick was dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, api.hits("/user/fillUserInfo"));
        assertFalse(api.store().find("users", "nickname", "旅行的猫").has("image"));
    }
}
