/*
 * Reads a Weibo users/show reply with org.json into a User whose fields carry the same names as
 * the JSON keys.
 */
package com.telnetor.android.biz.login.sina;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博用户信息（users/show 的返回），作为 weibo 第三方登录的 userInfoJson
 */
public class User {

    @Expose
    public String id;
    @Expose
    public String idstr;
    @Expose
    public String screen_name;
    @Expose
    public String name;
    @Expose
    public String gender;
    @Expose
    public String profile_image_url;
    @Expose
    public String avatar_large;

    /**
     * The user of a users/show reply, or null when the text is empty or not such a JSON object.
     */
    public static User parse(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            // An object with neither id nor idstr is treated as not a user, for example an error
            // body of the kind ErrorInfo parses.
            if (!json.has("id") && !json.has("idstr")) {
                return null;
            }
            User user = new User();
            // optString turns a numeric id into its text and a missing one into an empty string.
            user.id = json.optString("id");
            // When the key is missing, idstr falls back to the id text: a reply of {"id":5} gives
            // id "5" and idstr "5".
            user.idstr = json.optString("idstr", user.id);
            user.screen_name = json.optString("screen_name");
            user.name = json.optString("name");
            user.gender = json.optString("gender");
            user.profile_image_url = json.optString("profile_image_url");
            user.avatar_large = json.optString("avatar_large");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
