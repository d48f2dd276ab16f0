// API stand-in for tests (not the real server). Start: java -cp <classes>:gson-2.10.1.jar standin.api.ApiServer [port]
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static standin.api.AccountRoutes.requireUser;
import static standin.api.TravelRoutes.str;

/**
 * Writing travels: uploaded images (kept, served back), places of a travel (add, edit, delete,
 * reorder their images), saving and publishing, the publish-success page, suggested tags
 * and must-eat dishes, the add-shop region levels, place lookup and adding a shop. Computed from
 * "users" (the signed-in one by its "token"; "titleLevel"), "travels" (each holds its "places";
 * status 1 new, 4 saved, 2 published), "shops" {shopId, shopName, shopType, cityId, lat, lng,
 * address, tel, category}, "cities" and "poiRegions" {value, name, cityId, lat, lng, districts}.
 */
public class WritingRoutes implements RouteModule {

    @Override
    public void register(ApiServer s) {
        s.route("/upload/image", this::uploadImage);
        s.route("/travel/addPlace", call -> savePlace(call, false));
        s.route("/travel/editPlace", call -> savePlace(call, true));
        s.route("/travel/deletePlace", this::deletePlace);
        s.route("/travel/changeOrder", this::changeOrder);
        s.route("/travel/save", this::save);
        s.route("/travel/publish", this::publish);
        s.route("/travel/publishSuccess", this::publishSuccess);
        s.route("/travel/suggestTags", this::suggestTags);
        s.route("/search/recommendFood", this::recommendFood);
        s.route("/poi/possuggest", this::posSuggest);
        s.route("/poi/findplace", this::findPlace);
        s.route("/shop/add", this::addShop);
    }

    /** The user's own travel of param travelId, else 203. */
    static JsonObject ownTravel(Call call, JsonObject user) {
        JsonObject travel = call.store().find("travels", "travelId", call.required("travelId"));
        if (travel == null || !str(user, "id").equals(str(travel, "authorId"))) {
            throw new ApiFail(ApiFail.ALERT, "游记不存在");
        }
        return travel;
    }

    /** multipart "uploadFile": kept by the store; data is the URL it is served at. */
    Object uploadImage(Call call) {
        requireUser(call);
        FilePart file = call.files().get("uploadFile");
        if (file == null || file.bytes().length == 0) throw new ApiFail(ApiFail.PARAM_ERROR, "请选择图片");
        return call.absUrl(call.store().putFile(file.bytes(), "jpg"));
    }

    /**
     * Adds a place (to the travel of travelId, else to a new travel of the user) or edits the one
     * of placeId: shop (shopId, filled from "shops"), star, averagePrice, comment, images[i],
     * tags[i], dishes[i], and the older editor's featureForms[i].{name,title,comment,commentList[j]}.
     */
    Object savePlace(Call call, boolean edit) {
        JsonObject user = requireUser(call);
        Store store = call.store();
        synchronized (store) {
            JsonObject travel;
            if (call.param("travelId", null) != null) {
                travel = ownTravel(call, user);
            } else if (edit) {
                throw new ApiFail(ApiFail.PARAM_ERROR, "travelId is required");
            } else {
                travel = new JsonObject();
                travel.addProperty("travelId", store.newId());
                travel.addProperty("type", 2);
                travel.addProperty("authorId", str(user, "id"));
                travel.addProperty("status", 1);
                travel.add("places", new JsonArray());
                store.add("travels", travel);
            }
            JsonObject place = edit ? place(travel, call.required("placeId")) : new JsonObject();
            if (!edit) {
                String id = store.newId();
                place.addProperty("id", id);
                place.addProperty("placeId", id);
                place.addProperty("travelId", str(travel, "travelId"));
                travel.getAsJsonArray("places").add(place);
            }
            JsonObject shop = store.find("shops", "shopId", call.required("shopId"));
            place.addProperty("shopId", call.param("shopId"));
            place.addProperty("shopName", call.param("shopName", str(shop, "shopName")));
            String type = call.param("shopType", str(shop, "shopType"));
            place.addProperty("shopType", type);
            place.addProperty("type", type);
            place.addProperty("lat", Double.parseDouble(call.param("lat", String.valueOf(shop == null ? 0 : shop.get("lat").getAsDouble()))));
            place.addProperty("lng", Double.parseDouble(call.param("lng", String.valueOf(shop == null ? 0 : shop.get("lng").getAsDouble()))));
            place.addProperty("cityId", call.param("cityId", str(shop, "cityId")));
            place.addProperty("star", call.intParam("star", 0));
            place.addProperty("averagePrice", call.param("averagePrice", ""));
            place.addProperty("comment", call.param("comment", ""));
            place.add("images", indexed(call, "images"));
            place.add("tags", indexed(call, "tags"));
            place.add("dishes", indexed(call, "dishes"));
            place.add("features", features(call));
            if (!travel.has("cityId") && place.get("cityId") != null && !place.get("cityId").isJsonNull()) {
                travel.add("cityId", place.get("cityId"));
            }
            touch(travel);
            return place.deepCopy();
        }
    }

