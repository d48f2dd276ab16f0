package com.telnetor.android.biz.bean;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each constant carries a display string, and toString returns that string instead of the constant
 * name, so printing or concatenating A gives "hello".
 */
public enum  Test {

    A("hello"),
    B("world");

    private String value;

    public String getValue() {
        return value;
    }

    private Test(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Returns the MD5 of the input as lower-case hex, or an empty string if the digest algorithm
     * cannot be obtained.
     */
    public static String string2MD5(String inStr) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        // Each char is narrowed to its low 8 bits rather than encoded, so 'A' hashes as byte 0x41,
        // but a char above U+00FF keeps only its low byte.
        char[] charArray = inStr.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; i++)
            byteArray[i] = (byte) charArray[i];

        byte[] md5Bytes = md5.digest(byteArray);

        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking with 0xff turns the signed byte into 0..255 (byte -1 becomes 255, "ff"), and
            // values below 16 get a leading zero (10 becomes "0a"), so the 16 digest bytes always
            // give 32 hex characters.
            int val = ((int) md5Bytes[i]) & 0xff;
            if (val < 16)
                hexValue.append("0");
            hexValue.append(Integer.toHexString(val));
        }

        return hexValue.toString();
    }

    public static String getMd5QueryId(String key) {
        return string2MD5(key);
    }

    public static String unicode2String(String unicode) {
        StringBuffer string = new StringBuffer();
        String[] hex = unicode.split("\\\\u");
        Logger.info("=====hex===" + hex.length);
        // Starts at 1 because piece 0 is whatever came before the first escape. Each later piece
        // is parsed whole as hex, so any trailing non-hex text makes parseInt throw
        // NumberFormatException.
        for (int i = 1; i < hex.length; i++) {
            int data = Integer.parseInt(hex[i], 16);
            Logger.info("====data==" + data);
            string.append((char) data);
        }

        // After decoding, getyzm runs on two fixed sample messages and the results are only
        // logged; they do not affect the returned string.
        String messageConten = "【示例应用】感谢您使用，您的验证码:883983";
        String messageConten2 = "感谢您使用，您的验证码:【示例应用】";
        String getyzm = getyzm( messageConten );
        Logger.info("=======getyzm===" + getyzm);
        String getyzm2 = getyzm( messageConten2 );
        Logger.info("=======messageConten2===" + getyzm2);
        return string.toString();
    }

    public static String getyzm(String biaojing) {
        // Matches the code word, then an ASCII or full-width colon, then at least four digits, and
        // captures the digits. The first sample yields its six digits; the second yields null
        // because the colon is followed by a bracket.
        String regulartion = "验证码[:：]([0-9]{4,})";
        Pattern patt = Pattern.compile(regulartion);
        Matcher matcher = patt.matcher(biaojing);
        if(matcher.find()){
            return matcher.group(1);
        }
        return null;
    }

    public static String conver(String input){
        String output = "";

        for(int i=0;i<input.length();i++){
            char c = input.charAt(i);
            output += c > 127  ? "\\u"+String.format("%04x", (int) c) : String.valueOf(input.charAt(i));
        }

        return output;
    }

    private static String getTimeText(long time) {
        String timeTxt = null;
        try {
            Calendar calendar = Calendar.getInstance();
            long today = calendar.getTimeInMillis();
            // Milliseconds elapsed since local midnight, ignoring the current millisecond; at
            // 10:30:00 this is 37,800,000. Two days of milliseconds (172,800,000) still fits in an
            // int.
            int todayTimeStamp = (calendar.get(Calendar.HOUR_OF_DAY)*3600 + calendar.get(Calendar.MINUTE)*60 + calendar.get(Calendar.SECOND)) * 1000;

            // Compares the age of the timestamp against elapsed time rather than calendar dates.
            // Anything since midnight shows HH:mm, the next 24 hours back give the yesterday
            // label, the 24 hours before that give the day-before label, and older times show
            // MM-dd. A future time gives a negative age and lands in the first branch.
            if (today - time < todayTimeStamp) {
                calendar.setTimeInMillis(time);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int min = calendar.get(Calendar.MINUTE);
                timeTxt = (hour < 10 ? "0" : "") + hour + ":" + (min < 10 ? "0" : "") + min;
            } else if (today - time < todayTimeStamp + 24 * 3600 * 1000) {
                timeTxt = "昨天";
            } else if (today - time < todayTimeStamp + 24 * 3600 * 1000 * 2) {
                timeTxt = "前天";
            } else {
                calendar.setTimeInMillis(time);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                timeTxt = (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
            }
        }catch (Exception e){

            e.printStackTrace();
        }
        return timeTxt;
    }


    /**
     * Whole days from the given yyyy-MM-dd date, taken at local midnight, up to now. Integer
     * division truncates, so today gives 0 and yesterday gives 1 at any hour. Past dates are
     * positive.
     */
    public static int daysBetween(String smalldate) {
        try {
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            long time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(smalldate));
            long time2 = cal.getTimeInMillis();
            long between_days=(time1-time2)/(1000*3600*24);
            Logger.info("=====between==="+between_days);

            return Integer.parseInt(String.valueOf(between_days));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;

    }

    public static  int daysBetween(Date smalldate,Date bigdate) throws ParseException{
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        // The format-then-parse round trip drops the time of day, so both dates sit at local
        // midnight before they are subtracted.
        smalldate=sdf.parse(sdf.format(smalldate));
        bigdate=sdf.parse(sdf.format(bigdate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(smalldate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bigdate);
        long time2 = cal.getTimeInMillis();
        // Rounding instead of truncating keeps a 23-hour or 25-hour span across a daylight-saving
        // change counted as one day. The result is positive when bigdate is later.
        long between_days=Math.round((time2-time1)/(1000.0*3600*24));

        return Integer.parseInt(String.valueOf(between_days));
    }

    public static String formatStr(Date date, String type) {
        SimpleDateFormat formatter;
        formatter = new SimpleDateFormat(type);
        String s = formatter.format(date);

        return s;
    }

    /** 获得当前时间的接口 */
    public static String getNowByFormat(String type) {
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat(type);

        return dateTimeFormat.format(new Date());
    }

    /**
     * Unlike getTimeText, compares calendar dates as yyyyMMdd strings. Today shows HH:mm, then the
     * labels for yesterday and the day before, and any other date shows yyyy-MM-dd.
     */
    public static String getImDate(long time){
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(time);
        String outTime = "";

        String currentDate = formatStr(timeCalendar.getTime(),"yyyyMMdd");
        String nowDate = getNowByFormat("yyyyMMdd");

        if (nowDate.equals(currentDate)) {
            outTime = formatStr(timeCalendar.getTime(),"HH:mm");
        } else {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            // Steps back one calendar day, and again at the second add, so the variable first
            // holds yesterday's date and then the date two days ago.
            c.add(Calendar.DAY_OF_YEAR, -1);

            String qiantian = formatStr(c.getTime(),"yyyyMMdd");

            if (qiantian.equals(currentDate)) {
                outTime = "昨天";
            } else {
                c.add(Calendar.DAY_OF_YEAR, -1);

                qiantian= formatStr(c.getTime(),"yyyyMMdd");

                if (qiantian.equals(currentDate)) {
                    outTime = "前天";
                } else {
                    outTime = formatStr(timeCalendar.getTime(),"yyyy-MM-dd");
                }

            }

        }


  return outTime;
 }

    public static String getAliPayResult(String result ,String status){
        // The inner object is written as an escaped string inside the outer "result" field, so
        // ("9000", "ok") gives {"result":"{\"result\":\"9000\",\"resultStatus\":\"ok\"}"}.
        // Arguments are inserted without escaping.
        return String.format("{\"result\":\"{\\\"result\\\":\\\"%s\\\",\\\"resultStatus\\\":\\\"%s\\\"}\"}",result,status);
    }

    public static String getWeiXinResult(String rest){
        return String.format("{\"result\":\"{\\\"res\\\":\\\"%s\\\"}\"}",rest);
    }

    public static void GetJsonToArrayList(String result) {


        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds data as an
        // ArrayList<String> instead of a raw list.
        Type listType = new TypeToken<ResponseEntity<ArrayList<String>>>() {
        }.getType();
        ResponseEntity<ArrayList<String>> responseEntity = gson.fromJson(result, listType);//在gson解析时的关键一行
        ArrayList<String> promo = responseEntity.data;

        Logger.info("=======data==="+promo);



    }

    public static void main(String[] args){
        ArrayList<String> s = new ArrayList<>();
        s.add("1234");
        s.add("456");
        s.add("789");

        String result[] = new String[s.size()];

        // The target array already has the list's size, so toArray fills that same array and
        // returns it.
        result= (String[]) s.toArray(result);

        System.out.print(result);

    }

    /**
     * Pairs a title with an integer index; toString gives a readable form for logging.
     */
    static class IndexSpan{
        String title;
        int index;

        @Override
        public String toString() {
            return "IndexSpan{" +
                    "title='" + title + '\'' +
                    ", index=" + index +
                    '}';
        }
    }

}
