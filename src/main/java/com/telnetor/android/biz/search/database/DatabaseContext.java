/*
 * Context wrapper that redirects database files to a chosen directory. The database-path lookup
 * and both openOrCreateDatabase overloads resolve names under baseDir instead of the app's default
 * database folder, so an open helper given this context stores its file there.
 */
package com.telnetor.android.biz.search.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;

public class DatabaseContext extends ContextWrapper {

    private String baseDir;

    public DatabaseContext(Context context, String baseDir) {
        super(context);
        this.baseDir = baseDir;
    }

    @Override
    public File getDatabasePath(String name) {
        // Example: baseDir "/data/db" and name "History.db" give "/data/db/History.db".
        File result = new File(baseDir + File.separator + name);
        Log.i("======File===", "=====result===" + result.getPath());

        // Creating any missing parent folders here lets SQLite create the file on first open.
        if (!result.getParentFile().exists()) {
            result.getParentFile().mkdirs();
        }


        Log.i("======File===", "=====result parentFile===" + result.getParentFile().exists());
        Log.i("======File===", "=====result===" + result.exists());
        return result;
    }


    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
        return result;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getAbsolutePath(), factory, errorHandler);
        return result;
    }
}
