/*
 * Static helpers for dates and identifiers. daysUntil and formatTime turn times into day counts
 * and chat-style labels relative to the current clock. buildUniqueId joins ScreenUtils' IMEI
 * value, or the stored "jpush_registerid" preference when that is empty, with the current
 * millisecond time. hashUniqueId passes the result through md5Short to get 16 hex characters.
 */
package com.telnetor.android.util;

import android.content.Context;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CommonUtils
{

    /**
     * 通过日期，跟当前对比，返回天数
     * 
     * @param time1
     *            日期字符串(yyyy.MM.dd)
     */
    public static int daysUntil(String time1)
    {
        // Stays 0 when parsing fails, so 0 means both "today" and "unparsable".
        int day = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        try
        {
            Calendar calendar = Calendar.getInstance();
            long time2 = calendar.getTimeInMillis();
            Logger.info("===time2===" + time2);
            calendar.setTime(sdf.parse(time1));
            long time3 = calendar.getTimeInMillis();
            Logger.info("===time2===" + time2);
            // Computes now minus the parsed midnight, truncated to whole days, so past dates give
            // positive counts; e.g. yesterday's date read at noon today is 36 hours, giving 1.
            String dateDiff = String.valueOf((time2 - time3) / (24 * 60 * 60 * 1000));
            day = Integer.parseInt(dateDiff);
            return day;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * 格式化时间，返回相应的时间显示格式
     * 
     * @param time
     *            传入的时间
     * 
     */
    public static String formatTime(long time)
    {
        String timeStr = null;
        try
        {
            Calendar rightNow = Calendar.getInstance();
            // Milliseconds elapsed since local midnight today; e.g. at 08:30:00 it is 30600000.
            long rightNowTime = (rightNow.get(Calendar.HOUR_OF_DAY) * 3600
                    + rightNow.get(Calendar.MINUTE) * 60 + rightNow
                    .get(Calendar.SECOND)) * 1000;
            long ts = rightNow.getTimeInMillis();

            // Times since midnight show as HH:mm, and a future time, whose difference is negative,
            // also lands here. The next two branches widen the window by one and two days for the
            // 昨天 and 前天 labels.
            if ((ts - time) < rightNowTime)
            { // 今天
                rightNow.setTimeInMillis(time);
                int hour = rightNow.get(Calendar.HOUR_OF_DAY);
                int minute = rightNow.get(Calendar.MINUTE);
                timeStr = (hour < 10 ? "0" : "") + hour + ":"
                        + (minute < 10 ? "0" : "") + minute;
            }
            else if (ts - time < rightNowTime + 24L * 60 * 60 * 1000)
            { // 昨天
                rightNow.setTimeInMillis(time);
                int hour = rightNow.get(Calendar.HOUR_OF_DAY);
                int minute = rightNow.get(Calendar.MINUTE);
                timeStr = "昨天"
                        + ((hour < 10 ? "0" : "") + hour + ":"
                                + (minute < 10 ? "0" : "") + minute);
            }
            else if (ts - time < rightNowTime + 2L * 24 * 60 * 60 * 1000)
            { // 前天
                rightNow.setTimeInMillis(time);
                int hour = rightNow.get(Calendar.HOUR_OF_DAY);
                int minute = rightNow.get(Calendar.MINUTE);

                timeStr = "前天"
                        + ((hour < 10 ? "0" : "") + hour + ":"
                                + (minute < 10 ? "0" : "") + minute);
            }
            else
            { // 更前面
                // Older times show only MM.dd, without the year.
                rightNow.setTimeInMillis(time);
                int month = rightNow.get(Calendar.MONTH) + 1;
                int day = rightNow.get(Calendar.DAY_OF_MONTH);
                timeStr = (month < 10 ? "0" : "") + month + "."
                        + (day < 10 ? "0" : "") + day;
            }

            return timeStr;

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * The millisecond suffix makes each call return a different id. When both source values are
     * empty, the id is just the millisecond count.
     */
    public static String buildUniqueId(Context context)
    {
    	StringBuilder sb = new StringBuilder();
    	long currentTimeMillis = System.currentTimeMillis();
    	String imei = ScreenUtils.getInstance().getImei();
    	
    	final PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
    	
    	String jiguangkey = preferenceStore.getString("jpush_registerid", "");
    	Logger.info("======imei===" + imei);
    	Logger.info("======jpushId===" + jiguangkey);
    	if(!TextUtils.isEmpty(imei)){
    		sb.append(imei).append(currentTimeMillis);
    	}else{
    		sb.append(jiguangkey).append(currentTimeMillis);
    	}
    	Logger.info("=======sb.toString()====" + sb.toString());
		return sb.toString();
    }
    
    public static String hashUniqueId(Context context)
    {
        return md5Short(buildUniqueId(context));
    }

    /**
     * A null password throws NullPointerException at toCharArray.
     */
    public static String md5Short(String password){
      MessageDigest algorithm;
      try {
		algorithm = MessageDigest.getInstance("MD5");
	} catch (Exception e) {
		System.out.println(e.toString());
		e.printStackTrace();
		// Without an MD5 provider, the result is the empty string rather than an exception.
		return "";
	}
		   // Each char is cast to a byte, keeping its low 8 bits, so for text up to U+00FF this
		   // equals the MD5 of its ISO-8859-1 bytes.
		   char[] messageChar = password.toCharArray();
	       byte[] digest = new byte[messageChar.length];
	       for(int i=0; i<messageChar.length; i++) 
	           digest[i] = (byte)messageChar[i]; 
		   digest = algorithm.digest(digest);

		   StringBuffer hexSB = new StringBuffer();
		   for(int i=0; i<digest.length; i++) {
		           // Masking gives 0..255, and values below 16 get a leading 0, so the full hex
		           // string is always 32 characters.
		           int b = digest[i] & 0xff;
		           if (b < 0x10) hexSB.append("0");
		           hexSB.append(Integer.toHexString(b));
		   }
		   
		   
		   String shotDigest = hexSB.toString();
		   
		   //截取中间16位
		   shotDigest = shotDigest.substring(8, 24);
		   
		return shotDigest;
    }

}
