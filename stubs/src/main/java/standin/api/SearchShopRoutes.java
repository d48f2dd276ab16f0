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

import static standin.api.TravelRoutes.str;

/**
 * Search (travels, keywords, hot words, hits), shops (search, detail, comments, favourites),
 * goods, the city list and the nice item lists, computed from "cities", "cityPinyin", "travels",
 * "users", "shops", "shopComments", "niceItems", "niceAds" and "searchHotWords". Favourites are
 * kept in "shopFavors" {userId, shopId}, reported hits in "searchHits".
 */
public class SearchShopRoutes implements RouteModule {

    @Override
    public void register(ApiServer s) {
        s.route("/search/home", this::home);
        s.route("/search/keywordsuggest", this::keywordSuggest);
        s.route("/search/emptyinputsuggest", call -> hotWords(call, "travel"));
        s.route("/search/emptyinputsuggestproduct", call -> hotWords(call, "product"));
        s.route("/search/travel", this::travel);
        s.route("/search/hit", this::hit);
        s.route("/search/shop", this::searchShop);
        s.route("/search/product", this::product);
        s.route("/citylist", this::cityList);
        s.route("/shop/detail", this::shopDetail);
        s.route("/shop/comments", this::shopComments);
        s.route("/user/favorShop", this::favorShop);
        s.route("/item/index", this::itemIndex);
    }

    /** Tag groups of the search home: the cities, then the tags of the travels. */
    Object home(Call call) {
        JsonArray cities = new JsonArray();
        for (JsonObject c : call.store().list("cities")) cities.add(desc("home_city", str(c, "name"), "cityId", str(c, "id")));
        JsonArray tags = new JsonArray();
        for (String tag : travelTags(call.store(), null)) tags.add(desc("home_tag", tag, "keyword", tag));
        List<JsonObject> groups = List.of(group("home_city", "热门城市", cities), group("home_tag", "热门标签", tags));
        return ApiServer.page(groups, call);
    }

    /** Names containing the keyword: goods titles for type keywordproduct, else cities, travels and shops. */
    Object keywordSuggest(Call call) {
        String kw = call.param("keyword", "").trim();
        Store store = call.store();
        Set<String> seen = new LinkedHashSet<>();
        List<JsonObject> out = new ArrayList<>();
        if (!kw.isEmpty()) {
            if ("keywordproduct".equals(call.param("type"))) {
                for (JsonObject i : store.list("niceItems")) addSuggestion(out, seen, "keyword_product", str(i, "title"), "keyword", str(i, "title"), kw);
            } else {
                for (JsonObject c : store.list("cities")) addSuggestion(out, seen, "city", str(c, "name"), "cityId", str(c, "id"), kw);
                for (JsonObject t : travels(store)) addSuggestion(out, seen, "keyword", str(t, "title"), "keyword", str(t, "title"), kw);
                for (JsonObject sh : store.list("shops")) addSuggestion(out, seen, "shop", str(sh, "shopName"), "keyword", str(sh, "shopName"), kw);
            }
        }
        return ApiServer.page(out, call);
    }

    private static void addSuggestion(List<JsonObject> out, Set<String> seen, String type, String name, String field, String value, String kw) {
        if (name != null && name.contains(kw) && seen.add(name)) out.add(desc(type, name, field, value));
    }

    /** {tagModule} with the stored hot words of one kind (travel or product). */
    Object hotWords(Call call, String kind) {
        JsonObject out = new JsonObject();
        out.add("tagModule", group("hot_word", "热门搜索", hotWordList(call.store(), kind)));
        return out;
    }

    private static JsonArray hotWordList(Store store, String kind) {
        JsonArray words = new JsonArray();
        for (JsonObject w : store.list("searchHotWords")) {
            if (kind.equals(str(w, "kind"))) words.add(desc("hot_word", str(w, "word"), "keyword", str(w, "word")));
        }
        return words;
    }

