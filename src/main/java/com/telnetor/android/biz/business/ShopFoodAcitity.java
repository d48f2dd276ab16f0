/*
 * Shows the recommended dishes passed in the dishes extra as labels, laid out once to fit the
 * screen width minus a margin on each side.
 */
package com.telnetor.android.biz.business;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;
import com.telnetor.android.widget.MutipleLabelLayout;

import java.util.ArrayList;

public class ShopFoodAcitity extends BaseActivity {
    ArrayList<String> dishes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_foods_layout);
        // 标题栏返回按钮
        LFImageButton left = (LFImageButton) findViewById(R.id.lfib_navigation_bar_left);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new ShopFoodBackListener(this));
        dishes = getIntent().getStringArrayListExtra("dishes");
        // 标题栏标题
        TextView titleView = (TextView) ViewUtils.findViewById(this, R.id.tv_navigation_bar_title);
        titleView.setText("推荐菜");

        int width = ViewUtils.getRawScreenWidth(this);
        // The dimension is cut to whole pixels before doubling: 10.5 gives 20, so on a 1080-pixel
        // screen the labels get 1060.
        int margin = (int) getResources().getDimension(R.dimen.margin_size) * 2;

        MutipleLabelLayout shop_comment_label = (MutipleLabelLayout) ViewUtils.findViewById(this, R.id.shop_recomdishes);
        shop_comment_label.setWidth(width - margin);
        shop_comment_label.setMList(dishes);
        // Width and list are both set before this single layout pass, and nothing here lays the
        // labels out again.
        shop_comment_label.layoutLabels();

    }

}
