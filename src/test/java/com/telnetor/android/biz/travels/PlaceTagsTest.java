package com.telnetor.android.biz.travels;

import static com.telnetor.android.biz.travels.NewPlaceTest.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.eltevel.library.ui.view.MultiTagView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.WritingFixtures;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Tagging a place: suggested tags toggle, free tags are typed, five at most, no twice. */
public class PlaceTagsTest extends AppTestCase {

    /**
     * Shop id shared by the stored place and the screen's shopId extra, which ties the two
     * together.
     */
    static final String SHOP = "57000000000000000000aa01";

    /** A travel on the stand-in whose place at SHOP was tagged. */
    void taggedBefore(String... tags) {
        // Stores a travel holding one place at SHOP with the given tags; this is where the shop's
        // earlier tags are read from.
        JsonObject place = new JsonObject();
        place.addProperty("shopId", SHOP);
        JsonArray array = new JsonArray();
        for (String tag : tags) array.add(tag);
        place.add("tags", array);
        JsonArray places = new JsonArray();
        places.add(place);
        JsonObject travel = new JsonObject();
        travel.addProperty("travelId", "5b00000000000000000000ff");
        travel.add("places", places);
        api.store().add("travels", travel);
    }

    /**
     * Finds a suggestion button by exact text among keywordsLayout's tags, and fails the test if
     * there is none.
     */
    Button suggested(TravelAddTagsActivity screen, String tag) {
        for (Button button : screen.keywordsLayout.getTags()) {
            if (tag.equals(button.getText().toString())) return button;
        }
        throw new AssertionError("no suggested tag " + tag);
    }

    /**
     * Types tag into the free-tag field and fires the Done editor action, which is what adds it.
     */
    static void type(MultiTagView view, String tag) {
        view.getEditText().setText(tag);
        view.getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void suggestedAndTypedTagsGoBackToThePlace() {
        taggedBefore("老字号", "排队");
        Intent intent = new Intent().setData(Uri.parse("telnetor://travel_tags"));
        intent.putExtra("shopId", SHOP);
        intent.putStringArrayListExtra("tags", new ArrayList<>(Arrays.asList("朋友")));
        TravelAddTagsActivity screen = open(intent);
        // Suggestions arrive after loading, and until then keywordsLayout has no tags.
        waitUntil("the suggested tags", () -> screen.keywordsLayout.getTags().size() > 0);
        assertEquals("the shop's tags first", "老字号", screen.keywordsLayout.getTags().get(0).getText().toString());
        assertTrue("tags of the travels follow", suggested(screen, "亲子") != null);
        // Tags passed in are preselected among the suggestions.
        assertTrue(suggested(screen, "朋友").isSelected());

        suggested(screen, "老字号").performClick();
        assertTrue(suggested(screen, "老字号").isSelected());
        // Two clicks toggle 亲子 on and then off, so it is left out of the result.
        suggested(screen, "亲子").performClick();
        suggested(screen, "亲子").performClick();
        assertFalse(suggested(screen, "亲子").isSelected());
        // Surrounding spaces are trimmed, and the list keeps the order of choosing: the given tag,
        // then the clicked one, then the typed one.
        type(screen.mTagViewAdd, "  面很筋道 ");
        assertEquals(Arrays.asList("朋友", "老字号", "面很筋道"), screen.mTagViewAdd.getTags());

        screen.findViewById(R.id.right_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(Arrays.asList("朋友", "老字号", "面很筋道"), shadowOf(screen).getResultIntent().getStringArrayListExtra("tags"));
    }

    @Test
    public void fiveTagsAtMostAndNoneTwice() {
        TravelAddTagsActivity screen = open(new Intent().setData(Uri.parse("telnetor://travel_tags"))
                .putStringArrayListExtra("tags", new ArrayList<>(Arrays.asList("朋友", "亲子"))));
        waitUntil("the suggested tags", () -> screen.keywordsLayout.getTags().size() > 0);
        type(screen.mTagViewAdd, "亲子");
        assertEquals("不能输入重复的标签！", latestDialog());
        type(screen.mTagViewAdd, "早餐");
        type(screen.mTagViewAdd, "江景");
        type(screen.mTagViewAdd, "安静");
        List<String> five = screen.mTagViewAdd.getTags();
        assertEquals(5, five.size());
        suggested(screen, "情侣").performClick();
        assertEquals("最多只能输入5个标签！", latestDialog());
        assertFalse(suggested(screen, "情侣").isSelected());
    }
}
