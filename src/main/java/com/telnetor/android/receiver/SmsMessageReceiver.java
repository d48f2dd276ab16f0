/*
 * Reads incoming SMS broadcasts and hands a numeric verification code to a listener when a message
 * body carries both the brand keyword and a labelled code. onReceive decodes the PDUs one by one,
 * filters each body through hasBrandKeyword and extractVerifyCode, and reports through the single
 * static CodeListener installed by setListener.
 */
package com.telnetor.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.telnetor.android.util.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信拦截服务
 */
public class SmsMessageReceiver extends BroadcastReceiver {

    /**
     * Static, so one listener is shared by every instance: calling setListener on any receiver
     * replaces the listener that all of them use.
     */
    private static CodeListener listener;

    public SmsMessageReceiver() {
        Logger.info("=====SMSMessageReceiver====");
    }

    public static String extractVerifyCode(String str) {
        // The pattern needs the label, then an ASCII or full-width colon, then at least four
        // digits, and the digit run is group 1; a body with 验证码：123456 yields 123456, while 验证码:12
        // yields null because it has only two digits.
        String strPattern = "验证码[:：]([0-9]{4,})";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(str);
        try {
            if (m.find()) {
                String strGroup = m.group(1);
                return strGroup;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    public static boolean hasBrandKeyword(String content) {
        return !TextUtils.isEmpty(content) && content.contains("示例应用");
    }

    /**
     * 设置短信监听
     *
     * @param listener
     */
    public void setListener(CodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info( "====intent.getAction()===" + intent.getAction());
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            //从intent获取短信
            Object[] objArray = (Object[]) intent.getExtras().get("pdus");
            // Each PDU is decoded and checked on its own, so the listener can be called once for
            // each matching part.
            for (Object p : objArray) {
                android.telephony.SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) p);
                //短信来源地址
                smsMessage.getDisplayOriginatingAddress();
                //短信内容
                String content = smsMessage.getDisplayMessageBody();
                Logger.info( "======content====" + content);
                if (hasBrandKeyword(content) && !TextUtils.isEmpty(extractVerifyCode(content))
                        && listener != null) {
                    listener.onCodeReceived(extractVerifyCode(content));
                }
            }

        }
    }

    public interface CodeListener {
        public void onCodeReceived(String verifyCode);
    }
}
