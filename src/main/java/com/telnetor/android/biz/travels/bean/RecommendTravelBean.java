/*
 * Holds a list of GoodsBean, and unlike most beans here its field has no @Expose.
 */
package com.telnetor.android.biz.travels.bean;

import java.util.ArrayList;

public class RecommendTravelBean extends BaseBean {

	public ArrayList<GoodsBean> travels;

}
