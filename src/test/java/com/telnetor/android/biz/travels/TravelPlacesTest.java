package com.telnetor.android.biz.travels;

import static com.telnetor.android.biz.travels.NewPlaceTest.answer;
import static com.telnetor.android.biz.travels.NewPlaceTest.pickShop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.WritingFixtures;
import com.telnetor.android.biz.photo.ImageGridActivity;
import com.telnetor.android.biz.photo.ImageItem;
import com.telnetor.android.biz.travels.bean.PlaceBean;

import org.junit.Before;
import org.junit.Test;

import standin.api.ApiServer;

import java.util.ArrayList;

/** The travel editor's places: another place added, one edited, one deleted. */
public class TravelPlacesTest extends AppTestCase {

    static final String TRAVEL_ID = "5b0000000000000000000001";

    @Before
    public void author() {
        // Runs before each test: signs the author in and registers the two shops that the places
        // use.
        WritingFixtures.signIn(api);
        WritingFixtures.shop(api, "57000000000000000000aa01", "老街面馆", "food");
        WritingFixtures.shop(api, "57000000000000000000aa02", "江边客栈", "hotel");
    }

    /** A travel of the author on the stand-in with one place per shop name given. */
    static JsonObject storedTravel(ApiServer api, String... shops) {
        JsonObject travel = new JsonObject();
        travel.addProperty("travelId", TRAVEL_ID);
        travel.addProperty("type", 2);
        travel.addProperty("authorId", WritingFixtures.AUTHOR_ID);
        travel.addProperty("status", 1);
        travel.addProperty("cityId", "5448b9fa7996edbc1d249fbc");
        JsonArray places = new JsonArray();
        for (int i = 0; i < shops.length; i++) {
            JsonObject place = new JsonObject();
            // Ids are built by appending the index, so they stay distinct, but they are 24
            // characters long only for indexes 0 to 9. id and placeId are kept equal.
            place.addProperty("id", "5c000000000000000000000" + i);
            place.addProperty("placeId", "5c000000000000000000000" + i);
            place.addProperty("travelId", TRAVEL_ID);
            // Shop ids count from aa01, matching the shops registered in author(), so the first
            // place points at 老街面馆's shop and the second at 江边客栈's, whatever names are passed.
            place.addProperty("shopId", "57000000000000000000aa0" + (i + 1));
            place.addProperty("shopName", shops[i]);
            // Only the first place is food; every later place is a hotel.
            place.addProperty("shopType", i == 0 ? "food" : "hotel");
            place.addProperty("type", i == 0 ? "food" : "hotel");
            // star is stored at ten times the rating: 30 reads back as 3 in the edit test, and a
            // rating of 5 is saved as 50.
            place.addProperty("star", 30);
            place.addProperty("comment", NewPlaceTest.COMMENT);
            place.addProperty("averagePrice", "");
            JsonArray images = new JsonArray();
            // Two image URLs per place on the server's base URL, for example /files/p0a.jpg and
            // /files/p0b.jpg for the first place.
            images.add(api.baseUrl() + "/files/p" + i + "a.jpg");
            images.add(api.baseUrl() + "/files/p" + i + "b.jpg");
            place.add("images", images);
            JsonArray tags = new JsonArray();
            tags.add("朋友");
            place.add("tags", tags);
            place.add("dishes", new JsonArray());
            places.add(place);
        }
        travel.add("places", places);
        api.store().add("travels", travel);
        return travel;
    }

    /** telnetor://addTravelList as the place screen opens it, with the travel's places. */
    static AddTravelActivity openEditor(AppTestCase test, JsonObject travel) {
        Intent intent = new Intent().setData(Uri.parse("telnetor://addTravelList"));
        intent.putExtra("travelId", TRAVEL_ID);
        ArrayList<PlaceBean> places = new ArrayList<>();
        for (int i = 0; i < travel.getAsJsonArray("places").size(); i++) {
            // Gson turns each stored place JSON into a PlaceBean, so the editor starts from the
            // fields the server holds.
            places.add(new Gson().fromJson(travel.getAsJsonArray("places").get(i), PlaceBean.class));
        }
        intent.putParcelableArrayListExtra("places", places);
        return test.open(intent);
    }

    static ListView rows(AddTravelActivity editor) {
        return editor.mPullToRefreshListView.getRefreshableView();
    }

    static String shopAt(AddTravelActivity editor, int row) {
        return editor.adapter.getItem(row).shopName;
    }

