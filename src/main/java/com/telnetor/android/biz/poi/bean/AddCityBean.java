/*
 * Gson-mapped suggestion entry: a coordinate pair with a name, a value and two type strings, with
 * every field marked @Expose.
 */
package com.telnetor.android.biz.poi.bean;

import com.google.gson.annotations.Expose;

public class AddCityBean {

        /**
         * lat and lng stay 0.0 when they are absent from the JSON.
         */
        @Expose
        public double lat;
        @Expose
        public double lng;
        @Expose
        public String name;
        @Expose
        public String value;
        @Expose
        public String currentType;
        @Expose
        public String nextType;
    }
