/*
 * One page of NiceFootBean results, held with a total, a last order value and a hasNext flag.
 */
package com.telnetor.android.biz.nice.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ItemsBean extends BaseNiceBean {

	@Expose
	public int lastOrder;
	@Expose
	public boolean hasNext;
	@Expose
	public int total;
	@Expose
	public ArrayList<NiceFootBean> result;
}
