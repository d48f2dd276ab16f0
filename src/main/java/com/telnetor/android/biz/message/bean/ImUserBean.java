/*
 * Gson-mapped group member with ids, display name, portrait, token and owner flag, plus a local
 * delete mark that toString also prints.
 */
package com.telnetor.android.biz.message.bean;

import com.google.gson.annotations.Expose;

public class ImUserBean {
    @Expose
    public String id;
    @Expose
    public String userId;
    @Expose
    public String userName;
    @Expose
    public String portraitUri;
    @Expose
    public String imToken;
    @Expose
    public boolean isGroupOwner;
    public boolean isDelete=false;

    @Override
    public String toString() {
        return "ImUserBean{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", portraitUri='" + portraitUri + '\'' +
                ", imToken='" + imToken + '\'' +
                ", isGroupOwner=" + isGroupOwner +
                ", isDelete=" + isDelete +
                '}';
    }
}
