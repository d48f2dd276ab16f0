/*
 * Describes one chat group for Gson mapping: owner, name, portrait, member counts, description, QR
 * code and a list of ImUserBean members. Unexposed fields keep the last message, its count and
 * when it was received. compareTo orders groups by that receive time, so sorting a list puts the
 * earliest received group first.
 */
package com.telnetor.android.biz.message.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ImGroupBean extends BaseMessageBean implements Comparable<ImGroupBean> {
    @Expose
    public String id;
    @Expose
    public String groupOwner;
    @Expose
    public String groupId;
    @Expose
    public String groupName;
    @Expose
    public String groupPortraitUri;
    @Expose
    public int num;
    @Expose
    public int maxNum;
    @Expose
    public String groupDesc;
    @Expose
    public boolean isGroupOwner;
    @Expose
    public ArrayList<ImUserBean> imUserEntities;
    public int messageCount;
    public String message;
    public long receivedTime;
    @Expose
    public String userName;
    @Expose
    public String qrCode;
    // Hides BaseMessageBean.type
    public String type = "group";

    @Override
    public int compareTo(ImGroupBean another) {
        // Ascending by receivedTime: 100 against 200 gives a negative result and equal times give
        // 0, so Collections.sort places the earlier group first.
        return new Long(receivedTime).compareTo(new Long(another.receivedTime));
    }

    @Override
    public String toString() {
        // Prints this class's type, which starts as "group", not the inherited field that a
        // BaseMessageBean reference would read.
        return "ImGroupBean{" +
                "id='" + id + '\'' +
                ", groupOwner='" + groupOwner + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupPortraitUri='" + groupPortraitUri + '\'' +
                ", num=" + num +
                ", maxNum=" + maxNum +
                ", groupDesc='" + groupDesc + '\'' +
                ", isGroupOwner=" + isGroupOwner +
                ", imUserEntities=" + imUserEntities +
                ", messageCount=" + messageCount +
                ", message='" + message + '\'' +
                ", receivedTime=" + receivedTime +
                ", type='" + type + '\'' +
                ", userName='" + userName + '\'' +
                ", qrCode='" + qrCode + '\'' +
                '}';
    }
}
