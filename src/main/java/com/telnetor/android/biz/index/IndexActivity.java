package com.telnetor.android.biz.index;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.android.volley.Request;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.net.ApiStringRequest;

/**
 * 旧版首页 (telnetor://home_old): the bottom tabs host the fragments nothing else hosts, and the
 * unread message counts are polled while the screen is shown (IndexHandler what 0 starts a fetch,
 * MessageCountListener posts what 2 a second after each answer).
 */
public class IndexActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    final Handler messagePollHandler = new IndexHandler(this);
    /** The same handler: its what-2 messages are the next poll. */
    final Handler unreadHandler = messagePollHandler;

    private static final int[] TABS = {R.id.index_tab_home, R.id.index_tab_nice, R.id.index_tab_my};

    /** The fragment of a tab, or null for an id that is not a tab. */
    private Fragment createTab(int tabId) {
        if (tabId == R.id.index_tab_home) {
            return new com.telnetor.android.biz.index.fragment.IndexHomeFragment();
        } else if (tabId == R.id.index_tab_nice) {
            return new com.telnetor.android.biz.nice.NiceTabFragment();
        } else if (tabId == R.id.index_tab_my) {
            return new com.telnetor.android.biz.my.fragment.MyFragment();
        }
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.index_activity_layout;
    }

    @Override
    public void initView() {
        RadioGroup tabs = (RadioGroup) findViewById(R.id.index_tabs);
        int first = View.NO_ID;
        for (int tabId : TABS) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(tabId));
            if (fragment == null) {
                fragment = createTab(tabId);
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.index_content, fragment, String.valueOf(tabId)).hide(fragment).commitNow();
                }
            }
            findViewById(tabId).setVisibility(fragment != null ? View.VISIBLE : View.GONE);
            if (fragment != null && first == View.NO_ID) {
                first = tabId;
            }
        }
        tabs.setOnCheckedChangeListener(this);
        if (first != View.NO_ID) {
            tabs.check(first);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int tabId : TABS) {
            Fragment fragment = manager.findFragmentByTag(String.valueOf(tabId));
            if (fragment != null) {
                if (tabId == checkedId) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commit();
    }

    /** Asks the server for the unread counts; MessageCountListener stores them. */
    void fetchMessageStatus() {
        String url = ApiPaths.baseUrl + ApiPaths.getNewMsgCountPath;
        getVolleyQueue().add(new ApiStringRequest(Request.Method.POST, url,
                new MessageCountListener(this), new IndexErrorListener(this)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        messagePollHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        messagePollHandler.removeMessages(0);
        unreadHandler.removeMessages(2);
    }
}
