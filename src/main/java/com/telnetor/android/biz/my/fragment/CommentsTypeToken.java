/*
 * Gson type token describing a ResponseEntity of UserCollections of ShopComment, kept as a
 * subclass so its generic arguments survive erasure; the fragment is only stored.
 */
package com.telnetor.android.biz.my.fragment;

import com.telnetor.android.biz.bean.ShopComment;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.reflect.TypeToken;

class CommentsTypeToken extends TypeToken<ResponseEntity<UserCollections<ShopComment>>> {
    final UserCenterGridFragment fragment;

    CommentsTypeToken(UserCenterGridFragment usercentergridfragment) {
        super();
        fragment = usercentergridfragment;
    }
}
