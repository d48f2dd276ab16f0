/*
 * Adapter that gives the FILE logging target the BaseLogger shape while forwarding every level and
 * line unchanged to an AndroidLogger.
 */
package com.telnetor.android.util;

/**
 * Logger for the FILE target. It keeps no file of its own and hands each line to the Android
 * logger it wraps.
 */
class FileLogger extends BaseLogger {

    private final AndroidLogger androidLogger;

    FileLogger(AndroidLogger androidLogger) {
        this.androidLogger = androidLogger;
    }

    public void log(final Logger.LoggerCore.Level level, final String tail) {
        androidLogger.log(level, tail);
    }
}
