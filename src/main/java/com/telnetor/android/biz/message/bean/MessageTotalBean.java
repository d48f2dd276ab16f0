/*
 * Bundles several Gson-mapped message results into one object: the isCreateGroup flag, a list of
 * groups, topic messages held in a UserCollections, the latest messages and a separate
 * createGroupInfo group. It only stores and prints these parts and does nothing to relate them.
 */
package com.telnetor.android.biz.message.bean;

import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class MessageTotalBean {
    @Expose
    public boolean isCreateGroup;
    @Expose
    public ArrayList<ImGroupBean> imGroupEntityList;
    @Expose
    public UserCollections<MessageBean> topicMsgEntityList;
    @Expose
    public ArrayList<MessageBean> lastMsgList;
    @Expose
    public  ImGroupBean createGroupInfo;

    @Override
    public String toString() {
        // Nested beans print through their own toString, so each group also lists every member it
        // holds.
        return "MessageTotalBean{" +
                "isCreateGroup=" + isCreateGroup +
                ", imGroupEntityList=" + imGroupEntityList +
                ", topicMsgEntityList=" + topicMsgEntityList +
                ", lastMsgList=" + lastMsgList +
                ", createGroupInfo=" + createGroupInfo +
                '}';
    }
}
