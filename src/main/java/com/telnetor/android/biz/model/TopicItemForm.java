/*
 * One item inside a TopicForm, with text, image and author fields, an int type, a referId, a tag
 * and a city name. Gson writes each field as it stands.
 */
package com.telnetor.android.biz.model;

import com.google.gson.annotations.Expose;

public class TopicItemForm {
    @Expose
    public String itemId;

    @Expose
    public String title;

    @Expose
    public String block;

    @Expose
    public String imageUrl;

    @Expose
    public String authorLogo;

    @Expose
    public String author;

    @Expose
    public String recomReason;

    @Expose
    public int type;

    @Expose
    public String referId;

    @Expose
    public String tag;

    @Expose
    public String cityName;


}
