/*
 * Lets the user pick a date range on a CalendarPickerView and returns that range to the caller.
 * initView limits the selectable span to run from now to the first day of the month three months
 * ahead. It preselects a start and an end from the start and end parameters or, when those are 0,
 * tomorrow and the day after, and labels the weekday header in locale order. Tapping the right
 * title button counts the chosen dates and, with two or more, finishes with RESULT_OK and the
 * first and last dates as millis.
 */
package com.telnetor.android.timesquare;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.util.ViewUtils;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarRowView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimesSquareActivity extends BaseActivity {

    private CalendarPickerView calendarView;
    private long startTime,endTime;
    private CalendarRowView headerRow;

    @Override
    public void initView() {
        // This is the picker's upper bound: from the 20th of a month it moves three months on,
        // then back to the 1st of that month, at the current time of day.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.MONTH, 3);
        nextYear.set(Calendar.DATE, 1);

        Calendar lastYear = Calendar.getInstance();
        // Adding 0 months leaves the current moment, so the selectable range starts now.
        lastYear.add(Calendar.MONTH, 0);

        // The default start is today's date at 00:00:00.000 moved one day on, which is the start
        // of tomorrow.
        Calendar defChose = Calendar.getInstance();
        defChose.set(Calendar.HOUR_OF_DAY,0);
        defChose.set(Calendar.MINUTE,0);
        defChose.set(Calendar.SECOND,0);
        defChose.set(Calendar.MILLISECOND,0);
        defChose.add(Calendar.DATE, 1);

        startTime = getLongParameter("start",0);
        endTime = getLongParameter("end",0);

        // A value of 0 counts as not supplied and keeps the default.
        if(startTime>0){
            defChose.setTimeInMillis(startTime);
        }

        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
        List<Date> dates = new ArrayList<>();
        dates.add(defChose.getTime());
        // The default end is one day after whichever start was chosen, so a supplied start without
        // an end gives a one-night range.
        defChose.add(Calendar.DATE, 1);

        if(endTime>0){
            defChose.setTimeInMillis(endTime);
        }
        dates.add(defChose.getTime());

        calendarView.init(lastYear.getTime(), nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE).withSelectedDates(dates);

        setPageTitle("预约日期");

        Button right = (Button) ViewUtils.findViewById(TimesSquareActivity.this, R.id.right_btn);
        if(right!=null){
            right.setVisibility(View.VISIBLE);
            right.setText("确定");
            right.setOnClickListener(this);
        }

        headerRow = (CalendarRowView) ViewUtils.findViewById(TimesSquareActivity.this, R.id.header_row);
        setupDayHeaders();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayout() {
        return R.layout.time_square_layout;
    }

    /**
     * Maps a header column to a Calendar DAY_OF_WEEK value; with first = Calendar.SUNDAY (1),
     * columns 0..6 give 1..7 from left to right, and for RTL they give 7..1 so the row reads from
     * the right.
     */
    private static int weekdayIndex(int first, int offset, boolean rtl) {
        int sum = first + offset;
        if (rtl) {
            // for RTL type locales reverse the index
            return 8 - sum;
        }
        return sum;
    }

    private void setupDayHeaders() {
        Locale locale = Locale.getDefault();
        Calendar cal = Calendar.getInstance(locale);
        int first = cal.getFirstDayOfWeek();
        DateFormat dateFormat = new SimpleDateFormat(getString(R.string.day_name_format), locale);
        boolean rtl = isRightToLeft(locale);
        for (int offset = 0; offset < 7; offset++) {
            cal.set(Calendar.DAY_OF_WEEK, weekdayIndex(first, offset, rtl));
            // headerRow must hold at least seven child TextViews; column offset gets the localized
            // name of the weekday from weekdayIndex(first, offset, rtl).
            TextView textView = (TextView) headerRow.getChildAt(offset);
            textView.setText(dateFormat.format(cal.getTime()));
        }
    }

    private static boolean isRightToLeft(Locale locale) {
        // Direction is judged by the first character of the locale's name written in that same
        // locale, so a locale whose own name starts with a Hebrew or Arabic letter counts as
        // right-to-left.
        byte directionality = Character.getDirectionality(locale.getDisplayName(locale).charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.right_btn:
                // With a single selected date the user is prompted for the checkout date, because
                // a range needs two ends; with two or more, the first and last entries become the
                // range ends.
                if (calendarView.getSelectedDates() != null) {
                    if (calendarView.getSelectedDates().size() == 0) {
                        ViewUtils.showToast(mContext, "请选择预约日期");
                    } else if (calendarView.getSelectedDates().size() == 1) {
                        ViewUtils.showToast(mContext, "请选择退房日期");
                    } else if (calendarView.getSelectedDates().size() >= 2) {
                        try {
                            Date d1,d2;
                            String start, end;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");

                            d1 = calendarView.getSelectedDates().get(0);
                            start = sdf.format(d1);

                            d2 = calendarView.getSelectedDates().get(calendarView.getSelectedDates().size() - 1);
                            end = sdf.format(d2);

                                ViewUtils.showToast(mContext, start + "到" + end);

                                Intent intent = new Intent();
                                // The range is stored as millis under the same start and end names
                                // that initView reads through getLongParameter.
                                intent.putExtra("start",d1.getTime());
                                intent.putExtra("end",d2.getTime());

                                setResult(RESULT_OK,intent);
                                finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

}
