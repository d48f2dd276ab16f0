/*
 * Holds the publish flow's shared picture state in static fields, namely the chosen paths, their
 * decoded bitmaps and index, the count of paths already decoded, and decodes a file at a reduced
 * size for them.
 */
package com.telnetor.android.biz.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageStore {
    public static int index = 0;
    public static boolean enabled = true;

    public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    public static List<String> paths = new ArrayList<String>();

    public static Bitmap decodeSampled(String imagePath) throws IOException {
        BufferedInputStream optStream = new BufferedInputStream(new FileInputStream(new File(imagePath)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions, which is why the file is opened a second time
        // for the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(optStream, null, options);
        optStream.close();

        // Finds the smallest shift n that brings both sides to 1000 pixels or less and decodes at
        // a sample size of 2 to the n. Example: 4000 by 3000 fails at n 0 and 1 and passes at n 2
        // (1000 by 750), so inSampleSize becomes 4.
        int sampleSize = 0;
        while (true) {
            if (options.outWidth >> sampleSize <= 1000 && options.outHeight >> sampleSize <= 1000) {
                break;
            }
            sampleSize++;
        }

        BufferedInputStream realStream = new BufferedInputStream(new FileInputStream(new File(imagePath)));
        options.inSampleSize = (int) Math.pow(2.0d, sampleSize);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeStream(realStream, null, options);
    }
}
