/*
 * Static shortcuts that fetch RuntimeExceptionDao instances from the shared DatabaseHelper; these
 * DAOs wrap SQLException in runtime exceptions and have object caching off.
 */
package com.telnetor.android.biz.search.database;

import android.content.Context;

import com.telnetor.android.biz.goods.bean.GoodsHistoryTable;
import com.telnetor.android.biz.search.bean.HistoryTable;
import com.j256.ormlite.dao.RuntimeExceptionDao;

/**
 * 数据库操作对象工厂
 */
public class HistoryDaoFactory {


    /**
     * 查询历史搜索信息Dao
     */
    public static RuntimeExceptionDao<HistoryTable, Integer> getHistoryDao(Context context) {
        return DatabaseHelper.getInstance(context).getRuntimeExceptionDao(HistoryTable.class);
    }

    /**
     * Same path as getHistoryDao, for GoodsHistoryTable rows.
     */
    public static RuntimeExceptionDao<GoodsHistoryTable, Integer> getGoodsHistoryDao(Context context) {
        return DatabaseHelper.getInstance(context).getRuntimeExceptionDao(GoodsHistoryTable.class);
    }

}
