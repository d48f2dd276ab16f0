/*
 * Seeds photo files into the MediaStore with WritingFixtures and opens ImageGridActivity with
 * extras. count caps how many photos can be picked, type chooses where the picks go, and crop with
 * height switches to picking a single photo to crop. In every grid tested, position 0 is the
 * camera tile, so photos start at position 1. The tests follow picks into FilterPhotoActivity and
 * then either to the add-place deep link or back to the caller. They also cover the camera
 * capture, the cap toast, and the crop saved by CropImageActivity. Each result from a started
 * activity is handed back to the picker with receiveResult.
 */
package com.telnetor.android.biz.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.WritingFixtures;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** The photo picker: photos from MediaStore, the camera tile, the filters, the crop. */
public class PhotoPickerTest extends AppTestCase {

    private ImageGridActivity openPicker(Intent intent) {
        intent.setClass(app, ImageGridActivity.class);
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
        // Photos are scanned asynchronously, and contentView becomes visible only when scanning
        // ends.
        waitUntil("the scanned photos", () -> picker.contentView.getVisibility() == View.VISIBLE);
        return picker;
    }

    /**
     * Builds the cell for the position and returns its item layout, which is the view that selects
     * a photo when clicked.
     */
    private static View tile(ImageGridActivity picker, int position) {
        GridView grid = picker.findViewById(R.id.gridview);
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.item_layout);
    }

    @Test
    public void chosenPhotosGoThroughAFilterToANewPlace() {
        File beach = WritingFixtures.photo(app, "beach.jpg");
        File tower = WritingFixtures.photo(app, "tower.jpg");
        File noodles = WritingFixtures.photo(app, "noodles.jpg");
        WritingFixtures.mediaStore("Camera", beach, tower, noodles);
        ImageGridActivity picker = openPicker(new Intent().putExtra("count", 50).putExtra("type", 0));
        assertEquals("camera tile, then the three photos", 4, picker.gridAdapter.getCount());
        assertEquals("全部照片", ((TextView) picker.findViewById(R.id.open_gallery)).getText().toString());

        // With the camera tile at 0, positions 1 and 3 are beach and noodles; tower at 2 is
        // skipped.
        tile(picker, 1).performClick();
        tile(picker, 3).performClick();
        TextView confirm = picker.findViewById(R.id.right_ok);
        // The button shows picked count over cap: 2 of the 50 allowed.
        assertEquals("确定(2/50)", confirm.getText().toString());
        confirm.performClick();
        Intent toFilter = shadowOf(picker).getNextStartedActivity();
        assertEquals(FilterPhotoActivity.class.getName(), toFilter.getComponent().getClassName());

        FilterPhotoActivity filter = Robolectric.buildActivity(FilterPhotoActivity.class, toFilter).setup().get();
        // The filter screen starts on the first of the two picked photos.
        assertEquals("1/2", ((TextView) filter.findViewById(R.id.tv_navigation_bar_title)).getText().toString());
        waitUntil("the photo in the filter view", () -> filter.adapter.getPrimaryView() != null
                && ((jp.co.cyberagent.android.gpuimage.GPUImageView) filter.adapter.getPrimaryView().findViewById(R.id.image_gpu)).getDrawable() != null);
        filter.findViewById(101).performClick();
        // Applying a filter writes a copy and puts its path in the first image's filterPath; the
        // wait ends when that file exists.
        waitUntil("the filtered copy", () -> filter.images.get(0).filterPath != null && new File(filter.images.get(0).filterPath).isFile());
        filter.findViewById(R.id.right_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());

        shadowOf(picker).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        Intent toPlace = nextStarted();
        assertEquals("telnetor://addPlace", toPlace.getDataString());
        assertEquals(1, toPlace.getIntExtra("type", 0));
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) toPlace.getSerializableExtra("images");
        assertEquals(beach.getPath(), images.get(0).imagePath);
        assertEquals(noodles.getPath(), images.get(1).imagePath);
        // The filtered copy's name is "temp" followed by the original file name.
        assertTrue(images.get(0).filterPath.endsWith("tempbeach.jpg"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theCapRefusesOneMoreAndAGivenTypeReturnsThePhotos() {
        WritingFixtures.mediaStore("Camera", WritingFixtures.photo(app, "a.jpg"), WritingFixtures.photo(app, "b.jpg"));
        ImageGridActivity picker = openPicker(new Intent().putExtra("count", 1).putExtra("type", 1));
        tile(picker, 1).performClick();
        tile(picker, 2).performClick();
        // With a cap of 1, the second tap is refused with the cap toast, and the label stays at
        // 1/1.
        waitUntil("the cap toast", () -> "最多选择1张图片".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("确定(1/1)", ((TextView) picker.findViewById(R.id.right_ok)).getText().toString());

        picker.findViewById(R.id.right_ok).performClick();
        Intent toFilter = shadowOf(picker).getNextStartedActivity();
        // The filter's result is faked by sending back the extras it was given. With type 1, the
        // picker returns the images as its own result instead of starting a place screen.
        shadowOf(picker).receiveResult(toFilter, Activity.RESULT_OK, new Intent().putExtras(toFilter.getExtras()));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(1, ((ArrayList<?>) shadowOf(picker).getResultIntent().getSerializableExtra("images")).size());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theCameraTileTakesAPhotoThatGoesToTheFilters() {
        WritingFixtures.mediaStore("Camera", WritingFixtures.photo(app, "a.jpg"));
        ImageGridActivity picker = openPicker(new Intent().putExtra("type", 2));
        // The tile leads each album, not only all photos.
        picker.findViewById(R.id.open_gallery).performClick();
        // Item 1 of the album popup is the Camera album; the label switches from all photos to the
        // album name.
        picker.bucketPopup.performItemClick(1);
        assertEquals("Camera", ((TextView) picker.findViewById(R.id.open_gallery)).getText().toString());
        GridView grid = picker.findViewById(R.id.gridview);
        // Position 0 is still the camera tile inside the album. Clicking it starts an image
        // capture whose output is a content URI.
        grid.performItemClick(null, 0, 0);
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content", ((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());

        // The capture result carries no data. The picker uses its own cameraUri, and that path
        // becomes the single image sent to the filter.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        Intent toFilter = shadowOf(picker).getNextStartedActivity();
        ArrayList<ImageItem> shot = (ArrayList<ImageItem>) toFilter.getSerializableExtra("images");
        assertEquals(picker.cameraUri.getPath(), shot.get(0).imagePath);
    }

    @Test
    public void aCroppedPhotoComesBackAsCropPath() {
        File wide = WritingFixtures.photo(app, "wide.jpg");
        WritingFixtures.mediaStore("Camera", wide);
        // In crop mode the confirm button is hidden, because one tap picks the photo. The crop
        // request carries a width of 720 and the height extra as an int, so 619f becomes 619.
        ImageGridActivity picker = openPicker(new Intent().putExtra("crop", true).putExtra("height", 619f));
        assertEquals(View.GONE, picker.findViewById(R.id.right_ok).getVisibility());
        ((GridView) picker.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        Intent toCrop = shadowOf(picker).getNextStartedActivity();
        assertEquals(wide.getPath(), toCrop.getData().getPath());
        assertEquals(720, toCrop.getIntExtra("crop_image_w", 0));
        assertEquals(619, toCrop.getIntExtra("crop_image_h", 0));

        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup().get();
        crop.findViewById(R.id.srop_image_ok).performClick();
        waitUntil("the crop to be saved", crop::isFinishing);
        String path = shadowOf(crop).getResultIntent().getStringExtra("crop_path");
        android.graphics.Bitmap cropped = android.graphics.BitmapFactory.decodeFile(path);
        // A non-null decode shows the crop was saved to crop_path as a readable image.
        assertNotNull(cropped);
        assertFalse("the frame is 720:619, narrower than the 64x48 photo", cropped.getWidth() == 64);

        shadowOf(picker).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // The picker passes the crop path on unchanged as its own result.
        assertEquals(path, shadowOf(picker).getResultIntent().getStringExtra("crop_path"));
    }
}
