package com.telnetor.android.biz.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.base.BaseListFragment;
import com.telnetor.android.biz.dialog.HttpResultDialog;
import com.telnetor.android.biz.my.fragment.UserCenterGridFragment;
import com.telnetor.android.biz.my.fragment.UserCenterListFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import standin.api.ApiServer;

/** Another user's profile (telnetor://authorInfo): header, the two tabs, following. */
public class UserCenterTest extends AppTestCase {

    /**
     * Momo's user id. Opening the profile by authorId with it is expected to show the same travel
     * count as opening it by name.
     */
    static final String MOMO = "55a0c1e2f1b2c3d4e5f60003";

    /** Signs the user with this nickname in. */
    static void logIn(ApiServer api, String nickname) {
        // Looks the user up by nickname in the store and signs that record in, so later requests
        // are made as that user.
        Accounts.signIn(api.store().find("users", "nickname", nickname));
    }

    static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    /**
     * The query is appended as given. The wait covers both the profile load and the tab strip, so
     * callers can read the header and either tab right away.
     */
    UserCenterActivity openProfile(String query) {
        UserCenterActivity page = open(view("telnetor://authorInfo?" + query));
        // The tab strip's first child holds one view per tab, so two children means both tabs are
        // built.
        waitUntil("the profile and its tabs", () -> page.findViewById(R.id.content).getVisibility() == View.VISIBLE
                && ((ViewGroup) ((ViewGroup) page.findViewById(R.id.tabs)).getChildAt(0)).getChildCount() == 2);
        return page;
    }

    /**
     * Returns the first attached fragment that is an instance of type; isInstance has already
     * checked it, so the unchecked cast holds. Throws an AssertionError naming the type when none
     * is attached.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(UserCenterActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** userId likes (wants to go to) the place. */
    void like(String userId, String placeId) {
        JsonObject like = new JsonObject();
        like.addProperty("id", api.store().newId());
        like.addProperty("placeId", placeId);
        like.addProperty("userId", userId);
        api.store().add("placeLikes", like);
    }

    /**
     * Counts travels authored by userId with status 2, the value these tests count as published. A
     * record without authorId compares as null and never matches.
     */
    int publishedTravelsOf(String userId) {
        return (int) api.store().list("travels").stream()
                .filter(t -> userId.equals(t.has("authorId") ? t.get("authorId").getAsString() : null)
                        && t.get("status").getAsInt() == 2).count();
    }

