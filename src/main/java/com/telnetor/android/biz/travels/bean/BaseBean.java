/*
 * Empty common supertype of DetailImageBean, GoodsBean, GroupBean, PlaceBean and
 * RecommendTravelBean.
 */
package com.telnetor.android.biz.travels.bean;

public class BaseBean {

}
