package com.telnetor.android.biz.travels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.WritingFixtures;
import com.telnetor.android.biz.model.ShopEntity;
import com.telnetor.android.biz.photo.ImageItem;
import com.telnetor.android.biz.travels.bean.PlaceBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import standin.api.FilePart;

/** The first place of a new travel: photos uploaded, shop, rating, comment, tags, dishes, saved. */
public class NewPlaceTest extends AppTestCase {

    /**
     * At 25 characters this passes the 20-character rule, and the validation test uses its first
     * 19 and first 20 characters.
     */
    static final String COMMENT = "面条劲道汤头浓郁，老板很热情，排队二十分钟也值得。";

    @Before
    public void author() {
        WritingFixtures.signIn(api);
        WritingFixtures.shop(api, "57000000000000000000aa01", "老街面馆", "food");
    }

    /** telnetor://addPlace as the photo picker opens it, with two photos. */
    AddPlaceActivity openWithPhotos(int type) {
        ArrayList<ImageItem> photos = new ArrayList<>();
        for (String name : new String[]{"bowl.jpg", "street.jpg"}) {
            ImageItem item = new ImageItem();
            item.imagePath = WritingFixtures.photo(app, name).getPath();
            item.filterPath = "";
            photos.add(item);
        }
        Intent intent = new Intent().setData(Uri.parse("telnetor://addPlace"));
        intent.putExtra("images", photos);
        intent.putExtra("type", type);
        AddPlaceActivity screen = open(intent);
        // Done means two URLs plus the add tile in imageUrls and the upload counter hidden.
        // Checking the size alone could return before the counter clears.
        waitUntil("both photos uploaded", () -> screen.imageUrls.size() == 3
                && screen.findViewById(R.id.upload_count).getVisibility() == View.GONE);
        return screen;
    }

