/*
 * Gson holder for a titled group of SelectionBean entries that also implements Parcelable, though
 * its parcel methods carry no data.
 */
package com.telnetor.android.biz.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ResultSelectionBean implements Parcelable {
    @Expose
    public String type;
    @Expose
    public String title;
    @Expose
    public ArrayList<SelectionBean> result;
    
    
    
    /**
     * Because writeToParcel writes nothing, the two sides stay consistent. An instance rebuilt
     * through CREATOR has type, title and result all null, so callers cannot rely on a Parcel to
     * carry these values.
     */
    public ResultSelectionBean(Parcel in) {
        // 不从 Parcel 读取任何字段
    }
    
    
    @Override
    public String toString() {
        return "ResultSelectionBean{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", result=" + result +
                '}';
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public static final Creator<ResultSelectionBean> CREATOR = new Creator<ResultSelectionBean>() {
        @Override
        public ResultSelectionBean createFromParcel(Parcel source) {
            return new ResultSelectionBean(source);
        }
        
        @Override
        public ResultSelectionBean[] newArray(int size) {
            return new ResultSelectionBean[size];
        }
    };
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 不向 Parcel 写入任何字段
    }
}
