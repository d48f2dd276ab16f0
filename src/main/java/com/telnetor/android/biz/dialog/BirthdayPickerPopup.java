/*
 * Popup with year, month and day wheels for picking a birth date. The constructor parses the
 * starting date, sizes the year range and gives all three wheels one WheelChangedListener, which
 * calls updateDate on every change. updateDate rebuilds the day wheel for the chosen month. It
 * then writes the date as "yyyy.MM.dd" into the submit button's tag, where the shared click
 * listener can read it. A ViewFlipper wraps the inflated layout as the popup's content and starts
 * flipping when the popup is shown.
 */
package com.telnetor.android.biz.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnetor.android.R;
import com.telnetor.android.biz.my.widget.NumericWheelAdapter;
import com.telnetor.android.biz.my.widget.WheelView;

import java.util.Calendar;

/**
 * 生日
 */
public class BirthdayPickerPopup extends PopupWindow {
    private View contentView;
    private ViewFlipper flipper;
    private Activity activity;
    View.OnClickListener clickListener;
    private Button cancelButton;
    private Button submitButton;
    /**
     * Month and day hold zero-based wheel indexes, but selectedYear holds the calendar year. The
     * constructor overwrites all three before they are used.
     */
    private int selectedYear = 80;
    private int selectedMonth = 5;
    private int selectedDay = 14;
    /**
     * The year shown at year-wheel index 0. The index-to-year mapping in updateDate depends on it.
     */
    private int minYear;
    private DateWheelAdapter yearAdapter;
    private DateWheelAdapter monthAdapter;
    private DateWheelAdapter dayAdapter;
    /**
     * Unit texts from R.array.date: index 0 goes to the year wheel, 1 to the month wheel and 2 to
     * the day wheel.
     */
    private String[] dateTexts;
    private String selectedDate;

    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;

    public BirthdayPickerPopup(Activity activity, View.OnClickListener listener, String selectedDate) {
        super(activity);
        this.activity = activity;
        this.selectedDate = selectedDate;
        this.clickListener = listener;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.birthday,
                null);
        flipper = new ViewFlipper(activity);
        flipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        yearWheel = (WheelView) contentView.findViewById(R.id.year);
        monthWheel = (WheelView) contentView.findViewById(R.id.month);
        dayWheel = (WheelView) contentView.findViewById(R.id.day);
        submitButton = (Button) contentView.findViewById(R.id.submit);
        cancelButton = (Button) contentView.findViewById(R.id.cancel);

        // Submit and cancel share the caller's listener, so the listener tells them apart by view.
        // Without a listener neither button reacts.
        if (clickListener != null) {
            submitButton.setTag(selectedDate);
            submitButton.setOnClickListener(clickListener);
            cancelButton.setOnClickListener(clickListener);
        }

        Calendar c = Calendar.getInstance();


        WheelChangedListener wheelListener = new WheelChangedListener(this);

        int curYear = c.get(Calendar.YEAR);
        // The date is expected as year, month and day separated by dots, with month and day
        // one-based. For example, "1990.07.05" gives year 1990, month index 6 and day index 4. An
        // empty or null date falls back to today.
        if (!TextUtils.isEmpty(selectedDate)) {
            String birth[] = selectedDate.split("\\.");
            selectedYear = Integer.parseInt(birth[0]);
            selectedMonth = Integer.parseInt(birth[1]) - 1;
            selectedDay = Integer.parseInt(birth[2]) - 1;
        } else {
            selectedYear = curYear;
            selectedMonth = c.get(Calendar.MONTH);
            selectedDay = c.get(Calendar.DAY_OF_MONTH) - 1;
        }
        dateTexts = this.activity.getResources().getStringArray(
                R.array.date);
        // Month values run from 1 to 12, so the wheel index is the month minus one, matching
        // Calendar.MONTH.
        monthAdapter = new DateWheelAdapter(activity, 1, 12, 5);
        monthAdapter.setTextType(dateTexts[1]);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(selectedMonth);// 设置当前月
        monthWheel.addChangingListener(wheelListener);

