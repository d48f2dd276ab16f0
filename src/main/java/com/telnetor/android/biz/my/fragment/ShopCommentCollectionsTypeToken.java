/*
 * Gson type token capturing ResponseEntity<UserCollections<ShopComment>>. Subclassing keeps the
 * generic arguments past erasure, so httpSuccess can parse pages for non-zero positions with
 * getType().
 */
package com.telnetor.android.biz.my.fragment;

import com.telnetor.android.biz.bean.ShopComment;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.reflect.TypeToken;

class ShopCommentCollectionsTypeToken extends TypeToken<ResponseEntity<UserCollections<ShopComment>>> {
	final UserCenterListFragment fragment;

	ShopCommentCollectionsTypeToken(UserCenterListFragment fragment) {
		this.fragment = fragment;
	}
}
