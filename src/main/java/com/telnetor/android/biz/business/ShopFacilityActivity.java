/*
 * Shows the shop facility page, whose address arrives as the facilityUrl parameter, in a WebView
 * under a title bar with a back button. The page loads only when the parameter is an http or https
 * address, and the app's own user agent is set first.
 */
package com.telnetor.android.biz.business;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ScreenUtils;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;

public class ShopFacilityActivity extends BaseActivity {

    private WebView webView;
    private String facilityUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        facilityUrl = getStringParameter("facilityUrl");
        // 标题栏返回按钮
        LFImageButton left = (LFImageButton) findViewById(R.id.lfib_navigation_bar_left);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new ShopFacilityBackListener(this));
        // 标题栏标题
        TextView titleView = (TextView) ViewUtils.findViewById(this, R.id.tv_navigation_bar_title);
        titleView.setText("酒店设置");

        webView = (WebView) ViewUtils.findViewById(this, R.id.webview);
        Logger.info("====facilityUrl===" + facilityUrl);
        // The null check comes first, so Uri.parse never receives null; for any other address the
        // WebView stays blank.
        if (facilityUrl != null && isWebUrl(facilityUrl)) {
            String agent = ScreenUtils.getInstance().getUserAgent();

            Logger.info("=====agent==" + agent);
            // Set before loadUrl so the first request already carries this agent.
            webView.getSettings().setUserAgentString(agent);
            webView.loadUrl(facilityUrl);
        }
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
