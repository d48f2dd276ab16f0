/*
 * Shows an hours:minutes:seconds countdown to a start time and then to an end time. setCountDown
 * turns both timestamps into millisecond offsets from now and shows the first phase through
 * setTimeView, which also sets the tip and clears the phase it began. tick steps the display back
 * one second, cascading from seconds to minutes to hours, and once all three pass zero it either
 * begins the end phase or stops. start runs a CountDownTask for this view each second on a Timer,
 * and stop cancels it.
 */
package com.telnetor.android.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

/**
 * 倒计时View
 */
public class CountDownView extends LinearLayout {

    /**
     * These hold the last values written by setTime or setTimeView.
     */
    private int hours, minutes, seconds;
    private TextView hourTens, hourUnits;
    private TextView minuteTens, minuteUnits;
    private TextView secondTens, secondUnits;
    private TextView timeTip;

    private Context context;
    private Timer timer;

    /**
     * These are the milliseconds from the setCountDown call until start and until end; when the
     * start is in the future, endMillis holds the start-to-end span instead, and setTimeView
     * zeroes whichever phase it shows.
     */
    long startMillis,endMillis;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View mainView = mInflater.inflate(R.layout.count_down_view, this);

        hourTens = (TextView) mainView.findViewById(R.id.tv_hour_decade);
        hourUnits = (TextView) mainView.findViewById(R.id.tv_hour_unit);

        minuteTens = (TextView) mainView.findViewById(R.id.tv_min_decade);
        minuteUnits = (TextView) mainView.findViewById(R.id.tv_min_unit);

        secondTens = (TextView) mainView.findViewById(R.id.tv_sec_decade);
        secondUnits = (TextView) mainView.findViewById(R.id.tv_sec_unit);

        timeTip = (TextView) ViewUtils.findViewById(mainView, R.id.time_tip);

    }

    /**
     * @param view
     * @return 是否到头
     */
    private boolean decrementSexagesimal(TextView view) {
        // Parses the view's two-digit text, subtracts one and pads the result back to two digits;
        // going below 0 wraps to 59 and returns true so the caller borrows from the next field.
        boolean result = false;

        int seconds = Integer.valueOf(view.getText().toString());
        seconds--;
        if (seconds < 0) {
            view.setText(59 + "");
            result =  true;
        } else {
            if (seconds < 10) {
                view.setText("0" + seconds);
            } else {
                view.setText("" + seconds);
            }
            result = false;
        }

        return result;
    }

    /**
     * @param tv
     * @return 是否到头
     */
    private boolean decrementHours(TextView tv) {
        // Works like decrementSexagesimal, but with no field above hours: going below 0 leaves 00
        // and returns true, meaning the whole countdown ran out.
        boolean result = false;

        int seconds = Integer.valueOf(tv.getText().toString());
        seconds--;
        if (seconds < 0) {
            tv.setText("00");
            result =  true;
        } else {
            if (seconds < 10) {
                tv.setText("0" + seconds);
            } else {
                tv.setText("" + seconds);
            }
            result = false;
        }

        return result;
    }

    final void tick() {
        // For example, 00:01:00 becomes 00:00:59 because the seconds wrap and the minutes drop to
        // 00. At 00:00:00 all three wrap; the end phase starts if endMillis is still positive,
        // otherwise the view shows 00:00:00 and stops.
        if (decrementSexagesimal(secondTens)) {
            if (decrementSexagesimal(minuteTens)) {
                if (decrementHours(hourTens)) {
                    if(endMillis>0){
                        setTimeView(endMillis);
                    }else{
                        timeTip.setText("距开始");
                        secondTens.setText("00");
                        minuteTens.setText("00");
                        hourTens.setText("00");
                        stop();
                    }
                }
            }
        }
    }

    Handler handler = new CountDownHandler(this);

    public void start() {
        // The null check makes repeated start calls do nothing; the first run is immediate, then
        // one follows every 1000 ms on the Timer's own thread.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new CountDownTask(this), 0, 1000);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field lets a later start create a fresh Timer, because a cancelled
            // Timer cannot be scheduled again.
            timer = null;
        }
    }

    public void setCountDown(String startTimeStr,String endTimeStr) {
        Date startDate = null,endDate=null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if(!TextUtils.isEmpty(startTimeStr)){
                startDate = format.parse(startTimeStr);
            }else{
                startDate =new Date();
            }

            if(!TextUtils.isEmpty(endTimeStr)){
                endDate = format.parse(endTimeStr);
            }else{
                endDate =new Date();
            }
            long now=System.currentTimeMillis();
            startMillis = startDate.getTime()-now;
            endMillis = endDate.getTime()-now;
            Logger.info("======startTimeStr===" +startTimeStr);
            Logger.info("======endTimeStr===" +endTimeStr);

            // E.g. with start in 2 h and end in 5 h, endMillis becomes 3 h and 02:00:00 is shown
            // until the start; tick then switches to 03:00:00 until the end. If the start has
            // passed but the end is ahead, only the end phase runs; if both have passed, 00:00:00
            // is shown.
            if(startMillis>0){
                endMillis -= startMillis;
                setTimeView(startMillis);
            }else if(endMillis>0){
                setTimeView(endMillis);
            }else{
                setTimeView(0);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setTime(int mHours, int mMinutes, int mSeconds) {
        if (mHours >= 60 || mMinutes >= 60 || mSeconds >= 60 || mHours<0 || mMinutes<0 ||mSeconds<0) {
            throw new RuntimeException("Time format is error,please check out your code");
        }
        this.hours = mHours;
        this.minutes = mMinutes;
        this.seconds = mSeconds;

        if (hours < 10) {
            hourTens.setText("0" + hours);
        } else {
            hourTens.setText("" + hours);
        }

        if (minutes < 10) {
            minuteTens.setText("0" + minutes);
        } else {
            minuteTens.setText("" + minutes);
        }

        if (seconds < 10) {
            secondTens.setText("0" + seconds);
        } else {
            secondTens.setText("" + seconds);
        }
    }

    public void setTimeView(long millis){
        int _hour = 1000 * 60 * 60;
        int _minute = 1000 * 60;
        // E.g. 3,725,000 ms gives 1 h, the remainder 125,000 gives 2 min, and the remainder 5,000
        // gives 5 s; hours are not capped, so 100 h or more shows three or more digits.
        int hour = (int) (millis / _hour);
        long temp = millis % _hour;
        int minute =(int) (temp / _minute);
        temp = temp % _minute;
        int second =(int) (temp / 1000);

        hours = hour;
        minutes = minute;
        seconds = second;

        if (hours < 10) {
            hourTens.setText("0" + hours);
        } else {
            hourTens.setText("" + hours);
        }

        if (minutes < 10) {
            minuteTens.setText("0" + minutes);
        } else {
            minuteTens.setText("" + minutes);
        }

        if (seconds < 10) {
            secondTens.setText("0" + seconds);
        } else {
            secondTens.setText("" + seconds);
        }

        // startMillis is checked first, so the first call after a future-start setCountDown labels
        // the start phase and clears it, which leaves endMillis for the next call.
        if(startMillis>0){
            timeTip.setText("距开始");
            startMillis = 0;
        }else if(endMillis>0){
            endMillis = 0;
            timeTip.setText("距结束");
        }else{
            timeTip.setText("距开始");
        }

    }

}
