/*
 * Drives the travel editor opened from the addtravel and edittravel links, together with the place
 * screen it starts, and checks what ends up in api's store. Results are not carried between
 * activities here, so each test takes the started intent from the shadow and feeds a result back
 * itself. It does this either through answer or by passing one screen's result intent to the
 * other. The three tests cover a new travel with a tagged place, a cover and publishing; editing
 * and leaving an existing travel; and an edit screen that loads its own tags and drops a place.
 */
package com.telnetor.android.biz.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.WritingFixtures;
import com.telnetor.android.biz.model.ShopEntity;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.biz.photo.ImageGridActivity;
import com.telnetor.android.biz.photo.ImageItem;
import com.telnetor.android.biz.travels.bean.PlaceBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The older editor: tags, places with their feature fields, cover, publish; editing a travel. */
public class OlderEditorTest extends AppTestCase {

    /**
     * Runs before every test so the editor has a signed-in author and a stored food shop whose id
     * matches the one the place screen picks below.
     */
    @Before
    public void author() {
        WritingFixtures.signIn(api);
        WritingFixtures.shop(api, "57000000000000000000aa01", "老街面馆", "food");
    }

    /**
     * Searches a two-level container: every child of rows must be a ViewGroup whose children are
     * all TextViews, otherwise the casts throw ClassCastException. It returns the first view whose
     * text equals text exactly, scanning rows top to bottom. When nothing matches it fails with an
     * AssertionError that names the label, instead of returning null.
     */
    static TextView label(ViewGroup rows, String text) {
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView view = (TextView) row.getChildAt(i);
                if (text.equals(view.getText().toString())) return view;
            }
        }
        throw new AssertionError("no label " + text);
    }

    /**
     * Looks through the direct children of place_edit_root for the one whose feature_title reads
     * title, and returns that same child's feature_comment field. Children without a feature_title
     * view give null and are skipped; if no child matches, the test fails naming the feature.
     */
    static EditText feature(AddPlaceActivity screen, String title) {
        LinearLayout root = screen.findViewById(R.id.place_edit_root);
        for (int i = 0; i < root.getChildCount(); i++) {
            TextView name = root.getChildAt(i).findViewById(R.id.feature_title);
            if (name != null && title.equals(name.getText().toString())) return root.getChildAt(i).findViewById(R.id.feature_comment);
        }
        throw new AssertionError("no feature " + title);
    }

    /**
     * Completes the newest request of screen with RESULT_OK and data. It consumes the next started
     * intent, so it must follow right after the click that started the request; an earlier start
     * that was never consumed would receive the result instead.
     */
    static void answer(Activity screen, Intent data) {
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, data);
    }

    /**
     * Order matters here. The kind button is refused until a tag is chosen, and the travel has no
     * place row until the place is saved and handed back. The cover upload must also finish before
     * publishing.
     */
    @Test
    public void aNewTravelGetsATaggedPlaceACoverAndIsPublished() {
        EditTravelActivity editor = open(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://addtravel")));
        assertEquals("发布新玩法", ((TextView) editor.findViewById(R.id.tv_navigation_bar_title)).getText().toString());
        ViewGroup tags = editor.findViewById(R.id.tag_label_container);
        // The tag row fills only after the travel config has loaded, so a click before this would
        // find no labels.
        waitUntil("the travel config", () -> tags.getChildCount() > 0);
        ViewGroup kinds = editor.findViewById(R.id.travel_type);
        // With no tag selected, the kind button raises a dialog instead of starting the place
        // screen; the dialog is dismissed before going on.
        label(kinds, "+美食").performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请选择一个标签", shadowOf(ask).getMessage().toString());
        ask.dismiss();
        label(tags, "亲子").performClick();
        label(kinds, "+美食").performClick();
        // Once a tag is chosen the same click starts the place editor, and this intent is both
        // opened as the next screen and later used as the request to answer.
        Intent toPlace = shadowOf(editor).getNextStartedActivity();
        assertEquals("telnetor://edit_place", toPlace.getDataString());

        AddPlaceActivity screen = open(new Intent(toPlace));
        assertEquals("添加餐厅", ((TextView) screen.findViewById(R.id.tv_navigation_bar_title)).getText().toString());
        ((GridView) screen.findViewById(R.id.place_edit_image)).performItemClick(null, 0, 0);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("the picker returns its photos only when given a type", 1, picker.getIntExtra("type", 0));
        assertEquals(50, picker.getIntExtra("count", 0));
        ArrayList<ImageItem> photos = new ArrayList<>();
        for (String name : new String[]{"kid.jpg", "noodle.jpg"}) {
            ImageItem item = new ImageItem();
            item.imagePath = WritingFixtures.photo(app, name).getPath();
            photos.add(item);
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("images", photos));
        // Two uploads leave three entries in imageUrls, so the wait ends only once both photos are
        // back.
        waitUntil("both photos uploaded", () -> screen.imageUrls.size() == 3);

        screen.findViewById(R.id.select_shop).performClick();
        ShopEntity shop = new ShopEntity();
        shop.id = "57000000000000000000aa01";
        shop.title = "老街面馆";
        shop.type = "food";
        shop.cityId = "5448b9fa7996edbc1d249fbc";
        shop.cityName = "上海";
        // The picked shop comes back as the result of the select_shop request, carried as a
        // ShopEntity under shop.
        answer(screen, new Intent().putExtra("shop", shop));
        ((RatingBar) screen.findViewById(R.id.ratingBar)).setRating(4);
        // The field titled 儿童餐 is the one that ends up as the kidMenu feature asserted at the end.
        feature(screen, "儿童餐").setText("有小份的拌面");
        feature(screen, "餐厅点评").setText("汤头浓郁，孩子很喜欢，还会再来");
        screen.findViewById(R.id.recommend_food).performClick();
        // Dishes return as a string list under foods and are stored as the commentList of feature
        // 2.
        answer(screen, new Intent().putStringArrayListExtra("foods", new ArrayList<>(Arrays.asList("葱油拌面"))));
        screen.findViewById(R.id.save_place).performClick();
        // Saving may not be done within the click, so the test waits for the place screen to
        // finish.
        waitUntil("the place saved", screen::isFinishing);
        // Hands the place screen's result to the editor as the answer to toPlace, which is what
        // adds the place row counted next.
        shadowOf(editor).receiveResult(toPlace, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.travel_places)).getChildCount());

        ((EditText) editor.findViewById(R.id.travel_title)).setText("带娃吃面");
        ((EditText) editor.findViewById(R.id.travel_comment)).setText("老城区的一碗好面");
        editor.findViewById(R.id.add_cover).performClick();
        // The cover click starts a request whose answer carries crop_path, the file the editor
        // then uploads.
        answer(editor, new Intent().putExtra("crop_path", WritingFixtures.photo(app, "cover.jpg").getPath()));
        // Three upload hits are the two place photos plus the cover; the loading overlay going
        // away shows the editor is done with the upload.
        waitUntil("the cover uploaded", () -> api.hits("/upload/image") == 3
                && editor.findViewById(R.id.image_loading_layout).getVisibility() == View.GONE);
        // The right navigation button publishes and then opens the success page.
        editor.findViewById(R.id.lfib_navigation_bar_right).performClick();
        assertEquals("telnetor://publish", nextStarted().getDataString());

        // The new travel is found by its title, since the test never learns its id.
        JsonObject travel = api.store().list("travels").stream().filter(t -> t.has("title") && "带娃吃面".equals(t.get("title").getAsString())).findFirst().get();
        // Status 2 is what published travels carry, as in PublishTravelTest, where a saved draft
        // has 4.
        assertEquals(2, travel.get("status").getAsInt());
        assertEquals("亲子", travel.getAsJsonArray("tags").get(0).getAsString());
        JsonObject place = travel.getAsJsonArray("places").get(0).getAsJsonObject();
        // A rating of 4 on the bar is stored as star 40, ten times the bar value.
        assertEquals(40, place.get("star").getAsInt());
        JsonArray features = place.getAsJsonArray("features");
        assertEquals("kidMenu", features.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("有小份的拌面", features.get(0).getAsJsonObject().get("comment").getAsString());
        // Feature 2 holds the recommended dishes as a list rather than as a single comment.
        assertEquals("eattingFood", features.get(2).getAsJsonObject().get("name").getAsString());
        assertEquals("葱油拌面", features.get(2).getAsJsonObject().getAsJsonArray("commentList").get(0).getAsString());
    }

    /**
     * The test reshapes the stored travel first. Changes to stored reach the screen because find
     * hands back the stored object itself, as the final asserts on stored confirm.
     */
    @Test
    public void anExistingTravelIsFilledInAndSavedOnLeaving() {
        JsonObject stored = api.store().find("travels", "travelId", "56000000000000000000000b");
        stored.addProperty("comment", "弄堂里逛一天");
        stored.add("places", new JsonArray());
        // A new-travel editor is opened and its tags are awaited before the edit screen is built,
        // unlike the last test, which waits on the edit screen itself.
        EditTravelActivity first = open(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://addtravel")));
        waitUntil("the travel config", () -> ((ViewGroup) first.findViewById(R.id.tag_label_container)).getChildCount() > 0);

        // The Travel passed in the intent is parsed with the app's Gson from the same JSON, so the
        // screen starts from what the store holds.
        Travel travel = CBKApplication.getInstance().getGson().fromJson(stored, Travel.class);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://edittravel"));
        intent.putExtra("travel", travel).putExtra("travelId", travel.travelId).putExtra("source", "edit");
        EditTravelActivity editor = open(intent);
        assertEquals("修改玩法", ((TextView) editor.findViewById(R.id.tv_navigation_bar_title)).getText().toString());
        assertEquals("田子坊的一天", ((EditText) editor.findViewById(R.id.travel_title)).getText().toString());
        // The stored travel's tag shows as selected in the loaded tag row.
        assertTrue(label(editor.findViewById(R.id.tag_label_container), "亲子").isSelected());

        ((EditText) editor.findViewById(R.id.travel_title)).setText("田子坊慢慢走");
        // Back after a change asks before leaving; confirming saves the travel, and the screen
        // finishing shows the save has returned.
        editor.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("玩法还未保存，是否确定退出?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the travel saved", editor::isFinishing);
        assertEquals("田子坊慢慢走", stored.get("title").getAsString());
        // The edited title is written into the stored travel, which keeps status 2.
        assertEquals(2, stored.get("status").getAsInt());
    }

    /**
     * Here the edit screen is the first one opened, so it has to load the travel config itself
     * before its tags appear.
     */
    @Test
    public void aTravelOpenedWithoutConfigGetsItsTagsAndADeletedPlaceLeavesTheList() {
        JsonObject stored = api.store().find("travels", "travelId", "56000000000000000000000b");
        JsonArray places = new JsonArray();
        // Two stored places become the travel's place list, in this order.
        places.add(api.store().find("places", "id", "57000000000000000000a001"));
        places.add(api.store().find("places", "id", "57000000000000000000a002"));
        stored.add("places", places);
        Travel travel = CBKApplication.getInstance().getGson().fromJson(stored, Travel.class);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://edittravel"));
        intent.putExtra("travel", travel).putExtra("travelId", travel.travelId).putExtra("source", "edit");
        EditTravelActivity editor = open(intent);
        ViewGroup tags = editor.findViewById(R.id.tag_label_container);
        waitUntil("the travel config", () -> tags.getChildCount() > 0);
        assertTrue(label(tags, "亲子").isSelected());

        ViewGroup rows = editor.findViewById(R.id.travel_places);
        rows.getChildAt(0).findViewById(R.id.travel_place_edit_layout).performClick();
        // An OK result with no place removes the row that was edited, so the second click on row 0
        // opens the place that used to be second.
        answer(editor, new Intent());
        rows.getChildAt(0).findViewById(R.id.travel_place_edit_layout).performClick();
        Intent toPlace = shadowOf(editor).getNextStartedActivity();
        // The place reaches its edit screen as a Parcelable under place.
        PlaceBean place = toPlace.getParcelableExtra("place");
        assertEquals("南翔馒头店", place.shopName);
        place.shopName = "南翔小笼";
        // Returning a changed PlaceBean replaces the row's place, so one row remains and it shows
        // the new shop name.
        shadowOf(editor).receiveResult(toPlace, Activity.RESULT_OK, new Intent().putExtra("place", place));
        assertEquals(1, rows.getChildCount());
        assertEquals("南翔小笼", ((TextView) rows.getChildAt(0).findViewById(R.id.place_title)).getText().toString());
    }
}
