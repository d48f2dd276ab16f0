/*
 * Base for the message tests. It names user and group ids that match records in the API store, and
 * its helpers build on that store. signIn reproduces a login and waits until the IM client is
 * connected as that user. addMember edits a group in the store and syncs it to the IM server, and
 * view builds the deep-link intents the tests open.
 */
package com.telnetor.android.biz.message;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.biz.my.bean.UserInfoBean;

import io.rong.imkit.RongIM;

import standin.api.MessageRoutes;

/** Users and groups of the stand-in's store, and a signed-in app as the login listener leaves it. */
public abstract class MessageTestCase extends AppTestCase {
    static final String CAT = "55a0c1e2f1b2c3d4e5f60001";
    static final String SHOES = "55a0c1e2f1b2c3d4e5f60002";
    static final String MOMO = "55a0c1e2f1b2c3d4e5f60003";
    static final String WANG = "55a0c1e2f1b2c3d4e5f60005";
    /** Owned by CAT; SHOES and MOMO are members. */
    static final String WEEKEND = "5552f3190cf23baf44de4cff";
    /** Owned by WANG, at most 3 members. */
    static final String FOODIES = "5552f3190cf23baf44de4d00";

    /**
     * Logs the user in as the login screen does (token, user info, login broadcast); the app then
     * fetches an IM token and connects.
     */
    UserInfoBean signIn(String userId) {
        UserInfoBean info = Accounts.signIn(api.store().find("users", "id", userId));
        app.sendBroadcast(new Intent("com.telnetor.android.login"));
        // Also compares the IM client's user id, so a connection left from another user cannot
        // satisfy the wait.
        waitUntil("the IM connection", () -> RongIM.getInstance() != null
                && userId.equals(RongIM.getInstance().getRongIMClient().getUserId()));
        return info;
    }

    /** Puts the user into the group's members in the store, and tells the IM server. */
    void addMember(String groupId, String userId) {
        JsonObject group = api.store().find("groups", "groupId", groupId);
        group.getAsJsonArray("members").add(userId);
        // Syncing pushes the updated group to the IM server, so group messages also reach the new
        // member.
        MessageRoutes.sync(api.store(), group);
    }

    static Intent view(String uri) {
        // ACTION_VIEW with the URI as data, the form the app's deep-link routes take.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }
}
