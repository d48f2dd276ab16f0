/*
 * One row of the city list, either a section header or a city, whose positions, id and search keys
 * the adapter fills in after construction.
 */
package com.telnetor.android.biz.city.model;

public class Item {

    /**
     * These values double as the adapter's view types, so they must stay 0 and 1 to fit
     * getViewTypeCount.
     */
    public static final int ITEM = 0;
    public static final int SECTION = 1;

    public final int type;
    public final String text;

    public int sectionPosition;
    public int listPosition;
    public String id;
    public String pinyin;
    public String alpha;

    public Item(int type, String text, String pinyin, String alpha) {
        this.type = type;
        this.text = text;
        this.pinyin = pinyin;
        this.alpha = alpha;
    }

    @Override
    public String toString() {
        return "Item{" +
                "type=" + type +
                ", text='" + text + '\'' +
                ", sectionPosition=" + sectionPosition +
                ", listPosition=" + listPosition +
                ", id='" + id + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", alpha='" + alpha + '\'' +
                '}';
    }
}