        // The year wheel runs from curYear - 15, or the stored year if that is earlier, to curYear.
        minYear = Math.min(curYear - 15, selectedYear);
        yearAdapter = new DateWheelAdapter(activity, minYear, curYear,
                selectedYear);
        yearAdapter.setTextType(dateTexts[0]);
        yearWheel.setViewAdapter(yearAdapter);
        // Index is the number of years since minYear.
        yearWheel.setCurrentItem(selectedYear - minYear); // 设置当前年
        yearWheel.addChangingListener(wheelListener);

        // The first call builds a day wheel sized to the selected month, so the day index set
        // below is in range. The second call, after the day is set, rewrites selectedDate and the
        // button tag with that day. The day listener is attached only after this setup.
        updateDate(yearWheel, monthWheel, dayWheel);

        dayWheel.setCurrentItem(selectedDay);

        updateDate(yearWheel, monthWheel, dayWheel);

        dayWheel.addChangingListener(wheelListener);

        flipper.addView(contentView);
        flipper.setFlipInterval(6000000);
        setContentView(flipper);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Colour 0 gives a transparent background. The width spans the parent and the height wraps
        // the wheels.
        setBackgroundDrawable(new ColorDrawable(0));
        update();

    }

    /**
     * 更新日期
     */
    final void updateDate(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
        Calendar c = Calendar.getInstance();
        // From the 1st, so that setting a shorter month does not roll over into the next one.
        c.set(Calendar.DAY_OF_MONTH, 1);
        // The year is derived from the wheel index: index 0 is minYear.
        c.set(Calendar.YEAR, minYear + yearWheel.getCurrentItem());
        c.set(Calendar.MONTH, monthWheel.getCurrentItem());

        // The number of days in the chosen month and year, for example 29 for year 2020 and month
        // index 1. A day index past it is clamped: if the wheel was on the 31st, curDay becomes
        // min(29, 31) = 29, which is index 28.
        int maxDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayAdapter = new DateWheelAdapter(activity, 1, maxDays,
                c.get(Calendar.DATE) - 1);
        dayAdapter.setTextType(dateTexts[2]);
        dayWheel.setViewAdapter(dayAdapter);
        int curDay = Math.min(maxDays, dayWheel.getCurrentItem() + 1);
        dayWheel.setCurrentItem(curDay - 1, true);

        // Month and day are padded to two digits: year 2020, month index 1 and day index 8 give
        // "2020.02.09".
        int year = c.get(Calendar.YEAR);
        String temp = "";
        temp += monthWheel.getCurrentItem() + 1;
        if (monthWheel.getCurrentItem() + 1 < 10) {
            temp = "0" + (monthWheel.getCurrentItem() + 1);
        }
        String day = "";
        day += dayWheel.getCurrentItem() + 1;
        if ((dayWheel.getCurrentItem() + 1) < 10) {
            day = "0" + (dayWheel.getCurrentItem() + 1);
        }
        selectedDate = year + "." + temp + "." + day;
        submitButton.setTag(selectedDate);
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        flipper.startFlipping();
    }

    /**
     * Numeric adapter with the popup's text size, its colour and a sans-serif typeface.
     * getItemText also records the last index it was asked for.
     */
    private class DateWheelAdapter extends NumericWheelAdapter {
        int currentIndex;
        int selectedValue;

        public DateWheelAdapter(Context context, int minValue, int maxValue, int selectedValue) {
            super(context, minValue, maxValue);
            this.selectedValue = selectedValue;
            setTextSize(24);
            setTextColor(BirthdayPickerPopup.this.activity.getResources().getColor(R.color.index_travel_follow_color));
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public CharSequence getItemText(int index) {
            currentIndex = index;
            return super.getItemText(index);
        }

    }
}
