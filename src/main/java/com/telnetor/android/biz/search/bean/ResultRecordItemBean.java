/*
 * Gson holder for one result record: a type, a title and an image as DescBean, a tag list, text
 * fields, counters and an essential flag.
 */
package com.telnetor.android.biz.search.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ResultRecordItemBean {
    @Expose
    public String type;
    @Expose
    public DescBean title;
    @Expose
    public DescBean img;
    @Expose
    public ArrayList<String> tagList;
    @Expose
    public String travelText;
    @Expose
    public String authorName;
    @Expose
    public int likeNum;
    @Expose
    public int shopPower;
    @Expose
    public String avgPriceText;
    @Expose
    public boolean essential;


    /**
     * Prints only type, title, img, tagList, authorName, likeNum and essential; travelText,
     * shopPower and avgPriceText do not appear in the output.
     */
    @Override
    public String toString() {
        return "ResultRecordItemBean{" +
                "type='" + type + '\'' +
                ", title=" + title +
                ", img=" + img +
                ", tagList=" + tagList +
                ", autherName='" + authorName + '\'' +
                ", likeNum=" + likeNum +
                ", essential=" + essential +
                '}';
    }
}
