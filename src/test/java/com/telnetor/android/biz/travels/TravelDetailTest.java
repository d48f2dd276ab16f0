package com.telnetor.android.biz.travels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.biz.travels.bean.PlaceBean;

import org.junit.Test;

/** Reading a travel: telnetor://travelinfo opens TravelDetailActivity. */
public class TravelDetailTest extends AppTestCase {

    public static ListView list(TravelDetailActivity detail) {
        return (ListView) detail.mPullToRefreshListView.getRefreshableView();
    }

    /** The list row of an adapter position (after the header), as the list would bind it. */
    public static View row(TravelDetailActivity detail, int position) {
        ListView list = list(detail);
        // Adapter positions exclude the headers, so position 0 is the first place. Passing null
        // binds a fresh view on every call, so a test must keep the returned view to see the
        // effect of its own clicks.
        View view = detail.adapter.getView(position, null, list);
        // Measuring at the list's width with unbounded height and then laying out gives the
        // detached row the size the list would give it.
        view.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    /** The travel's own header, the last of the list's headers. */
    public static View header(TravelDetailActivity detail) {
        // The ListView's adapter counts headers first, so the travel's header sits at the headers
        // count minus 1.
        return list(detail).getAdapter().getView(list(detail).getHeaderViewsCount() - 1, null, list(detail));
    }

    public static TravelDetailActivity openLoaded(AppTestCase test, android.content.Intent intent) {
        TravelDetailActivity detail = test.open(intent);
        // The adapter fills only after the asynchronous detail request answers; until then it has
        // zero items.
        waitUntil("the travel", () -> detail.adapter.getCount() > 0);
        return detail;
    }

    @Test
    public void aTravelShowsItsHeaderPlacesGroupAndRecommendations() {
        TravelDetailActivity detail = openLoaded(this, Reading.travelInfo(Reading.MULTI_PLACE_TRAVEL));
        String shown = visibleText(header(detail)) + visibleText(detail.findViewById(R.id.bottom_buy_layout));
        assertTrue(shown, shown.contains("豫园的一天"));
        assertTrue(shown, shown.contains("吃货老王"));
        assertTrue(shown, shown.contains("发布于：2015-06-20 15:13"));
        assertTrue(shown, shown.contains("￥128"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.travel_detail_comment_more).getVisibility());
        // places, then the group, then the recommended travels
        assertEquals(5, detail.adapter.getCount());
        assertEquals("南翔馒头店", ((PlaceBean) detail.adapter.getItem(1)).shopName);
        String place = visibleText(row(detail, 0));
        // " 2" is the place's like count, with its leading space.
        assertTrue(place, place.contains("豫园") && place.contains("园林 • 拍照") && place.contains(" 2"));
        String group = visibleText(row(detail, 3));
        assertTrue(group, group.contains("吃货老王的群") && group.contains("一起去豫园吃小笼"));
        String recommended = visibleText(row(detail, 4));
        assertTrue(recommended, recommended.contains("思南路的一天") && recommended.contains("Momo"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_buy_layout).getVisibility());
    }
}
