/*
 * Concrete ORMLite helper for the search history database, with HistoryTable as its only
 * registered table. Both constructors wrap their context in a DatabaseContext pointed at
 * getStoragePath(). getInstance keeps one shared helper, and the DAOs it hands out have ORMLite's
 * object cache turned off.
 */
package com.telnetor.android.biz.search.database;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.telnetor.android.biz.search.bean.HistoryTable;
import com.telnetor.android.util.Logger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.tencent.open.utils.Global;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * History.db at schema version 1, in the telnetor_history folder on external storage. Raising the
 * version wipes all tables (see onUpgrade).
 */
public class DatabaseHelper extends BaseSimpleOrmHelper {


    public DatabaseHelper() {
        // Uses Global.getContext() for callers that have no Context of their own.
        super(new DatabaseContext(Global.getContext(), getStoragePath()), "History.db", null, 1);
    }

    public DatabaseHelper(Context context) {
        super(new DatabaseContext(context, getStoragePath()), "History.db", null, 1);
    }

    private static DatabaseHelper instance;

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the shared helper does not hold an Activity; once
            // the helper is built, later calls ignore the context they pass.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public static String getStoragePath() {
        // Creates the folder under external storage if it is missing, so DatabaseContext can open
        // a file in it.
        String path = Environment.getExternalStorageDirectory().toString() + File.separator + "telnetor_history";
        Logger.info("=============path==========================" + path);
        File file = new File(path);
        Log.i("======file===", "===file==" + file.exists());
        if (!file.exists()) {
            file.mkdirs();
        }
        Log.i("======file===", "===file==" + file.exists());
        return path;
    }


    @Override
    protected ArrayList<Class<? extends Object>> getTableClasses() {
        ArrayList<Class<? extends Object>> tableClasses = new ArrayList<Class<? extends Object>>();
        tableClasses.add(HistoryTable.class);

        return tableClasses;
    }

    /**
     * 这里关闭对象缓存
     */
    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        Dao dao = super.getDao(clazz);
        // With the cache off, each query builds new objects instead of returning instances cached
        // by id, so rows changed elsewhere are read again.
        dao.setObjectCache(false);
        return (D)dao;
    }

    @SuppressWarnings("deprecation")
    @Override
    public <D extends RuntimeExceptionDao<T, ?>, T> D getRuntimeExceptionDao(Class<T> clazz) {
        RuntimeExceptionDao dao = super.getRuntimeExceptionDao(clazz);
        dao.setObjectCache(false);

        return (D)dao;
    }

}
