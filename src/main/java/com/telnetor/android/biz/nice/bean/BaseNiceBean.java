/*
 * Base bean for the nice beans, carrying one string field that toString prints.
 */
package com.telnetor.android.biz.nice.bean;

public class BaseNiceBean {
	public String strings;

	@Override
	public String toString() {
		return "BaseNiceBean{" +
				"strings='" + strings + '\'' +
				'}';
	}
}
