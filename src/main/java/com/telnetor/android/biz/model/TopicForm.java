/*
 * Topic submission with an id, a title, a summary, a subtitle and an image link. Its list of
 * TopicItemForm entries is serialized as a nested array.
 */
package com.telnetor.android.biz.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TopicForm {
    @Expose
    public String topicId;

    @Expose
    public String title;

    @Expose
    public String summary;

    @Expose
    public String subTitle;

    @Expose
    public String imageUrl;

    @Expose
    public List<TopicItemForm> items;
}