    @Test
    public void authorPageShowsTheHeaderTheirTravelsAndThePlacesTheyLike() {
        like(MOMO, "57000000000000000000a002");
        like(MOMO, "57000000000000000000a003");
        UserCenterActivity profile = openProfile("authorName=Momo");
        // The header must start with no vertical translation, at the top of the page.
        assertEquals("the header sits at the top", 0f, profile.header.getTranslationY(), 0f);
        String text = visibleText(profile.getWindow().getDecorView());
        // Taken from the store, so the expected tab title and row count follow whatever travels
        // the store holds for Momo.
        int travels = publishedTravelsOf(MOMO);
        assertTrue(text, text.contains("Momo\n"));
        assertTrue(text, text.contains("暂无个性签名"));
        // Momo follows nobody and has one fan before this test.
        assertTrue(text, text.contains("关注 0     |     粉丝 1"));
        assertTrue(text, text.contains("TA的玩法(" + travels + ")"));
        // The count is three although only two likes are added here, so it also includes one like
        // already in the store.
        assertTrue(text, text.contains("TA想去的(3)"));
        assertTrue(text, text.contains("+ 关注"));

        UserCenterListFragment travelsPage = page(profile, UserCenterListFragment.class);
        // Rows load after the header, so the test waits until every published travel is in the
        // adapter.
        waitUntil("their travels", () -> travelsPage.adapter.getCount() == travels);
        View row = travelsPage.adapter.getView(0, null, null);
        // The first row opens travelinfo with that travel's id.
        row.findViewById(R.id.my_travel_item).performClick();
        Intent travel = nextStarted();
        assertEquals("telnetor://travelinfo", travel.getDataString());
        assertEquals("560000000000000000000017", travel.getStringExtra("travelId"));

        ((ViewGroup) ((ViewGroup) profile.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        UserCenterGridFragment likesPage = page(profile, UserCenterGridFragment.class);
        // Places are laid out two to a row, so three liked places make ceil(3/2) = 2 adapter rows.
        waitUntil("the liked places, two a row", () -> likesPage.adapter.getCount() == 2);
        // Row 0 holds the first two places: title1 and author1 describe the left one, and
        // like_item2 is the right one.
        View likes = likesPage.adapter.getView(0, null, null);
        assertEquals("豫园", ((TextView) likes.findViewById(R.id.user_center_item_title1)).getText().toString());
        assertEquals("by 吃货老王", ((TextView) likes.findViewById(R.id.user_center_item_author1)).getText().toString());
        likes.findViewById(R.id.user_center_like_item2).performClick();
        Intent place = nextStarted();
        assertEquals("telnetor://travelinfo", place.getDataString());
        assertEquals("57000000000000000000a002", place.getStringExtra("placeId"));
        // A place opens travelinfo with both the place id and the id of the travel it belongs to.
        assertEquals("560000000000000000000014", place.getStringExtra("travelId"));

        // Opening by authorId instead of authorName must reach the same author.
        UserCenterActivity byId = openProfile("authorId=" + MOMO);
        assertTrue(visibleText(byId.getWindow().getDecorView()).contains("TA的玩法(" + travels + ")"));
        // Across the two profile opens in this test, /im/getImUserInfo is requested only once.
        assertEquals(1, api.hits("/im/getImUserInfo"));
    }

    @Test
    public void followAndUnfollowChangeTheLabelTheFansAndTheStandIn() {
        // 小白鞋, whose id is the userId the follow record is checked against below.
        logIn(api, "小白鞋");
        UserCenterActivity profile = openProfile("authorName=Momo");
        TextView follow = profile.findViewById(R.id.user_follow);
        follow.performClick();
        // The label change is awaited because it follows the follow request.
        waitUntil("followed", () -> follow.getText().toString().equals("已关注"));
        // The fan count rises from 1 to 2 on the same screen.
        assertTrue(visibleText(profile.getWindow().getDecorView()).contains("粉丝 2"));
        // The follow is stored as a follows record from 小白鞋's id to MOMO.
        assertTrue(api.store().list("follows").stream().anyMatch(f -> f.get("userId").getAsString().equals("55a0c1e2f1b2c3d4e5f60002")
                && f.get("authorId").getAsString().equals(MOMO)));

        // A second click on the same button unfollows, and the label, the fan count and the stored
        // record all go back.
        follow.performClick();
        waitUntil("unfollowed", () -> follow.getText().toString().equals("+ 关注"));
        assertTrue(visibleText(profile.getWindow().getDecorView()).contains("粉丝 1"));
        assertFalse(api.store().list("follows").stream().anyMatch(f -> f.get("userId").getAsString().equals("55a0c1e2f1b2c3d4e5f60002")
                && f.get("authorId").getAsString().equals(MOMO)));
        // A freshly opened profile must still leave the follow button enabled after the toggling.
        assertTrue(openProfile("authorName=Momo").findViewById(R.id.user_follow).isEnabled());
    }

    @Test
    public void followNeedsLoginAndOwnPageHasNoFollowRow() {
        // Nobody is signed in here.
        UserCenterActivity profile = openProfile("authorName=Momo");
        profile.findViewById(R.id.user_follow).performClick();
        // Following while signed out opens the login page and sends no focusUser request.
        assertEquals("telnetor://login", nextStarted().getDataString());
        assertEquals(0, api.hits("/user/focusUser"));
        // The follow row is still shown to a signed-out visitor.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.user_group_follow_layout).getVisibility());

        logIn(api, "Momo");
        UserCenterActivity own = openProfile("authorName=Momo");
        // On the signed-in user's own profile the follow row is hidden.
        assertEquals(View.GONE, own.findViewById(R.id.user_group_follow_layout).getVisibility());
    }

    /**
     * A date the given number of days before today, in yyyy.MM.dd. Locale.US keeps the digits
     * ASCII whatever the default locale, and counting back from today keeps the children's ages
     * the same on any run.
     */
    static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -days);
        return new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(c.getTime());
    }

    /**
     * One entry of a user's childForms array.
     */
    static JsonObject child(String sex, String bornDate) {
        JsonObject child = new JsonObject();
        child.addProperty("sex", sex);
        child.addProperty("bornDate", bornDate);
        return child;
    }

    @Test
    public void childLineShowsMonthsUnderTwoYearsThenYearsThenTheCount() {
        JsonObject momo = api.store().find("users", "id", MOMO);
        // 500 days is about 16.4 months, under two years, so months are shown. 800 days is about
        // 2.2 years, shown as 2岁, and two children are shown as a count instead.
        String[] expected = {"男娃16个月", "女娃2岁", "2个小孩"};
        JsonArray[] children = {new JsonArray(), new JsonArray(), new JsonArray()};
        children[0].add(child("男", daysAgo(500)));
        children[1].add(child("女", daysAgo(800)));
        children[2].add(child("男", daysAgo(500)));
        children[2].add(child("女", daysAgo(800)));
        for (int i = 0; i < expected.length; i++) {
            // JsonObject.add replaces the childForms key each round, and a new profile is opened
            // each time so the line is built from the current array.
            momo.add("childForms", children[i]);
            UserCenterActivity profile = openProfile("authorName=Momo");
            assertEquals(expected[i], ((TextView) profile.findViewById(R.id.user_introduce)).getText().toString());
        }
        // With a city set, the line ends with the city, four spaces, then the child part.
        momo.addProperty("city", "上海");
        UserCenterActivity profile = openProfile("authorName=Momo");
        assertTrue(((TextView) profile.findViewById(R.id.user_introduce)).getText().toString().endsWith(" 上海    2个小孩"));
    }

