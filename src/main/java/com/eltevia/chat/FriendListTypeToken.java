/*
 * TypeToken subclass that captures ArrayList<User>, so Gson can deserialize the friend list with
 * its element type.
 */
package com.eltevia.chat;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class FriendListTypeToken extends TypeToken<ArrayList<User>> {
    final FriendListApi friendApi;
    FriendListTypeToken(FriendListApi friendApi)
    {
        this.friendApi = friendApi;
    }
}
