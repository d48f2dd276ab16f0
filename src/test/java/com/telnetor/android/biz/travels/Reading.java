/*
 * Shared fixtures for the travel reading tests: fixed travel and user ids that the ApiServer store
 * is expected to hold, a login helper, and the deep-link intent that opens a travel's detail
 * screen.
 */
package com.telnetor.android.biz.travels;

import android.content.Intent;
import android.net.Uri;

import com.telnetor.android.Accounts;

import standin.api.ApiServer;

/** What the reading tests share: the stand-in's travels and users, and logging in. */
public final class Reading {
    public static final String MULTI_PLACE_TRAVEL = "560000000000000000000014";
    public static final String SINGLE_PLACE_TRAVEL = "56000000000000000000000b";
    public static final String CAT = "55a0c1e2f1b2c3d4e5f60001";
    public static final String SNEAKER = "55a0c1e2f1b2c3d4e5f60002";
    public static final String MOMO = "55a0c1e2f1b2c3d4e5f60003";
    public static final String AFEI = "55a0c1e2f1b2c3d4e5f60004";
    public static final String WANG = "55a0c1e2f1b2c3d4e5f60005";

    private Reading() {
    }

    /** Signs a stand-in user in. */
    public static void logIn(ApiServer api, String userId) {
        // Looks up the record whose "id" field matches in the store's "users" collection and hands
        // it to Accounts.signIn. Tests call this before opening a screen whose actions need a
        // token.
        Accounts.signIn(api.store().find("users", "id", userId));
    }

    public static Intent travelInfo(String travelId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://travelinfo"));
        intent.putExtra("travelId", travelId);
        return intent;
    }
}