    @Test
    public void anotherPlaceIsAddedToTheTravel() {
        AddTravelActivity editor = openEditor(this, storedTravel(api, "老街面馆"));
        // Adding a place starts the photo picker first, with type 2 in its intent.
        editor.findViewById(R.id.add_place).performClick();
        Intent picker = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(2, picker.getIntExtra("type", 0));
        ArrayList<ImageItem> photos = new ArrayList<>();
        for (String name : new String[]{"room.jpg", "view.jpg"}) {
            ImageItem item = new ImageItem();
            item.imagePath = WritingFixtures.photo(app, name).getPath();
            photos.add(item);
        }
        // The picker's result is delivered by hand, with two local photos from WritingFixtures.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("images", photos));

        // Once photos are chosen, the editor moves on to the place screen for the same travel.
        Intent toPlace = shadowOf(editor).getNextStartedActivity();
        assertEquals("telnetor://addPlace", toPlace.getDataString());
        assertEquals(TRAVEL_ID, toPlace.getStringExtra("travelId"));
        AddPlaceActivity screen = open(new Intent(toPlace));
        // The uploads run asynchronously, and by the time they finish imageUrls holds one entry
        // more than the two photos.
        waitUntil("both photos uploaded", () -> screen.imageUrls.size() == 3);
        pickShop(screen, "57000000000000000000aa02", "江边客栈", "hotel");
        // Choosing a hotel hides the recommended-dishes section.
        assertEquals("no dishes for a hotel", View.GONE, screen.findViewById(R.id.place_recommend_food).getVisibility());
        ((RatingBar) screen.findViewById(R.id.place_ratingBar)).setRating(5);
        ((EditText) screen.findViewById(R.id.place_comments)).setText("房间正对江面，早餐丰富，前台帮忙叫车很贴心。");
        screen.findViewById(R.id.place_tag_layout).performClick();
        // answer supplies the result for the travel_tags screen that the tag tap opened.
        answer(screen, "travel_tags", new Intent().putStringArrayListExtra("tags", new ArrayList<>(java.util.List.of("情侣"))));
        screen.findViewById(R.id.right_ok).performClick();
        // Saving posts the place and finishes the screen.
        waitUntil("the place saved", screen::isFinishing);

        // The editor receives the place screen's result intent as if the screen had returned.
        shadowOf(editor).receiveResult(toPlace, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(2, editor.adapter.getCount());
        assertEquals("江边客栈", shopAt(editor, 1));
        JsonArray places = api.store().find("travels", "travelId", TRAVEL_ID).getAsJsonArray("places");
        assertEquals(2, places.size());
        // The 5-star rating is saved as 50.
        assertEquals(50, places.get(1).getAsJsonObject().get("star").getAsInt());
    }

    @Test
    public void aPlaceIsEditedThenAnotherDeleted() {
        AddTravelActivity editor = openEditor(this, storedTravel(api, "老街面馆", "江边客栈"));
        ListView list = rows(editor);
        // Tapping row 0 opens the place screen in edit mode, type 3, for position 0.
        tap(list, 0);
        Intent toEdit = shadowOf(editor).getNextStartedActivity();
        assertEquals(3, toEdit.getIntExtra("type", 0));
        assertEquals(0, toEdit.getIntExtra("position", -1));
        AddPlaceActivity screen = open(new Intent(toEdit));
        assertEquals("编辑行程", ((TextView) screen.findViewById(R.id.page_title)).getText().toString());
        // The stored star of 30 reads back as a rating of 3.
        assertEquals(3, ((RatingBar) screen.findViewById(R.id.place_ratingBar)).getRating(), 0);
        ((EditText) screen.findViewById(R.id.place_comments)).setText("第二次去，面还是那么好吃，加了一份爆鱼更满足。");
        screen.findViewById(R.id.save_button).performClick();
        waitUntil("the place edited", screen::isFinishing);
        // Saving an edit calls /travel/editPlace exactly once.
        assertEquals(1, api.hits("/travel/editPlace"));
        shadowOf(editor).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("第二次去，面还是那么好吃，加了一份爆鱼更满足。",
                editor.adapter.getItem(0).comment);

        tap(list, 1);
        Intent toDelete = shadowOf(editor).getNextStartedActivity();
        AddPlaceActivity second = open(new Intent(toDelete));
        second.findViewById(R.id.delete_button).performClick();
        // Delete asks for confirmation first in httpDialog; the wait covers the dialog being
        // created and shown.
        waitUntil("the confirm dialog", () -> second.httpDialog != null && second.httpDialog.getDialog() != null);
        assertTrue(visibleText(second.httpDialog.getDialog().getWindow().getDecorView()).contains("确定要删除吗？"));
        second.httpDialog.getDialog().findViewById(R.id.http_result_ok).performClick();
        waitUntil("the place deleted", second::isFinishing);
        // A deleted place comes back without a "place" extra, which the editor takes as removing
        // that row.
        assertNull(shadowOf(second).getResultIntent().getParcelableExtra("place"));
        shadowOf(editor).receiveResult(toDelete, Activity.RESULT_OK, shadowOf(second).getResultIntent());

        // After the delete one row is left: the edited first place.
        assertEquals(1, editor.adapter.getCount());
        assertEquals("老街面馆", shopAt(editor, 0));
        JsonArray places = api.store().find("travels", "travelId", TRAVEL_ID).getAsJsonArray("places");
        assertEquals(1, places.size());
        assertEquals("第二次去，面还是那么好吃，加了一份爆鱼更满足。", places.get(0).getAsJsonObject().get("comment").getAsString());
        // Removing a place does not close the editor.
        assertFalse(editor.isFinishing());
    }
}
