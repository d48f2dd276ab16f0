/*
 * Records an event and opens the recommended dishes screen, passing the shop's dish names under
 * the dishes extra that ShopFoodAcitity reads.
 */
package com.telnetor.android.biz.business;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ShopDetailDishClickListener implements View.OnClickListener {
    final ShopDetailActivity activity;

    ShopDetailDishClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uMengOnEvent("shopinfo_dish");
            Intent i_shop_food = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("telnetor://shop_food"));
            // The list is passed unchanged, and ShopFoodAcitity lays out whatever it receives.
            i_shop_food.putStringArrayListExtra("dishes", activity.shopInfo.recomDishes);
            activity.startActivity(i_shop_food);
    }
}
