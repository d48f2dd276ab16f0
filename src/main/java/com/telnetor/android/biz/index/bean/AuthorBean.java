/*
 * Gson model for an author: id, name, logo, city, travel and place counts, follow state, and the
 * author's travels as TravelBean objects. The fields are public and mutable;
 * FollowResponseListener writes isFollow directly on the selected author after a follow request.
 */
package com.telnetor.android.biz.index.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class AuthorBean {

    @Expose
    public String id;
    @Expose
    public String name;
    @Expose
    public String logo;
    @Expose
    public String cityId;
    @Expose
    public String cityName;
    @Expose
    public int travelCount;
    @Expose
    public int placeCount;
    /**
     * Decides which way FollowResponseListener toggles the button. It defaults to false when the
     * JSON omits it.
     */
    @Expose
    public boolean isFollow;
    @Expose
    public ArrayList<TravelBean> travels;


    /**
     * The int counts are printed inside quotes like the strings, and travels print through
     * TravelBean.toString.
     */
    @Override
    public String toString() {
        return "AuthorBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", cityId='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", travelCount='" + travelCount + '\'' +
                ", placeCount='" + placeCount + '\'' +
                ", isFollow=" + isFollow +
                ", travels=" + travels +
                '}';
    }

}