    /**
     * Travels, then shops, matching keyword (title, tags, hotel, city / name, category, landmark),
     * cityId and category (travel|shop), paged; filters with the current options; related tags.
     */
    Object travel(Call call) {
        Store store = call.store();
        String kw = call.param("keyword", "");
        String cityId = call.param("cityId", "");
        String category = call.param("category", "");
        List<JsonObject> records = new ArrayList<>();
        Set<String> related = new LinkedHashSet<>();
        if (!"shop".equals(category)) {
            for (JsonObject t : travels(store)) {
                JsonObject city = store.find("cities", "id", str(t, "cityId"));
                if (cityId.isEmpty() || cityId.equals(str(t, "cityId"))) {
                    if (matches(kw, str(t, "title"), str(t, "subTitle"), str(t, "hotel"), str(city, "name"), String.valueOf(t.get("tags")))) {
                        records.add(travelRecord(call, t));
                        related.addAll(travelTags(store, t));
                    }
                }
            }
        }
        if (!"travel".equals(category)) {
            for (JsonObject sh : store.list("shops")) {
                if ((cityId.isEmpty() || cityId.equals(str(sh, "cityId")))
                        && matches(kw, str(sh, "shopName"), str(sh, "category"), str(sh, "landmark"))) {
                    records.add(shopRecord(call, sh));
                }
            }
        }
        Map<String, Object> page = ApiServer.page(records, call);
        JsonObject recordModule = new JsonObject();
        recordModule.addProperty("title", "找到" + records.size() + "个结果");
        recordModule.addProperty("hasNext", (Boolean) page.get("hasNext"));
        recordModule.add("recordList", toArray(page.get("result")));

        JsonArray cityOptions = new JsonArray();
        cityOptions.add(desc("city", "全部城市", "cityId", ""));
        for (JsonObject c : store.list("cities")) cityOptions.add(desc("city", str(c, "name"), "cityId", str(c, "id")));
        JsonArray categories = new JsonArray();
        categories.add(desc("category", "全部", "category", ""));
        categories.add(desc("category", "游记", "category", "travel"));
        categories.add(desc("category", "商家", "category", "shop"));
        JsonArray selections = new JsonArray();
        selections.add(selection("list_city_selection", "城市", cityOptions, cityId));
        selections.add(selection("list_category_selection", "类型", categories, category));
        JsonObject selectionModule = new JsonObject();
        selectionModule.add("result", selections);

        JsonArray relatedWords = new JsonArray();
        for (String tag : related) relatedWords.add(desc("keyword", tag, "keyword", tag));
        JsonObject out = new JsonObject();
        out.add("selectionModule", selectionModule);
        out.add("recordModule", recordModule);
        out.add("tagModule", relatedWords.size() > 0 ? group("related", "相关搜索", relatedWords)
                : group("hot_word", "热门搜索", hotWordList(store, "travel")));
        return out;
    }

    private JsonObject travelRecord(Call call, JsonObject t) {
        JsonObject r = new JsonObject();
        r.addProperty("type", "list_travel_record");
        r.add("title", desc("travel", str(t, "title"), "travelId", str(t, "travelId")));
        JsonObject img = new JsonObject();
        img.addProperty("backgroundPic", call.absUrl(str(t, "image")));
        r.add("img", img);
        r.add("tagList", t.has("tags") ? t.get("tags").deepCopy() : new JsonArray());
        r.addProperty("authorName", str(call.store().find("users", "id", str(t, "authorId")), "nickname"));
        r.addProperty("essential", t.has("isEssential") && t.get("isEssential").getAsBoolean());
        return r;
    }

    private JsonObject shopRecord(Call call, JsonObject sh) {
        JsonObject r = new JsonObject();
        r.addProperty("type", "list_shop_record");
        r.add("title", desc("shop", str(sh, "shopName"), "shopid", str(sh, "shopId")));
        JsonObject img = new JsonObject();
        img.addProperty("backgroundPic", call.absUrl(str(sh, "imageUrl")));
        r.add("img", img);
        r.add("tagList", new JsonArray());
        r.addProperty("shopPower", sh.has("star") ? sh.get("star").getAsInt() : 0);
        r.addProperty("avgPriceText", str(sh, "average"));
        r.addProperty("travelText", comments(call.store(), str(sh, "shopId")).size() + "篇游记");
        return r;
    }

