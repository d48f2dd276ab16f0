/*
 * Hands a finished GpuLoadThread's view, bitmap, key and filter to its callback, posted so it runs
 * on the cache handler's thread.
 */
package com.telnetor.android.biz.photo;

class GpuCallbackRunnable implements Runnable {

    final GpuLoadThread thread;

    GpuCallbackRunnable(GpuLoadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.callback.onGpuImageLoaded(thread.view, thread.bitmap, thread.key, thread.filter);
    }
}
