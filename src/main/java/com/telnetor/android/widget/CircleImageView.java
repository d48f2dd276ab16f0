/*
 * ImageView that draws normally into an offscreen layer, optionally shades it while pressed, and
 * then erases everything outside a centred circle. URL loading keeps the pending request in
 * imageContainer and tags each callback with its url, so answers for an old url are dropped and a
 * repeated call for a url still loading starts no second request.
 */
package com.telnetor.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * ImageView drawn inside the largest circle that fits its content area. The image keeps the
 * view's scale type; everything outside the circle is cut away, the background is not.
 * <p>
 * Images can be loaded by URL through a Volley ImageLoader with {@link #setImageUrl}.
 */
public class CircleImageView extends ImageView {

    /** Shade drawn over the circle while pressed, when the pressed flag is on. */
    private static final int PRESSED_COLOR = 0x33000000;

    /**
     * DST_OUT removes destination pixels wherever this paint draws, which is how the area outside
     * the circle is cut away.
     */
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * With inverse winding, filling this path paints everything outside its circle.
     */
    private final Path outsidePath = new Path();

    private boolean pressedFlag;
    private int defaultImageResId;
    private String url;
    /**
     * Non-null only while a request for url is pending; it lets a repeated url be recognised and
     * lets the request be cancelled.
     */
    private ImageLoader.ImageContainer imageContainer;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        pressedPaint.setColor(PRESSED_COLOR);
        outsidePath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    /**
     * Loads url through imageLoader and shows it when it arrives. The previous request is cancelled
     * when the url changes. Until the image arrives, or on an error, the default image shows if
     * one is set; otherwise the current image stays. A null or empty url cancels and shows the
     * default image.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        this.url = url;
        if (TextUtils.isEmpty(url) || imageLoader == null) {
            cancelRequest();
            showDefaultImage();
            return;
        }
        if (imageContainer != null && url.equals(imageContainer.getRequestUrl())) {
            // This url is still loading.
            return;
        }
        cancelRequest();
        // With a cached bitmap, Volley calls the listener at once with isImmediate true; without
        // one, that immediate call has no bitmap and shows the default image.
        ImageLoader.ImageContainer container = imageLoader.get(url, new UrlImageListener(this, url));
        // A cached image was already shown by the immediate response; otherwise the container
        // stays until the image or an error arrives.
        if (container.getBitmap() == null && url.equals(this.url)) {
            imageContainer = container;
        }
    }

    /** Image shown for an empty url, while a url loads and when it fails; 0 for none. */
    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    /** When on, the circle darkens while the view is pressed. */
    public void setPressedFlag(boolean pressedFlag) {
        this.pressedFlag = pressedFlag;
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (pressedFlag) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentWidth = width - left - getPaddingRight();
        int contentHeight = height - top - getPaddingBottom();
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        // For example, a 120x80 view with 10 px padding on every side has a 100x60 content area,
        // so the radius is 30 and the centre is (60, 40).
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        float cx = left + contentWidth / 2f;
        float cy = top + contentHeight / 2f;

        // The image and the shade go into a separate layer so the DST_OUT mask erases only them;
        // the background, drawn earlier by View.draw, lies outside the layer and is kept.
        int saveCount = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        // The shade is drawn before the mask, so it is clipped to the circle too.
        if (pressedFlag && isPressed()) {
            canvas.drawCircle(cx, cy, radius, pressedPaint);
        }
        outsidePath.reset();
        outsidePath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.drawPath(outsidePath, maskPaint);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Dropping the container also means a later call with the same url requests it again.
     */
    private void cancelRequest() {
        if (imageContainer != null) {
            imageContainer.cancelRequest();
            imageContainer = null;
        }
    }

    private void showDefaultImage() {
        if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        }
    }

    final void onImageResponse(String requestUrl, ImageLoader.ImageContainer response, boolean isImmediate) {
        // A callback whose url no longer matches belongs to an earlier request and is ignored.
        if (!requestUrl.equals(url)) {
            return;
        }
        if (response.getBitmap() != null) {
            // Clearing the container marks the load as finished, so the same url passed again goes
            // back to the loader.
            imageContainer = null;
            setImageBitmap(response.getBitmap());
        } else if (isImmediate) {
            showDefaultImage();
        }
    }

    final void onImageError(String requestUrl) {
        if (!requestUrl.equals(url)) {
            return;
        }
        // The failed request is forgotten, so a later call with the same url tries again.
        imageContainer = null;
        showDefaultImage();
    }

    /** Delivers one url's image to the view, unless the view has moved on to another url. */
    private static class UrlImageListener implements ImageLoader.ImageListener {
        final CircleImageView view;
        final String url;

        UrlImageListener(CircleImageView view, String url) {
            this.view = view;
            this.url = url;
        }

        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            view.onImageResponse(url, response, isImmediate);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            view.onImageError(url);
        }
    }
}
