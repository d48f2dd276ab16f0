/*
 * Base screen for activities. onCreate sets the subclass layout from getLayout, wires the shared
 * back button and title views, then calls the subclass initView followed by initData, so views
 * exist before data loading starts. Back-button clicks go through onClick to clickView, where
 * subclasses can add cases and call super to keep the back behaviour. The isDestroyed flag is set
 * false on create and true on destroy, which lets showDialog skip showing a dialog once the
 * activity is gone.
 */
package com.telnetor.android.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.NetworkUtils;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;

public abstract class BaseActivity extends com.telnetor.android.core.BaseActivity implements View.OnClickListener {
    public Context mContext;
    public ApiStringRequest volleyRequest;
    protected LFImageButton back;
    protected TextView pageTitle;

    /**
     * Read by showDialog; true only after onDestroy has run.
     */
    public boolean isDestroyed = false;

    private void initActivity() {
        // Either view may be missing from a layout. It then stays null, which the null check below
        // and the one in setPageTitle handle.
        back = (LFImageButton) ViewUtils.findViewById(this, R.id.back);
        pageTitle = (TextView) ViewUtils.findViewById(this, R.id.page_title);
        Logger.info("=====back===" + back);
        if (back != null) {
            back.setOnClickListener(this);
        }
        // initView runs before initData, so data code may use views set up there.
        initView();
        initData();

    }

    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }

    }

    public abstract void initData();

    public abstract int getLayout();

    public abstract void initView();

    @Override
    public void onClick(View v) {
        clickView(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initActivity looks up the back and title views.
        setContentView(getLayout());
        // Assigned before initActivity, so initView and initData can already use mContext, as
        // toCheckNetWorkValid does.
        mContext = this;
        initActivity();
        isDestroyed = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    public void setPageTitle(String title) {
        if (pageTitle != null) {
            // Concatenating with an empty string turns a null title into the text "null" instead
            // of passing null to setText.
            pageTitle.setText("" + title);
        }
    }

    @Override
    public void showDialog(Bundle params, DialogFragment fragment) {
        // The tag is the dialog's class name, so at most one dialog of each class is tracked. An
        // existing one with that tag is removed in the same transaction that shows the new one.
        String tag = fragment.getClass().getName();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (prev != null) {
            ft.remove(prev);
        }
        fragment.setArguments(params);
        if (!isDestroyed) {
            fragment.show(ft, tag);
        }

    }

    /**
     * Returns false and shows a toast when no network is available, otherwise true.
     */
    public boolean toCheckNetWorkValid() {
        if(!NetworkUtils.isNetworkAvailable(mContext)){
            ViewUtils.showToast(mContext,"网络不给力");
            return false;
        }
        return true;
    }
}
