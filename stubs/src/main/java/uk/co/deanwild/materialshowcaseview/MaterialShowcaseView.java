// Stand-in for MaterialShowcaseView (MaterialShowcaseView) for this build; not the library's code.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A guide laid over the whole activity: it shows its content picture (under the target view when
 * one is set) on the mask colour, and goes away on a touch when built to. The builder keeps the
 * member names the app calls (a_2: c, a(View), a(int), b(int), a(boolean), a() to show).
 */
public class MaterialShowcaseView extends FrameLayout {

    private final boolean dismissOnTouch;

    MaterialShowcaseView(Context context, View target, int contentRes, int maskRes, boolean dismissOnTouch) {
        super(context);
        this.dismissOnTouch = dismissOnTouch;
        Resources res = context.getResources();
        try {
            setBackgroundColor(res.getColor(maskRes));
        } catch (Resources.NotFoundException e) {
            // no mask colour: the guide is drawn on the screen as it is
        }
        ImageView content = new ImageView(context);
        try {
            Drawable picture = res.getDrawable(contentRes);
            content.setImageDrawable(picture);
        } catch (Resources.NotFoundException e) {
            // nothing to show
        }
        // In this stub the guide is only the content picture, centred across the width and set
        // just below the target, or at the top when there is none; the library's
        // MaterialShowcaseView instead draws the mask with a shape cut out around the target and
        // shows text beside it.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL);
        if (target != null) {
            int[] where = new int[2];
            target.getLocationInWindow(where);
            params.topMargin = where[1] + target.getHeight();
        }
        addView(content, params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getActionMasked() == MotionEvent.ACTION_UP && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (dismissOnTouch && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        return true;
    }

    /** Builder. */
    public static class a_2 {
        private final Activity activity;
        private View target;
        private int contentRes;
        private int maskRes;
        private boolean dismissOnTouch;

        public a_2(Activity activity) {
            this.activity = activity;
        }

        /** Widest the content may be; this guide shows its picture at the picture's own size. */
        public a_2 c(int maxWidth) {
            return this;
        }

        /** The view to point at. */
        public a_2 a(View target) {
            this.target = target;
            return this;
        }

        /** The content picture. */
        public a_2 a(int contentRes) {
            this.contentRes = contentRes;
            return this;
        }

        /** The mask colour drawn over the screen. */
        public a_2 b(int maskRes) {
            this.maskRes = maskRes;
            return this;
        }

        /** Whether a touch dismisses the guide. */
        public a_2 a(boolean dismissOnTouch) {
            this.dismissOnTouch = dismissOnTouch;
            return this;
        }

        /** Shows the guide over the activity's window and returns it. */
        public MaterialShowcaseView a() {
            MaterialShowcaseView view = new MaterialShowcaseView(activity, target, contentRes, maskRes, dismissOnTouch);
            view.setClickable(true);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }
    }
}
