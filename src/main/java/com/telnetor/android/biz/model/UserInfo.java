/*
 * Gson model for one row in the list of followed users.
 */
package com.telnetor.android.biz.model;

import com.google.gson.annotations.Expose;

/**
 * A user in a list of users (who I follow).
 */
public class UserInfo {
    @Expose
    public String authorName;
    @Expose
    public String authorImage;
    @Expose
    public String authorIntroduction;
}
