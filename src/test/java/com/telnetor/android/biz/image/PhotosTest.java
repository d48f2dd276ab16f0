/*
 * Drives the photo viewer from a loaded travel detail and from a plain url list, checking which
 * page opens first and that a single tap closes it. servePhoto puts a real PNG on the test server
 * so the viewer has an image to decode. After the viewer is destroyed, the first test also checks
 * that ImageLoaderManager still loads images.
 */
package com.telnetor.android.biz.image;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.biz.travels.Reading;
import com.telnetor.android.biz.travels.TravelDetailActivity;
import com.telnetor.android.biz.travels.TravelDetailTest;
import com.telnetor.android.image.ImageLoaderManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;

import uk.co.senab.photoview.PhotoView;

/** Browsing a place's photos full screen from the travel detail. */
public class PhotosTest extends AppTestCase {

    private void servePhoto(String path) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 16x12 bitmap encoded as PNG at full quality gives bytes the image loader can decode,
        // even under a .jpg path.
        Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        api.store().putStaticFile(path, png.toByteArray());
    }

    @Test
    public void aTappedPhotoOpensTheViewerAtItAndATapOnThePhotoClosesIt() {
        servePhoto("/files/place/a001-2.jpg");
        TravelDetailActivity detail = TravelDetailTest.openLoaded(this, Reading.travelInfo(Reading.MULTI_PLACE_TRAVEL));
        GridView grid = TravelDetailTest.row(detail, 0).findViewById(R.id.travel_detail_item_place_images);
        // Taps position 1, the place's second photo, so the viewer must open on page 1 of 3.
        grid.performItemClick(grid, 1, 1);

        Intent photos = nextStarted();
        assertEquals("telnetor://photo", photos.getDataString());
        ActivityController<ViewPagerActivity> shown = Robolectric.buildActivity(ViewPagerActivity.class, photos).setup();
        ViewPagerActivity viewer = shown.get();
        HackyViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        View page = pager.getChildAt(0);
        // The pager's children are not kept in page order, so the shown page is the child whose
        // left edge matches the scroll position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        PhotoView photo = page.findViewById(R.id.image_detail);
        // The photo becomes visible once its image has loaded.
        waitUntil("the photo", () -> photo.getVisibility() == View.VISIBLE);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a single tap.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        waitUntil("the viewer closed", viewer::isFinishing);

        // The app's image queue runs on for the screen below.
        shown.pause().stop().destroy();
        // A second path, not loaded before in this test, so the image has to come through the
        // app's image queue.
        servePhoto("/files/place/a001-3.jpg");
        Bitmap[] loaded = new Bitmap[1];
        ImageLoaderManager.getInstance().loadImage(api.baseUrl() + "/files/place/a001-3.jpg", new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer container, boolean immediate) {
                loaded[0] = container.getBitmap();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        waitUntil("a photo loaded below the viewer", () -> loaded[0] != null);
    }

    @Test
    public void theViewerTakesAListOfUrlsAndClosesOnATapWhileLoading() {
        // Nothing is served at these paths, so both pages stay in their loading state.
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("telnetor://view_pager"));
        intent.putStringArrayListExtra("urls", new java.util.ArrayList<>(java.util.Arrays.asList(
                api.baseUrl() + "/files/none-1.jpg", api.baseUrl() + "/files/none-2.jpg")));
        ViewPagerActivity viewer = open(intent);
        HackyViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        pager.getChildAt(0).findViewById(R.id.image_loading_layout).performClick();
        // The tap on the loading layout finishes the viewer at once, without running the looper.
        assertEquals(true, viewer.isFinishing());
    }
}
