/*
 * Turns a payment result posted with what 1 into a toast and a page callback. The result string is
 * parsed into PayResult, and its resultStatus is mapped to a Chinese status text. Both the text
 * and the raw status then go back through window.JSBridge.callback with activity.callbackId. A
 * message with what 2 only toasts its object after a fixed prefix, and any other what value is
 * ignored.
 */
package com.telnetor.android.app;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.telnetor.android.util.PayResult;

class PayResultHandler extends Handler{
    final CBKWebViewActivity  activity;
    PayResultHandler(CBKWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String resultInfo;
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                 resultInfo = payResult.resultStatus;
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {

                    // Texts: 9000 means success, 8000 means the result is being confirmed, 6001
                    // means cancelled, 6002 means a network error, and any other status means
                    // failure.
                    resultInfo = "支付成功";
                    Toast.makeText(activity, resultInfo, Toast.LENGTH_SHORT).show();

                } else if (TextUtils.equals(resultInfo, "8000")) {
                    resultInfo = "支付结果确认中";
                    // 判断resultStatus 为"8000"则代表支付结果确认中
                    Toast.makeText(activity, resultInfo, Toast.LENGTH_SHORT).show();
                } else if(TextUtils.equals(resultInfo, "6001")) {
                    resultInfo = "支付取消";
                    Toast.makeText(activity, resultInfo, Toast.LENGTH_SHORT).show();
                } else if(TextUtils.equals(resultInfo, "6002")) {
                    resultInfo = "网络错误";
                    Toast.makeText(activity, resultInfo, Toast.LENGTH_SHORT).show();
                }else{
                    resultInfo = "支付失败";
                    Toast.makeText(activity, resultInfo, Toast.LENGTH_SHORT).show();

                }
                // resultInfo now holds the display text, so the raw code is read again from
                // payResult. For status 6001, for example, the page gets "支付取消" plus "6001".
                String param = activity.buildPayResultJson(resultInfo,payResult.resultStatus);
                String data = String.format("javascript:window.JSBridge.callback(%s, %s)",
                        activity.gson.toJson(activity.callbackId), param);
                activity.webView.loadUrl(data);
                break;
            }
            case 2: {
                Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }

}
