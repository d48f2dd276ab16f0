// API stand-in for tests (not the real server). Start: java -cp <classes>:gson-2.10.1.jar standin.api.ApiServer [port]
package standin.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The in-app browser's paths: user/webAuth (web cookie for the logged-in user), user/webLogin (a
 * page's login handed to the app), user/shareSuccess (points for a shared page).
 * State: "webTokens" [{accessToken, userId, expireDate}], "shareRewards" [{userId, channel, params,
 * points}], users' "token" (app login).
 */
public class WebRoutes implements RouteModule {
    /** Lifetime of a web cookie unless config.webCookieTtlSeconds says otherwise. */
    static final long DEFAULT_TTL_SECONDS = 2 * 3600;

    @Override
    public void register(ApiServer s) {
        s.route("/user/webAuth", this::webAuth);
        s.route("/user/webLogin", this::webLogin);
        s.route("/user/shareSuccess", this::shareSuccess);
    }

    /** TokenBean {accessToken, refreshDate, expireDate (ms)}: a new web cookie for the logged-in user. */
    Object webAuth(Call call) {
        JsonObject user = AccountRoutes.requireUser(call);
        Store store = call.store();
        JsonElement ttl = store.config().get("webCookieTtlSeconds");
        long now = System.currentTimeMillis();
        long life = (ttl == null ? DEFAULT_TTL_SECONDS : ttl.getAsLong()) * 1000;
        JsonObject token = new JsonObject();
        token.addProperty("accessToken", store.newId());
        token.addProperty("userId", TravelRoutes.str(user, "id"));
        token.addProperty("refreshDate", now + life / 2);
        token.addProperty("expireDate", now + life);
        store.add("webTokens", token);
        JsonObject out = token.deepCopy();
        out.remove("userId");
        return out;
    }

    /** UserInfoBean of the user a page logged in (its unexpired web token), with an app token and h5Url; else 201. */
    Object webLogin(Call call) {
        Store store = call.store();
        JsonObject web = store.find("webTokens", "accessToken", call.required("token"));
        if (web == null || web.get("expireDate").getAsLong() <= System.currentTimeMillis()) {
            throw new ApiFail(ApiFail.NOT_LOGGED_IN, "登录已失效");
        }
        JsonObject user = store.find("users", "id", TravelRoutes.str(web, "userId"));
        if (user == null) throw new ApiFail(ApiFail.NOT_LOGGED_IN, "登录已失效");
        synchronized (store) {
            if (TravelRoutes.str(user, "token") == null) user.addProperty("token", store.newId());
        }
        JsonObject out = new JsonObject();
        for (String f : new String[]{"token", "nickname", "mobile"}) out.addProperty(f, TravelRoutes.str(user, f));
        out.addProperty("icon", call.absUrl(TravelRoutes.str(user, "avatar")));
        out.add("h5Url", AccountRoutes.h5Urls(call));
        return out;
    }

    /**
     * ShareBean {msg}: pays the share reward once per user and params (the shared travel's id; its
     * "travelDetails" entry holds sharePoints), kept in "shareRewards".
     */
    Object shareSuccess(Call call) {
        JsonObject user = AccountRoutes.requireUser(call);
        String channel = call.required("channel");
        String params = call.param("params", "");
        Store store = call.store();
        JsonObject shared = store.find("travelDetails", "travelId", params);
        int reward = shared != null && shared.has("sharePoints") ? shared.get("sharePoints").getAsInt() : 0;
        String userId = TravelRoutes.str(user, "id");
        JsonObject out = new JsonObject();
        synchronized (store) {
            for (JsonObject r : store.list("shareRewards")) {
                if (userId.equals(TravelRoutes.str(r, "userId")) && params.equals(TravelRoutes.str(r, "params"))) {
                    out.addProperty("msg", "分享成功，已领过积分");
                    return out;
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("userId", userId);
            record.addProperty("channel", channel);
            record.addProperty("params", params);
            record.addProperty("points", reward);
            store.add("shareRewards", record);
        }
        out.addProperty("msg", "分享成功，积分+" + reward);
        return out;
    }

}
