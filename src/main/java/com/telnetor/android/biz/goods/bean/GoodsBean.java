package com.telnetor.android.biz.goods.bean;

import com.google.gson.annotations.Expose;

/**
 * Reply of /search/emptyinputsuggestproduct: the hot words shown while the input is empty.
 */
public class GoodsBean {
    @Expose
    public GoodsSearchTagModelBean tagModule;
}
