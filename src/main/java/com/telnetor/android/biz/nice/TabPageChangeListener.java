/*
 * Page-change listener that NiceTabFragment.initPager attaches to the tab indicator; every
 * callback is empty, so scrolling and selecting tabs add nothing beyond the pager's own behavior.
 */
package com.telnetor.android.biz.nice;

import android.support.v4.view.ViewPager;

 class TabPageChangeListener implements ViewPager.OnPageChangeListener {
       final NiceTabFragment owner;

        TabPageChangeListener(NiceTabFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

   
        @Override
        public void onPageSelected(int i) {
        }

      
        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }
