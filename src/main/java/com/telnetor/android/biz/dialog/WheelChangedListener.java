/*
 * Shared by all three wheels of BirthdayPickerPopup. Any change reruns updateDate, which resizes
 * the day wheel and refreshes the selected date tag.
 */
package com.telnetor.android.biz.dialog;

import com.telnetor.android.biz.my.widget.OnWheelChangedListener;
import com.telnetor.android.biz.my.widget.WheelView;

class WheelChangedListener implements OnWheelChangedListener {
    final BirthdayPickerPopup picker;

    WheelChangedListener(BirthdayPickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        picker.updateDate(picker.yearWheel, picker.monthWheel, picker.dayWheel);
    }
}
