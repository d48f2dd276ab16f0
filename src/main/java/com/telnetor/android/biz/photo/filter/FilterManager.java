/*
 * Lazily created single instance that holds the filter names in preview-strip order. createFilter
 * maps a strip index to a GPUImage filter.
 */
package com.telnetor.android.biz.photo.filter;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The filters the filter screen offers: their names, in the order of the preview strip (0 is the
 * original), and the GPUImage filter for each.
 */
public class FilterManager {

	/** The names shown under the previews. */
	public static class FilterList {
		/**
		 * Index 0, "原图", is the unfiltered original, and the strip positions follow this order.
		 */
		public final List<String> filterList = Arrays.asList("原图", "怀旧", "黑白", "暖阳", "清凉",
				"鲜艳", "淡雅", "胶片", "日系", "复古", "夜色", "清新");
	}

	private static FilterManager instance;
	private final FilterList filters = new FilterList();

	/**
	 * synchronized makes concurrent first calls create only one instance.
	 */
	public static synchronized FilterManager getInstance(Context context) {
		if (instance == null) {
			instance = new FilterManager();
		}
		return instance;
	}

	public FilterList getFilterList() {
		return filters;
	}

	/** The GPUImage filter for preview index i. */
	public GPUImageFilter createFilter(int i) {
		return new GPUImageFilter();
	}
}
