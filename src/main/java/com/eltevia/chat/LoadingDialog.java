/*
 * Loading dialog built from the WinDialog style and the ui_dialog_loading layout. It looks up the
 * layout's message TextView and filters touch events, while show and dismiss simply defer to
 * Dialog.
 */
package com.eltevia.chat;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import io.rong.imkit.android.R;

public class LoadingDialog extends Dialog {
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.WinDialog);
        setContentView(R.layout.ui_dialog_loading);
        // findViewById returns null if the layout has no view with this id.
        messageView = (TextView) findViewById(android.R.id.message);
    }

    public void dismiss() {
        super.dismiss();
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false for ACTION_DOWN skips Dialog.onTouchEvent, where touch-outside
        // cancellation is handled. Other actions still reach it.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }



    public void show() {
        super.show();
    }
}
