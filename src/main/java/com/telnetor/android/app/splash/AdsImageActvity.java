/*
 * Shows an ad image passed in the "imageUrl" extra and counts down on screen before moving to the
 * home screen. initView reads the extras, loads the image through AdsImageLoadListener and routes
 * taps on the image to clickView. onResume starts the countdown through AdsCountdownHandler, which
 * calls gotoHome once the countdown reaches 1. Tapping the ad stops the countdown and opens the
 * "url" extra.
 */
package com.telnetor.android.app.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.ViewUtils;

public class AdsImageActvity extends BaseActivity
{
    /**
     * Uses message what 0 for every countdown tick.
     */
    Handler countdownHandler = new AdsCountdownHandler(this);
    String adUrl;
    ImageView adImage;
    /**
     * The start value of the countdown; it is not reset in onResume, so a resumed screen carries
     * on from its current value.
     */
    int countdown = 3;
    TextView countdownText;
    String imageUrl;

    /**
     * Starts the home screen through a VIEW intent and finishes, so pressing back does not return
     * to the ad.
     */
    final void gotoHome() {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("exampleapp://home")));
        finish();
    }

    private void openAdUrl(String paramString)
    {
        try
        {
            gotoHome();
            // Removing pending ticks stops the countdown from calling gotoHome a second time after
            // this method has already gone home.
            this.countdownHandler.removeMessages(0);
            Intent localIntent = new Intent();
            // The intent carries only the URI, so the system picks an activity for it. The catch
            // below logs any failure to start it, and the home screen has already been started.
            localIntent.setData(Uri.parse(paramString));
            startActivity(localIntent);

            return;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    public void clickView(View paramView)
    {
        super.clickView(paramView);
        switch (paramView.getId()){
            case R.id.ads_image:
                openAdUrl(this.adUrl);
                break;
        }
    }

    public int getLayout()
    {
        return R.layout.ads_layout;
    }

    public void initData() {}

    public void initView()
    {
        this.imageUrl = getStringParameter("imageUrl");
        this.adUrl = getStringParameter("url");
        this.countdownText = ((TextView) ViewUtils.findViewById(this, R.id.ads_time));
        this.adImage = ((ImageView) ViewUtils.findViewById(this, R.id.ads_image));
        this.adImage.setOnClickListener(this);

        // With no image URL the image view stays empty, but the countdown still runs.
        if (!TextUtils.isEmpty(this.imageUrl)) {
            ImageLoaderManager.getInstance().loadImage(this.imageUrl, new AdsImageLoadListener(this));
        }
    }

    protected void onResume()
    {
        super.onResume();
        // Removing first keeps a repeat onResume from starting a second chain of ticks alongside
        // the first.
        this.countdownHandler.removeMessages(0);
        this.countdownHandler.sendEmptyMessageDelayed(0, 1000L);
    }
}
