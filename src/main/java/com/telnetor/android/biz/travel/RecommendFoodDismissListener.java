/*
 * Dialog button handler whose only action is to dismiss the dialog that was clicked, whichever
 * button it was.
 */
package com.telnetor.android.biz.travel;

import android.content.DialogInterface;

class RecommendFoodDismissListener implements DialogInterface.OnClickListener {
    final RecommendFoodClickListener clickListener;

    RecommendFoodDismissListener(RecommendFoodClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