    /** The place of a travel by its placeId (or id), else 203. */
    static JsonObject place(JsonObject travel, String placeId) {
        for (JsonElement e : travel.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            if (placeId.equals(str(p, "placeId")) || placeId.equals(str(p, "id"))) return p;
        }
        throw new ApiFail(ApiFail.ALERT, "行程不存在");
    }

    Object deletePlace(Call call) {
        JsonObject user = requireUser(call);
        synchronized (call.store()) {
            JsonObject travel = ownTravel(call, user);
            travel.getAsJsonArray("places").remove(place(travel, call.required("placeId")));
            touch(travel);
            return new JsonObject();
        }
    }

    /** New order of a place's images: images[i] must be the same images. */
    Object changeOrder(Call call) {
        JsonObject user = requireUser(call);
        synchronized (call.store()) {
            JsonObject place = place(ownTravel(call, user), call.required("placeId"));
            JsonArray order = indexed(call, "images");
            List<JsonElement> now = new ArrayList<>();
            place.getAsJsonArray("images").forEach(now::add);
            List<JsonElement> asked = new ArrayList<>();
            order.forEach(asked::add);
            if (now.size() != asked.size() || !now.containsAll(asked)) throw new ApiFail(ApiFail.PARAM_ERROR, "图片不一致");
            place.add("images", order);
            return place.deepCopy();
        }
    }

    /**
     * Keeps title, comment, coverImage and tags[i] when sent and marks an unpublished travel
     * saved (4). Answers the travel as the app's Travel reads it.
     */
    Object save(Call call) {
        JsonObject user = requireUser(call);
        synchronized (call.store()) {
            JsonObject travel = ownTravel(call, user);
            keep(call, travel);
            if (travel.get("status").getAsInt() != 2) travel.addProperty("status", 4);
            JsonObject city = call.store().find("cities", "id", str(travel, "cityId"));
            return TravelRoutes.view(call, travel, city);
        }
    }

    private void keep(Call call, JsonObject travel) {
        if (call.param("title", null) != null) travel.addProperty("title", call.param("title"));
        if (call.param("comment", null) != null) travel.addProperty("comment", call.param("comment"));
        if (call.param("coverImage", null) != null) travel.addProperty("image", call.param("coverImage"));
        JsonArray tags = indexed(call, "tags");
        if (tags.size() > 0) travel.add("tags", tags);
        touch(travel);
    }

    /** Needs a place and a cover; two places or more need a title. Answers {travelId}. */
    Object publish(Call call) {
        JsonObject user = requireUser(call);
        synchronized (call.store()) {
            JsonObject travel = ownTravel(call, user);
            int places = travel.getAsJsonArray("places").size();
            if (places == 0) throw new ApiFail(ApiFail.ALERT, "请添加至少一个行程");
            if (call.param("coverImage", null) == null) throw new ApiFail(ApiFail.ALERT, "请添加封面照片");
            if (places > 1 && call.param("title", str(travel, "title")) == null) throw new ApiFail(ApiFail.ALERT, "请填写标题");
            keep(call, travel);
            travel.addProperty("status", 2);
            JsonObject out = new JsonObject();
            out.addProperty("travelId", str(travel, "travelId"));
            return out;
        }
    }

