/*
 * Exercises ApacheHttpNetwork against the test API server. execute returns the parsed body on the
 * calling thread or throws, while submit hands the request to the executor and reports to the
 * request's callback. All tests share one single-thread executor, so submitted requests run one
 * after another. The last test starts its own HttpServer that answers with an endless redirect.
 * Bodies are read by EnvelopeParser as JSON objects, and request builds each call from a path and
 * name/value pairs.
 */
package com.renrelor.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrelor.core.exception.HttpStatusException;
import com.telnetor.android.AppTestCase;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Requests run through ApacheHttpNetwork against the API stand-in. */
public class ApacheHttpNetworkTest extends AppTestCase {
    /**
     * One core and one maximum thread with an unbounded queue: one request runs at a time and the
     * rest wait in order.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /** Reads the body as the stand-in's JSON envelope. */
    static class EnvelopeParser implements ResponseParser<JsonObject> {
        @Override
        public JsonObject parse(HttpEntity entity, StatusCallback<?> callback) throws IOException {
            // Reads the whole body as UTF-8 text and parses it; a body that is not a JSON object
            // throws.
            return JsonParser.parseString(EntityUtils.toString(entity, "UTF-8")).getAsJsonObject();
        }

        @Override
        public JsonObject parseGzip(HttpEntity entity, StatusCallback<?> callback) throws IOException {
            throw new IOException("the stand-in sends no gzip");
        }
    }

    private BaseApi.ApiRequest<JsonObject> request(int method, String path, StatusCallback<JsonObject> callback,
            String... params) {
        // params alternates names and values, so ("limit", "3") becomes one pair; an odd count
        // runs past the array's end.
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        for (int i = 0; i < params.length; i += 2) {
            form.add(new BasicNameValuePair(params[i], params[i + 1]));
        }
        return new BaseApi.ApiRequest<JsonObject>(method, URI.create(api.baseUrl() + path), form, callback)
                .build(new EnvelopeParser(), null, null);
    }

    @Test
    public void executeAnswersAtOnceAndSubmitAnswersTheCallback() throws Exception {
        ApacheHttpNetwork network = new ApacheHttpNetwork(app, executor);
        // execute needs no callback and blocks until the answer is parsed.
        JsonObject page = network.execute(request(AbstractHttpRequest.POST, "/index/recommend", null,
                "cityId", "5448b9fa7996edbc1d249fbc", "limit", "3"));
        assertEquals(200, page.get("code").getAsInt());
        assertEquals(3, page.getAsJsonObject("data").getAsJsonArray("result").size());

        RecordingCallback<JsonObject> callback = new RecordingCallback<JsonObject>();
        new RequestQueue(network).add(request(AbstractHttpRequest.GET, "/travel/config", callback));
        waitUntil("the config answer", () -> callback.done);
        JsonObject config = (JsonObject) callback.result;
        assertEquals(api.store().config().get("defaultCityId").getAsString(),
                config.getAsJsonObject("data").get("cityId").getAsString());
        // The server log shows both requests arrived, in the order sent.
        assertEquals(Arrays.asList("POST /index/recommend", "GET /travel/config"), api.requestLog());
    }

    @Test
    public void statusErrorsNoNetworkAndAFullQueueEndInTheirFailures() throws Exception {
        ApacheHttpNetwork network = new ApacheHttpNetwork(app, executor);
        try {
            network.execute(request(AbstractHttpRequest.GET, "/no/such/path", null));
            fail("a 404 must throw");
        } catch (HttpStatusException e) {
            assertEquals(404, e.getStatusCode());
        }
        RecordingCallback<JsonObject> missing = new RecordingCallback<JsonObject>();
        // Through submit the same 404 reaches the callback's error instead of being thrown.
        network.submit(request(AbstractHttpRequest.GET, "/no/such/path", missing));
        waitUntil("the 404 failure", () -> missing.done);
        assertEquals(404, ((HttpStatusException) missing.error).getStatusCode());

        // Without a connected network nothing is sent: code 3001.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecordingCallback<JsonObject> offline = new RecordingCallback<JsonObject>();
        network.submit(request(AbstractHttpRequest.GET, "/travel/config", offline));
        waitUntil("the offline failure", () -> offline.done);
        assertEquals(3001, ((HttpStatusException) offline.error).getStatusCode());
        assertNull(offline.result);
        // Only the two 404 calls reached the server; the offline request was never sent.
        assertEquals(2, api.requestLog().size());
    }

    @Test
    public void aRequestBeyondTwentyFiveWaitingGoesToTheRejectionHandler() {
        ApacheHttpNetwork network = new ApacheHttpNetwork(app, executor);
        List<Runnable> rejected = new ArrayList<Runnable>();
        // Collects rejected tasks instead of throwing, so the test can inspect the one that did
        // not fit.
        executor.setRejectedExecutionHandler((task, pool) -> rejected.add(task));
        // Keeps the executor's only thread busy until gate is counted down, so all 26 submits pile
        // up waiting.
        CountDownLatch gate = RecordingCallback.holdThread(executor);
        List<RecordingCallback<JsonObject>> callbacks = new ArrayList<RecordingCallback<JsonObject>>();
        BaseApi.ApiRequest<JsonObject> last = null;
        for (int i = 0; i < 26; i++) {
            RecordingCallback<JsonObject> callback = new RecordingCallback<JsonObject>();
            callbacks.add(callback);
            last = request(AbstractHttpRequest.GET, "/travel/config", callback);
            network.submit(last);
        }
        // Of 26 requests, 25 wait and only one is turned away, and the next check shows it is the
        // last one submitted.
        assertEquals(1, rejected.size());
        assertSame(last, ((ApacheHttpNetwork.RequestTask<?>) rejected.get(0)).getNetworkRequest());
        gate.countDown();
        // Once the gate opens, the 25 waiting requests finish; the rejected one never runs, as the
        // next two checks show.
        waitUntil("the 25 queued requests", () -> callbacks.subList(0, 25).stream().allMatch(c -> c.done));
        assertEquals(25, api.hits("/travel/config"));
        assertFalse(callbacks.get(25).done);
    }

    @Test
    public void aPostRedirectedInALoopFailsOnceTheClientsLimitIsPassed() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the redirect
        // target.
        HttpServer loop = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String url = "http://127.0.0.1:" + loop.getAddress().getPort() + "/loop";
        AtomicInteger hits = new AtomicInteger();
        loop.createContext("/loop", exchange -> {
            hits.incrementAndGet();
            exchange.getResponseHeaders().add("Location", url);
            // Every hit answers 302 back to the same url with no body (length -1).
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        loop.start();
        try {
            RecordingCallback<JsonObject> callback = new RecordingCallback<JsonObject>();
            new ApacheHttpNetwork(app, executor).submit(new BaseApi.ApiRequest<JsonObject>(AbstractHttpRequest.POST,
                    URI.create(url), new ArrayList<NameValuePair>(), callback).build(new EnvelopeParser(), null, null));
            waitUntil("the redirect loop to fail", () -> callback.done);
            assertEquals(302, ((HttpStatusException) callback.error).getStatusCode());
            // 101 hits: the first POST plus 100 followed redirects before the client stops and the
            // last 302 is reported.
            assertEquals(101, hits.get());
        } finally {
            // Stopped in finally so a failed assertion still frees the port.
            loop.stop(0);
        }
    }
}
