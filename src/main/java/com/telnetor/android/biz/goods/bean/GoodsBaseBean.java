/*
 * Common parent of the goods beans, holding one strings field that toString prints. GoodsDescBean,
 * GoodsHotBean and GoodsListBean override writeToParcel with their own fields.
 */
package com.telnetor.android.biz.goods.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 基类
 *
 */

public class GoodsBaseBean implements Parcelable {

    public String strings;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public String toString() {
        return "GoodsBaseBean{" +
                "strings='" + strings + '\'' +
                '}';
    }

}
