package com.telnetor.android.biz.shop.model;

import com.telnetor.android.biz.model.DataResult;
import com.telnetor.android.biz.model.ShopEntity;

/**
 * 跟前台API接口返回的数据定义相对应的类
 */
public class SearchShopResult extends DataResult<ShopEntity> {

}
