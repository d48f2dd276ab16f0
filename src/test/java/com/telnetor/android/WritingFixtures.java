/*
 * Builds the starting state for writing tests: it signs in a fixed user from the server's store,
 * writes small JPEG files into the app's external DCIM folder and adds shop records to the store.
 * It also registers a fake MediaStore provider that lists the given photos. Each mediaStore call
 * replaces the provider's static row list, so only the photos of the latest call come back from a
 * query. Photo files should be written before mediaStore so the listed paths exist.
 */
package com.telnetor.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.api.ApiServer;

/** What the writing tests start from: a signed-in author, photos on the device, shops on the stand-in. */
public final class WritingFixtures {

    /**
     * Must equal the id of a record in the server's users collection, since signIn looks the user
     * up by it.
     */
    public static final String AUTHOR_ID = "55a0c1e2f1b2c3d4e5f60001";

    private WritingFixtures() {
    }

    /** Signs the author in. */
    public static void signIn(ApiServer api) {
        Accounts.signIn(api.store().find("users", "id", AUTHOR_ID));
    }

    /** A small JPEG photo in the app's external files. */
    public static File photo(Context context, String name) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // ORing in 0xFF000000 forces full alpha while the name's hash sets the RGB, so different
        // names usually give differently coloured photos.
        bitmap.eraseColor(0xFF000000 | name.hashCode());
        // The file is named after the argument in the DCIM folder of the app's external files; a
        // second photo with the same name overwrites the first.
        File file = new File(context.getExternalFilesDir("DCIM"), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** A shop the stand-in lists, as the shop search keeps them. */
    public static JsonObject shop(ApiServer api, String id, String name, String type) {
        JsonObject shop = new JsonObject();
        shop.addProperty("shopId", id);
        shop.addProperty("shopName", name);
        shop.addProperty("shopType", type);
        // Every shop made here gets the same city id and coordinates, so all of them fall in one
        // city at one spot.
        shop.addProperty("cityId", "5448b9fa7996edbc1d249fbc");
        shop.addProperty("lat", 31.23);
        shop.addProperty("lng", 121.47);
        api.store().add("shops", shop);
        return shop;
    }

    /** Puts the photos into the device's MediaStore, all in one album. */
    public static void mediaStore(String album, File... photos) {
        // Clearing first makes each call replace earlier photos; the list is static, so it also
        // carries over between tests until the next call.
        FakeMediaStore.rows.clear();
        for (int i = 0; i < photos.length; i++) {
            // Ids start at 1 in the order the photos were given, and each row's values follow the
            // order of COLUMNS.
            FakeMediaStore.rows.add(new Object[]{i + 1, photos[i].getPath(), photos[i].getName(), album});
        }
        // Registering under MediaStore.AUTHORITY routes resolver queries for MediaStore URIs to
        // this provider.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** The device's image table: _id, _data, _display_name, bucket_display_name. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Static so the rows filled by mediaStore reach the provider instance that Robolectric
         * creates on its own.
         */
        static final List<Object[]> rows = new ArrayList<>();
        private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI, selection, arguments and order are ignored: every row comes back in
            // insertion order. A projection must be given, since its length sizes each row, and
            // each requested name must be one of COLUMNS.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Example: a projection of _data then _id gives each row its path followed by
                    // its id.
                    values[i] = row[java.util.Arrays.asList(COLUMNS).indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
