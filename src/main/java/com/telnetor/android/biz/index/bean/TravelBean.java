/*
 * Gson model for one travel entry: text, image, city, author, like count, tag and place lists,
 * item flag and price, an essential flag and a modified time. It refers back to AuthorBean, which
 * itself holds TravelBean lists, so the JSON can nest authors and travels.
 */
package com.telnetor.android.biz.index.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class TravelBean  {

    @Expose
    public String id;
    @Expose
    public String title;
    @Expose
    public String comment;
    @Expose
    public String image;
    @Expose
    public String cityId;
    @Expose
    public String cityName;
    @Expose
    public AuthorBean author;
    /**
     * Defaults to 0 when absent, as do the boolean flags to false.
     */
    @Expose
    public int likeNum;

    @Expose
    public ArrayList<String> tags;
    @Expose
    public ArrayList<String> pois;
    @Expose
    public boolean hasItem;
    @Expose
    public String itemPrice;
    @Expose
    public boolean isEssential;

    public int left1;
    public int right1;
    public int left2;
    public int right2;
    /**
     * Held as a long, since a millisecond timestamp would overflow an int.
     */
    @Expose
    public long gmtModified;

    /**
     * Leaves out left1 through right2 and gmtModified; author prints through AuthorBean.toString.
     */
    @Override
    public String toString() {
        return "TravelBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", comment='" + comment + '\'' +
                ", image='" + image + '\'' +
                ", cityId='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", author=" + author +
                ", likeNum=" + likeNum +
                ", tags=" + tags +
                ", pois=" + pois +
                ", hasItem=" + hasItem +
                ", itemPrice=" + itemPrice +
                ", isEssential=" + isEssential +
                '}';
    }
}
