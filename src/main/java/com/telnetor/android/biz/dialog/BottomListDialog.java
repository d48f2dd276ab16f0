/*
 * Dialog fragment that shows a list at the bottom of the screen, at full screen width, in the
 * action sheet theme. The caller supplies the list adapter and item click listener, which are
 * handed to the ListView when the view is bound.
 */
package com.telnetor.android.biz.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telnetor.android.R;
import com.telnetor.android.util.ViewUtils;

public class BottomListDialog extends BaseDialogFragment {

    ListView listView;
    AdapterView.OnItemClickListener itemClickListener;
    ListAdapter adapter;

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * The adapter and item listener are read only here. They must be set before the dialog's view
     * is created; setting them later does not change the list.
     */
    @Override
    public void bindViews(View view, Bundle savedInstanceState) {
        listView = ViewUtils.findViewById(view, R.id.status_list);

        if (getAdapter() != null) {
            listView.setAdapter(adapter);
        }
        if (itemClickListener != null) {
            listView.setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_dialog_layout;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * The screen width in pixels, from the host activity's default display. It relies on the
     * activity field set in onAttach.
     */
    @Override
    public int getWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public int getDialogTheme() {
        return R.style.BaseActionSheet;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

}
