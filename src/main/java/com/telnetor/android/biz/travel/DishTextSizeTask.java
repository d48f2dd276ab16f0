/*
 * Runnable that sets a dish name button's text size from how many lines the name takes: 13.5sp
 * when it wraps, 15sp when it fits on one line.
 */
package com.telnetor.android.biz.travel;

import com.telnetor.android.util.Logger;

class DishTextSizeTask implements Runnable {

    final RecommendActivity.DishsAdapter adapter;
    final int position;
    final RecommendActivity.DishsAdapter.DishViewHolder viewHolder;

    DishTextSizeTask(RecommendActivity.DishsAdapter adapter, int position, RecommendActivity.DishsAdapter.DishViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        Logger.info("当前" + position + "=====" + viewHolder.nameButton.getLineCount());
        // getLineCount returns 0 while the TextView has no layout, so running this before layout
        // always takes the 15sp branch.
        if (viewHolder.nameButton.getLineCount() > 1) {
            viewHolder.nameButton.setTextSize(13.5f);
        } else {
            viewHolder.nameButton.setTextSize(15f);
        }
    }
}
