/*
 * ORMLite row for one search keyword. Because the key comes from the name, repeated saves of a
 * keyword overwrite its row.
 */
package com.telnetor.android.biz.search.bean;

import com.telnetor.android.biz.goods.bean.GoodsBaseBean;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One searched keyword in History.db. The id is the keyword's hash, so saving a keyword again
 * (createOrUpdate) updates its row and time instead of adding a second one.
 */
@DatabaseTable
public class HistoryTable extends GoodsBaseBean {
    @DatabaseField(id = true)
    private Integer id;
    /**
     * This is the time of the latest save. Only setTime sets it.
     */
    @DatabaseField(columnName = "time")
    private long time;
    @DatabaseField
    private String type;
    @DatabaseField
    private String field;
    @DatabaseField
    private String name;
    @DatabaseField
    private String value;

    public Integer getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // The id is derived here, so setName must be called before saving. A null name hashes as
        // "null". For example, "abc" gives id 96354.
        this.id = String.valueOf(name).hashCode();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
