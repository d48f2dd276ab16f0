/*
 * Builds a friend-list request. The session id goes in as a "cookie" name/value pair, the response
 * body is parsed into an ArrayList<User> by JsonListParser, and the request is added to the
 * inherited requestQueue. The same request object is then returned to the caller so it can be
 * tracked.
 */
package com.eltevia.chat;

import com.renrelor.core.network.AbstractHttpRequest;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FriendListApi extends com.renrelor.core.network.BaseApi {
    private static String baseUrl = "http://api.cn.rong.io";
    public AbstractHttpRequest<ArrayList<User>> getFriends(String sessionId, com.renrelor.core.network.StatusCallback<ArrayList<User>> responseListener){

        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("cookie", sessionId));
        // The parser gets its element type from FriendListTypeToken, which fixes the list's
        // element class to User at runtime.
        AbstractHttpRequest tokenRequest = new com.renrelor.core.network.BaseApi.ApiRequest<ArrayList<User>>(
                2, URI.create(baseUrl + "/friends"), pairs,
                responseListener)
                .build(new JsonListParser<User>(new FriendListTypeToken(this)), null, null);
        // The returned object is the same instance that was just queued.
        requestQueue.add(tokenRequest);
        return tokenRequest;
    }
}
