/*
 * Phone check: optional +86 or 86, then 11 digits beginning 13, 14, 15, 17 or 18; empty input
 * fails.
 */
package com.telnetor.android.util;

import android.text.TextUtils;

public class Validator {
	/**
	 * 是否为手机号
	 */
	public static boolean isPhoneNumber(String phoneNumber) {
		return matches(phoneNumber, "^(\\+?86)?(1[34578]\\d{9})$");
	}

	public static boolean matches(String str, String regex) {
        return !TextUtils.isEmpty(str) && str.matches(regex);
	}
}
