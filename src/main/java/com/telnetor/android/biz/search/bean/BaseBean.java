/*
 * Abstract serializable base with one public string field, which toString prints, plus the
 * BaseColumns column-name constants it inherits.
 */
package com.telnetor.android.biz.search.bean;

import android.provider.BaseColumns;

import java.io.Serializable;

public abstract class BaseBean implements BaseColumns, Serializable {
	
	private static final long serialVersionUID = 1L;

	public String strings;
	
	
	@Override
	public String toString() {
		return "BaseBean{" +
				"strings='" + strings + '\'' +
				'}';
	}
}
