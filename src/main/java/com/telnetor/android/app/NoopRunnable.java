/*
 * Runnable holding an UploadImageTask whose run method does nothing.
 */
package com.telnetor.android.app;

class NoopRunnable implements Runnable {
    final CBKWebViewActivity.UploadImageTask urls;

    NoopRunnable(CBKWebViewActivity.UploadImageTask urls) {
        this.urls = urls;
    }

    @Override
    public void run() {

    }
}
