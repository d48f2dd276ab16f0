/*
 * Keeps the dot indicator in pointsLayout in step with the selected banner page. The pager
 * position can exceed the banner count, so it is wrapped with a modulo before use.
 */
package com.telnetor.android.biz.index.fragment;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    private final IndexTravelFragment fragment;

    BannerPageChangeListener(IndexTravelFragment indexTravelFragment) {
        this.fragment = indexTravelFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any exception here, such as a null dot when pointsLayout has fewer children than
        // banners, is only printed.
        try {

            if (fragment.banners.size() > 0) {
                // Clamps a stale index. For example, with bannerIndex 4 after the list shrinks to
                // 3 banners, it becomes 2, so getChildAt still finds a dot to disable.
                if (fragment.bannerIndex > fragment.banners.size() - 1) {
                    fragment.bannerIndex = fragment.banners.size() - 1;
                }
                fragment.pointsLayout.getChildAt(fragment.bannerIndex).setEnabled(false);
                // With 3 banners, position 7 enables dot 1 (7 % 3), and 1 is stored as bannerIndex
                // for the next change.
                fragment.pointsLayout.getChildAt(position % fragment.banners.size()).setEnabled(true);
                fragment.bannerIndex = position % fragment.banners.size();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
