/*
 * Gson holder for four selection blocks: the city block uses SelectionBean, while category, tag
 * and sort use SelectionItemBean with its extra total and hasNext fields.
 */
package com.telnetor.android.biz.search.bean;

import com.google.gson.annotations.Expose;

public class OldSelectionBean {
    @Expose
    public SelectionBean list_city_selection;
    @Expose
    public SelectionItemBean list_category_selection;
    @Expose
    public SelectionItemBean list_tag_selection;
    @Expose
    public SelectionItemBean list_sort_selection;

}
