/*
 * Dispatches clicks on the recommended-dish screen: back, confirm, and the cancel and ok buttons
 * of the dish-name input dialog. The ok path validates the typed name and merges it into the
 * activity's items (every dish shown) and selectedFoods (dishes chosen), then refreshes
 * dishesAdapter.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

import com.telnetor.android.R;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class RecommendClickListener implements View.OnClickListener {

    final RecommendActivity activity;

    RecommendClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lfib_navigation_bar_left://返回键
                activity.onBackPressed();
                break;
            case R.id.right_ok://提交
                activity.uMengOnEvent("upload_add_recommend_food");
                activity.confirmSelection();
                break;
            // The braces only scope the case body; the break after them is what ends the case.
            case R.id.dialog_cancel: {//点击取消
                activity.dialog.dismiss();
                activity.showKeyBorad();

            }

            break;
            case R.id.dialog_ok: {//点击确定
                String input = activity.dialog.inputView.getText().toString().trim();
                // Checks the trimmed name: empty, or longer than 18 chars, gets a toast and the
                // dialog stays open. For example, a 19-character name hits the limit. length
                // counts UTF-16 units, so each Chinese character counts as one.
                if (input.length() == 0) {//没有输入菜名
                    ViewUtils.showToast(activity, "请输入菜名");
                } else if (input.length() > 18) {//输入菜名太长
                    ViewUtils.showToast(activity, "菜名最多可以输入18个字");
                } else {//正常输入
                    activity.showKeyBorad();
                    Boolean contain = activity.containsFood(input, activity.items);
                    // A name already in the list is only selected. If it is already selected, a
                    // duplicate toast is shown instead, and the dialog closes in both cases.
                    if (contain) {//包含在默认菜谱中
                        if (!activity.containsFood(input, activity.selectedFoods)) {//不包含在选中菜谱中
                            activity.selectedFoods.add(input);
                            activity.dishesAdapter.notifyAdapter();
                        } else {
                            ViewUtils.showToast(activity, "添加的菜名已存在");
                        }
                        activity.dialog.dismiss();
                    } else {// 不包含在默认菜谱中
                        activity.dialog.dismiss();
                        activity.selectedFoods.add(input);
                        Logger.info("=====selectedFoods===" + activity.selectedFoods);
                        // A new name is both selected and inserted just before the last item, so
                        // the trailing "+" entry added by RecommendResponseListener stays at the
                        // end.
                        activity.items.add(activity.items.size() - 1, input);
                        Logger.info("=====foods===" + activity.items);
                        activity.dishesAdapter.setItems(activity.items);
                        activity.dishesAdapter.notifyAdapter();
                        Logger.info("===input===" + input);
                    }
                }
            }
            break;
            default:
                break;
        }
    }
}
