/*
 * Describes one option or descriptor that Gson fills from the exposed fields, and it can nest a
 * list of further DescBean items in result. Instances pass between Android components as
 * Parcelables. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * and CREATOR is how the platform rebuilds them.
 */
package com.telnetor.android.biz.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telnetor.android.biz.goods.bean.GoodsBaseBean;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class DescBean extends GoodsBaseBean implements Parcelable {
    @Expose
    public String type;
    
    
    @Expose
    public String value;
    @Expose
    public String name;
    
    @Expose
    public String desc;
    
    /**
     * 背景图片
     */
    @Expose
    public String backgroundPic;
    
    @Expose
    public String field;
    
    @Expose
    public ArrayList<DescBean> result;
    
    @Expose
    public ArrayList<String> relatedParam;
    
    
    public DescBean() {
    }
    
    /**
     * Reads in exactly the order writeToParcel writes: type, value, name, desc, backgroundPic,
     * field, then result. A new field must go at the same position in both methods, or every later
     * value shifts.
     */
    public DescBean(Parcel in) {
        this.type = in.readString();
        this.value = in.readString();
        this.name = in.readString();
        this.desc = in.readString();
        this.backgroundPic = in.readString();
        this.field = in.readString();
        // The class loader lets the Parcel find DescBean's CREATOR for each nested element, so the
        // tree of results is rebuilt recursively.
        this.result = in.readArrayList(getClass().getClassLoader());
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    
    @Override
    public String toString() {
        return "DescBean{" +
                "type='" + type + '\'' +
                ", value='" + value + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", backgroundPic='" + backgroundPic + '\'' +
                ", field='" + field + '\'' +
                ", result=" + result +
                '}';
    }
    
    public static final Creator<DescBean> CREATOR = new Creator<DescBean>() {
        @Override
        public DescBean createFromParcel(Parcel source) {
            return new DescBean(source);
        }
        
        @Override
        public DescBean[] newArray(int size) {
            return new DescBean[size];
        }
    };
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.value);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.backgroundPic);
        dest.writeString(this.field);
        dest.writeList(this.result);
    }
    
    
}
