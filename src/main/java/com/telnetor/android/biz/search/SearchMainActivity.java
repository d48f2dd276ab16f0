/*
 * Hosts the search home screen: initView creates a SearchMainFragment and adds it to the
 * content_fragment container in one committed transaction, and the activity itself loads no data
 * and handles no clicks.
 */
package com.telnetor.android.biz.search;

import android.view.View;

import com.telnetor.android.R;
import com.telnetor.android.base.BaseActivity;

public class SearchMainActivity extends BaseActivity {

    SearchMainFragment mainFragment;

    @Override
    public int getLayout() {
        return R.layout.search_main_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mainFragment = new SearchMainFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.content_fragment, mainFragment).commit();

    }

    @Override
    public void clickView(View v) {

    }
}
