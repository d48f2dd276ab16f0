package com.telnetor.android.biz.search.bean;

/**
 * Element type of SearchListActivity.hotBases.
 */
public class HotBase {
}
