/*
 * Pager adapter for the favourites screen that builds one CollectionListFragment per tab, passing
 * it the type string for that position.
 */
package com.telnetor.android.biz.my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telnetor.android.biz.my.fragment.CollectionListFragment;

/**
 * The two pages of my favourites: page 0 the travels (left tab), page 1 the shops (right tab).
 */
public class CollectPagerAdapter extends FragmentPagerAdapter {
	private static final String[] TYPES = { "travel", "shop" };

	public CollectPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is made on each call; getCount keeps position within TYPES.
		return new CollectionListFragment(TYPES[position]);
	}

	@Override
	public int getCount() {
		return TYPES.length;
	}
}
