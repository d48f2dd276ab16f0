// API stand-in for tests (not the real server). Start: java -cp <classes>:gson-2.10.1.jar standin.api.ApiServer [port]
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory state: the top-level JSON object of api-store.json. Arrays are collections by name
 * ("travels", "users", "cities"), "config" is an object. Also holds uploaded and static files.
 */
public class Store {
    private final JsonObject root;
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int counter = random.nextInt(0x1000000);

    public Store(JsonObject root) {
        this.root = root;
    }

    /** Loads a store from a classpath resource such as "/standin/api-store.json". */
    public static Store load(String resource) {
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("missing resource " + resource);
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The mutable "config" object (created when absent); synchronize on the store when changing it from tests. */
    public synchronized JsonObject config() {
        if (!root.has("config") || !root.get("config").isJsonObject()) root.add("config", new JsonObject());
        return root.getAsJsonObject("config");
    }

    private JsonArray array(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            root.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** Snapshot of a collection (the items themselves are the live objects). */
    public synchronized List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(name)) out.add(e.getAsJsonObject());
        return out;
    }

    /** First item whose idField equals id, or null. */
    public synchronized JsonObject find(String name, String idField, String id) {
        if (id == null) return null;
        for (JsonElement e : array(name)) {
            JsonElement v = e.getAsJsonObject().get(idField);
            if (v != null && v.isJsonPrimitive() && id.equals(v.getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    public synchronized void add(String name, JsonObject item) {
        array(name).add(item);
    }

    /** Removes the first item whose idField equals id; true when one was removed. */
    public synchronized boolean remove(String name, String idField, String id) {
        JsonObject o = find(name, idField, id);
        return o != null && array(name).remove(o);
    }

    /** A new 24-hex-digit id like a Mongo ObjectId (seconds, random, counter). */
    public synchronized String newId() {
        counter = (counter + 1) & 0xffffff;
        // Unlike MongoDB's ObjectId, whose 5-byte random part is drawn once per process and stays
        // the same for every id, this draws a fresh 40-bit random value for each id; the layout of
        // 4 bytes of seconds, 5 random bytes and a 3-byte counter that starts at a random value
        // and wraps at 0xffffff matches ObjectId.
        return String.format("%08x%010x%06x", System.currentTimeMillis() / 1000,
                random.nextLong() & 0xffffffffffL, counter);
    }

    /** Keeps an uploaded file; it is served at GET /files/&lt;id&gt;.&lt;ext&gt;, which is returned. */
    public synchronized String putFile(byte[] bytes, String ext) {
        String e = ext == null || ext.isEmpty() ? "bin" : ext.replaceFirst("^\\.", "").toLowerCase();
        String path = "/files/" + newId() + "." + e;
        files.put(path, bytes);
        return path;
    }

    /** Serves bytes at the given path (slashes collapsed); null bytes removes it. */
    public synchronized void putStaticFile(String path, byte[] bytes) {
        String p = ApiServer.collapseSlashes(path);
        if (bytes == null) files.remove(p);
        else files.put(p, bytes);
    }

    /** Bytes stored at a path by putFile or putStaticFile, or null. */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }
}
