/*
 * Handles the keyboard action key on the search box. Action 1 (EditorInfo.IME_ACTION_NONE) is
 * consumed without effect. Any other action hides the keyboard, and only 3 (IME_ACTION_SEARCH)
 * searches: blank input gets a toast, otherwise the trimmed keyword is returned or opened, saved
 * to history through callSaveHistory, and the activity finishes.
 */
package com.telnetor.android.biz.goods;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.biz.goods.bean.GoodsHistoryTable;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

class SearchEditorListener implements android.widget.TextView.OnEditorActionListener {
    final GoodsSearchActivity activity;

    SearchEditorListener(GoodsSearchActivity goodssearchactivity) {
        activity = goodssearchactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        Logger.info("======actionId===" + i);
        // Returning true means the event is consumed in every branch, so the default editor action
        // never runs.
        if (i == 1) {
            return true;
        } else {
            activity.hideBorad();
            if (i == 3) {
                if (TextUtils.isEmpty(activity.searchInput.getText().toString().trim())) {
                    ViewUtils.showToast(activity.mContext, "请输入要查询的商品");
                } else {
                    Map<String, String> hashmap = new HashMap<>();
                    Logger.info("====type====" + activity.searchType);
                    hashmap.put("search", activity.searchInput.getText().toString().trim());
                    if (TextUtils.equals("result", activity.searchType)) {
                        Intent intent = new Intent();
                        intent.putExtra("keyword", activity.searchInput.getText().toString().trim());
                        // -1 is Activity.RESULT_OK, the value the other selection paths pass as
                        // RESULT_OK.
                        activity.setResult(-1, intent);
                    } else {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://goods_search_result"));
                        intent.putExtra("keyword", activity.searchInput.getText().toString().trim());
                        activity.startActivity(intent);
                    }
                    // A fresh record is built here, not the shared historyRecord; a keyword
                    // already stored under another id becomes a new row.
                    GoodsHistoryTable goodshistorytable = new GoodsHistoryTable();
                    goodshistorytable.setName(ViewUtils.getTrimmedText(activity.searchInput));
                    goodshistorytable.setValue(ViewUtils.getTrimmedText(activity.searchInput));
                    goodshistorytable.setTime(System.currentTimeMillis());
                    goodshistorytable.setType("input_keyword_suggest");
                    goodshistorytable.setField("keyword");
                    GoodsSearchActivity.callSaveHistory(activity, goodshistorytable);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.fade, R.anim.fade_back_in);
                    Logger.info("====type==2==" + activity.searchType);
                }
            }
        }
        return true;
    }
}
