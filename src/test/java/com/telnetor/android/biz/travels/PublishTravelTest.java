/*
 * Follows a stored travel from the editor to publishing. storedTravel and openEditor from
 * TravelPlacesTest put a travel with TRAVEL_ID into the test store and open AddTravelActivity on
 * it, and travel() re-reads that record after each step. A one-place travel publishes at once with
 * its first photo as cover, while two places first need an uploaded cover and a title from
 * AddTitleActivity. The success page is checked for its points, the author's count of published
 * travels and its continue button, whose target depends on the author's title level.
 */
package com.telnetor.android.biz.travels;

import static com.telnetor.android.biz.travels.NewPlaceTest.latestDialog;
import static com.telnetor.android.biz.travels.TravelPlacesTest.TRAVEL_ID;
import static com.telnetor.android.biz.travels.TravelPlacesTest.openEditor;
import static com.telnetor.android.biz.travels.TravelPlacesTest.storedTravel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.WritingFixtures;
import com.telnetor.android.biz.photo.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.api.FilePart;

/** Cover, draft and publishing of a travel, then the publish-success page. */
public class PublishTravelTest extends AppTestCase {

    /**
     * Actions caught by the receiver registered in author(). The filter limits them to the
     * profile-update action.
     */
    final List<String> broadcasts = new ArrayList<>();

    @Before
    public void author() {
        WritingFixtures.signIn(api);
        // Registered on the application, so broadcasts sent from any screen are caught.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("com.telnetor.android.updateUserProfile"));
    }

    /**
     * Looks the travel up again on each call, so asserts see the store as left by the latest
     * request.
     */
    JsonObject travel() {
        return api.store().find("travels", "travelId", TRAVEL_ID);
    }

    @Test
    public void aOnePlaceTravelIsPublishedWithTheFirstPhotoAsCover() {
        AddTravelActivity editor = openEditor(this, storedTravel(api, "老街面馆"));
        editor.findViewById(R.id.right_btn).performClick();
        Intent success = nextStarted();
        assertEquals("telnetor://publish", success.getDataString());
        assertEquals(TRAVEL_ID, success.getStringExtra("travelId"));
        // Publishing stores status 2, while leaving the editor stores 4.
        assertEquals(2, travel().get("status").getAsInt());
        // With one place no cover is asked for, and the stored travel's first photo becomes the
        // image.
        assertEquals(api.baseUrl() + "/files/p0a.jpg", travel().get("image").getAsString());
        assertTrue(broadcasts.contains("com.telnetor.android.updateUserProfile"));
        assertTrue(editor.isFinishing());

        PublishedTravelActivity page = open(success);
        waitUntil("the success page", () -> page.findViewById(R.id.v_content).getVisibility() == View.VISIBLE);
        String text = visibleText(page.getWindow().getDecorView());
        assertTrue(text, text.contains("+10分"));
        // The count is taken from the store when the assert runs, so every travel this author has
        // with status 2 is included, and the page's ordinal has to match it.
        long published = api.store().list("travels").stream().filter(t -> t.has("authorId")
                && t.get("authorId").getAsString().equals(WritingFixtures.AUTHOR_ID) && t.get("status").getAsInt() == 2).count();
        assertTrue(text, text.contains("这是你发布的第" + published + "篇玩法"));
        assertTrue(text, text.contains("星河群") && text.contains("微信好友") && text.contains("朋友圈"));
        assertTrue(text, text.contains("继续发布玩法，加入体验师Club"));
        // With the author's default title level, continue starts the photo grid with type 0. A
        // title level of 1 sends it to a web page instead.
        page.findViewById(R.id.publish_travel_continue_button).performClick();
        Intent again = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(0, again.getIntExtra("type", -1));
    }

    @Test
    public void twoPlacesNeedACoverAndATitleBeforePublishing() {
        AddTravelActivity editor = openEditor(this, storedTravel(api, "老街面馆", "江边客栈"));
        // With two places the editor asks for a cover. add_cover starts a picker with crop set,
        // and the cropped file path returned as crop_path is then uploaded.
        editor.findViewById(R.id.add_cover).performClick();
        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertTrue(crop.getBooleanExtra("crop", false));
        String cover = WritingFixtures.photo(app, "cover.jpg").getPath();
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("crop_path", cover));
        // The test waits for both the upload hit and the loading overlay hiding, because the hit
        // alone can come before the editor stores the URL.
        waitUntil("the cover uploaded", () -> api.hits("/upload/image") == 1
                && editor.findViewById(R.id.image_loading_layout).getVisibility() == View.GONE);

