/*
 * Shows the home screen as a sliding pane with a profile menu fragment and a travel list fragment.
 * onCreate sets the layout, configures the update check and then calls setupPanes. setupPanes must
 * run after setContentView so that its view lookups find the pane and both containers.
 * HomePanelListener scales and fades those two containers as the pane moves, and openMenu and
 * closeMenu drive the pane in code.
 */
package com.telnetor.android.app.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SlidingPaneLayout;
import android.widget.FrameLayout;

import com.telnetor.android.R;
import com.telnetor.android.biz.main.TravelListFragment;
import com.telnetor.android.biz.usercenter.fragment.ProfileMenuFragment;
import com.telnetor.android.core.BaseActivity;
import com.umeng.update.UmengUpdateAgent;

public class HomeActivity
        extends BaseActivity
{
    /**
     * Static and package-visible so that ClearFlagHandler can reset it.
     */
    static boolean flagSet = false;
    Handler clearFlagHandler = new ClearFlagHandler(this);
    protected FrameLayout contentContainer;
    protected FrameLayout menuContainer;
    protected SlidingPaneLayout slidingPane;

    private void setupPanes()
    {
        this.slidingPane = ((SlidingPaneLayout) findViewById(R.id.main));
        this.menuContainer = ((FrameLayout) findViewById(R.id.fl_menu));
        this.contentContainer = ((FrameLayout) findViewById(R.id.fl_container));
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Both fragments go into one transaction, tagged "menu" and "container", so they can be
        // looked up again by tag.
        localFragmentTransaction.add(R.id.fl_menu, new ProfileMenuFragment(), "menu");
        localFragmentTransaction.add(R.id.fl_container, new TravelListFragment(), "container");
        localFragmentTransaction.commit();
        // The listener reads menuContainer and contentContainer, so both are assigned above before
        // any slide can happen.
        this.slidingPane.setPanelSlideListener(new HomePanelListener(this));
    }

    public void closeMenu()
    {
        this.slidingPane.closePane();
    }

    public void openMenu()
    {
        this.slidingPane.openPane();
    }

    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.layout_biz_main);
        UmengUpdateAgent.update(this);
        // Update checks also run on mobile data, not only on Wi-Fi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateCheckConfig(false);
        setupPanes();
    }

    protected void onResume()
    {
        super.onResume();
    }
}
