/*
 * A Runnable that calls the fragment's loadUserProfile, so initViews can post that call with a
 * delay.
 */
package com.telnetor.android.biz.my.fragment;

class LoadProfileTask implements Runnable
{
    final MyFragment fragment;

    LoadProfileTask(MyFragment myFragment)
    {
        this.fragment = myFragment;
    }

    @Override
    public void run()
    {
        this.fragment.loadUserProfile();
    }
}
