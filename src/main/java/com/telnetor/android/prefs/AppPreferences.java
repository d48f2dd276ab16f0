/*
 * Keeps app settings as strings in PrefsBase. TravelConfig and UserInfoBean are stored as Gson
 * JSON under fixed keys, and the server environment is stored as its enum name.
 */
package com.telnetor.android.prefs;

import android.content.Context;

import com.telnetor.android.biz.model.TravelConfig;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.service.store.PrefsBase;
import com.telnetor.android.util.ServerConfig;
import com.google.gson.Gson;

public final class AppPreferences extends PrefsBase {
    private final Gson gson;

    public AppPreferences(Context context, Gson gson) {
        super(context);
        this.gson = gson;
    }

    public TravelConfig getTravelConfig() {
        String json = getString("travelConfig");
        // Returns null when nothing has been saved under the key.
        return json != null ? this.gson.fromJson(json, TravelConfig.class) : null;
    }

    public void setTravelConfig(TravelConfig cfg) {
        // A null config is ignored, so the stored value stays in place.
        if (cfg != null) {
            putString("travelConfig", this.gson.toJson(cfg));
        }
    }

    public void setUserInfo(UserInfoBean userInfo) {
        // Null is ignored here too; removing the stored user info takes clearUserInfo.
        if (userInfo != null) {
            putString("userInfo", this.gson.toJson(userInfo));
        }
    }

    public void setServerType(ServerConfig.Environment serverType) {
        putString("serverType", serverType.toString());
    }

    public UserInfoBean getUserInfo() {
        String json = getString("userInfo");
        return json != null ? this.gson.fromJson(json, UserInfoBean.class) : null;
    }

    public void clearUserInfo() {
        remove("userInfo");
    }

    public ServerConfig.Environment getServerType() {
        String json = getString("serverType");
        // With no saved value the environment defaults to PRODUCTION; valueOf throws
        // IllegalArgumentException if the stored string is not a constant name.
        return json == null ? ServerConfig.Environment.PRODUCTION : ServerConfig.Environment.valueOf(json);
    }
}
