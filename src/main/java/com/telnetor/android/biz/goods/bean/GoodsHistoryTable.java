package com.telnetor.android.biz.goods.bean;

import com.telnetor.android.biz.search.bean.HistoryTable;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One searched goods keyword in History.db: the columns of HistoryTable in a table of its own. The
 * id is the keyword's hash, so a keyword saved again finds its row (createIfNotExists) and gets its
 * time refreshed instead of standing twice.
 */
@DatabaseTable
public class GoodsHistoryTable extends HistoryTable {
}