    /**
     * The page after publishing: points (10 a place), how many travels the author has published,
     * the author's titleLevel (1 gets the lottery page) and the share model of the travel.
     */
    Object publishSuccess(Call call) {
        JsonObject user = requireUser(call);
        JsonObject travel = ownTravel(call, user);
        String id = str(travel, "travelId");
        int published = 0;
        for (JsonObject t : call.store().list("travels")) {
            if (str(user, "id").equals(str(t, "authorId")) && t.get("status").getAsInt() == 2) published++;
        }
        JsonObject share = new JsonObject();
        share.addProperty("title", str(travel, "title") != null ? str(travel, "title") : str(firstPlace(travel), "shopName"));
        share.addProperty("comment", str(travel, "comment") != null ? str(travel, "comment") : str(firstPlace(travel), "comment"));
        share.addProperty("url", call.absUrl("/h5/travel/" + id));
        share.addProperty("image", str(travel, "image"));
        share.addProperty("needCallback", true);
        share.addProperty("callbackParams", "travelId=" + id);
        share.addProperty("nativeUrl", "telnetor://travelinfo?travelId=" + id);
        JsonArray channels = new JsonArray();
        for (int c : new int[]{5, 1, 2}) channels.add(c);
        share.add("channels", channels);
        int level = user.has("titleLevel") ? user.get("titleLevel").getAsInt() : 0;
        JsonObject out = new JsonObject();
        out.addProperty("travelId", id);
        out.add("shareModel", share);
        out.addProperty("successText", "这是你发布的第" + published + "篇玩法");
        out.addProperty("titleLevel", level);
        out.addProperty("contribution", 10 * travel.getAsJsonArray("places").size());
        out.addProperty("lotteryUrl", level == 1 ? call.absUrl("/h5/lottery") : null);
        return out;
    }

    private static JsonObject firstPlace(JsonObject travel) {
        JsonArray places = travel.getAsJsonArray("places");
        return places.size() == 0 ? null : places.get(0).getAsJsonObject();
    }

    /** Tags most used on places (those of shopId first), then on travels. */
    Object suggestTags(Call call) {
        Map<String, Integer> shopTags = new LinkedHashMap<>();
        Map<String, Integer> others = new LinkedHashMap<>();
        String shopId = call.param("shopId", null);
        for (JsonObject t : call.store().list("travels")) {
            count(others, t.get("tags"));
            JsonArray places = t.getAsJsonArray("places");
            if (places == null) continue;
            for (JsonElement e : places) {
                JsonObject p = e.getAsJsonObject();
                count(shopId != null && shopId.equals(str(p, "shopId")) ? shopTags : others, p.get("tags"));
            }
        }
        List<String> out = mostUsed(shopTags);
        for (String tag : mostUsed(others)) if (!out.contains(tag)) out.add(tag);
        return out;
    }

