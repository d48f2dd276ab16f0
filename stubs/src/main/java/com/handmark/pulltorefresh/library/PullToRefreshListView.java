// Stand-in for the handmark pull-to-refresh library (PullToRefreshListView) for this build; not library code.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // attrs is dropped here, though the library builds its ListView with them.
        ListView list = new ListView(context);
        // the library's loading frame: the list's first header, its loading view hidden
        FrameLayout frame = new FrameLayout(context);
        View loading = new View(context);
        loading.setVisibility(View.GONE);
        frame.addView(loading);
        list.addHeaderView(frame, null, false);
        return list;
    }
}
