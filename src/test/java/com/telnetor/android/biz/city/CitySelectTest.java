package com.telnetor.android.biz.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.home.HomeActivity;
import com.telnetor.android.biz.city.model.Item;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.widget.PinnedSectionListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The city picker (telnetor://city_select, telnetor://select_city). */
public class CitySelectTest extends AppTestCase {

    /** PreferenceStore keeps one SharedPreferences for the whole run: no chosen city before or after. */
    @Before
    @After
    public void noChosenCity() {
        // The three keys are cleared before and after every test, so a pick in one test cannot set
        // the city another one starts with.
        for (String key : new String[]{"cityId", "cityName", "cityEnName"}) {
            PreferenceStore.getInstance(app).remove2(key);
        }
    }

    static final String HANGZHOU = "5448b9fa7996edbc1d249fbe";

    private CitySelectActivity openPicker(Intent intent) {
        CitySelectActivity picker = open(intent);
        waitUntil("the city list", () -> picker.adapter != null);
        return picker;
    }

    private static List<String> rows(CitySelectActivity picker) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < picker.adapter.getCount(); i++) {
            Item row = picker.adapter.getItem(i);
            // Section rows are written as "[B]" and the like, so grouping and order compare as one
            // list.
            rows.add(row.type == Item.SECTION ? "[" + row.text + "]" : row.text);
        }
        return rows;
    }

    /** The distinct cities of the travels in the home feed. */
    private List<String> feedCities(ListView feed) {
        List<String> cities = new ArrayList<>();
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            if (feed.getAdapter().getItem(i) instanceof Travel) {
                // Each travel's cityId is looked up on the server by its travelId; cities keep the
                // order of first appearance, without duplicates.
                String city = api.store().find("travels", "travelId", ((Travel) feed.getAdapter().getItem(i)).travelId).get("cityId").getAsString();
                if (!cities.contains(city)) cities.add(city);
            }
        }
        return cities;
    }

    private static void pick(CitySelectActivity picker, String name) {
        ListView list = picker.findViewById(R.id.pslv_content);
        for (int i = 0; i < picker.adapter.getCount(); i++) {
            if (picker.adapter.getItem(i).text.equals(name)) {
                // Clicks the first row whose text matches, passing the adapter index as both
                // position and id.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void theHomeFeedTitlePicksAFilteredCityAndTheFeedReloadsForIt() {
        HomeActivity home = open(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://home")));
        ListView feed = home.findViewById(R.id.fl_container).findViewById(R.id.lv_content);
        waitUntil("the feed", () -> feed.getAdapter() != null && feed.getAdapter().getCount() > 0);
        TextView title = home.findViewById(R.id.fl_container).findViewById(R.id.tv_navigation_bar_title);
        title.performClick();
        // The title click starts the picker for a result; Robolectric does not launch it, so the
        // test opens a copy of the intent and hands the picker's result back to home itself.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("telnetor://select_city", request.intent.getDataString());

        CitySelectActivity picker = openPicker(new Intent(request.intent));
        // Cities are grouped under their initial-letter sections, in letter order.
        assertEquals(List.of("[B]", "北京", "[H]", "杭州", "[S]", "上海"), rows(picker));
        PinnedSectionListView list = picker.findViewById(R.id.pslv_content);
        // Section rows have a pinned view type, so the list can keep the current section header on
        // top.
        assertTrue(((PinnedSectionListView.PinnedSectionListAdapter) list.getAdapter()).isItemViewTypePinned(picker.adapter.getItemViewType(0)));
        ((EditText) picker.findViewById(R.id.edit_query)).setText("hz");
        waitUntil("the filtered list", () -> picker.adapter.getCount() == 1);
        pick(picker, "杭州");

        assertTrue(picker.isFinishing());
        assertEquals(HANGZHOU, picker.getPreferenceService().getPair().first);
        // The hits are counted before the result is delivered, so exactly one more feed request
        // must follow the pick.
        int reloads = api.hits("/index/recommend");
        shadowOf(home).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("杭州及周边", title.getText().toString());
        waitUntil("the feed of Hangzhou", () -> api.hits("/index/recommend") == reloads + 1 && feedCities(feed).equals(List.of(HANGZHOU)));
    }

    @Test
    public void theFilterMatchesNamePinyinOrInitialsFromTheirStart() {
        CitySelectActivity picker = openPicker(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://city_select")));
        EditText query = picker.findViewById(R.id.edit_query);
        // Matching runs from the start of the name, the full pinyin or the initials, in any case:
        // "hai" lies inside shanghai but not at its start, so nothing matches; filtered lists
        // carry no section rows.
        String[][] cases = {{"h", "杭州"}, {"HZ", "杭州"}, {"bei", "北京"}, {"上", "上海"}, {"sh", "上海"}, {"hai", ""}};
        for (String[] c : cases) {
            query.setText(c[0]);
            waitUntil("the list for " + c[0], () -> String.join(",", rows(picker)).equals(c[1]));
        }
        query.setText("");
        // An empty query restores all six rows: three sections and three cities.
        waitUntil("the whole list", () -> rows(picker).size() == 6);
    }

    @Test
    public void eachSourceGetsThePickTheWayItsCallerReadsIt() {
        CitySelectActivity fromSearch = openPicker(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://city_select")).putExtra("source", "search"));
        pick(fromSearch, "杭州");
        // From search, the pick opens the results screen directly, with the city under the
        // lowercase extra "cityid".
        Intent results = nextStarted();
        assertEquals("telnetor://search_result", results.getDataString());
        assertEquals(HANGZHOU, results.getStringExtra("cityid"));

        CitySelectActivity fromNice = openPicker(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://city_select")).putExtra("source", "niceCity"));
        pick(fromNice, "北京");
        assertEquals(Activity.RESULT_OK, shadowOf(fromNice).getResultCode());
        // From niceCity the result is RESULT_OK without a cityId extra, and the choice is read
        // from PreferenceStore.
        assertFalse(shadowOf(fromNice).getResultIntent().hasExtra("cityId"));
        assertEquals("北京", PreferenceStore.getInstance(app).getString("cityName", ""));

        CitySelectActivity plain = openPicker(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://city_select")));
        pick(plain, "杭州");
        // With no source the pick starts home and saves the city id and name.
        assertEquals("telnetor://home", nextStarted().getDataString());
        assertEquals(HANGZHOU, PreferenceStore.getInstance(app).getString("cityId", ""));
        assertEquals("杭州", plain.getPreferenceService().getPair().second);
    }
}