    /** For shopIds[0]: the shop's dishes most recommended on places, and the average price asked. */
    Object recommendFood(Call call) {
        String shopId = call.required("shopIds[0]");
        Map<String, Integer> dishes = new LinkedHashMap<>();
        int priced = 0;
        long sum = 0;
        for (JsonObject t : call.store().list("travels")) {
            JsonArray places = t.getAsJsonArray("places");
            if (places == null) continue;
            for (JsonElement e : places) {
                JsonObject p = e.getAsJsonObject();
                if (!shopId.equals(str(p, "shopId"))) continue;
                count(dishes, p.get("dishes"));
                String price = str(p, "averagePrice");
                if (price != null && price.matches("\\d+")) {
                    priced++;
                    sum += Long.parseLong(price);
                }
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("shopId", shopId);
        info.addProperty("orderNo", 0);
        JsonArray recommend = new JsonArray();
        for (String d : mostUsed(dishes)) recommend.add(d);
        info.add("recommend", recommend);
        info.addProperty("avgPrice", priced == 0 ? null : String.valueOf(sum / priced));
        JsonArray out = new JsonArray();
        out.add(info);
        return out;
    }

    /**
     * The add-shop region levels: no type gives the cities, "region" the regions of city
     * lastSelectedValue, "district" the districts of region lastSelectedValue.
     */
    Object posSuggest(Call call) {
        String type = call.param("type", "city");
        String parent = call.param("lastSelectedValue", "");
        JsonArray out = new JsonArray();
        Store store = call.store();
        if ("city".equals(type)) {
            for (JsonObject c : store.list("cities")) {
                boolean hasRegions = store.find("poiRegions", "cityId", str(c, "id")) != null;
                out.add(level(c, str(c, "id"), "city", hasRegions ? "region" : null));
            }
        } else if ("region".equals(type)) {
            for (JsonObject r : store.list("poiRegions")) {
                if (!parent.equals(str(r, "cityId"))) continue;
                JsonArray d = r.getAsJsonArray("districts");
                out.add(level(r, str(r, "value"), "region", d != null && d.size() > 0 ? "district" : null));
            }
        } else if ("district".equals(type)) {
            JsonObject region = store.find("poiRegions", "value", parent);
            if (region == null) throw new ApiFail(ApiFail.PARAM_ERROR, "lastSelectedValue is unknown");
            for (JsonElement e : region.getAsJsonArray("districts")) {
                JsonObject d = e.getAsJsonObject();
                out.add(level(d, str(d, "value"), "district", null));
            }
        } else {
            throw new ApiFail(ApiFail.PARAM_ERROR, "type is unknown");
        }
        JsonObject bean = new JsonObject();
        bean.add("suggestEntityListList", out);
        return bean;
    }

    private static JsonObject level(JsonObject from, String value, String current, String next) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", from.get("lat").getAsDouble());
        o.addProperty("lng", from.get("lng").getAsDouble());
        o.addProperty("name", str(from, "name"));
        o.addProperty("value", value);
        o.addProperty("currentType", current);
        o.addProperty("nextType", next);
        return o;
    }

    /** Shops whose name or address holds keyword, in cityId when given, nearest first to lat/lng. */
    Object findPlace(Call call) {
        String kw = call.param("keyword", "").trim();
        String cityId = call.param("cityId", null);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject sh : call.store().list("shops")) {
            String text = str(sh, "shopName") + " " + str(sh, "address");
            if (text.contains(kw) && (cityId == null || cityId.equals(str(sh, "cityId")))) found.add(shopEntity(call, sh));
        }
        if (call.param("lat", null) != null && call.param("lng", null) != null) {
            double lat = Double.parseDouble(call.param("lat")), lng = Double.parseDouble(call.param("lng"));
            found.sort((a, b) -> Double.compare(dist(a, lat, lng), dist(b, lat, lng)));
        }
        return ApiServer.page(found, call);
    }

    private static double dist(JsonObject shop, double lat, double lng) {
        double dLat = shop.get("lat").getAsDouble() - lat, dLng = shop.get("lng").getAsDouble() - lng;
        return dLat * dLat + dLng * dLng;
    }

