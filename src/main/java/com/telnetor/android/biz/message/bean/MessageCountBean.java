/*
 * Gson-mapped new-message counts for one user, split into user, system and overall totals; the
 * class only holds and prints them and does not check that they add up.
 */
package com.telnetor.android.biz.message.bean;

import com.google.gson.annotations.Expose;

public class MessageCountBean {
    @Expose
    public String userId;
    @Expose
    public int newUserMsgCount;
    @Expose
    public int newSysMsgCount;
    @Expose
    public int newMsgCount;

    @Override
    public String toString() {
        return "MessageCountBean{" +
                "userId='" + userId + '\'' +
                ", newUserMsgCount=" + newUserMsgCount +
                ", newSysMsgCount=" + newSysMsgCount +
                ", newMsgCount=" + newMsgCount +
                '}';
    }
}
