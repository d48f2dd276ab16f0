package com.telnetor.android.biz.bean;

import com.telnetor.android.biz.model.DataResult;

/**
 * 评论
 */
public class ShopCommentDataResult extends DataResult<ShopComment> {
}
