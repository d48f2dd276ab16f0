/*
 * Category entry with a name and a parent string, both filled by Gson.
 */
package com.telnetor.android.biz.model;

import com.google.gson.annotations.Expose;

public class TravelCategoryItem {
    @Expose
    public String name;
    @Expose
    public String parent;
}
