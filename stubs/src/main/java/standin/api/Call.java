// API stand-in for tests (not the real server). Start: java -cp <classes>:gson-2.10.1.jar standin.api.ApiServer [port]
package standin.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.Collections;
import java.util.Map;

/** One request as a route sees it: query, form and multipart text parameters merged into one map. */
public class Call {
    private final ApiServer server;
    private final String method;
    private final String path;
    private final Headers headers;
    private final Map<String, String> params;
    private final Map<String, FilePart> files;

    Call(ApiServer server, String method, String path, Headers headers,
         Map<String, String> params, Map<String, FilePart> files) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.params = Collections.unmodifiableMap(params);
        this.files = Collections.unmodifiableMap(files);
    }

    public String method() { return method; }

    /** Normalised path (single slashes, no ".html"). */
    public String path() { return path; }

    public Map<String, String> params() { return params; }

    public String param(String name) { return params.get(name); }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** Integer parameter; absent or empty gives def, not a number gives code 202. */
    public int intParam(String name, int def) {
        String v = param(name, null);
        if (v == null) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiFail(ApiFail.PARAM_ERROR, name + " must be a number");
        }
    }

    /** Parameter that must be present and non-empty, else code 202. */
    public String required(String name) {
        String v = param(name, null);
        if (v == null) throw new ApiFail(ApiFail.PARAM_ERROR, name + " is required");
        return v;
    }

    public String header(String name) { return headers.getFirst(name); }

    /** Login token (header x-app-token), or null. */
    public String token() { return header("x-app-token"); }

    public Map<String, FilePart> files() { return files; }

    public Store store() { return server.store(); }

    public ApiServer server() { return server; }

    /** Base URL as the client reached the server (Host header), else the server's own base URL. */
    public String baseUrl() {
        String host = header("Host");
        return host == null || host.isEmpty() ? server.baseUrl() : "http://" + host;
    }

    /** Makes a store URL starting with "/" absolute; other values pass through. */
    public String absUrl(String url) {
        return url != null && url.startsWith("/") ? baseUrl() + url : url;
    }

    /** Rewrites the named string fields of o (in place) with absUrl; returns o. */
    public JsonObject absUrls(JsonObject o, String... fields) {
        for (String f : fields) {
            JsonElement e = o.get(f);
            if (e != null && e.isJsonPrimitive()) o.addProperty(f, absUrl(e.getAsString()));
        }
        return o;
    }
}
