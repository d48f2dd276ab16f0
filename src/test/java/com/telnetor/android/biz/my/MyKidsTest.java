/*
 * Tests the my-kids screen reached by the my_kids deep link. It covers saving with no kid, adding
 * a kid row, choosing a birthday on three WheelViews in a picker dialog and a sex in a bottom list
 * dialog, and the limit of five kids. Saving finishes with RESULT_OK, updates the stored user and
 * the chat manager's user info, and sends the profile-update broadcast. drag turns a row count
 * into a touch gesture, and row builds a view for a list position from the activity's adapter. The
 * second test checks that a birthday twenty years back survives opening and submitting the picker
 * unchanged.
 */
package com.telnetor.android.biz.my;

import static com.telnetor.android.biz.my.UserCenterTest.logIn;
import static com.telnetor.android.biz.my.UserCenterTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.dialog.BottomListDialog;
import com.telnetor.android.biz.my.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** My kids (telnetor://my_kids): add children, pick birthday and sex, save them to my profile. */
public class MyKidsTest extends AppTestCase {

    /** Drags the wheel by whole rows as a finger would (positive: towards later items). */
    static void drag(WheelView wheel, int rows) {
        // Assumes five visible rows, so one row is a fifth of the wheel's height. Math.max keeps
        // the step at least 1 pixel when the wheel reports height 0.
        int rowHeight = Math.max(1, wheel.getHeight() / 5);
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 500, 0));
        // Moving the finger up by rows*rowHeight goes towards later items, and a negative count
        // moves down. For a 250-pixel wheel with rows = -3, rowHeight is 50 and the finger goes
        // from y 500 to 650.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 500 - rows * rowHeight, 0));
        // The finger lifts where it stopped, ending the gesture at the moved position.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 500 - rows * rowHeight, 0));
    }

    View row(MyKidsActivity page, int position) {
        ListView list = (ListView) page.mPullToRefreshListView.getRefreshableView();
        // Builds a new row view on each call, with no recycled view. The tests keep one such view
        // and read its texts after acting on it.
        return page.adapter.getView(position, null, list);
    }

    @Test
    public void addAKidWithBirthdayAndSexThenSaveItToMyProfile() {
        logIn(api, "旅行的猫");
        MyKidsActivity page = open(view("telnetor://my_kids"));
        assertEquals("我有小孩", ((TextView) page.findViewById(R.id.page_title)).getText().toString());
        TextView addText = page.findViewById(R.id.add_my_kid_text);
        assertEquals("添加宝贝", addText.getText().toString());
        page.findViewById(R.id.right_btn).performClick();
        // Saving with no kid is refused with a toast.
        assertEquals("请添加小孩信息", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.add_my_kid).performClick();
        assertEquals("我还有一个宝贝", addText.getText().toString());
        page.findViewById(R.id.right_btn).performClick();
        // A kid row that is added but still empty is refused the same way.
        assertEquals("请添加小孩信息", ShadowToast.getTextOfLatestToast());

        View kid = row(page, 0);
        kid.findViewById(R.id.kid_age_layout).performClick();
        View picker = page.pickerDialog.getContentView();
        // Three rows back on the year wheel give the current year minus 3, which the expected date
        // below assumes. The wheel therefore opens on the current year.
        drag((WheelView) picker.findViewById(R.id.year), -3);
        WheelView month = picker.findViewById(R.id.month);
        WheelView day = picker.findViewById(R.id.day);
        // Dragging by minus the current index brings month to item 0, January. Day goes to item
        // 14, the 15th, so the date reads .01.15.
        drag(month, -month.getCurrentItem());
        drag(day, 14 - day.getCurrentItem());
        picker.findViewById(R.id.submit).performClick();
        String born = (Calendar.getInstance().get(Calendar.YEAR) - 3) + ".01.15";
        assertEquals(born, ((TextView) kid.findViewById(R.id.kid_age_detail)).getText().toString());

        kid.findViewById(R.id.kid_sex_layout).performClick();
        // Idling the main looper lets the dialog fragment commit before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sex = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(BottomListDialog.class.getName());
        ListView options = sex.getDialog().findViewById(R.id.status_list);
        // Position 1 of the options is 女.
        options.performItemClick(null, 1, 1);
        assertEquals("女", ((TextView) kid.findViewById(R.id.kid_sex_detail)).getText().toString());

        // Five more taps on top of the one existing kid try for six rows. The count stays at 5 and
        // a toast gives the limit.
        for (int i = 0; i < 5; i++) {
            page.findViewById(R.id.add_my_kid).performClick();
        }
        assertEquals(5, page.adapter.getCount());
        assertEquals("最多能添加5个小孩", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.right_btn).performClick();
        waitUntil("the saved profile", page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        JsonArray saved = api.store().find("users", "nickname", "旅行的猫").getAsJsonArray("childForms");
        // Only one kid is saved although five rows exist, so the four empty rows are left out.
        assertEquals(1, saved.size());
        assertEquals(born, saved.get(0).getAsJsonObject().get("bornDate").getAsString());
        assertEquals("女", saved.get(0).getAsJsonObject().get("sex").getAsString());
        assertEquals(born, CBKApplication.getInstance().getChatManager().getUserInfo().childForms.get(0).bornDate);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.telnetor.android.updateUserProfile".equals(i.getAction())));
    }

    @Test
    public void aBirthdayMoreThanFifteenYearsAgoKeepsItsYearWhenSubmitted() {
        // Seeded into the stored profile before login, twenty years back.
        String born = (Calendar.getInstance().get(Calendar.YEAR) - 20) + ".03.07";
        JsonObject child = new JsonObject();
        child.addProperty("sex", "男");
        child.addProperty("bornDate", born);
        JsonArray forms = new JsonArray();
        forms.add(child);
        api.store().find("users", "nickname", "旅行的猫").add("childForms", forms);
        logIn(api, "旅行的猫");
        MyKidsActivity page = open(view("telnetor://my_kids"));
        View kid = row(page, 0);
        kid.findViewById(R.id.kid_age_layout).performClick();
        // Submitting without touching the wheels must keep the seeded date exactly.
        page.pickerDialog.getContentView().findViewById(R.id.submit).performClick();
        assertEquals(born, ((TextView) kid.findViewById(R.id.kid_age_detail)).getText().toString());

        page.findViewById(R.id.right_btn).performClick();
        waitUntil("the saved profile", page::isFinishing);
        JsonArray saved = api.store().find("users", "nickname", "旅行的猫").getAsJsonArray("childForms");
        assertEquals(born, saved.get(0).getAsJsonObject().get("bornDate").getAsString());
    }
}
