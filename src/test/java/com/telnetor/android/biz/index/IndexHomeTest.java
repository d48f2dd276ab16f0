/*
 * Opens the old home through its app link against the test server and checks the city feed, its
 * header shortcuts and cards, following an author, the follow feed and the polled unread counts.
 * openHome seeds the city preference and drops any cached ads config, and the @After method clears
 * both, because preferences outlive a test. fragment finds a tab's fragment only once it has been
 * added, so each waitUntil checks it for null before reading its adapter or views. Expected feed
 * contents are computed from api.store(), so they follow the server's data instead of fixed
 * values.
 */
package com.telnetor.android.biz.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.dialog.HongbaoDialog;
import com.telnetor.android.biz.index.bean.TravelBean;
import com.telnetor.android.biz.index.fragment.IndexFollowFragment;
import com.telnetor.android.biz.index.fragment.IndexTravelFragment;
import com.telnetor.android.biz.login.LoginsActivity;
import com.telnetor.android.biz.model.TravelConfig;
import com.telnetor.android.biz.search.SearchResultListActivity;
import com.telnetor.android.biz.travels.Reading;
import com.telnetor.android.util.GroupPrefs;
import com.telnetor.android.util.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.api.FilePart;

/** The old home (telnetor://home_old): city feed, follow feed, unread counts. */
public class IndexHomeTest extends AppTestCase {

    /**
     * City id that openHome stores and by which the expected travels are filtered.
     */
    static final String SHANGHAI = "5448b9fa7996edbc1d249fbc";

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(IndexActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    IndexActivity openHome() {
        // the splash stores the config's city here; no ads config is cached yet
        PreferenceStore.getInstance(app).putString3("cityId", SHANGHAI);
        PreferenceStore.getInstance(app).remove2("index_config_json");
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://home_old")));
    }

    @After
    public void forgetTheCityAndTheAds() {
        // Clears what openHome stored, so the next test starts without a city or cached ads.
        PreferenceStore.getInstance(app).remove2("cityId");
        PreferenceStore.getInstance(app).remove2("index_config_json");
    }

    @Test
    public void theCityFeedShowsTravelsBannersShortcutsAndEventCards() {
        IndexActivity home = openHome();
        waitUntil("the feed", () -> fragment(home, IndexTravelFragment.class) != null
                && fragment(home, IndexTravelFragment.class).adapter.getCount() > 0);
        IndexTravelFragment feed = fragment(home, IndexTravelFragment.class);
        // The expected feed: travels of type 2 in the city, newest lastUpdate first, compared as
        // strings.
        java.util.List<com.google.gson.JsonObject> shanghai = api.store().list("travels").stream()
                .filter(t -> t.get("type").getAsInt() == 2 && t.get("cityId").getAsString().equals(SHANGHAI))
                .sorted((a, b) -> b.get("lastUpdate").getAsString().compareTo(a.get("lastUpdate").getAsString()))
                .collect(java.util.stream.Collectors.toList());
        assertEquals(shanghai.size(), feed.adapter.getCount());
        assertEquals(shanghai.get(0).get("travelId").getAsString(), feed.adapter.getItem(0).id);
        // The empty-feed text must stay hidden while travels are shown.
        assertFalse(visibleText(feed.getView()).contains("暂无游记"));

        waitUntil("the ads", () -> feed.getView().findViewById(R.id.index_special_layout).getVisibility() == View.VISIBLE);
        View header = feed.getView().findViewById(R.id.circle_image_layout);
        String shortcuts = visibleText(header);
        // The four shortcut labels in header order, each followed by the newline visibleText adds.
        assertEquals("亲子\n美食\n酒店\n玩乐\n", shortcuts);
        String cards = visibleText(feed.getView().findViewById(R.id.index_special_layout));
        assertTrue(cards, cards.startsWith("限时抢购\n豫园套餐") && cards.contains("达人推荐"));
        assertEquals(2, ((android.widget.LinearLayout) feed.getView().findViewById(R.id.ll_points)).getChildCount());

        // a shortcut with an app link opens it; a card with a page opens the browser
        header.findViewWithTag(feed.getView().findViewById(R.id.circle_image).getTag()).performClick();
        // The first shortcut's link carries its label as a percent-encoded keyword.
        assertEquals("travelapp://search_result?keyword=%E4%BA%B2%E5%AD%90", nextStarted().getDataString());
        feed.getView().findViewById(R.id.special_layout1).performClick();
        Intent web = nextStarted();
        assertEquals("travelapp://web", web.getDataString());
        // The browser gets the event page, on the test server's base url, as its url extra.
        assertEquals(api.baseUrl() + "/h5/event/sale", web.getStringExtra("url"));

        ListView list = (ListView) feed.mPullToRefreshListView.getRefreshableView();
        // A position equal to the header count is the first travel row; the id argument is 0.
        list.performItemClick(list, list.getHeaderViewsCount(), 0);
        Intent travel = nextStarted();
        assertEquals("travelapp://travelinfo", travel.getDataString());
        assertEquals(feed.adapter.getItem(0).id, travel.getStringExtra("travelId"));
        // The travel link must resolve through the manifest to an activity.
        assertTrue(app.getPackageManager().resolveActivity(travel, 0) != null);
        // the footer's 更多 opens the city's search results
        list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.footer_more).performClick();
        assertTrue(open(nextStarted()) instanceof SearchResultListActivity);
    }

