// API stand-in for tests (not the real server). Start: java -cp <classes>:gson-2.10.1.jar standin.api.ApiServer [port]
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** /travel/config and /index/recommend, computed from "config", "cities", "travels" and "users". */
public class TravelRoutes implements RouteModule {

    @Override
    public void register(ApiServer s) {
        s.route("/travel/config", this::config);
        s.route("/index/recommend", this::recommend);
    }

    /** TravelConfig: city nearest to lat/lng (else config.defaultCityId), startPage and h5Url with absolute URLs, modules from "travelModules". */
    Object config(Call call) {
        Store store = call.store();
        JsonObject cfg;
        synchronized (store) {
            cfg = store.config().deepCopy();
        }
        JsonObject city = call.param("lat", null) != null && call.param("lng", null) != null
                ? nearestCity(store, number(call, "lat"), number(call, "lng"))
                : store.find("cities", "id", str(cfg, "defaultCityId"));
        JsonObject out = new JsonObject();
        out.addProperty("registerHongbao", cfg.has("registerHongbao") ? cfg.get("registerHongbao").getAsInt() : 0);
        JsonElement sp = cfg.get("startPage");
        out.add("startPage", sp != null && sp.isJsonObject() ? call.absUrls(sp.getAsJsonObject(), "image", "url") : null);
        out.addProperty("cityId", city == null ? null : str(city, "id"));
        out.addProperty("cityName", city == null ? null : str(city, "name"));
        out.addProperty("cityEnName", city == null ? null : str(city, "enName"));
        out.add("h5Url", AccountRoutes.h5Urls(call));
        JsonArray hot = new JsonArray();
        for (JsonObject c : store.list("cities")) {
            JsonObject h = new JsonObject();
            String en = str(c, "enName");
            h.addProperty("cid", str(c, "id"));
            h.addProperty("cname", str(c, "name"));
            h.addProperty("pinyin", en);
            h.addProperty("alpha", en == null || en.isEmpty() ? "" : en.substring(0, 1).toUpperCase());
            hot.add(h);
        }
        out.add("hotCitys", hot);
        JsonArray modules = new JsonArray();
        store.list("travelModules").forEach(modules::add);
        out.add("modules", modules);
        return out;
    }

    /** Travels of cityId, newest lastUpdate first, paged; author and city names joined from the store. */
    Object recommend(Call call) {
        Store store = call.store();
        String cityId = call.required("cityId");
        JsonObject city = store.find("cities", "id", cityId);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject t : store.list("travels")) {
            if (cityId.equals(str(t, "cityId"))) all.add(t);
        }
        all.sort(Comparator.comparing((JsonObject t) -> String.valueOf(str(t, "lastUpdate"))).reversed());
        Map<String, Object> page = ApiServer.page(all, call);
        List<JsonObject> shown = new ArrayList<>();
        for (Object o : (List<?>) page.get("result")) shown.add(view(call, (JsonObject) o, city));
        page.put("result", shown);
        return page;
    }

    /** A copy of a stored travel as the app's Travel bean reads it (id = travelId). */
    static JsonObject view(Call call, JsonObject stored, JsonObject city) {
        JsonObject t = stored.deepCopy();
        t.add("id", t.get("travelId"));
        if (!t.has("city") && city != null) t.addProperty("city", str(city, "name"));
        JsonObject author = call.store().find("users", "id", str(t, "authorId"));
        if (author != null) {
            t.addProperty("authorName", str(author, "nickname"));
            t.addProperty("authorImage", str(author, "avatar"));
        }
        return call.absUrls(t, "image", "url", "authorImage", "shareUrl", "itemUrl");
    }

    static JsonObject nearestCity(Store store, double lat, double lng) {
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonObject c : store.list("cities")) {
            double dLat = Math.toRadians(c.get("lat").getAsDouble() - lat);
            double dLng = Math.toRadians(c.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
            double d = dLat * dLat + dLng * dLng;
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        return best;
    }

    private static double number(Call call, String name) {
        try {
            return Double.parseDouble(call.param(name).trim());
        } catch (NumberFormatException e) {
            throw new ApiFail(ApiFail.PARAM_ERROR, name + " must be a number");
        }
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
