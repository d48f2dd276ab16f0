/*
 * Gson-mapped holder for one group member's user name.
 */
package com.telnetor.android.biz.message.bean;

import com.google.gson.annotations.Expose;

public class GroupUserBean {
    @Expose
    public String userName;
}
