/*
 * Gson-mapped start-page entry holding an image, a link and an expireDate stored as a long.
 */
package com.telnetor.android.biz.model;

import com.google.gson.annotations.Expose;

public class AdsPageBean {
    @Expose
    public String image;
    @Expose
    public String url;
    @Expose
    public long expireDate;
}