    @Test
    public void aCityWithoutTravelsSaysSo() {
        PreferenceStore.getInstance(app).putString3("cityId", "5448b9fa7996edbc1d2490ff");
        IndexActivity home = open(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://home_old")));
        waitUntil("the empty feed", () -> fragment(home, IndexTravelFragment.class) != null
                && visibleText(fragment(home, IndexTravelFragment.class).getView()).contains("暂无游记"));
    }

    @Test
    public void anEmptyFeedAnswerShowsTheLoadFailure() {
        // The feed path answers with an empty application/json body, which must show the load
        // failure rather than the empty-city text.
        api.route("/index/travels", call -> new FilePart(null, "application/json", new byte[0]));
        IndexActivity home = openHome();
        waitUntil("the load failure", () -> fragment(home, IndexTravelFragment.class) != null
                && "列表加载失败".contentEquals(((TextView) fragment(home, IndexTravelFragment.class).getView().findViewById(R.id.index_travel_text)).getText()));
        assertEquals(0, fragment(home, IndexTravelFragment.class).adapter.getCount());
    }

    @Test
    public void followingAnAuthorFromTheFeedNeedsALoginAndIsCounted() {
        IndexActivity home = openHome();
        waitUntil("the feed", () -> fragment(home, IndexTravelFragment.class) != null
                && fragment(home, IndexTravelFragment.class).adapter.getCount() > 0);
        IndexTravelFragment feed = fragment(home, IndexTravelFragment.class);
        ListView list = (ListView) feed.mPullToRefreshListView.getRefreshableView();
        View row = feed.adapter.getView(0, null, list);
        Button follow = row.findViewById(R.id.travel_follow_button);
        // Without a login, the follow button opens the login screen instead of sending a follow.
        follow.performClick();
        assertTrue(open(nextStarted()) instanceof LoginsActivity);

        Reading.logIn(api, Reading.CAT);
        follow.performClick();
        // After logging in, the same button sends the follow and changes its text once the server
        // accepts.
        waitUntil("the follow", () -> "已关注".contentEquals(follow.getText()));
        String author = ((TravelBean) follow.getTag()).author.id;
        // The server now holds a follow from this user for the author stored in the button's tag.
        assertTrue(api.store().list("follows").stream().anyMatch(f -> f.get("userId").getAsString().equals(Reading.CAT)
                && f.get("authorId").getAsString().equals(author)));
    }

    @Test
    public void theFollowFeedShowsFollowedAuthorsTravelsAndEndsWithAToast() {
        Reading.logIn(api, Reading.CAT);
        IndexActivity home = openHome();
        waitUntil("the home", () -> home.findViewById(R.id.rbtnRight) != null);
        // Switches to the follow tab, whose fragment is created only now.
        home.findViewById(R.id.rbtnRight).performClick();
        waitUntil("the follow feed", () -> fragment(home, IndexFollowFragment.class) != null
                && fragment(home, IndexFollowFragment.class).adapter != null
                && fragment(home, IndexFollowFragment.class).adapter.getCount() > 0);
        IndexFollowFragment follows = fragment(home, IndexFollowFragment.class);
        // the cat follows Momo, who has six travels
        assertEquals(6, follows.adapter.getCount());
        for (int i = 0; i < follows.adapter.getCount(); i++) {
            assertEquals("Momo", follows.adapter.getItem(i).author.name);
        }
        String header = visibleText(follows.getView());
        assertTrue(header, header.contains("推荐达人"));

        // pullFromEnd starts a load-more; the single hit checked next shows that it ends in the
        // toast without a second request.
        assertTrue(follows.mPullToRefreshListView.pullFromEnd());
        waitUntil("the end toast", () -> "没有更多关注动态".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, api.hits("/index/myFollows"));

        follows.getView().findViewById(R.id.recommend_more).performClick();
        // The recommend header's 更多 opens the recommended authors list.
        assertEquals("telnetor://recommend_list", nextStarted().getDataString());

        // A recycled row of an author without a logo keeps no tap from the row's previous author.
        ListView list = follows.mPullToRefreshListView.getRefreshableView();
        View row = follows.adapter.getView(0, null, list);
        // Item 1 is changed in place to have no logo before it is drawn into row 0's view.
        follows.adapter.getItem(1).author.name = "小白鞋";
        follows.adapter.getItem(1).author.logo = null;
        follows.adapter.getView(1, row, list).findViewById(R.id.travel_list_header).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unreadCountsArePolledWhileTheHomeIsShown() {
        // the group preferences outlive a test: nothing counted yet
        GroupPrefs.getInstance(app).putInt2("userCount", -1);
        GroupPrefs.getInstance(app).putInt2("sysCount", -1);
        Reading.logIn(api, Reading.CAT);
        IndexActivity home = openHome();
        waitUntil("the counts", () -> GroupPrefs.getInstance(app).getInt("userCount", -1) == 1);
        assertEquals(1, GroupPrefs.getInstance(app).getInt("sysCount", -1));
        // A refresh broadcast was sent along with the counts.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.telnetor.refress.message".equals(i.getAction())));
        // the next poll a second later sees a message read meanwhile
        synchronized (api.store()) {
            api.store().find("messages", "id", "5c000000000000000000f002").addProperty("isRead", true);
        }
        waitUntil("the next poll", () -> GroupPrefs.getInstance(app).getInt("userCount", -1) == 0);
        // At least two polls: the first saw 1, a later one saw 0.
        assertTrue(api.hits("/msg/getNewMsgCount") >= 2);

    }

    @Test
    public void theHongbaoDialogShowsItsPlaceholderWhenItsImageFailsToLoad() {
        TravelConfig config = new TravelConfig();
        // An image url with nothing behind it makes the dialog's image load fail.
        config.registerHongbaoImgUrlAnd = api.baseUrl() + "/files/no-such-hongbao.jpg";
        CBKApplication.getInstance().getChatManager().setTravelConfig(config);
        IndexActivity home = openHome();
        waitUntil("the home", () -> home.findViewById(R.id.title_hongbao) != null);
        home.findViewById(R.id.title_hongbao).performClick();
        waitUntil("the dialog", () -> fragment(home, HongbaoDialog.class) != null);
        View dialog = fragment(home, HongbaoDialog.class).getDialog().getWindow().getDecorView();
        waitUntil("the placeholder", () -> dialog.findViewById(R.id.hongbaoNoImage).getVisibility() == View.VISIBLE);
        // The loading view is hidden once the placeholder is shown.
        assertEquals(View.GONE, dialog.findViewById(R.id.hongbao_loading).getVisibility());
    }
}