        // With a cover set, publishing first goes to the title screen, which carries the uploaded
        // URL as imageUrl.
        editor.findViewById(R.id.right_btn).performClick();
        Intent toTitle = shadowOf(editor).getNextStartedActivity();
        assertEquals("telnetor://addTravelTitle", toTitle.getDataString());
        String uploaded = toTitle.getStringExtra("imageUrl");
        assertTrue(uploaded, uploaded.startsWith(api.baseUrl() + "/files/"));

        AddTitleActivity title = open(new Intent(toTitle));
        title.findViewById(R.id.publish).performClick();
        // An empty title is refused with a dialog before any publish request is made.
        assertEquals("请填写玩法标题", latestDialog());
        assertEquals(0, api.hits("/travel/publish"));
        ((EditText) title.findViewById(R.id.title)).setText("老城区吃住一日");
        title.findViewById(R.id.publish).performClick();
        // The title screen publishes and finishes itself. Its result, fed back to the editor,
        // makes the editor open the success page.
        waitUntil("the travel published", title::isFinishing);
        shadowOf(editor).receiveResult(toTitle, Activity.RESULT_OK, shadowOf(title).getResultIntent());

        assertEquals("telnetor://publish", nextStarted().getDataString());
        assertEquals("老城区吃住一日", travel().get("title").getAsString());
        assertEquals(uploaded, travel().get("image").getAsString());
        assertEquals(2, travel().get("status").getAsInt());
    }

    @Test
    public void leavingTheEditorSavesTheDraftAndAnEmptyTravelCannotBePublished() {
        AddTravelActivity editor = openEditor(this, storedTravel(api, "老街面馆"));
        // Back on a travel with places saves a draft before finishing. The draft has status 4 and
        // the first photo as image, the editor returns RESULT_OK, and a profile broadcast is sent.
        editor.onBackPressed();
        waitUntil("the draft saved", editor::isFinishing);
        assertEquals(4, travel().get("status").getAsInt());
        assertEquals(api.baseUrl() + "/files/p0a.jpg", travel().get("image").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(broadcasts.contains("com.telnetor.android.updateUserProfile"));

        // An editor opened without a travel id has no places.
        AddTravelActivity empty = open(new Intent().setData(android.net.Uri.parse("telnetor://addtravelList")));
        empty.findViewById(R.id.right_btn).performClick();
        assertEquals("至少添加一个行程", latestDialog());
        // With nothing to save, back finishes at once, so /travel/save is hit only by the first
        // editor.
        empty.onBackPressed();
        assertTrue("no travel yet: plain back", empty.isFinishing());
        assertEquals("only the first editor saved", 1, api.hits("/travel/save"));
    }

    @Test
    public void anAuthorOfTitleLevelOneIsSentToSignUp() {
        storedTravel(api, "老街面馆");
        // Marks the travel published and sets the author's titleLevel to 1 directly in the store,
        // without going through the editor.
        travel().addProperty("status", 2);
        api.store().find("users", "id", WritingFixtures.AUTHOR_ID).addProperty("titleLevel", 1);
        PublishedTravelActivity page = open(new Intent().setData(android.net.Uri.parse("telnetor://publish")).putExtra("travelId", TRAVEL_ID));
        waitUntil("the success page", () -> page.findViewById(R.id.v_content).getVisibility() == View.VISIBLE);
        assertTrue(visibleText(page.getWindow().getDecorView()).contains("去报名啦"));
        // At this level, continue opens the web screen on the test API's /h5/lottery page.
        page.findViewById(R.id.publish_travel_continue_button).performClick();
        Intent web = nextStarted();
        assertEquals("telnetor://web", web.getDataString());
        assertEquals(api.baseUrl() + "/h5/lottery", web.getStringExtra("url"));

        // An unknown travel id makes the page's load fail, so the failed pane shows instead of the
        // content.
        PublishedTravelActivity missing = open(new Intent().setData(android.net.Uri.parse("telnetor://publish")).putExtra("travelId", "nope"));
        waitUntil("the failed pane", () -> missing.findViewById(R.id.failed_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCoverAnsweredWithAPageThatIsNotJsonSaysTheUploadFailed() {
        // The cover upload is answered with HTML, and the editor reports it with the upload-failed
        // toast instead of taking it as a URL.
        api.route("/upload/image", call -> new FilePart(null, "text/html", "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8)));
        AddTravelActivity editor = openEditor(this, storedTravel(api, "老街面馆", "江边客栈"));
        editor.findViewById(R.id.add_cover).performClick();
        Intent crop = shadowOf(editor).getNextStartedActivity();
        String cover = WritingFixtures.photo(app, "cover.jpg").getPath();
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("crop_path", cover));
        waitUntil("the failed upload", () -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
