/*
 * Shows a bitmap scaled to fit and centred in the view, with the area outside a crop frame
 * darkened. The frame is kept in bitmap pixels, and scale() converts between view and bitmap
 * pixels for drawing and dragging. getCropImage cuts the framed part out of the bitmap.
 */
package com.telnetor.android.biz.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the view with a crop frame of the asked proportions over it: the
 * largest such frame inside the picture, centred at first, moved by dragging. getCropImage cuts
 * that part out of the picture.
 */
public class CropImageView extends View {

	/**
	 * This is null when the drawable is not a BitmapDrawable. In that case nothing is drawn and
	 * touches are not handled.
	 */
	private Bitmap bitmap;
	/** The frame in picture pixels. */
	private final Rect frame = new Rect();
	/**
	 * Translucent black used to darken the area outside the frame.
	 */
	private final Paint shade = new Paint();
	private final Paint border = new Paint();
	private float lastX;
	private float lastY;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		shade.setColor(0x99000000);
		border.setColor(Color.WHITE);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(2);
	}

	public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
		bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
		// If there is no bitmap or a crop size is not positive, the frame keeps its previous
		// value.
		if (bitmap != null && cropWidth > 0 && cropHeight > 0) {
			int w = bitmap.getWidth();
			// The width is tried first, then the height is fitted. For example, a 1000×800 bitmap
			// with a 720:480 crop gives w 1000 and h 666. That fits, so the frame is
			// (0,67)-(1000,733). Using long avoids int overflow in the product.
			int h = (int) ((long) w * cropHeight / cropWidth);
			if (h > bitmap.getHeight()) {
				h = bitmap.getHeight();
				w = (int) ((long) h * cropWidth / cropHeight);
			}
			int left = (bitmap.getWidth() - w) / 2;
			int top = (bitmap.getHeight() - h) / 2;
			frame.set(left, top, left + w, top + h);
		}
		invalidate();
	}

	/** The picture under the frame, or null when there is no picture. */
	public Bitmap getCropImage() {
		if (bitmap == null || frame.isEmpty()) {
			return null;
		}
		// The crop comes from the full-resolution bitmap, not the scaled view.
		return Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
	}

	/** Picture pixels per view pixel, the picture being fitted into the view. */
	private float scale() {
		// The larger ratio makes the whole bitmap fit. For example, 1000×800 in a 500×500 view
		// gives max(2, 1.6) = 2. Using max(1, …) avoids dividing by zero before layout.
		return Math.max((float) bitmap.getWidth() / Math.max(1, getWidth()),
				(float) bitmap.getHeight() / Math.max(1, getHeight()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		float s = scale();
		// These offsets centre the scaled bitmap. In that example it is 500×400, so dx is 0 and dy
		// is 50.
		float dx = (getWidth() - bitmap.getWidth() / s) / 2;
		float dy = (getHeight() - bitmap.getHeight() / s) / 2;
		RectF shown = new RectF(dx, dy, dx + bitmap.getWidth() / s, dy + bitmap.getHeight() / s);
		canvas.drawBitmap(bitmap, null, shown, null);
		RectF crop = new RectF(dx + frame.left / s, dy + frame.top / s, dx + frame.right / s, dy + frame.bottom / s);
		// Four strips cover the picture outside the frame: above, below, left and right. They do
		// not overlap, so the shade stays even.
		canvas.drawRect(shown.left, shown.top, shown.right, crop.top, shade);
		canvas.drawRect(shown.left, crop.bottom, shown.right, shown.bottom, shade);
		canvas.drawRect(shown.left, crop.top, crop.left, crop.bottom, shade);
		canvas.drawRect(crop.right, crop.top, shown.right, crop.bottom, shade);
		canvas.drawRect(crop, border);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float s = scale();
			// A finger move in view pixels becomes a move in bitmap pixels. With scale 2, a
			// 10-pixel drag moves the frame 20 pixels.
			int dx = (int) ((event.getX() - lastX) * s);
			int dy = (int) ((event.getY() - lastY) * s);
			// The step is clamped so the frame never leaves the bitmap, and the crop rectangle
			// always stays valid for createBitmap.
			dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
			dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
			frame.offset(dx, dy);
			invalidate();
		}
		// The position is recorded on every event, including DOWN, so the first MOVE measures from
		// the touch-down point.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}
}
