// Stand-in for GPUImage (GPUImageView) for this build; not CyberAgent code.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the image it is given with its filter; the filter renders as the plain image here. a()
 * saves that picture as a JPEG into folder/fileName off the main thread and answers the path on it.
 */
public class GPUImageView extends ImageView {
    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImageView(Context context) {
        super(context);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        setImageBitmap(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        invalidate();
    }

    /** Saves the filtered picture; nothing happens while no image is set. */
    public void a(final String folder, final String fileName, final a_2.d_2 listener) {
        final Bitmap picture = image;
        if (picture == null) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(folder);
                dir.mkdirs();
                final File file = new File(dir, fileName);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (IOException e) {
                    return;
                }
                if (listener != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(file.getPath());
                        }
                    });
                }
            }
        }).start();
    }
}
