package com.telnetor.android.biz.travels;

import static com.telnetor.android.biz.travels.NewPlaceTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

/** The prototype place form, which nothing opens: themed by kind, fixed tags, then the travel. */
public class PrototypePlaceTest extends AppTestCase {

    @Test
    public void aFoodPlaceIsThemedRedAndLeadsToTheTravel() {
        Intent intent = new Intent(app, OldAddPlaceActivity.class).putExtra("title", "添加美食").putExtra("type", "food");
        // setup takes the activity through create, start and resume, so its views are ready to
        // read.
        OldAddPlaceActivity screen = Robolectric.buildActivity(OldAddPlaceActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.page_title);
        assertEquals("添加美食", title.getText().toString());
        assertEquals(app.getResources().getColor(R.color.travel_red_color), title.getCurrentTextColor());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ratingBar2).getVisibility());
        String tags = visibleText(screen.findViewById(R.id.keywords_layout));
        // The tag layout's visible text has one line per tag, 18 in all.
        assertEquals(18, tags.split("\n").length);
        assertTrue(tags.startsWith("自然风光\n情侣\n"));

        ((GridView) screen.findViewById(R.id.place_image)).performItemClick(null, 0, 0);
        // A photo tile starts the picker with type 1.
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("type", 0));
        screen.findViewById(R.id.add_place_recommend_food).performClick();
        answer(screen, "recommend", new Intent().putStringArrayListExtra("foods", new ArrayList<>(Arrays.asList("生煎", "小馄饨"))));
        assertEquals("生煎、小馄饨", ((TextView) screen.findViewById(R.id.add_place_recommend_food)).getText().toString());

        // Saving here sends nothing to be checked in the store; the test only sees the next screen
        // started and the form finishing.
        screen.findViewById(R.id.save_button).performClick();
        assertEquals("telnetor://addTravel", nextStarted().getDataString());
        assertTrue(screen.isFinishing());
    }
}