    private static JsonObject selection(String type, String title, JsonArray options, String current) {
        JsonObject s = new JsonObject();
        s.addProperty("type", type);
        s.addProperty("title", title);
        for (JsonElement o : options) {
            if (current.equals(str(o.getAsJsonObject(), "value"))) s.add("currentOption", o.deepCopy());
        }
        s.add("result", options);
        return s;
    }

    /** Keeps the reported click; destination is required. */
    Object hit(Call call) {
        JsonObject h = new JsonObject();
        for (String p : new String[]{"destination", "destinationType", "queryId", "usrLng", "usrLat"}) {
            h.addProperty(p, "destination".equals(p) ? call.required(p) : call.param(p));
        }
        call.store().add("searchHits", h);
        return null;
    }

    /** Shops by keyword (in the name; empty is all), cityId and shopType, nearest first when lat/lng come. */
    Object searchShop(Call call) {
        Store store = call.store();
        String kw = call.param("keyword", "");
        String cityId = call.param("cityId", "");
        String type = call.param("shopType", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject sh : store.list("shops")) {
            if (String.valueOf(str(sh, "shopName")).contains(kw)
                    && (cityId.isEmpty() || cityId.equals(str(sh, "cityId")))
                    && (type.isEmpty() || type.equals(str(sh, "shopType")))) {
                found.add(sh);
            }
        }
        String lat = call.param("lat", null), lng = call.param("lng", null);
        if (lat != null && lng != null) {
            double la = Double.parseDouble(lat), ln = Double.parseDouble(lng);
            found.sort(Comparator.comparingDouble(sh -> km(la, ln, sh)));
        }
        Map<String, Object> page = ApiServer.page(found, call);
        List<JsonObject> shown = new ArrayList<>();
        for (Object o : (List<?>) page.get("result")) {
            JsonObject sh = (JsonObject) o;
            JsonObject e = new JsonObject();
            e.addProperty("id", str(sh, "shopId"));
            e.addProperty("title", str(sh, "shopName"));
            e.add("lat", sh.get("lat"));
            e.add("lng", sh.get("lng"));
            e.addProperty("address", str(sh, "address"));
            e.addProperty("type", str(sh, "shopType"));
            e.addProperty("cityId", str(sh, "cityId"));
            e.addProperty("cityName", str(store.find("cities", "id", str(sh, "cityId")), "name"));
            if (lat != null && lng != null) e.addProperty("distance", String.format("%.1fkm", km(Double.parseDouble(lat), Double.parseDouble(lng), sh)));
            shown.add(e);
        }
        page.put("result", shown);
        return page;
    }