    /**
     * A shop not listed yet: shopName (or keyword) and cityId needed, a name already in that city
     * is refused (203); the kind comes from the category label. Answers it as the app's ShopEntity.
     */
    Object addShop(Call call) {
        JsonObject user = requireUser(call);
        String name = call.param("shopName", call.param("keyword", null));
        if (name == null) throw new ApiFail(ApiFail.PARAM_ERROR, "shopName is required");
        String cityId = call.required("cityId");
        Store store = call.store();
        synchronized (store) {
            for (JsonObject sh : store.list("shops")) {
                if (name.equals(str(sh, "shopName")) && cityId.equals(str(sh, "cityId"))) throw new ApiFail(ApiFail.ALERT, "商户已存在");
            }
            String category = call.param("firstCategory", "");
            JsonObject shop = new JsonObject();
            shop.addProperty("shopId", store.newId());
            shop.addProperty("shopName", name);
            shop.addProperty("shopType", "美食".equals(category) ? "food" : "酒店".equals(category) ? "hotel"
                    : "玩乐".equals(category) || "景点".equals(category) ? "leisure" : "others");
            shop.addProperty("category", category);
            shop.addProperty("cityId", cityId);
            shop.addProperty("cityName", call.param("cityName", null));
            shop.addProperty("regionName", call.param("regionName", null));
            shop.addProperty("districtName", call.param("districtName", null));
            shop.addProperty("lat", Double.parseDouble(call.param("lat", "0")));
            shop.addProperty("lng", Double.parseDouble(call.param("lng", "0")));
            shop.addProperty("address", call.param("address", ""));
            shop.addProperty("tel", call.param("tel", ""));
            shop.addProperty("addedBy", str(user, "id"));
            store.add("shops", shop);
            return shopEntity(call, shop);
        }
    }

    private static JsonObject shopEntity(Call call, JsonObject sh) {
        JsonObject e = new JsonObject();
        e.addProperty("id", str(sh, "shopId"));
        e.addProperty("title", str(sh, "shopName"));
        e.addProperty("lat", sh.get("lat").getAsDouble());
        e.addProperty("lng", sh.get("lng").getAsDouble());
        e.addProperty("address", str(sh, "address"));
        e.addProperty("type", str(sh, "shopType"));
        e.addProperty("cityId", str(sh, "cityId"));
        JsonObject city = call.store().find("cities", "id", str(sh, "cityId"));
        e.addProperty("cityName", city != null ? str(city, "name") : str(sh, "cityName"));
        return e;
    }

    /** name[0], name[1], ... in order, up to the first missing index. */
    static JsonArray indexed(Call call, String name) {
        JsonArray out = new JsonArray();
        TreeMap<Integer, String> found = new TreeMap<>();
        for (Map.Entry<String, String> e : call.params().entrySet()) {
            String k = e.getKey();
            if (k.startsWith(name + "[") && k.endsWith("]") && k.substring(name.length() + 1, k.length() - 1).matches("\\d+")) {
                found.put(Integer.parseInt(k.substring(name.length() + 1, k.length() - 1)), e.getValue());
            }
        }
        for (String v : found.values()) out.add(v);
        return out;
    }

    /** featureForms[i].name / title / comment / commentList[j] of the older editor. */
    private static JsonArray features(Call call) {
        JsonArray out = new JsonArray();
        for (int i = 0; call.param("featureForms[" + i + "].name", null) != null; i++) {
            String key = "featureForms[" + i + "]";
            JsonObject f = new JsonObject();
            f.addProperty("name", call.param(key + ".name"));
            f.addProperty("title", call.param(key + ".title"));
            f.addProperty("comment", call.param(key + ".comment", ""));
            f.add("commentList", indexed(call, key + ".commentList"));
            out.add(f);
        }
        return out;
    }

    private static void touch(JsonObject travel) {
        travel.addProperty("lastUpdate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
    }

    private static void count(Map<String, Integer> counts, JsonElement values) {
        if (values == null || !values.isJsonArray()) return;
        for (JsonElement v : values.getAsJsonArray()) {
            if (v instanceof JsonPrimitive) counts.merge(v.getAsString(), 1, Integer::sum);
        }
    }

    /** Keys by count, highest first; ties keep the order first seen. */
    private static List<String> mostUsed(Map<String, Integer> counts) {
        List<String> keys = new ArrayList<>(counts.keySet());
        keys.sort((a, b) -> counts.get(b) - counts.get(a));
        return keys;
    }
}
