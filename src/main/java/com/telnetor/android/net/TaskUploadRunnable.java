/*
 * A pool job that runs ImageUploadTask.execute() once, for an upload from a single path or stream.
 */
package com.telnetor.android.net;

class TaskUploadRunnable  implements Runnable {

    final ImageUploadTask task;

    TaskUploadRunnable( ImageUploadTask task ) {
        this.task = task;
    }

    @Override
    public void run() {
        task.execute();
    }
}
