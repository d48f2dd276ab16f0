/*
 * One page of a user's collection as read by Gson: the items in result, plus total, hasNext and
 * lastOrder, each marked @Expose so they are included when Gson is set to honor that annotation.
 */
package com.telnetor.android.biz.usercenter.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * @description 用户作品列表
 */
public class UserCollections<T> {

    /**
     * 总个数
     */
    @Expose
    public int total;
    @Expose
    public boolean hasNext;
    @Expose
    public int lastOrder;
    @Expose
    public ArrayList<T> result;

    @Override
    public String toString() {
        return "UserCollections{" +
                "total=" + total +
                ", hasNext=" + hasNext +
                ", lastOrder=" + lastOrder +
                ", result=" + result +
                '}';
    }
}
