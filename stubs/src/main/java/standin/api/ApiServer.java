// API stand-in for tests (not the real server). Start: java -cp <classes>:gson-2.10.1.jar standin.api.ApiServer [port]
package standin.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP stand-in for the app's API on 127.0.0.1. Answers {"code","message","data"} envelopes from
 * routes registered by the modules in MODULES; serves stored files raw.
 */
public class ApiServer {
    /** Route modules registered by start(); add new modules here. */
    static final RouteModule[] MODULES = {
            new TravelRoutes(),
            new AccountRoutes(),
            new SearchShopRoutes(),
            new UserRoutes(),
            new MessageRoutes(),
            new WritingRoutes(),
            new WebRoutes(),
            new ReadingRoutes(),
    };

    public static final String STORE_RESOURCE = "/standin/api-store.json";

    private static volatile ApiServer current;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<String> requestLog = new ArrayList<>();
    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool;

    private ApiServer(Store store, int port) throws IOException {
        this.store = store;
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-standin");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Starts on a free port with the store from STORE_RESOURCE and all MODULES registered. */
    public static ApiServer start() {
        return start(0);
    }

    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(Store.load(STORE_RESOURCE), port);
            for (RouteModule m : MODULES) m.register(s);
            s.http.start();
            current = s;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start API stand-in", e);
        }
    }

    /** The server last started, or null. */
    public static ApiServer current() {
        return current;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (current == this) current = null;
    }

    /** Registers (or replaces) the route for a path; the path is normalised like requests. */
    public void route(String path, Route r) {
        routes.put(normalise(path), r);
    }

    /** "METHOD /path" of every request so far, in order. */
    public List<String> requestLog() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /** How many requests went to this path (compared after normalising; an image size suffix "@!..." is ignored). */
    public int hits(String path) {
        String p = normalise(path);
        int n = 0;
        for (String line : requestLog()) {
            if (normalise(line.substring(line.indexOf(' ') + 1).replaceFirst("@!.*$", "")).equals(p)) n++;
        }
        return n;
    }

    /** Collapses repeated slashes and makes sure the path starts with one. */
    static String collapseSlashes(String path) {
        String p = ("/" + (path == null ? "" : path)).replaceAll("/{2,}", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    /** Route key: slashes collapsed, trailing ".html" stripped. */
    public static String normalise(String path) {
        String p = collapseSlashes(path);
        return p.endsWith(".html") ? p.substring(0, p.length() - 5) : p;
    }

    /**
     * One page of all, by params start (default 0) and limit (default 10):
     * {"result": [...], "hasNext": bool, "lastOrder": index of the last item returned (start-1 when none), "total": size}.
     */
    public static Map<String, Object> page(List<?> all, Call call) {
        int start = Math.max(0, call.intParam("start", 0));
        int limit = call.intParam("limit", 10);
        if (limit <= 0) limit = 10;
        int from = Math.min(start, all.size());
        int to = Math.min(all.size(), from + limit);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("result", new ArrayList<>(all.subList(from, to)));
        page.put("hasNext", start + limit < all.size());
        page.put("lastOrder", start + (to - from) - 1);
        page.put("total", all.size());
        return page;
    }

    // ---- request handling ----

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String target = ex.getRequestURI().toString(); // raw: getPath() would read "//a/b" as authority "a"
            target = target.replaceFirst("(?i)^https?://[^/?#]*", "");
            if (target.contains("#")) target = target.substring(0, target.indexOf('#'));
            int q = target.indexOf('?');
            String rawQuery = q < 0 ? null : target.substring(q + 1);
            String path = collapseSlashes(URLDecoder.decode((q < 0 ? target : target.substring(0, q)).replace("+", "%2B"), StandardCharsets.UTF_8));
            synchronized (requestLog) {
                requestLog.add(ex.getRequestMethod() + " " + path);
            }
            byte[] file = store.file(path);
            if (file == null && path.contains("@!")) file = store.file(path.substring(0, path.indexOf("@!")));
            if (file != null) {
                send(ex, 200, contentType(path.replaceFirst("@!.*$", "")), file);
                return;
            }
            Route route = routes.get(normalise(path));
            if (route == null) {
                if (path.startsWith("/files/")) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                else sendJson(ex, 404, envelope(ApiFail.ERROR, "not found", null));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, FilePart> files = new LinkedHashMap<>();
            parseUrlEncoded(rawQuery, params);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            String ctl = ct == null ? "" : ct.toLowerCase();
            if (ctl.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
            } else if (ctl.startsWith("multipart/form-data")) {
                parseMultipart(body, ct, params, files);
            }
            Call call = new Call(this, ex.getRequestMethod(), normalise(path), ex.getRequestHeaders(), params, files);
            JsonObject answer;
            int status = 200;
            try {
                Object data = route.handle(call);
                if (data instanceof FilePart raw) { // a body of its own, not an envelope
                    send(ex, 200, raw.contentType(), raw.bytes());
                    return;
                }
                answer = envelope(200, "ok", data);
            } catch (ApiFail f) {
                answer = envelope(f.code, f.getMessage(), f.data);
                status = f.httpStatus;
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                answer = envelope(ApiFail.ERROR, "error: " + e, null);
            }
            sendJson(ex, status, answer);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private JsonObject envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", gson.toJsonTree(data));
        return o;
    }

    private void sendJson(HttpExchange ex, int status, JsonObject o) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static String contentType(String path) {
        String ext = path.contains(".") ? path.substring(path.lastIndexOf('.') + 1).toLowerCase() : "";
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "json": return "application/json; charset=utf-8";
            case "html": case "htm": return "text/html; charset=utf-8";
            case "js": return "application/javascript; charset=utf-8";
            case "css": return "text/css; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            case "zip": return "application/zip";
            default: return "application/octet-stream";
        }
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");

    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, FilePart> files) {
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) throw new ApiFail(ApiFail.PARAM_ERROR, "multipart without boundary");
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd <= end) {
                String name = null, filename = null, type = null;
                for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        String v = line.substring(line.indexOf(':') + 1).trim();
                        Matcher m = NAME.matcher(v);
                        if (m.find()) name = m.group(1);
                        m = FILENAME.matcher(v);
                        if (m.find()) filename = m.group(1);
                    } else if (lower.startsWith("content-type:")) {
                        type = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                byte[] content = Arrays.copyOfRange(body, headEnd + blank.length, end);
                if (name != null) {
                    if (filename != null) files.put(name, new FilePart(filename, type, content));
                    else params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Start command: runs until killed; optional first argument is the port (default: a free one). */
    public static void main(String[] args) throws InterruptedException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
