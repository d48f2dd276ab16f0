/*
 * Toggles one picture's selection in the image grid while holding the adapter's limit on selected
 * pictures. The adapter's selectTotal is the shared counter: selecting raises it, deselecting
 * lowers it, and each change updates the holder's check icon and border and reports the new total,
 * path, state and position through textcallback when one is set. Once the total reaches
 * defaultCount, tapping a selected picture still deselects it, but tapping an unselected one only
 * sends message 0 to the adapter's handler.
 */
package com.telnetor.android.biz.photo;

import android.graphics.Color;
import android.os.Message;
import android.view.View;

import com.telnetor.android.R;

class GridItemClickListener implements View.OnClickListener {

    final ImageGridAdapter adapter;
    final ImageItem item;
    final ImageGridAdapter.ImageViewHolder holder;
    final int position;

    GridItemClickListener(ImageGridAdapter adapter, ImageItem item, ImageGridAdapter.ImageViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String path = item.imagePath;
        // Example: with defaultCount 9 and selectTotal 8, a tap on an unselected picture selects
        // it and the total becomes 9.
        if (adapter.selectTotal < adapter.defaultCount) {// 判断选择文件个数
            item.selected = !item.selected;// 触发事件后
            if (item.selected == true) {
                holder.imageView.setImageResource(R.drawable.icon_data_select);
                holder.layout.setBackgroundResource(R.drawable.bgd_relatly_line);
                adapter.selectTotal++;
                if (adapter.textcallback != null) {
                    adapter.textcallback.onSelectionChanged(adapter.selectTotal, path, true, position);
                }
            } else if (item.selected == false) {
                holder.imageView.setImageResource(R.drawable.clear_bg);
                holder.layout.setBackgroundColor(Color.TRANSPARENT);
                adapter.selectTotal--;
                if (adapter.textcallback != null) {
                    adapter.textcallback.onSelectionChanged(adapter.selectTotal, path, false, position);
                }
            }
        } else if (adapter.selectTotal >= adapter.defaultCount) {// 每次点选都做判断
            if (item.selected == true) {
                item.selected = !item.selected;
                holder.imageView.setImageResource(R.drawable.clear_bg);
                holder.layout.setBackgroundColor(Color.TRANSPARENT);
                adapter.selectTotal--;
                if (adapter.textcallback != null) {
                    adapter.textcallback.onSelectionChanged(adapter.selectTotal, path, false, position);
                }
            } else {
                // Message.obtain takes a pooled message with what set to 0 and the adapter's
                // handler as its target.
                Message message = Message.obtain(adapter.mHandler, 0);
                message.sendToTarget();
            }
        }
    }
}
