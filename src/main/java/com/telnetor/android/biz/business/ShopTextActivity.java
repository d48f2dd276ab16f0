/*
 * Shows a titled block of text: the content, title and type parameters, which use the same names
 * ShopDetailSummaryMoreListener puts in its shop_textinfo link, fill the body, the screen title
 * and a heading. The heading gets explicit left-aligned layout, the title shortens in the middle
 * when it does not fit, and the more control is hidden.
 */
package com.telnetor.android.biz.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;

public class ShopTextActivity extends BaseActivity {
    private String content;
    private String type;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_text_layout);
        content = getStringParameter("content");
        title = getStringParameter("title");
        type = getStringParameter("type");
        // 标题栏返回按钮
        LFImageButton left = (LFImageButton) findViewById(R.id.lfib_navigation_bar_left);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new ShopTextBackListener(this));
        // 标题栏标题
        TextView titleView = (TextView) ViewUtils.findViewById(this, R.id.tv_navigation_bar_title);
        titleView.setText(title);
        TextView info = (TextView) ViewUtils.findViewById(this, R.id.info_title);
        info.setText(type);
        // -2 is WRAP_CONTENT for both width and height; the heading sits margin_size from the left
        // and shop_cotent_title_height from the top.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2,-2);
        params.gravity = Gravity.LEFT;
        params.setMargins((int) getResources().getDimension(R.dimen.margin_size), (int) getResources().getDimension(R.dimen.shop_cotent_title_height), 0, 0);
        info.setLayoutParams(params);
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
        TextView info_content = (TextView) ViewUtils.findViewById(this, R.id.info_content);
        info_content.setText(content);
        View info_more = ViewUtils.findViewById(this, R.id.info_more);
        // Hidden whatever the length of the content.
        info_more.setVisibility(View.GONE);
    }
}
