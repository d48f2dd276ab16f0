/*
 * Gson-mapped holder for the single int jifenCount, which is zero when absent.
 */
package com.telnetor.android.biz.travels.bean;

import com.google.gson.annotations.Expose;

public class JifenBean{
	
	@Expose
	public int jifenCount;
	
}
