/*
 * Toggles food choices in RecommendActivity's grid and keeps its selectedFoods list in step with
 * the button states. The last grid cell instead opens a dialog for adding a new dish.
 */
package com.telnetor.android.biz.travel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telnetor.android.util.Logger;

import java.util.HashMap;
import java.util.Map;

class FoodItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendActivity activity;

    FoodItemClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every position except the last is a food. For example, with 5 items, positions 0 to 3
        // toggle and position 4 opens the dialog. With no items, size()-1 is -1, so any tap goes
        // to the dialog.
        if (position < this.activity.items.size() - 1) {
            // Each cell is a LinearLayout whose first child is a Button, and that Button's
            // selected state marks the food as chosen.
            Button food = (Button) ((LinearLayout) view).getChildAt(0);
            Logger.info("====food.isSelected()===" + food.isSelected());
            HashMap<String, String> map = new HashMap();
            if (food.isSelected()) {
                //设置false显示的是非选中状态的
                map.put("type", "false");
                food.setSelected(false);
                this.activity.selectedFoods.remove(this.activity.items.get(position));
            } else {
                //设置true，显示的是选中状态的
                map.put("type", "true");
                food.setSelected(true);
                this.activity.selectedFoods.add(this.activity.items.get(position));
            }
            // The map reports the new state with the analytics event as the text true or false.
            this.activity.uMengOnEvent("upload_add_food_name", map);
            return;
        }
        this.activity.showDishDialog();
        this.activity.uMengOnEvent("upload_add_new_food");
    }
}
