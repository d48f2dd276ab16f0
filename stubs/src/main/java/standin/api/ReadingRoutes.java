// API stand-in for tests (not the real server). Start: java -cp <classes>:gson-2.10.1.jar standin.api.ApiServer [port]
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reading travels: detail and draft (the own travel as the detail screens read it), view counts,
 * likes, favourites, follows, deleting and the index feeds. Computed from "travels" and "users" (shared with
 * TravelRoutes) and this module's keys: "places" (by travelId), "travelDetails" (comment,
 * shareModel, groupId, itemInfo by travelId), "groups" (the travel's chat group),
 * "placeLikes" / "travelLikes" / "travelFavors" ({placeId|travelId, userId}), "follows"
 * ({userId, authorId}) and "adsConfig" (banner, staticBtns, eventBtns by cityId).
 */
public class ReadingRoutes implements RouteModule {

    @Override
    public void register(ApiServer s) {
        s.route("/travel/detail", this::detail);
        s.route("/travel/draft", this::draft);
        s.route("/travel/trackView", this::trackView);
        s.route("/travel/delete", this::delete);
        s.route("/user/likePlace", this::likePlace);
        s.route("/user/likeTravel", this::likeTravel);
        s.route("/user/favorTravel", this::favorTravel);
        s.route("/user/focusUser", this::focusUser);
        s.route("/index/travels", this::indexTravels);
        s.route("/index/adsConfig", this::adsConfig);
        s.route("/index/myFollows", this::myFollows);
        s.route("/index/recommendList", this::recommendList);
    }

    // ---- travel detail ----

    Object detail(Call call) {
        JsonObject stored = travel(call, call.required("travelId"));
        if (TravelRoutes.str(stored, "status") != null && stored.get("status").getAsInt() != 2) {
            throw new ApiFail(ApiFail.ERROR, "游记不存在", 404);
        }
        return detailView(call, stored, AccountRoutes.currentUser(call));
    }

    /** The own travel in any state (the editable view of the detail screen). */
    Object draft(Call call) {
        JsonObject me = AccountRoutes.requireUser(call);
        JsonObject stored = travel(call, call.required("travelId"));
        if (!id(me).equals(TravelRoutes.str(stored, "authorId"))) {
            throw new ApiFail(ApiFail.ALERT, "只能查看自己的游记");
        }
        return detailView(call, stored, me);
    }

    Object trackView(Call call) {
        JsonObject stored = travel(call, call.required("travelId"));
        synchronized (call.store()) {
            int views = stored.has("viewCount") ? stored.get("viewCount").getAsInt() : 0;
            stored.addProperty("viewCount", views + 1);
            JsonObject out = new JsonObject();
            out.addProperty("viewCount", views + 1);
            return out;
        }
    }

    /** Deletes an own travel and its places. */
    Object delete(Call call) {
        JsonObject me = AccountRoutes.requireUser(call);
        JsonObject stored = travel(call, call.required("travelId"));
        if (!id(me).equals(TravelRoutes.str(stored, "authorId"))) {
            throw new ApiFail(ApiFail.ALERT, "只能删除自己的游记");
        }
        Store store = call.store();
        String travelId = TravelRoutes.str(stored, "travelId");
        store.remove("travels", "travelId", travelId);
        while (store.remove("places", "travelId", travelId)) {
            // every place of the travel
        }
        JsonObject out = new JsonObject();
        out.addProperty("travelId", travelId);
        return out;
    }

    private static JsonObject travel(Call call, String travelId) {
        JsonObject stored = call.store().find("travels", "travelId", travelId);
        if (stored == null) throw new ApiFail(ApiFail.ERROR, "游记不存在", 404);
        return stored;
    }

    /** TravelEntity (and biz.model.Travel) as the detail screens read it. */
    static JsonObject detailView(Call call, JsonObject stored, JsonObject me) {
        Store store = call.store();
        String travelId = TravelRoutes.str(stored, "travelId");
        JsonObject city = store.find("cities", "id", TravelRoutes.str(stored, "cityId"));
        JsonObject t = TravelRoutes.view(call, stored, city);
        JsonObject author = store.find("users", "id", TravelRoutes.str(stored, "authorId"));
        int level = author != null && author.has("titleLevel") ? author.get("titleLevel").getAsInt() : 0;
        t.addProperty("authorTitleLevel", level);
        t.addProperty("authorTitle", level == 1 ? "体验师" : "普通用户");
        t.addProperty("authorIsFollow", me != null && author != null && follows(store, id(me), id(author)));
        t.addProperty("favorNum", count(store, "travelFavors", "travelId", travelId));
        t.addProperty("isFavor", me != null && has(store, "travelFavors", "travelId", travelId, id(me)));
        t.addProperty("likeNum", count(store, "travelLikes", "travelId", travelId));
        t.addProperty("isLike", me != null && has(store, "travelLikes", "travelId", travelId, id(me)));
        JsonArray places = new JsonArray();
        for (JsonObject p : placesOf(store, stored)) places.add(placeView(call, p, city, me));
        t.add("places", places);
        JsonObject detail = store.find("travelDetails", "travelId", travelId);
        if (detail != null) {
            copy(detail, t, "comment");
            if (detail.has("shareModel")) {
                JsonObject share = call.absUrls(detail.getAsJsonObject("shareModel").deepCopy(), "url", "image");
                t.add("shareModel", share);
                t.addProperty("shareUrl", TravelRoutes.str(share, "url"));
            }
            if (detail.has("itemInfo")) {
                t.add("itemInfo", call.absUrls(detail.getAsJsonObject("itemInfo").deepCopy(), "imageUrl", "url"));
            }
            JsonObject group = store.find("groups", "groupId", TravelRoutes.str(detail, "groupId"));
            if (group != null) t.add("imGroupEntity", MessageRoutes.view(call, group, id(me)));
        }
        t.add("recoTravels", recommended(call, stored));
        return t;
    }

    static JsonObject placeView(Call call, JsonObject stored, JsonObject city, JsonObject me) {
        Store store = call.store();
        JsonObject p = stored.deepCopy();
        String placeId = TravelRoutes.str(p, "id");
        if (!p.has("placeId")) p.addProperty("placeId", placeId);
        if (!p.has("cityName") && city != null) p.addProperty("cityName", TravelRoutes.str(city, "name"));
        p.addProperty("likeNum", count(store, "placeLikes", "placeId", placeId));
        p.addProperty("isLike", me != null && has(store, "placeLikes", "placeId", placeId, id(me)));
        JsonArray images = new JsonArray();
        if (p.has("images")) {
            for (JsonElement e : p.getAsJsonArray("images")) images.add(call.absUrl(e.getAsString()));
        }
        p.add("images", images);
        return p;
    }

    /** Other published travels of the same city, newest first (GoodsBean). */
    static JsonArray recommended(Call call, JsonObject stored) {
        Store store = call.store();
        String cityId = TravelRoutes.str(stored, "cityId");
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject t : store.list("travels")) {
            if (t != stored && isUserTravel(t) && String.valueOf(cityId).equals(TravelRoutes.str(t, "cityId"))) others.add(t);
        }
        others.sort(Comparator.comparing((JsonObject t) -> String.valueOf(TravelRoutes.str(t, "lastUpdate"))).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject t : others.subList(0, Math.min(6, others.size()))) out.add(travelBean(call, t, null));
        return out;
    }

    /** index.bean.TravelBean / travels.bean.GoodsBean of a stored travel. */
    static JsonObject travelBean(Call call, JsonObject t, JsonObject me) {
        Store store = call.store();
        String travelId = TravelRoutes.str(t, "travelId");
        JsonObject b = new JsonObject();
        b.addProperty("id", travelId);
        copy(t, b, "title", "cityId", "tags", "isEssential");
        b.addProperty("comment", TravelRoutes.str(t, "subTitle"));
        b.addProperty("image", call.absUrl(TravelRoutes.str(t, "image")));
        JsonObject city = store.find("cities", "id", TravelRoutes.str(t, "cityId"));
        b.addProperty("cityName", TravelRoutes.str(city, "name"));
        b.addProperty("likeNum", count(store, "travelLikes", "travelId", travelId));
        b.addProperty("hasItem", t.has("price"));
        b.addProperty("itemPrice", TravelRoutes.str(t, "price"));
        JsonObject author = store.find("users", "id", TravelRoutes.str(t, "authorId"));
        if (author != null) b.add("author", authorBean(call, author, me, false));
        return b;
    }

    /** index.bean.AuthorBean of a user; with travels, their three newest travels. */
    static JsonObject authorBean(Call call, JsonObject user, JsonObject me, boolean withTravels) {
        Store store = call.store();
        JsonObject a = new JsonObject();
        a.addProperty("id", id(user));
        a.addProperty("name", TravelRoutes.str(user, "nickname"));
        a.addProperty("logo", call.absUrl(TravelRoutes.str(user, "avatar")));
        a.addProperty("isFollow", me != null && follows(store, id(me), id(user)));
        List<JsonObject> own = travelsOf(store, id(user));
        a.addProperty("travelCount", own.size());
        if (withTravels) {
            JsonArray travels = new JsonArray();
            for (JsonObject t : own.subList(0, Math.min(3, own.size()))) travels.add(travelBean(call, t, null));
            a.add("travels", travels);
        }
        return a;
    }

    /** Published user travels of an author, newest first. */
    static List<JsonObject> travelsOf(Store store, String authorId) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject t : store.list("travels")) {
            if (isUserTravel(t) && authorId.equals(TravelRoutes.str(t, "authorId"))) own.add(t);
        }
        own.sort(Comparator.comparing((JsonObject t) -> String.valueOf(TravelRoutes.str(t, "lastUpdate"))).reversed());
        return own;
    }

    static boolean isUserTravel(JsonObject t) {
        return t.has("type") && t.get("type").getAsInt() == 2 && (!t.has("status") || t.get("status").getAsInt() == 2);
    }

    // ---- likes, favourites, follows ----

    Object likePlace(Call call) {
        JsonObject me = AccountRoutes.requireUser(call);
        String placeId = call.required("placeId");
        boolean known = false;
        for (JsonObject t : call.store().list("travels")) {
            for (JsonObject p : placesOf(call.store(), t)) known |= placeId.equals(TravelRoutes.str(p, "id"));
        }
        if (!known) throw new ApiFail(ApiFail.ERROR, "地点不存在");
        return toggle(call, "placeLikes", "placeId", placeId, id(me), "isLike", "likeNum");
    }

    Object likeTravel(Call call) {
        JsonObject me = AccountRoutes.requireUser(call);
        String travelId = travel(call, call.required("travelId")).get("travelId").getAsString();
        return toggle(call, "travelLikes", "travelId", travelId, id(me), "isLike", "likeNum");
    }

    /** type "0" (or none) favours, "1" cancels. */
    Object favorTravel(Call call) {
        JsonObject me = AccountRoutes.requireUser(call);
        String travelId = travel(call, call.required("travelId")).get("travelId").getAsString();
        return toggle(call, "travelFavors", "travelId", travelId, id(me), "isFavor", "favorNum");
    }

    /** type "0" follows, "1" unfollows the user named authorName (or authorId). */
    Object focusUser(Call call) {
        JsonObject me = AccountRoutes.requireUser(call);
        Store store = call.store();
        JsonObject author = call.param("authorId", null) != null
                ? store.find("users", "id", call.param("authorId"))
                : store.find("users", "nickname", call.required("authorName"));
        if (author == null) throw new ApiFail(ApiFail.ERROR, "用户不存在");
        if (id(author).equals(id(me))) throw new ApiFail(ApiFail.ALERT, "不能关注自己");
        synchronized (store) {
            boolean following = follows(store, id(me), id(author));
            boolean follow = !"1".equals(call.param("type", "0"));
            if (follow && !following) {
                JsonObject f = new JsonObject();
                f.addProperty("id", store.newId());
                f.addProperty("userId", id(me));
                f.addProperty("authorId", id(author));
                store.add("follows", f);
            } else if (!follow && following) {
                for (JsonObject f : store.list("follows")) {
                    if (id(me).equals(TravelRoutes.str(f, "userId")) && id(author).equals(TravelRoutes.str(f, "authorId"))) {
                        removeItem(store, "follows", f);
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("isFollow", follow);
            out.addProperty("fansCount", count(store, "follows", "authorId", id(author)));
            return out;
        }
    }

    /** Adds ("type" "0" or none) or removes ("1") the pair {key: value, userId}. */
    private static JsonObject toggle(Call call, String list, String key, String value, String userId,
                                     String stateField, String countField) {
        Store store = call.store();
        boolean on = !"1".equals(call.param("type", "0"));
        synchronized (store) {
            boolean was = has(store, list, key, value, userId);
            if (on && !was) {
                JsonObject pair = new JsonObject();
                pair.addProperty("id", store.newId());
                pair.addProperty(key, value);
                pair.addProperty("userId", userId);
                store.add(list, pair);
            } else if (!on && was) {
                for (JsonObject pair : store.list(list)) {
                    if (value.equals(TravelRoutes.str(pair, key)) && userId.equals(TravelRoutes.str(pair, "userId"))) {
                        removeItem(store, list, pair);
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty(stateField, on);
            out.addProperty(countField, count(store, list, key, value));
            return out;
        }
    }

    // ---- index ----

    /** Published user travels of cityId, newest first (UserCollections of TravelBean; all when no limit is asked). */
    Object indexTravels(Call call) {
        String cityId = call.required("cityId");
        JsonObject me = AccountRoutes.currentUser(call);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject t : call.store().list("travels")) {
            if (isUserTravel(t) && cityId.equals(TravelRoutes.str(t, "cityId"))) all.add(t);
        }
        all.sort(Comparator.comparing((JsonObject t) -> String.valueOf(TravelRoutes.str(t, "lastUpdate"))).reversed());
        Map<String, Object> page = call.param("limit", null) == null ? whole(all) : ApiServer.page(all, call);
        List<JsonObject> shown = new ArrayList<>();
        for (Object o : (List<?>) page.get("result")) shown.add(travelBean(call, (JsonObject) o, me));
        page.put("result", shown);
        return page;
    }

    private static Map<String, Object> whole(List<JsonObject> all) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("result", new ArrayList<>(all));
        page.put("hasNext", false);
        page.put("total", all.size());
        return page;
    }

    /** The adsConfig entry of cityId (else the one without cityId), links made absolute. */
    Object adsConfig(Call call) {
        String cityId = call.param("cityId", null);
        JsonObject chosen = null;
        for (JsonObject c : call.store().list("adsConfig")) {
            String of = TravelRoutes.str(c, "cityId");
            if (of == null && chosen == null || of != null && of.equals(cityId)) chosen = c;
        }
        JsonObject out = new JsonObject();
        for (String part : new String[]{"staticBtns", "eventBtns", "banner"}) {
            JsonArray links = new JsonArray();
            if (chosen != null && chosen.has(part)) {
                for (JsonElement e : chosen.getAsJsonArray(part)) {
                    links.add(call.absUrls(e.getAsJsonObject().deepCopy(), "icon", "url"));
                }
            }
            out.add(part, links);
        }
        return out;
    }

    /**
     * FollowBean: author = the first page of recommended authors; travel = travels of the users I
     * follow, newest first, paged by start/limit.
     */
    Object myFollows(Call call) {
        JsonObject me = AccountRoutes.requireUser(call);
        Store store = call.store();
        List<JsonObject> travels = new ArrayList<>();
        for (JsonObject t : store.list("travels")) {
            if (isUserTravel(t) && follows(store, id(me), TravelRoutes.str(t, "authorId"))) travels.add(t);
        }
        travels.sort(Comparator.comparing((JsonObject t) -> String.valueOf(TravelRoutes.str(t, "lastUpdate"))).reversed());
        Map<String, Object> page = ApiServer.page(travels, call);
        List<JsonObject> shown = new ArrayList<>();
        for (Object o : (List<?>) page.get("result")) shown.add(travelBean(call, (JsonObject) o, me));
        page.put("result", shown);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("author", authorsPage(call, me, true));
        out.put("travel", page);
        return out;
    }

    /** Recommended authors (users with published travels, not me, most travels first), paged. */
    Object recommendList(Call call) {
        return authorsPage(call, AccountRoutes.currentUser(call), false);
    }

    /** A page by the call's start/limit, or all of them (for the follow feed's header). */
    private static Map<String, Object> authorsPage(Call call, JsonObject me, boolean firstPage) {
        Store store = call.store();
        List<JsonObject> authors = new ArrayList<>();
        for (JsonObject u : store.list("users")) {
            if ((me == null || !id(u).equals(id(me))) && !travelsOf(store, id(u)).isEmpty()) authors.add(u);
        }
        authors.sort(Comparator.comparing((JsonObject u) -> -travelsOf(store, id(u)).size()));
        Map<String, Object> page = firstPage ? whole(authors) : ApiServer.page(authors, call);
        List<JsonObject> shown = new ArrayList<>();
        for (Object o : (List<?>) page.get("result")) shown.add(authorBean(call, (JsonObject) o, me, true));
        page.put("result", shown);
        return page;
    }

    // ---- helpers ----

    /** The places of a travel: those it holds (written by WritingRoutes), then "places" of its travelId. */
    static List<JsonObject> placesOf(Store store, JsonObject travel) {
        List<JsonObject> places = new ArrayList<>();
        if (travel.has("places") && travel.get("places").isJsonArray()) {
            for (JsonElement e : travel.getAsJsonArray("places")) places.add(e.getAsJsonObject());
        }
        String travelId = TravelRoutes.str(travel, "travelId");
        for (JsonObject p : store.list("places")) {
            if (String.valueOf(travelId).equals(TravelRoutes.str(p, "travelId"))) places.add(p);
        }
        return places;
    }

    static String id(JsonObject user) {
        return TravelRoutes.str(user, "id");
    }

    static boolean follows(Store store, String userId, String authorId) {
        for (JsonObject f : store.list("follows")) {
            if (userId.equals(TravelRoutes.str(f, "userId")) && String.valueOf(authorId).equals(TravelRoutes.str(f, "authorId"))) {
                return true;
            }
        }
        return false;
    }

    static int count(Store store, String list, String key, String value) {
        int n = 0;
        for (JsonObject o : store.list(list)) {
            if (value.equals(TravelRoutes.str(o, key))) n++;
        }
        return n;
    }

    static boolean has(Store store, String list, String key, String value, String userId) {
        for (JsonObject o : store.list(list)) {
            if (value.equals(TravelRoutes.str(o, key)) && userId.equals(TravelRoutes.str(o, "userId"))) return true;
        }
        return false;
    }

    private static void removeItem(Store store, String list, JsonObject item) {
        store.remove(list, "id", TravelRoutes.str(item, "id"));
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String f : fields) {
            if (from.has(f)) to.add(f, from.get(f).deepCopy());
        }
    }
}
