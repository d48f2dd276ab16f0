/*
 * Gson model pairing a UserCollections of authors with a UserCollections of travels, both exposed.
 */
package com.telnetor.android.biz.index.bean;

import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.annotations.Expose;

public class FollowBean {

    @Expose
    public UserCollections<AuthorBean> author;
    @Expose
    public UserCollections<TravelBean> travel;

}
