/*
 * Parses the resultStatus field out of a semicolon-separated payment result string and ignores the
 * other fields.
 */
package com.telnetor.android.util;

import android.text.TextUtils;

/**
 * 支付宝支付结果，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    public String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part);
            }
        }
    }

    private static String valueOf(String part) {
        int start = part.indexOf("={") + 2;
        int end = part.lastIndexOf("}");
        // Tracing resultStatus={x}: "={" is at 12, so start is 14, and "}" is at 15, giving x; a
        // missing "={" leaves start at 1 and yields an empty string.
        return start < 2 || end < start ? "" : part.substring(start, end);
    }
}
