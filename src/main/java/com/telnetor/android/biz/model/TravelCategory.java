/*
 * Holds TravelCategoryItem lists for hotel, food, leisure and others. The package-private fields
 * are readable only within this package.
 */
package com.telnetor.android.biz.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TravelCategory {
    @Expose
    List<TravelCategoryItem> hotel;
    @Expose
    List<TravelCategoryItem> food;
    @Expose
    List<TravelCategoryItem> leisure;
    @Expose
    List<TravelCategoryItem> others;
}