    @Test
    public void loadMoreStopsWhenThereIsNoNextPage() {
        // Ten more published travels for Momo, so the travels tab needs more than one page.
        for (int i = 0; i < 10; i++) {
            JsonObject travel = new JsonObject();
            travel.addProperty("travelId", api.store().newId());
            travel.addProperty("title", "第" + i + "篇");
            travel.addProperty("authorId", MOMO);
            travel.addProperty("cityId", "5448b9fa7996edbc1d249fbc");
            // Only single-digit days: i % 9 + 1 gives 1 to 9, so i = 0 and i = 9 both fall on
            // 2015-05-01.
            travel.addProperty("lastUpdate", "2015-05-0" + (i % 9 + 1));
            travel.addProperty("status", 2);
            api.store().add("travels", travel);
        }
        int travels = publishedTravelsOf(MOMO);
        UserCenterActivity profile = openProfile("authorName=Momo");
        BaseListFragment<?> list = page(profile, UserCenterListFragment.class);
        // The first page holds fifteen travels.
        waitUntil("the first page", () -> list.adapter.getCount() == 15);
        assertTrue(list.mPullToRefreshListView.pullFromEnd());
        // Pulling from the end loads the rest, up to the total counted from the store.
        waitUntil("the last page", () -> list.adapter.getCount() == travels);
        waitUntil("the pull to end", () -> !list.mPullToRefreshListView.isRefreshing());
        // Another pull after the last page switches paging off: the mode becomes DISABLED without
        // a third request.
        assertTrue(list.mPullToRefreshListView.pullFromEnd());
        waitUntil("paging to stop", () -> list.mPullToRefreshListView.getMode() == PullToRefreshBase.Mode.DISABLED);
        // Two requests in all: the first page and the one load-more.
        assertEquals(2, api.hits("/user/myTravels"));
        // With the mode DISABLED, pullFromEnd now reports failure.
        assertFalse(list.mPullToRefreshListView.pullFromEnd());
    }

    @Test
    public void groupButtonJoinsTheAuthorsGroupOrTellsWhyNot() {
        // Momo, signed in, visits 吃货老王, whose group 吃货小分队 accepts the join below.
        logIn(api, "Momo");
        UserCenterActivity profile = openProfile("authorName=吃货老王");
        TextView group = profile.findViewById(R.id.user_group);
        // The group button appears only after loading, so it is awaited before the click.
        waitUntil("the group button", () -> group.getVisibility() == View.VISIBLE);
        group.performClick();
        Intent chat = nextStarted();
        assertEquals("telnetor://chat_group", chat.getDataString());
        assertEquals("吃货小分队", chat.getStringExtra("groupName"));
        // The click also adds Momo's id to the group's members in the store.
        assertTrue(api.store().find("groups", "groupName", "吃货小分队").getAsJsonArray("members").toString().contains(MOMO));

        // Still signed in as Momo, this opens 旅行的猫's profile, whose group button also leads to the
        // group chat.
        UserCenterActivity own = openProfile("authorName=旅行的猫");
        TextView ownGroup = own.findViewById(R.id.user_group);
        waitUntil("the group button", () -> ownGroup.getVisibility() == View.VISIBLE);
        ownGroup.performClick();
        assertEquals("telnetor://chat_group", nextStarted().getDataString());

        // 小白鞋 is refused: instead of a chat, a HttpResultDialog tagged with its class name shows
        // 群成员已满.
        logIn(api, "小白鞋");
        UserCenterActivity full = openProfile("authorName=吃货老王");
        TextView fullGroup = full.findViewById(R.id.user_group);
        waitUntil("the group button", () -> fullGroup.getVisibility() == View.VISIBLE);
        fullGroup.performClick();
        // The dialog appears only after the request answers, so the test waits for the fragment by
        // tag before reading it.
        waitUntil("the full group's message", () -> full.getSupportFragmentManager()
                .findFragmentByTag(HttpResultDialog.class.getName()) != null);
        DialogFragment dialog = (DialogFragment) full.getSupportFragmentManager().findFragmentByTag(HttpResultDialog.class.getName());
        assertEquals("群成员已满", ((TextView) dialog.getDialog().findViewById(R.id.message)).getText().toString());
    }
}
