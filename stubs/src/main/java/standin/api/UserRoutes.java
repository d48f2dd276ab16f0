// API stand-in for tests (not the real server). Start: java -cp <classes>:gson-2.10.1.jar standin.api.ApiServer [port]
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * User pages: profiles (user/myProperties, userProfile, userProperties), a user's travels,
 * favourites, followed users and liked places, the own cover, and a user's name by id
 * (im/getImUserInfo). Computed from "users", "travels", "follows" {id, userId, authorId},
 * "travelFavors" {travelId, userId}, "shopFavors" {userId, shopId} with "shops" {shopId, shopName, imageUrl}, "placeLikes"
 * {placeId, userId} with "places" {id, travelId, shopId, shopName, star, images} and "groups"
 * {groupId, groupName, groupOwner, members, maxNum} (the keys the travel, shop and group routes
 * keep).
 */
public class UserRoutes implements RouteModule {

    @Override
    public void register(ApiServer s) {
        s.route("/user/myProperties", this::myProperties);
        s.route("/user/userProfile", this::userProfile);
        s.route("/user/userProperties", this::userProperties);
        s.route("/user/myTravels", this::myTravels);
        s.route("/user/myFavorites", this::myFavorites);
        s.route("/user/myFocusUser", this::myFocusUser);
        s.route("/user/userLikes", this::userLikes);
        s.route("/user/modifyCover", this::modifyCover);
        s.route("/im/getImUserInfo", this::imUserInfo);
    }

    /** The user named by authorName (a nickname), else the signed-in one. */
    static JsonObject author(Call call) {
        String name = call.param("authorName", null);
        if (name == null) return AccountRoutes.requireUser(call);
        JsonObject user = call.store().find("users", "nickname", name);
        if (user == null) throw new ApiFail(ApiFail.ERROR, "用户不存在");
        return user;
    }

    static JsonObject userById(Call call, String id) {
        JsonObject user = call.store().find("users", "id", id);
        if (user == null) throw new ApiFail(ApiFail.ERROR, "用户不存在");
        return user;
    }

    static boolean same(JsonObject a, JsonObject b) {
        return a != null && b != null && str(a, "id").equals(str(b, "id"));
    }

    /** UserProfile of authorName (else the signed-in user) with the first travels and favourites. */
    Object myProperties(Call call) {
        JsonObject user = author(call);
        JsonObject me = AccountRoutes.currentUser(call);
        List<JsonObject> travels = travelsOf(call, user, !same(user, me));
        List<JsonObject> favTravels = favorites(call, user, "travel");
        List<JsonObject> favShops = favorites(call, user, "shop");
        JsonObject p = new JsonObject();
        p.addProperty("authorId", str(user, "id"));
        p.addProperty("authorName", str(user, "nickname"));
        p.addProperty("authorImage", call.absUrl(str(user, "avatar")));
        p.addProperty("authorCoverImage", call.absUrl(str(user, "image")));
        p.addProperty("authorLocation", str(user, "city"));
        p.addProperty("authorIntroduction", str(user, "introduction"));
        p.addProperty("authorTitle", str(user, "title"));
        p.addProperty("titleLevel", num(user, "titleLevel"));
        p.addProperty("applyStatus", num(user, "applyStatus"));
        p.addProperty("poiNum", footprints(travels));
        p.addProperty("focusNum", follows(call, "userId", str(user, "id")).size());
        p.addProperty("fansNum", follows(call, "authorId", str(user, "id")).size());
        p.addProperty("likeNum", num(user, "likeNum"));
        p.addProperty("travelNum", travels.size());
        p.addProperty("likeOthersNum", likesOf(call, str(user, "id")).size());
        p.addProperty("travelFavoriteNum", favTravels.size());
        p.addProperty("shopFavoriteNum", favShops.size());
        p.addProperty("hasFocus", me != null && isFollowing(call, me, user));
        p.add("childForms", user.has("childForms") ? user.get("childForms").deepCopy() : new JsonArray());
        p.add("travels", toArray(first(travels, 4)));
        p.add("travelFavorites", toArray(first(favTravels, 4)));
        p.add("shopFavorites", toArray(first(favShops, 4)));
        return p;
    }

    /** The signed-in user as UserInfoBean (with the counters, own group and H5 pages). */
    Object userProfile(Call call) {
        return userInfo(call, AccountRoutes.requireUser(call), null);
    }

