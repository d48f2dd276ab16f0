/*
 * Delivers a finished ImageLoadThread's view, bitmap and url to its callback when run from the
 * cache handler's queue.
 */
package com.telnetor.android.biz.photo;

class ImageCallbackRunnable implements Runnable {

    final ImageLoadThread thread;

    ImageCallbackRunnable(ImageLoadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.callback.onImageLoaded(thread.view, thread.bitmap, thread.url);
    }
}