    private static double km(double lat, double lng, JsonObject sh) {
        double dLat = Math.toRadians(sh.get("lat").getAsDouble() - lat);
        double dLng = Math.toRadians(sh.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
        return 6371 * Math.sqrt(dLat * dLat + dLng * dLng);
    }

    /** Goods whose title, product name, tab or tags hold the keyword, paged, with their tags as related words. */
    Object product(Call call) {
        Store store = call.store();
        String kw = call.param("keyword", "");
        List<JsonObject> records = new ArrayList<>();
        Set<String> related = new LinkedHashSet<>();
        for (JsonObject i : store.list("niceItems")) {
            if (matches(kw, str(i, "title"), str(i, "productName"), str(i, "tag"), String.valueOf(i.get("tags")))) {
                JsonObject r = new JsonObject();
                JsonObject title = new JsonObject();
                title.addProperty("name", str(i, "title"));
                r.add("title", title);
                r.addProperty("type", "product");
                r.addProperty("productName", str(i, "productName"));
                r.addProperty("imageUrl", call.absUrl(str(i, "imageUrl")));
                r.addProperty("url", call.absUrl(str(i, "url")));
                r.addProperty("price", str(i, "price"));
                r.addProperty("marketPrice", str(i, "marketPrice"));
                r.add("currentSales", i.get("soldQuantity"));
                r.add("status", i.get("status"));
                r.addProperty("itemLabel", str(i, "itemLabel"));
                if (str(i, "promoBubble") != null) {
                    JsonArray promo = new JsonArray();
                    promo.add(str(i, "promoBubble"));
                    r.add("promoLabels", promo);
                }
                r.addProperty("cityId", str(i, "cityId"));
                r.addProperty("cityName", str(store.find("cities", "id", str(i, "cityId")), "name"));
                records.add(r);
                for (JsonElement t : i.getAsJsonArray("tags")) related.add(t.getAsString());
            }
        }
        Map<String, Object> page = ApiServer.page(records, call);
        JsonObject recordModule = new JsonObject();
        recordModule.addProperty("title", "找到" + records.size() + "件商品");
        recordModule.addProperty("hasNext", (Boolean) page.get("hasNext"));
        recordModule.add("recordList", toArray(page.get("result")));
        JsonArray words = new JsonArray();
        for (String tag : related) words.add(desc("keyword", tag, "keyword", tag));
        JsonObject out = new JsonObject();
        out.add("recordModule", recordModule);
        out.add("tagModule", group("related", "相关搜索", words));
        return out;
    }

    /**
     * The city categories (a JSON array): the city nearest to lat/lng first when they come, then
     * one category per pinyin initial. Each city carries its pinyin and the initials of its syllables.
     */
    Object cityList(Call call) {
        Store store = call.store();
        List<JsonObject> cities = new ArrayList<>(store.list("cities"));
        cities.sort(Comparator.comparing(c -> pinyin(store, c)));
        JsonArray out = new JsonArray();
        if (call.param("lat", null) != null && call.param("lng", null) != null) {
            JsonObject near = TravelRoutes.nearestCity(store, Double.parseDouble(call.param("lat")), Double.parseDouble(call.param("lng")));
            JsonArray one = new JsonArray();
            one.add(cityEntity(store, near));
            out.add(category("当前城市", one));
        }
        JsonObject current = null;
        for (JsonObject c : cities) {
            String letter = pinyin(store, c).substring(0, 1).toUpperCase();
            if (current == null || !letter.equals(str(current, "name"))) {
                current = category(letter, new JsonArray());
                out.add(current);
            }
            current.getAsJsonArray("cityList").add(cityEntity(store, c));
        }
        return out;
    }

    private static JsonObject category(String name, JsonArray cities) {
        JsonObject cat = new JsonObject();
        cat.addProperty("name", name);
        cat.add("cityList", cities);
        return cat;
    }

    private static String pinyin(Store store, JsonObject city) {
        String p = str(store.find("cityPinyin", "cityId", str(city, "id")), "pinyin");
        return p != null ? p : String.valueOf(str(city, "enName")).toLowerCase();
    }

    private static JsonObject cityEntity(Store store, JsonObject city) {
        String syllables = pinyin(store, city);
        StringBuilder alpha = new StringBuilder();
        for (String s : syllables.split(" ")) if (!s.isEmpty()) alpha.append(s.charAt(0));
        JsonObject e = new JsonObject();
        e.addProperty("cid", str(city, "id"));
        e.addProperty("cname", str(city, "name"));
        e.addProperty("pinyin", syllables.replace(" ", ""));
        e.addProperty("alpha", alpha.toString());
        return e;
    }

    /** ShopInfo: the stored shop with its city, the caller's favourite flag and its comments (count, newest, avatars). */
    Object shopDetail(Call call) {
        Store store = call.store();
        String shopId = call.required("shopId");
        JsonObject shop = store.find("shops", "shopId", shopId);
        if (shop == null) throw new ApiFail(ApiFail.ERROR, "商家不存在");
        JsonObject info = call.absUrls(shop.deepCopy(), "imageUrl", "itemUrl", "facilitiesUrl");
        absAll(call, info, "imageUrls", null);
        absAll(call, info, "items", "itemImage", "itemUrl");
        absAll(call, info, "facilities", "iconUrl");
        info.addProperty("cityName", str(store.find("cities", "id", str(shop, "cityId")), "name"));
        JsonObject user = AccountRoutes.currentUser(call);
        info.addProperty("isFavor", user != null && favor(store, str(user, "id"), shopId) != null);
        List<JsonObject> comments = comments(store, shopId);
        info.addProperty("travelNum", comments.size());
        if (!comments.isEmpty()) {
            JsonObject newest = commentView(call, comments.get(0));
            JsonArray avatars = new JsonArray();
            Set<String> authors = new LinkedHashSet<>();
            for (JsonObject c : comments) {
                JsonObject author = store.find("users", "id", str(c, "authorId"));
                if (authors.add(str(c, "authorId")) && str(author, "avatar") != null) avatars.add(call.absUrl(str(author, "avatar")));
            }
            newest.add("authorImageList", avatars);
            info.add("comment", newest);
        }
        return info;
    }

    /** The comments of shopId, newest first, paged. */
    Object shopComments(Call call) {
        List<JsonObject> all = comments(call.store(), call.required("shopId"));
        Map<String, Object> page = ApiServer.page(all, call);
        List<JsonObject> shown = new ArrayList<>();
        for (Object o : (List<?>) page.get("result")) shown.add(commentView(call, (JsonObject) o));
        page.put("result", shown);
        return page;
    }

    private static List<JsonObject> comments(Store store, String shopId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.list("shopComments")) if (shopId.equals(str(c, "shopId"))) out.add(c);
        out.sort(Comparator.comparing((JsonObject c) -> String.valueOf(str(c, "lastUpdate"))).reversed());
        return out;
    }

