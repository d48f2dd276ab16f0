/*
 * Records what a request reports through StatusCallback so that a test thread can poll for it, and
 * can hold an executor's only thread behind a latch.
 */
package com.renrelor.core.network;

import com.renrelor.core.exception.BaseException;
import com.renrelor.core.resource.model.ProgressStatus;
import com.telnetor.android.AppTestCase;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

/** Keeps what a request reported, for the tests to wait on. */
public class RecordingCallback<T> implements StatusCallback<T> {
    /**
     * Volatile because the executor thread writes these fields and the test thread polls them.
     */
    public volatile Object result;
    public volatile BaseException error;
    public volatile ProgressStatus progress;
    public volatile boolean done;

    @Override
    public void onComplete(AbstractHttpRequest<T> request, Object result) {
        this.result = result;
        // done is written after result, so a reader that sees done true also sees the result; the
        // same holds for error in onFailure.
        done = true;
    }

    @Override
    public void onFailure(AbstractHttpRequest<T> request, BaseException error) {
        this.error = error;
        done = true;
    }

    @Override
    public void statusCallback(ProgressStatus status) {
        progress = status;
    }

    /** Keeps the executor's one thread busy until the returned latch is counted down. */
    public static CountDownLatch holdThread(ThreadPoolExecutor executor) {
        CountDownLatch gate = new CountDownLatch(1);
        executor.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        // Waits until the blocking task is actually running, so it holds the thread instead of
        // taking a queue slot that later tasks would count against.
        AppTestCase.waitUntil("the executor's thread to be held", () -> executor.getActiveCount() == 1);
        return gate;
    }
}
