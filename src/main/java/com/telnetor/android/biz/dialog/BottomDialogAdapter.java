/*
 * List adapter that shows each ServerBean in the bottom dialog as a row with its title only. Row
 * views are reused through a ViewHolder stored in the view's tag.
 */
package com.telnetor.android.biz.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.biz.bean.ServerBean;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.ListAdapter;

public class BottomDialogAdapter extends ListAdapter<ServerBean> {


    public BottomDialogAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so the lookup by id happens once
        // per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bottom_dialog_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ServerBean server = getItem(position);
        // The title is written on every call because a recycled row still shows the previous
        // item's text.
        String title = server.title;

        holder.titleView.setText(title);

        return convertView;
    }

    class ViewHolder {
        TextView titleView;

        public ViewHolder(View convertView) {
            this.titleView = ViewUtils.findViewById(convertView, R.id.title);
        }
    }
}
