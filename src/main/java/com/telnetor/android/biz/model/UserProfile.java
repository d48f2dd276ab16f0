/*
 * Gson model of a user profile reply: identity and images, title and level, numeric counters for
 * follows, fans, likes, travels and favourites, and lists of children, travels, favourite travels
 * and favourite shops. When Gson excludes unexposed fields, only the @Expose ones are mapped.
 */
package com.telnetor.android.biz.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * A user's public page (user/myProperties.html): who they are, their counters, and the first
 * travels and favourites shown on the profile.
 */
public class UserProfile {
    @Expose
    public String authorId;
    @Expose
    public String authorName;
    @Expose
    public String authorImage;
    @Expose
    public String authorCoverImage;
    @Expose
    public String authorLocation;
    @Expose
    public String authorIntroduction;
    @Expose
    public String authorTitle;
    @Expose
    public int titleLevel;
    @Expose
    public int applyStatus;
    @Expose
    public int poiNum;
    @Expose
    public int focusNum;
    @Expose
    public int fansNum;
    @Expose
    public int likeNum;
    @Expose
    public int travelNum;
    @Expose
    public int likeOthersNum;
    @Expose
    public int travelFavoriteNum;
    @Expose
    public int shopFavoriteNum;
    /** Whether the signed-in user follows this one. */
    @Expose
    public boolean hasFocus;
    @Expose
    public ArrayList<ChildBean> childForms;
    @Expose
    public ArrayList<Travel> travels;
    @Expose
    public ArrayList<Travel> travelFavorites;
    @Expose
    public ArrayList<Shop> shopFavorites;

    @Override
    public String toString() {
        // Only the id and name are printed, so logging a profile does not dump its lists.
        return "UserProfile{authorId='" + authorId + "', authorName='" + authorName + "'}";
    }
}