    /** UserInfoBean of userId, with hasFollowed for the signed-in user. */
    Object userProperties(Call call) {
        return userInfo(call, userById(call, call.required("userId")), AccountRoutes.currentUser(call));
    }

    JsonObject userInfo(Call call, JsonObject user, JsonObject viewer) {
        String id = str(user, "id");
        JsonObject u = new JsonObject();
        u.addProperty("token", str(user, "token"));
        u.addProperty("nickname", str(user, "nickname"));
        u.addProperty("mobile", str(user, "mobile"));
        u.addProperty("icon", call.absUrl(str(user, "avatar")));
        u.addProperty("image", call.absUrl(str(user, "image")));
        for (String f : new String[]{"sex", "cityId", "city", "title", "introduction"}) {
            u.addProperty(f, str(user, f));
        }
        for (String f : new String[]{"titleLevel", "applyStatus", "likeNum", "jifenNum", "contribution"}) {
            u.addProperty(f, num(user, f));
        }
        u.add("childForms", user.has("childForms") ? user.get("childForms").deepCopy() : new JsonArray());
        List<JsonObject> travels = travelsOf(call, user, viewer != null && !same(user, viewer));
        u.addProperty("travelNum", travels.size());
        u.addProperty("poiNum", footprints(travels));
        u.addProperty("focusNum", follows(call, "userId", id).size());
        u.addProperty("fansNum", follows(call, "authorId", id).size());
        u.addProperty("hasFollowed", viewer != null && isFollowing(call, viewer, user));
        JsonObject group = call.store().find("groups", "groupOwner", id);
        u.add("imGroup", group == null ? null : MessageRoutes.view(call, group, id));
        JsonObject h5 = AccountRoutes.h5Urls(call);
        for (String key : new String[]{"foot", "focus"}) {
            if (h5.has(key)) h5.addProperty(key, str(h5, key) + "?userId=" + id);
        }
        u.add("h5Url", h5);
        return u;
    }

    /** A user's travels (by authorName or userId), newest first; others see only published ones. */
    Object myTravels(Call call) {
        String userId = call.param("userId", null);
        JsonObject user = userId != null ? userById(call, userId) : author(call);
        boolean guest = "true".equals(call.param("guestMode")) || !same(user, AccountRoutes.currentUser(call));
        return pageOf(travelsOf(call, user, guest), call);
    }

    /** A user's favourite travels or shops (type travel | shop). */
    Object myFavorites(Call call) {
        String type = call.param("type", "travel");
        if (!type.equals("travel") && !type.equals("shop")) throw new ApiFail(ApiFail.PARAM_ERROR, "type must be travel or shop");
        return pageOf(favorites(call, author(call), type), call);
    }

