package com.telnetor.android.biz.my;

import static com.telnetor.android.biz.my.UserCenterTest.logIn;
import static com.telnetor.android.biz.my.UserCenterTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.index.IndexActivity;

import org.junit.Test;

/** My page: the MyFragment tab of the old home, and PersonalActivity (telnetor://myInfo). */
public class MyPageTest extends AppTestCase {

    @Test
    public void myTabShowsLoginThenMyProfileAndReloadsOnBroadcasts() {
        IndexActivity home = open(view("telnetor://home_old"));
        // The same TextView is kept across the login, so the tab must update it in place.
        TextView name = home.findViewById(R.id.head_name);
        assertEquals("点击登录", name.getText().toString());

        JsonObject cat = api.store().find("users", "nickname", "旅行的猫");
        cat.addProperty("introduction", "带娃看世界");
        cat.addProperty("titleLevel", 1);
        cat.addProperty("jifenNum", 30);
        cat.addProperty("contribution", 12);
        logIn(api, "旅行的猫");
        // The home screen is already open, and the login broadcast makes it load the profile.
        home.sendBroadcast(new Intent("com.telnetor.android.login"));
        waitUntil("my profile", () -> name.getText().toString().equals("旅行的猫"));
        String text = visibleText(home.findViewById(R.id.my_layout));
        assertTrue(text, text.contains("带娃看世界"));
        assertEquals("30贝", ((TextView) home.findViewById(R.id.my_jifen_count)).getText().toString());
        assertTrue(text, text.contains("(成长值：12分)"));
        // The counters appear as value-then-label pairs separated by newlines: 1, 1, 0 and 3.
        assertTrue(text, text.contains("1\n足迹\n1\n关注\n0\n粉丝\n3\n群聊"));
        assertEquals("旅行的猫", CBKApplication.getInstance().getChatManager().getUserInfo().nickname);

        // The new introduction is written to the store after the first load, so the update
        // broadcast must make the tab fetch again to show it.
        cat.addProperty("introduction", "周末去海边");
        home.sendBroadcast(new Intent("com.telnetor.android.updateUserProfile"));
        waitUntil("the reloaded profile", () -> visibleText(home.findViewById(R.id.my_layout)).contains("周末去海边"));

        home.findViewById(R.id.head_image).performClick();
        assertEquals("telnetor://authorInfo?authorName=旅行的猫", nextStarted().getDataString());
        home.findViewById(R.id.my_collect).performClick();
        assertEquals("telnetor://myFavorites", nextStarted().getDataString());
        home.findViewById(R.id.my_travel_layout).performClick();
        assertEquals("telnetor://myTravelsSecond", nextStarted().getDataString());
        ((ViewGroup) home.findViewById(R.id.vip_layout)).getChildAt(0).performClick();
        // The first child of vip_layout is the footprints entry. It opens the web screen with a
        // URL that ends in the user's id.
        Intent foot = nextStarted();
        assertEquals("telnetor://web", foot.getDataString());
        assertEquals(api.baseUrl() + "/h5/foot?userId=55a0c1e2f1b2c3d4e5f60001", foot.getStringExtra("url"));
    }

    @Test
    public void personalActivityShowsMyCountersAndOpensWhoIFollow() {
        // Without a login the name shows 未登录.
        assertEquals("未登录", ((TextView) open(view("telnetor://myInfo")).findViewById(R.id.head_name)).getText().toString());

        // Set before login; the page is then expected to show my_travel.
        api.store().find("users", "nickname", "旅行的猫").addProperty("applyStatus", 1);
        logIn(api, "旅行的猫");
        PersonalActivity page = open(view("telnetor://myInfo"));
        TextView name = page.findViewById(R.id.head_name);
        waitUntil("my profile", () -> name.getText().toString().equals("旅行的猫"));
        String text = visibleText(page.findViewById(R.id.vip_layout));
        assertTrue(text, text.contains("关注"));
        assertTrue(page.findViewById(R.id.my_travel).isShown());

        ((ViewGroup) page.findViewById(R.id.vip_layout)).getChildAt(1).performClick();
        // The second child of vip_layout opens FocusListActivity by explicit component, not by a
        // deep link.
        assertEquals(FocusListActivity.class.getName(), nextStarted().getComponent().getClassName());
        page.findViewById(R.id.my_travel).performClick();
        Intent travels = nextStarted();
        assertEquals("telnetor://myTravels", travels.getDataString());
        // The travels intent carries a parcelable list of three collections.
        assertEquals(3, travels.getParcelableArrayListExtra("collections").size());
    }
}
