/*
 * Tests RemoteResourceManager with a FileCache in the app's cache directory and a RequestQueue on
 * the same one-thread executor, against the test server api, which serves a 12 by 8 PNG built in
 * setup. A load reports to its callback and to the manager's observers, and the file is then read
 * back three ways. A second test holds the executor thread to show that a fetch in flight is
 * shared and that a 404 leaves no file and no observer event.
 */
package com.renrelor.core.resource.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;

import com.renrelor.core.exception.HttpStatusException;
import com.renrelor.core.network.AbstractHttpRequest;
import com.renrelor.core.network.ApacheHttpNetwork;
import com.renrelor.core.network.RecordingCallback;
import com.renrelor.core.network.RequestQueue;
import com.renrelor.core.resource.model.Resource;
import com.telnetor.android.AppTestCase;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Remote resources fetched from the API stand-in into the file cache. */
public class RemoteResourceManagerTest extends AppTestCase {
    /**
     * Shared by the cache and the network, so holding its one thread holds both.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    /**
     * Observers are called on the executor thread while the test reads the list, so a thread-safe
     * list is used.
     */
    private final List<Object> observed = new CopyOnWriteArrayList<Object>();
    private FileCache cache;
    private RemoteResourceManager manager;
    private byte[] png;

    @Before
    public void setUpManager() {
        cache = new FileCache(executor, app.getCacheDir(), "renrelor", "resources");
        manager = new RemoteResourceManager(app, cache, new RequestQueue(new ApacheHttpNetwork(app, executor)));
        // Records each resource the manager announces.
        manager.addObserver((observable, resource) -> observed.add(resource));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A real PNG, so decodeBitmap can be checked for its 12 by 8 size.
        Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        api.store().putStaticFile("/files/photo.png", png);
    }

    private Resource remote(String path) {
        return new Resource(Uri.parse(api.baseUrl() + path));
    }

    @Test
    public void loadStoresTheFileTellsTheCallbackAndObserversAndReadsItBack() throws Exception {
        Resource photo = remote("/files/photo.png");
        // Nothing is cached before the first load.
        assertFalse(manager.isAvailable(photo));
        RecordingCallback<File> callback = new RecordingCallback<File>();
        manager.load(photo, callback);
        // The callback and the observers are both awaited, since either may come first.
        waitUntil("the download", () -> callback.done && !observed.isEmpty());

        File file = manager.getFile(photo);
        assertEquals(file, callback.result);
        assertArrayEquals(png, Files.readAllBytes(file.toPath()));
        // No temporary download file is left beside the stored one.
        assertFalse(cache.getTempFile(photo.getUri()).exists());
        // The last progress reported counts every byte of the file, out of a total equal to its
        // size.
        assertEquals(png.length, callback.progress.getProgress());
        assertEquals(png.length, callback.progress.getTotal());
        assertSame(photo, observed.get(0));
        assertTrue(manager.isAvailable(photo));
        try (InputStream in = manager.openStream(photo.getUri())) {
            assertArrayEquals(png, in.readAllBytes());
        }
        Bitmap bitmap = manager.decodeBitmap(photo);
        assertEquals(12, bitmap.getWidth());
        assertEquals(8, bitmap.getHeight());
    }

    @Test
    public void aFetchInFlightIsSentOnceAndA404EndsInTheErrorStatus() throws Exception {
        CountDownLatch gate = RecordingCallback.holdThread(executor);
        Resource photo = remote("/files/photo.png");
        AbstractHttpRequest<File> first = manager.fetch(photo);
        // A second Resource with the same URI gets the very same pending request, so only one
        // download runs.
        assertSame(first, manager.fetch(remote("/files/photo.png")));
        // Still not available while the fetch waits for the thread.
        assertFalse(manager.isAvailable(photo));
        gate.countDown();
        waitUntil("the fetch", () -> !observed.isEmpty());
        // One hit shows that the second fetch sent nothing.
        assertEquals(1, api.hits("/files/photo.png"));
        assertTrue(manager.isAvailable(photo));

        Resource missing = remote("/files/missing.png");
        RecordingCallback<File> callback = new RecordingCallback<File>();
        manager.load(missing, callback);
        waitUntil("the failure", () -> callback.done);
        assertEquals(404, ((HttpStatusException) callback.error).getStatusCode());
        // A 404 stores nothing: the resource is not available and has no file.
        assertFalse(manager.isAvailable(missing));
        assertFalse(manager.getFile(missing).exists());
        // Observers heard only the photo, not the failed load.
        assertEquals(1, observed.size());
    }
}
