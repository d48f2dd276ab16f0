/*
 * Two-tab collections screen: a HackyViewPager fed by CollectPagerAdapter, switched by a pair of
 * radio buttons. The radio group's checked listener and the pager's page listener are separate
 * classes that receive this activity, and they use viewPager, leftButton and rightButton to keep
 * the tab and the page in step.
 */
package com.telnetor.android.biz.my;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telnetor.android.R;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.biz.image.HackyViewPager;
import com.telnetor.android.biz.my.adapter.CollectPagerAdapter;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;

import java.util.ArrayList;

public class MyCollectActivity extends BaseActivity {
	
	HackyViewPager viewPager;
	CollectPagerAdapter adapter;
	RadioButton leftButton;
	RadioButton rightButton;
	@Override
	public int getLayout() {
		return R.layout.my_collect_layout;
	}

	@Override
	public void initView() {
		Intent intent = getIntent();
		ArrayList travels = intent.getParcelableArrayListExtra("travels");
		ArrayList shops = intent.getParcelableArrayListExtra("shops");
		adapter = new CollectPagerAdapter(getSupportFragmentManager());
		viewPager=(HackyViewPager) ViewUtils.findViewById(this, R.id.view_pager);
		viewPager.setAdapter(adapter);
		leftButton = (RadioButton) ViewUtils.findViewById(this, R.id.rbtnLeft);
		rightButton = (RadioButton) ViewUtils.findViewById(this, R.id.rbtnRight);
		((LFImageButton) ViewUtils.findViewById(this, R.id.lfib_navigation_bar_left)).setOnClickListener(new MyCollectBackClickListener(this));
		// The left tab starts checked, matching the pager's first page at index 0.
		leftButton.setChecked(true);
		((RadioGroup)ViewUtils.findViewById(this, R.id.radioGroup)).setOnCheckedChangeListener(new MyCollectCheckedListener(this));
		viewPager.setOnPageChangeListener(new MyCollectPageChangeListener(this));
		
	}

	@Override
	public void initData() {
		
	}

	
	
	
}