    private static JsonObject commentView(Call call, JsonObject stored) {
        JsonObject c = stored.deepCopy();
        JsonObject author = call.store().find("users", "id", str(c, "authorId"));
        c.addProperty("authorName", str(author, "nickname"));
        c.addProperty("authorImage", call.absUrl(str(author, "avatar")));
        c.addProperty("authorTitleLevel", author != null && author.has("titleLevel") ? author.get("titleLevel").getAsInt() : 0);
        absAll(call, c, "features", "images");
        return c;
    }

    /** type "0" favours the shop for the logged-in caller, "1" takes it back. */
    Object favorShop(Call call) {
        Store store = call.store();
        String userId = str(AccountRoutes.requireUser(call), "id");
        String shopId = call.required("shopId");
        if (store.find("shops", "shopId", shopId) == null) throw new ApiFail(ApiFail.ERROR, "商家不存在");
        JsonObject existing = favor(store, userId, shopId);
        if ("0".equals(call.required("type"))) {
            if (existing == null) {
                JsonObject f = new JsonObject();
                f.addProperty("id", store.newId());
                f.addProperty("userId", userId);
                f.addProperty("shopId", shopId);
                store.add("shopFavors", f);
            }
        } else if (existing != null) {
            store.remove("shopFavors", "id", str(existing, "id"));
        }
        return null;
    }

    private static JsonObject favor(Store store, String userId, String shopId) {
        for (JsonObject f : store.list("shopFavors")) {
            if (userId.equals(str(f, "userId")) && shopId.equals(str(f, "shopId"))) return f;
        }
        return null;
    }

    /**
     * NiceTotalBean of cityId (empty: all cities): the tab names when returnFilters is 1, the ads on
     * the first page, and the items of the tag, paged.
     */
    Object itemIndex(Call call) {
        Store store = call.store();
        String cityId = call.param("cityId", "");
        String tag = call.param("tag", "");
        List<JsonObject> inCity = new ArrayList<>();
        Set<String> tags = new LinkedHashSet<>();
        for (JsonObject i : store.list("niceItems")) {
            if (cityId.isEmpty() || cityId.equals(str(i, "cityId"))) {
                inCity.add(i);
                tags.add(str(i, "tag"));
            }
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject i : inCity) {
            if (tag.isEmpty() || tag.equals(str(i, "tag"))) {
                JsonObject v = call.absUrls(i.deepCopy(), "imageUrl", "url");
                v.addProperty("subtitle", str(i, "productName"));
                items.add(v);
            }
        }
        JsonObject out = new JsonObject();
        if ("1".equals(call.param("returnFilters"))) {
            JsonArray names = new JsonArray();
            for (String t : tags) names.add(t);
            out.add("tags", names);
        }
        if (call.intParam("start", 0) == 0) {
            JsonArray ads = new JsonArray();
            for (JsonObject a : store.list("niceAds")) {
                if ((cityId.isEmpty() || cityId.equals(str(a, "cityId"))) && (tag.isEmpty() || tag.equals(str(a, "tag")))) {
                    JsonObject ad = call.absUrls(a.deepCopy(), "icon", "url");
                    ad.addProperty("tag", 1);
                    ads.add(ad);
                }
            }
            out.add("ads", ads);
        }
        Map<String, Object> page = ApiServer.page(items, call);
        JsonObject collection = new JsonObject();
        collection.add("result", toArray(page.get("result")));
        collection.addProperty("hasNext", (Boolean) page.get("hasNext"));
        collection.addProperty("total", items.size());
        out.add("items", collection);
        return out;
    }

    // ---- helpers ----

    /** The travels of type 2 (written by an author), newest first. */
    private static List<JsonObject> travels(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : store.list("travels")) if (str(t, "authorId") != null) out.add(t);
        out.sort(Comparator.comparing((JsonObject t) -> String.valueOf(str(t, "lastUpdate"))).reversed());
        return out;
    }

    /** The distinct tags of one travel, or of all when travel is null. */
    private static Set<String> travelTags(Store store, JsonObject travel) {
        Set<String> tags = new LinkedHashSet<>();
        for (JsonObject t : travel == null ? travels(store) : List.of(travel)) {
            if (t.has("tags") && t.get("tags").isJsonArray()) for (JsonElement e : t.getAsJsonArray("tags")) tags.add(e.getAsString());
        }
        return tags;
    }

    private static boolean matches(String kw, String... texts) {
        if (kw.isEmpty()) return true;
        for (String t : texts) if (t != null && t.contains(kw)) return true;
        return false;
    }

    static JsonObject desc(String type, String name, String field, String value) {
        JsonObject d = new JsonObject();
        d.addProperty("type", type);
        d.addProperty("name", name);
        d.addProperty("field", field);
        d.addProperty("value", value);
        return d;
    }

    private static JsonObject group(String type, String title, JsonArray result) {
        JsonObject g = new JsonObject();
        g.addProperty("type", type);
        g.addProperty("title", title);
        g.add("result", result);
        return g;
    }

    private static JsonArray toArray(Object list) {
        JsonArray a = new JsonArray();
        for (Object o : (List<?>) list) a.add((JsonElement) o);
        return a;
    }

    /** Makes URL fields absolute in each element of the array field (the elements themselves when no field is named). */
    private static void absAll(Call call, JsonObject o, String arrayField, String... fields) {
        if (!o.has(arrayField) || !o.get(arrayField).isJsonArray()) return;
        JsonArray a = o.getAsJsonArray(arrayField);
        for (int i = 0; i < a.size(); i++) {
            JsonElement e = a.get(i);
            if (fields == null && e.isJsonPrimitive()) a.set(i, new com.google.gson.JsonPrimitive(call.absUrl(e.getAsString())));
            else if (fields != null && e.isJsonObject()) {
                for (String f : fields) {
                    JsonElement v = e.getAsJsonObject().get(f);
                    if (v != null && v.isJsonArray()) absAll(call, e.getAsJsonObject(), f, (String[]) null);
                    else call.absUrls(e.getAsJsonObject(), f);
                }
            }
        }
    }
}
