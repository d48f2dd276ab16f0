package com.eltevia.chat;

import com.renrelor.core.network.AbstractHttpRequest;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FriendListApi extends com.renrelor.core.network.e {
    private static String baseUrl = "http://api.cn.rong.io";
    public AbstractHttpRequest<ArrayList<User>> getFriends(String sessionId, com.renrelor.core.network.a_2<ArrayList<User>> responseListener){

        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("cookie", sessionId));
        AbstractHttpRequest tokenRequest = new com.renrelor.core.network.e.a_2<ArrayList<User>>(
                2, URI.create(baseUrl + "/friends"), pairs,
                responseListener)
                .a(new JsonListParser<User>(new FriendListTypeToken(this)), null, null);
        a.a(tokenRequest);
        return tokenRequest;
    }
}
