/*
 * ORMLite open-helper base that builds its schema from the entity classes a subclass lists in
 * getTableClasses. On first creation every listed table is created. On any version change every
 * listed table is dropped and recreated, so stored rows do not survive an upgrade.
 */
package com.telnetor.android.biz.search.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseSimpleOrmHelper extends OrmLiteSqliteOpenHelper {
    
    public BaseSimpleOrmHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }
    
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        Log.i("==BaseSimpleOrm===", "=====onCreate======");
        createTables(connectionSource);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Log.i("==BaseSimpleOrm===", "=====onUpgrade======");
        // Dropping first is what applies a changed schema; createTableIfNotExists alone would
        // leave the old table in place.
        dropTables(connectionSource);
        createTables(connectionSource);
    }
    
    /**
     * Called afresh by both createTables and dropTables, and must return a non-null list because
     * the result is iterated directly.
     */
    protected abstract ArrayList<Class<? extends Object>> getTableClasses();
    
    private void createTables(ConnectionSource connectionSource){
        ArrayList<Class<? extends Object>> tableClasses = getTableClasses();
        Iterator<Class<? extends Object>> iterator = tableClasses.iterator();
        while (iterator.hasNext()) {
            try {
                // A failure is only printed and the loop continues, so one bad class does not
                // block the rest.
                TableUtils.createTableIfNotExists(connectionSource, iterator.next());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
    
    private void dropTables(ConnectionSource connectionSource){
        ArrayList<Class<? extends Object>> tableClasses = getTableClasses();
        Iterator<Class<? extends Object>> iterator = tableClasses.iterator();
        while (iterator.hasNext()) {
            try {
                // The true flag makes ORMLite ignore drop errors, such as a table that was never
                // created.
                TableUtils.dropTable(connectionSource, iterator.next(), true);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
