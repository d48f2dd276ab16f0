/*
 * Runs the dish picker for one shop. The dishes that travels recommended there load into a grid
 * that ends in a "+" tile, and tapping a dish toggles it. The "+" tile opens a dialog that adds a
 * new dish, and the confirm button returns the selected dishes.
 */
package com.telnetor.android.biz.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Must-eat dishes of a shop: the ones recommended there, toggled, and new ones typed in. */
public class DishesTest extends AppTestCase {

    /**
     * Shop whose dishes both tests load.
     */
    static final String SHOP = "57000000000000000000aa01";

    /**
     * Stores a travel with one place at SHOP that recommends the given dishes. The travelId ends
     * in the dish count, so the test's two calls, with two dishes and one dish, get different ids.
     */
    void recommendedBefore(String... dishes) {
        JsonObject place = new JsonObject();
        place.addProperty("shopId", SHOP);
        JsonArray array = new JsonArray();
        for (String dish : dishes) array.add(dish);
        place.add("dishes", array);
        JsonArray places = new JsonArray();
        places.add(place);
        JsonObject travel = new JsonObject();
        travel.addProperty("travelId", "5b00000000000000000000f" + dishes.length);
        travel.add("places", places);
        api.store().add("travels", travel);
    }

    /**
     * Builds the item's view from the adapter so the click handler receives a real view.
     */
    static void tap(RecommendActivity screen, int position) {
        GridView grid = screen.findViewById(R.id.recommend_dish_grid);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /**
     * Types into the open dialog and presses its OK button.
     */
    static void addDish(RecommendActivity screen, String name) {
        screen.dialog.inputView.setText(name);
        screen.dialog.getDialog().findViewById(R.id.dialog_ok).performClick();
    }

    @Test
    public void recommendedDishesAreToggledAndNewOnesAdded() {
        recommendedBefore("葱油拌面", "大排");
        recommendedBefore("葱油拌面");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://recommend"));
        intent.putExtra("shopId", SHOP);
        // The foods extra preselects 大排.
        intent.putStringArrayListExtra("foods", new ArrayList<>(Arrays.asList("大排")));
        RecommendActivity screen = open(intent);
        // 葱油拌面 is recommended in both travels but listed once. The items are the distinct dishes
        // followed by the "+" tile.
        waitUntil("the shop's dishes", () -> screen.items.size() == 3);
        assertEquals(Arrays.asList("葱油拌面", "大排", "+"), screen.items);

        // Tapping 葱油拌面 selects it, and tapping the preselected 大排 deselects it.
        tap(screen, 0);
        tap(screen, 1);
        assertEquals(Arrays.asList("葱油拌面"), screen.selectedFoods);
        tap(screen, 2);
        waitUntil("the dish dialog", () -> screen.dialog != null && screen.dialog.getDialog() != null);
        // A new dish is inserted before the "+" tile and starts selected, so it appears in the
        // returned foods.
        addDish(screen, "爆鱼");
        assertEquals(Arrays.asList("葱油拌面", "大排", "爆鱼", "+"), screen.items);

        screen.findViewById(R.id.right_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(Arrays.asList("葱油拌面", "爆鱼"), shadowOf(screen).getResultIntent().getStringArrayListExtra("foods"));
    }

    @Test
    public void aDishNameHasOneToEighteenCharacters() {
        RecommendActivity screen = open(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://recommend")).putExtra("shopId", SHOP));
        // With no recommendations, the grid holds only the "+" tile, at position 0.
        waitUntil("the answer", () -> api.hits("/search/recommendFood") == 1);
        tap(screen, 0);
        waitUntil("the dish dialog", () -> screen.dialog != null && screen.dialog.getDialog() != null);
        // Blank input is refused, and so are 19 characters; the grid stays unchanged either way.
        addDish(screen, "   ");
        assertEquals("请输入菜名", ShadowToast.getTextOfLatestToast());
        addDish(screen, "一二三四五六七八九十一二三四五六七八九");
        assertEquals("菜名最多可以输入18个字", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("+"), screen.items);
        // Exactly 18 characters are accepted, which adds one item and closes the dialog.
        addDish(screen, "一二三四五六七八九十一二三四五六七八");
        assertEquals(2, screen.items.size());
        assertFalse("the dialog closed", screen.dialog.getDialog() != null && screen.dialog.getDialog().isShowing());
    }
}