    /** Hands back what the screen opened for the request, as that screen does. */
    static void answer(Activity screen, String host, Intent data) {
        // Takes the next started intent, so calls have to follow the order in which the screen
        // started activities. The host check catches a click that opened a different screen.
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals("telnetor://" + host, asked.getDataString());
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, data);
    }

    static void pickShop(Activity screen, String id, String name, String type) {
        // Only the id, title and type are set. The type decides which parts of the form show; for
        // example, a food shop shows the dishes row.
        screen.findViewById(R.id.add_place_shop).performClick();
        ShopEntity shop = new ShopEntity();
        shop.id = id;
        shop.title = name;
        shop.type = type;
        answer(screen, "search_shop", new Intent().putExtra("shop", shop));
    }

    static String latestDialog() {
        // Returns the message of the most recent alert and dismisses it, so each save click in the
        // validation test is checked against the dialog that click raised.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        return message;
    }

    @Test
    public void aFirstPlaceIsSavedAndShownInTheNewTravel() {
        AddPlaceActivity screen = openWithPhotos(1);
        assertEquals("添加行程", ((TextView) screen.findViewById(R.id.page_title)).getText().toString());
        // One upload hit per photo.
        assertEquals(2, api.hits("/upload/image"));

        pickShop(screen, "57000000000000000000aa01", "老街面馆", "food");
        assertEquals("老街面馆", ((TextView) screen.findViewById(R.id.add_place_name)).getText().toString());
        assertEquals("food shops get dishes", View.VISIBLE, screen.findViewById(R.id.place_recommend_food).getVisibility());
        ((RatingBar) screen.findViewById(R.id.place_ratingBar)).setRating(3.5f);
        ((EditText) screen.findViewById(R.id.place_comments)).setText(COMMENT);
        ((EditText) screen.findViewById(R.id.add_place_price)).setText("35");
        screen.findViewById(R.id.place_tag_layout).performClick();
        // Tags and dishes come back as string-list extras and are shown joined with "、".
        answer(screen, "travel_tags", new Intent().putStringArrayListExtra("tags", new ArrayList<>(Arrays.asList("美食", "朋友"))));
        screen.findViewById(R.id.place_recommend_food).performClick();
        answer(screen, "recommend", new Intent().putStringArrayListExtra("foods", new ArrayList<>(Arrays.asList("葱油拌面", "大排"))));
        assertEquals("美食、朋友", ((TextView) screen.findViewById(R.id.add_place_tag)).getText().toString());
        assertEquals("葱油拌面、大排", ((TextView) screen.findViewById(R.id.add_place_food)).getText().toString());

        // Saving starts the travel list editor with the new travel's id. The place is then read
        // back from the store to check what was sent.
        screen.findViewById(R.id.right_ok).performClick();
        Intent list = nextStarted();
        assertEquals("telnetor://addTravelList", list.getDataString());
        JsonObject travel = api.store().find("travels", "travelId", list.getStringExtra("travelId"));
        assertEquals(WritingFixtures.AUTHOR_ID, travel.get("authorId").getAsString());
        JsonObject place = travel.getAsJsonArray("places").get(0).getAsJsonObject();
        assertEquals("3.5 stars go up to 4, sent as 40", 40, place.get("star").getAsInt());
        assertEquals(COMMENT, place.get("comment").getAsString());
        assertEquals("35", place.get("averagePrice").getAsString());
        assertEquals(Arrays.asList("美食", "朋友"), strings(place.getAsJsonArray("tags")));
        assertEquals(Arrays.asList("葱油拌面", "大排"), strings(place.getAsJsonArray("dishes")));
        // The trailing add tile is not sent, so the sent images equal the first two entries of
        // imageUrls.
        assertEquals(screen.imageUrls.subList(0, 2), strings(place.getAsJsonArray("images")));
        assertTrue(screen.isFinishing());

        // The travel list editor, opened with the same intent, shows the place as its first row,
        // with the rating rounded to 4.
        AddTravelActivity editor = open(list);
        ListView rows = editor.mPullToRefreshListView.getRefreshableView();
        PlaceBean shown = (PlaceBean) rows(rows).getItem(0);
        assertEquals("老街面馆", shown.shopName);
        assertEquals(4, ((RatingBar) rows(rows).getView(0, null, rows).findViewById(R.id.place_ratingBar)).getRating(), 0);
    }

    @Test
    public void theFormNeedsTwentyCharactersTwoPhotosATagAShopAndARating() {
        // Each save click fixes one more field, so the dialog messages also pin the order of the
        // checks: comment present, comment length, photos, tag, shop, rating.
        AddPlaceActivity screen = emptyForm();
        View save = screen.findViewById(R.id.right_ok);
        EditText comment = screen.findViewById(R.id.place_comments);

        save.performClick();
        assertEquals("请说说你的感受", latestDialog());
        comment.setText(COMMENT.substring(0, 19));
        save.performClick();
        assertEquals("感受字数不能少于20个字", latestDialog());
        comment.setText(COMMENT.substring(0, 20));
        save.performClick();
        assertEquals("请至少添加两张图片", latestDialog());

        // Inserting at index 0 keeps the add tile last, as real uploads leave it, and gives two
        // photos without any upload.
        screen.imageUrls.add(0, "http://127.0.0.1/files/a.jpg");
        screen.imageUrls.add(0, "http://127.0.0.1/files/b.jpg");
        save.performClick();
        assertEquals("请添加行程标签", latestDialog());
        screen.findViewById(R.id.place_tag_layout).performClick();
        answer(screen, "travel_tags", new Intent().putStringArrayListExtra("tags", new ArrayList<>(Arrays.asList("独自"))));
        save.performClick();
        assertEquals("请添加行程地点", latestDialog());
        pickShop(screen, "57000000000000000000aa01", "老街面馆", "food");
        save.performClick();
        assertEquals("请给出总体评价", latestDialog());
        // Every save so far stopped at a check, so nothing has been posted yet.
        assertEquals(0, api.hits("/travel/addPlace"));

        ((RatingBar) screen.findViewById(R.id.place_ratingBar)).setRating(0.5f);
        // Half a star is accepted. It rounds up to 1 star and is sent as 10.
        save.performClick();
        waitUntil("the place saved", () -> api.hits("/travel/addPlace") == 1);
        Intent list = nextStarted();
        JsonObject travel = api.store().find("travels", "travelId", list.getStringExtra("travelId"));
        assertEquals("half a star goes up to 1, sent as 10", 10,
                travel.getAsJsonArray("places").get(0).getAsJsonObject().get("star").getAsInt());
    }

    @Test
    public void leavingAFilledFormAsksFirstAndAnEmptyOneJustCloses() {
        AddPlaceActivity empty = emptyForm();
        // An untouched form closes on back with no dialog.
        empty.onBackPressed();
        assertTrue(empty.isFinishing());

        AddPlaceActivity filled = emptyForm();
        ((EditText) filled.findViewById(R.id.place_comments)).setText("写了一半");
        filled.onBackPressed();
        // The unsaved-changes dialog is a fragment whose Dialog appears later, so the poll waits
        // for both the fragment and its Dialog.
        waitUntil("the unsaved dialog", () -> filled.unSaveDialog != null && filled.unSaveDialog.getDialog() != null);
        assertTrue(visibleText(filled.unSaveDialog.getDialog().getWindow().getDecorView()).contains("行程还没有保存"));
        // Confirming leaves without saving: the form finishes, and no stored travel has places.
        filled.unSaveDialog.getDialog().findViewById(R.id.http_result_ok).performClick();
        assertTrue(filled.isFinishing());
        assertNull(api.store().list("travels").stream().filter(t -> t.has("places")).findAny().orElse(null));
    }

    /**
     * Turns a JSON array of strings into a list, so it can be compared element by element with
     * Arrays.asList.
     */
    static ArrayList<String> strings(JsonArray array) {
        ArrayList<String> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    /** The screen opened with no photos (type 1). */
    AddPlaceActivity emptyForm() {
        return open(new Intent().setData(Uri.parse("telnetor://addPlace")).putExtra("type", 1));
    }

    @Test
    public void photosAnsweredWithAPageThatIsNotJsonFailOneByOne() {
        // Every upload is answered with an HTML error page instead of JSON.
        api.route("/upload/image", call -> new FilePart(null, "text/html", "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8)));
        ArrayList<ImageItem> photos = new ArrayList<>();
        for (String name : new String[]{"bowl.jpg", "street.jpg"}) {
            ImageItem item = new ImageItem();
            item.imagePath = WritingFixtures.photo(app, name).getPath();
            photos.add(item);
        }
        AddPlaceActivity screen = open(new Intent().setData(Uri.parse("telnetor://addPlace")).putExtra("images", photos).putExtra("type", 1));
        // The counter hiding means both uploads are over. Each failed upload is dropped, which
        // leaves only the add tile and a failure toast.
        waitUntil("both uploads over", () -> screen.findViewById(R.id.upload_count).getVisibility() == View.GONE);
        assertEquals(2, api.hits("/upload/image"));
        assertEquals("上传图片失败", ShadowToast.getTextOfLatestToast());
        assertEquals("only the add tile", 1, screen.imageUrls.size());
    }
}
