package com.telnetor.android;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.my.bean.UserInfoBean;

import standin.api.ApiServer;

/** Test helpers for the accounts: a signed-in user as the login listeners leave it, the app's URIs. */
public final class Accounts {
    private Accounts() {
    }

    /** The stand-in's user with this mobile gets a token; the app stores it and the user as a login does. */
    public static UserInfoBean signIn(ApiServer api, String mobile) {
        return signIn(api.store().find("users", "mobile", mobile));
    }

    /** The same for a user of the stand-in's store. */
    public static UserInfoBean signIn(JsonObject user) {
        String token = "token-" + user.get("id").getAsString();
        user.addProperty("token", token);
        JsonObject view = user.deepCopy();
        view.add("icon", view.remove("avatar"));
        view.add("tpAccounts", new JsonObject());
        UserInfoBean info = CBKApplication.getInstance().getGson().fromJson(view, UserInfoBean.class);
        CBKApplication.getInstance().getDataStore().setToken(token);
        CBKApplication.getInstance().getChatManager().setUserInfo(info);
        return info;
    }

    public static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }
}