    /** The users authorName follows, as UserInfo. */
    Object myFocusUser(Call call) {
        JsonObject user = author(call);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : follows(call, "userId", str(user, "id"))) {
            JsonObject followed = call.store().find("users", "id", str(f, "authorId"));
            if (followed == null) continue;
            JsonObject u = new JsonObject();
            u.addProperty("authorName", str(followed, "nickname"));
            u.addProperty("authorImage", call.absUrl(str(followed, "avatar")));
            u.addProperty("authorIntroduction", str(followed, "introduction"));
            out.add(u);
        }
        return pageOf(out, call);
    }

    /** The places userId liked (wants to go), as ShopComment (the author is the travel's). */
    Object userLikes(Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject place : likesOf(call, call.required("userId"))) {
            JsonObject c = new JsonObject();
            c.addProperty("placeId", str(place, "id"));
            for (String f : new String[]{"travelId", "shopId", "shopName"}) c.addProperty(f, str(place, f));
            c.addProperty("star", num(place, "star"));
            JsonArray images = place.has("images") ? place.getAsJsonArray("images") : new JsonArray();
            c.addProperty("image", images.size() == 0 ? null : call.absUrl(images.get(0).getAsString()));
            JsonObject travel = call.store().find("travels", "travelId", str(place, "travelId"));
            JsonObject writer = travel == null ? null : call.store().find("users", "id", str(travel, "authorId"));
            c.addProperty("authorName", writer == null ? null : str(writer, "nickname"));
            c.addProperty("authorTitleLevel", writer == null ? 0 : num(writer, "titleLevel"));
            out.add(c);
        }
        return pageOf(out, call);
    }



    /** Stores the uploaded image as the signed-in user's cover. */
    Object modifyCover(Call call) {
        JsonObject me = AccountRoutes.requireUser(call);
        if (!call.files().containsKey("image")) throw new ApiFail(ApiFail.PARAM_ERROR, "image is required");
        synchronized (call.store()) {
            keepFile(call, me, "image", "image");
        }
        return userInfo(call, me, null);
    }

    /** GroupUserBean {userName} of userId. */
    Object imUserInfo(Call call) {
        JsonObject user = userById(call, call.required("userId"));
        JsonObject u = new JsonObject();
        u.addProperty("userName", str(user, "nickname"));
        return u;
    }

    // ---- helpers ----

    static void keepFile(Call call, JsonObject user, String part, String field) {
        FilePart file = call.files().get(part);
        if (file != null) {
            String name = file.filename() == null ? "" : file.filename();
            user.addProperty(field, call.store().putFile(file.bytes(), name.contains(".") ? name.substring(name.lastIndexOf('.')) : "jpg"));
        }
    }

    /** The user's travels as the app's Travel reads them (id = travelId), newest first. */
    static List<JsonObject> travelsOf(Call call, JsonObject user, boolean publishedOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : call.store().list("travels")) {
            if (str(user, "id").equals(str(t, "authorId")) && (!publishedOnly || num(t, "status") == 2)) out.add(t);
        }
        out.sort(Comparator.comparing((JsonObject t) -> String.valueOf(str(t, "lastUpdate"))).reversed());
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject t : out) views.add(travelView(call, t));
        return views;
    }

    static JsonObject travelView(Call call, JsonObject stored) {
        JsonObject city = call.store().find("cities", "id", str(stored, "cityId"));
        return TravelRoutes.view(call, stored, city);
    }

    /** Favourite travels or shops, most recent first, as Travel or Shop. */
    static List<JsonObject> favorites(Call call, JsonObject user, String type) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> favs = call.store().list(type.equals("travel") ? "travelFavors" : "shopFavors");
        for (int i = favs.size() - 1; i >= 0; i--) {
            JsonObject f = favs.get(i);
            if (!str(user, "id").equals(str(f, "userId"))) continue;
            if (type.equals("travel")) {
                JsonObject t = call.store().find("travels", "travelId", str(f, "travelId"));
                if (t != null) out.add(travelView(call, t));
            } else {
                JsonObject shop = call.store().find("shops", "shopId", str(f, "shopId"));
                if (shop != null) {
                    JsonObject s = new JsonObject();
                    s.addProperty("shopId", str(shop, "shopId"));
                    s.addProperty("shopName", str(shop, "shopName"));
                    s.addProperty("imageUrl", call.absUrl(str(shop, "imageUrl")));
                    out.add(s);
                }
            }
        }
        return out;
    }

    static List<JsonObject> follows(Call call, String field, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : call.store().list("follows")) {
            if (id.equals(str(f, field))) out.add(f);
        }
        return out;
    }

    static boolean isFollowing(Call call, JsonObject follower, JsonObject user) {
        for (JsonObject f : follows(call, "userId", str(follower, "id"))) {
            if (str(user, "id").equals(str(f, "authorId"))) return true;
        }
        return false;
    }

    /** The places the user liked, in the order liked. */
    static List<JsonObject> likesOf(Call call, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject like : call.store().list("placeLikes")) {
            JsonObject place = call.store().find("places", "id", str(like, "placeId"));
            if (userId.equals(str(like, "userId")) && place != null) out.add(place);
        }
        return out;
    }

    /** Footprints: the cities the travels were in. */
    static int footprints(List<JsonObject> travels) {
        Set<String> cities = new LinkedHashSet<>();
        for (JsonObject t : travels) cities.add(String.valueOf(str(t, "cityId")));
        return cities.size();
    }

    static Map<String, Object> pageOf(List<JsonObject> all, Call call) {
        return ApiServer.page(all, call);
    }

    static List<JsonObject> first(List<JsonObject> list, int n) {
        return list.subList(0, Math.min(n, list.size()));
    }

    static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    static int num(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String str(JsonObject o, String field) {
        return TravelRoutes.str(o, field);
    }
}
