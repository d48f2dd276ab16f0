/*
 * Holds one Gson-mapped message with icon, title, content, link, image, read, red-point and expiry
 * flags, business code, owner id and creation and modification times. An unexposed messageCount
 * starts at 0 for local use.
 */
package com.telnetor.android.biz.message.bean;

import com.google.gson.annotations.Expose;

public class MessageBean extends BaseMessageBean {
    @Expose
    public String id;
    @Expose
    public String icon;
    @Expose
    public String title;
    @Expose
    public String content;
    @Expose
    public String url;
    @Expose
    public boolean isRead;
    @Expose
    public String bizCode;
    @Expose
    public long gmtModified;
    @Expose
    public long gmtCreated;
    @Expose
    public String userId;
    @Expose
    public boolean isExpire;
    /**
     * Hides BaseMessageBean.type, so a BaseMessageBean reference to this object reads the
     * inherited field, not this exposed one.
     */
    @Expose
    public String type;

    @Expose
    public String img;
    @Expose
    public boolean isRedPoint;

    public int messageCount=0;

    @Override
    public String toString() {
        // Leaves out img, isRedPoint and messageCount.
        return "MessageBean{" +
                "id='" + id + '\'' +
                ", icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", isRead=" + isRead +
                ", bizCode='" + bizCode + '\'' +
                ", gmtModified=" + gmtModified +
                ", gmtCreated=" + gmtCreated +
                ", userId='" + userId + '\'' +
                ", isExpire=" + isExpire +
                ", type='" + type + '\'' +
                '}';
    }
}
