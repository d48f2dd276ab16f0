/*
 * Lays out a flat list of strings or DescBean items as wrapped rows of label views, stacking
 * horizontal LinearLayout rows inside this vertical container. Callers first configure it through
 * the setters (width, list or results, click listener, max rows, button colors), then call one of
 * the four layout methods. All four share the same greedy pass: inflate an item, append it to the
 * current row, measure it unconstrained, and move it to a fresh row if the running row width no
 * longer fits. The layout methods only append children and none clears earlier rows, so calling
 * one twice stacks a second copy below the first.
 */
package com.telnetor.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.biz.search.bean.DescBean;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按行显示标签的View
 * <p>
 * 可用于显示标签列表和选择标签
 */
public class MutipleLabelLayout extends LinearLayout {
    /**
     * Row being filled by layoutSelectableTags, layoutResults and layoutCenteredTags; after a call
     * it points at the last row added, while layoutLabels uses a local row instead.
     */
    LinearLayout currentRow;
    /**
     * Attached to an item's button only when set before a layout call; the same check decides
     * whether the item's tag (its string or DescBean) is stored, so the listener can read which
     * item was tapped through getTag.
     */
    View.OnClickListener clickListener;
    /**
     * Color state list resource id read only by layoutCenteredTags; with the default 0 the
     * resource lookup there fails, so it has to be set first.
     */
    int buttonTextColor;
    /**
     * Background drawable resource id applied by layoutCenteredTags.
     */
    int buttonBg;
    /**
     * Buttons created by layoutSelectableTags, in label order; it is appended to on every call and
     * never cleared, and getTags hands out this same list.
     */
    ArrayList<Button> tags = new ArrayList<>();
    /**
     * Upper bound on row count; when an item would need row maxRow + 1, layoutLabels,
     * layoutResults and layoutCenteredTags drop it and every later item, while
     * layoutSelectableTags does not consult it.
     */
    private int maxRow = 100;
    private List<String> labels;
    /**
     * Available width in pixels used as the wrap limit; it stays 0 until setWidth is called, and
     * with 0 every item overflows its row.
     */
    private int width;
    private Context context;
    private ArrayList<DescBean> results;

    public MutipleLabelLayout(Context context) {
        super(context);
        this.context = context;
    }

    public MutipleLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MutipleLabelLayout(Context context, List<String> labels) {
        super(context);
        this.labels = labels;
        this.context = context;
    }

    /**
     * Builds plain TextView rows from labels. For example, take width 600, paddingX 10 and label
     * widths 200, 250 and 180. After the first label, 200 is tested against 600 - 1*10 = 590 and
     * fits; after the second, 450 against 580 fits. After the third, 630 against 570 overflows, so
     * the third label moves to a new row and the running width restarts at 180.
     */
    public void layoutLabels() {

        setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        addView(row);
        int containerWidth = width;
        // paddingX serves twice: as a per-item deduction from the usable width and as the top
        // margin of each wrapped row.
        int paddingX = (int) context.getResources().getDimension(R.dimen.shop_detail_top_margin_size);
        int textMargin = (int) context.getResources().getDimension(R.dimen.shop_detail_left_margin_size);
        int rowTotalWidth = 0;
        int rowCount = 1;
        LayoutParams lp = null;
        // One LayoutParams object with a left margin of textMargin is shared by every label that
        // is not first in its row, so changing it would affect all of them at once.
        LayoutParams labelLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        labelLayoutParams.setMargins(textMargin, 0, 0, 0);
        for (int i = 0; i < labels.size(); i++) {
            // The inflated layout's root is cast directly to TextView, so shop_foodname_text must
            // have a TextView as its root.
            View itemView = LayoutInflater.from(context).inflate(R.layout.shop_foodname_text, null);
            TextView label = (TextView) itemView;
            label.setText(labels.get(i));
            label.setSingleLine();
            // The first label in a row gets fresh params without the left margin, so the row
            // starts flush.
            if (i == 0 || row.getChildCount() == 0) {
                lp = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                label.setLayoutParams(lp);
            } else {
                lp = labelLayoutParams;
                label.setLayoutParams(lp);
            }
            row.addView(label);
            // measure(0, 0) passes an UNSPECIFIED spec, giving the label's natural single-line
            // width; margins are not part of the measured width, so the paddingX deduction below
            // is the only allowance for gaps.
            label.measure(0, 0);
            rowTotalWidth += label.getMeasuredWidth();
            // The child count already includes this label, so a row of n items is allowed width -
            // n * paddingX in total.
            if (rowTotalWidth > containerWidth - row.getChildCount() * paddingX) {
                // At the row limit the overflowing label is removed and the loop ends, so neither
                // it nor any label after it is shown.
                if (rowCount == maxRow) {
                    row.removeView(label);
                    break;
                }
                rowCount++;
                // The label must leave the old row before it can be added to the new one, since a
                // view can have only one parent.
                row.removeView(label);
                // 启动一个新行
                row = new LinearLayout(context);
                LayoutParams rowLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowLp.setMargins(0, paddingX, 0, 0);
                row.setLayoutParams(rowLp);
                row.setOrientation(HORIZONTAL);
                addView(row);
                // 将最后一个没添加上去的加上，并更新totalWidth
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                label.setLayoutParams(lp);
                row.addView(label);
                label.measure(0, 0);
                // The running width restarts from this label's width rather than zero because it
                // is now the first item of the new row.
                rowTotalWidth = label.getMeasuredWidth();
            }

        }
        postInvalidate();

    }

    /**
     * Same row wrapping as layoutLabels but with selectable Button items. Labels found in
     * selectedLabels start in the selected state, so the dish_item_selector background and
     * tag_label_text colors show them as chosen. A null selectedLabels leaves every button
     * unselected, and nothing here limits the row count, so every label is placed.
     */
    public void layoutSelectableTags(ArrayList<String> selectedLabels) {

        setOrientation(LinearLayout.VERTICAL);
        currentRow = new LinearLayout(context);
        currentRow.setOrientation(HORIZONTAL);
        addView(currentRow);
        int containerWidth = width;
        int paddingX = (int) context.getResources().getDimension(R.dimen.shop_detail_top_margin_size);
        int textMargin = (int) context.getResources().getDimension(R.dimen.margin_size_11);
        int rowTotalWidth = 0;
        int rowCount = 1;
        LayoutParams lp = null;
        LayoutParams labelLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelLayoutParams.setMargins(textMargin, 0, 0, 0);
        Logger.info("========results======" + results);
        for (int i = 0; i < labels.size(); i++) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.search_recommend_tag_button, null);
            // The Button sits inside the inflated item; the outer itemView is what gets laid out,
            // added to rows and measured.
            Button label = (Button) ViewUtils.findViewById(itemView, R.id.tag_button);
            label.setBackgroundResource(R.drawable.dish_item_selector);
            // Recorded before layout so getTags can later read or toggle each button's selected
            // state.
            tags.add(label);
            if (clickListener != null) {
                label.setTag(labels.get(i));
                label.setOnClickListener(clickListener);
            }
            if (selectedLabels != null && selectedLabels.contains(labels.get(i))) {
                label.setSelected(true);
            }

            // 16 is in scaled pixels, the unit setTextSize(float) uses.
            label.setTextSize(16);
            ColorStateList colorStateList = getResources().getColorStateList(R.color.tag_label_text);
            if (colorStateList != null)
                label.setTextColor(colorStateList);
            label.setText(labels.get(i));
            Logger.info("======labelView===" + label.getText());
            label.setSingleLine();
            if (i == 0 || currentRow.getChildCount() == 0) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(lp);
            } else {
                lp = labelLayoutParams;
                itemView.setLayoutParams(lp);
            }
            currentRow.addView(itemView);
            itemView.measure(0, 0);
            rowTotalWidth += itemView.getMeasuredWidth();
            if (rowTotalWidth > containerWidth - currentRow.getChildCount() * paddingX) {
                rowCount++;
                currentRow.removeView(itemView);
                // 启动一个新行
                currentRow = new LinearLayout(context);
                LayoutParams rowLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowLp.setMargins(0, paddingX, 0, 0);
                currentRow.setLayoutParams(rowLp);
                currentRow.setOrientation(HORIZONTAL);
                addView(currentRow);
                // 将最后一个没添加上去的加上，并更新totalWidth
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(lp);
                currentRow.addView(itemView);
                itemView.measure(0, 0);
                rowTotalWidth = itemView.getMeasuredWidth();
            }

        }

    }

    /**
     * Lays out the DescBean items from setResults, showing each item's name. With a click listener
     * set, the tag is the whole DescBean rather than its name, so the listener gets the object
     * back. results must be set before calling, since its size drives the loop.
     */
    public void layoutResults() {

        setOrientation(LinearLayout.VERTICAL);
        currentRow = new LinearLayout(context);
        currentRow.setOrientation(HORIZONTAL);
        addView(currentRow);
        int containerWidth = width;
        int paddingX = (int) context.getResources().getDimension(R.dimen.shop_detail_top_margin_size);
        int textMargin = (int) context.getResources().getDimension(R.dimen.margin_size_11);
        int rowTotalWidth = 0;
        int rowCount = 1;
        LayoutParams lp = null;
        LayoutParams labelLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        labelLayoutParams.setMargins(textMargin, 0, 0, 0);
        Logger.info("========results======" + results);
        for (int i = 0; i < results.size(); i++) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.search_recommend_tag_button, null);
            Button label = (Button) ViewUtils.findViewById(itemView, R.id.tag_button);
            if (clickListener != null) {
                label.setTag(results.get(i));
                label.setOnClickListener(clickListener);
            }
            label.setText(results.get(i).name);
            String text = results.get(i).name;
            Logger.info("======results.get(i).name===" + results.get(i).name);
            Logger.info("======labelView===" + label.getText());
            label.setSingleLine();
            if (i == 0 || currentRow.getChildCount() == 0) {
                lp = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(lp);
            } else {
                lp = labelLayoutParams;
                itemView.setLayoutParams(lp);
            }
            currentRow.addView(itemView);
            itemView.measure(0, 0);
            rowTotalWidth += itemView.getMeasuredWidth();
            if (rowTotalWidth > containerWidth - currentRow.getChildCount() * paddingX) {
                if (rowCount == maxRow) {
                    currentRow.removeView(itemView);
                    // Returning here ends the pass at the row limit, leaving the overflowing item
                    // and all later items out, as the break does in layoutLabels.
                    return;
                }
                rowCount++;
                currentRow.removeView(itemView);
                // 启动一个新行
                currentRow = new LinearLayout(context);
                LayoutParams rowLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowLp.setMargins(0, paddingX, 0, 0);
                currentRow.setLayoutParams(rowLp);
                currentRow.setOrientation(HORIZONTAL);
                addView(currentRow);
                // 将最后一个没添加上去的加上，并更新totalWidth
                lp = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(lp);
                currentRow.addView(itemView);
                itemView.measure(0, 0);
                rowTotalWidth = itemView.getMeasuredWidth();
            }

        }

    }

    /**
     * Variant of the string-label layout whose rows center their items horizontally and whose
     * buttons take their text colors and background from buttonTextColor and buttonBg, so both
     * setters must run before it.
     */
    public void layoutCenteredTags() {

        setOrientation(LinearLayout.VERTICAL);
        currentRow = new LinearLayout(context);
        currentRow.setOrientation(HORIZONTAL);
        // Gravity is set on each row, including every row created on wrap, because a row centers
        // only its own children.
        currentRow.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(currentRow);
        int containerWidth = width;
        int paddingX = (int) context.getResources().getDimension(R.dimen.shop_detail_top_margin_size);
        int textMargin = (int) context.getResources().getDimension(R.dimen.margin_size_11);
        int rowTotalWidth = 0;
        int rowCount = 1;
        LayoutParams lp = null;
        LayoutParams labelLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        labelLayoutParams.setMargins(textMargin, 0, 0, 0);
        Logger.info("========results======" + results);
        for (int i = 0; i < labels.size(); i++) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.search_recommend_tag_button, null);
            final Button label = (Button) ViewUtils.findViewById(itemView, R.id.tag_button);
            label.setTextColor(getResources().getColorStateList(getButtonTextColor()));
            label.setBackgroundResource(getButtonBg());
            final String tag = labels.get(i);
            if (clickListener != null) {
                label.setTag(tag);
                label.setOnClickListener(clickListener);
            }
            label.setText(tag);

            label.setSingleLine();
            if (i == 0 || currentRow.getChildCount() == 0) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(lp);
            } else {
                lp = labelLayoutParams;
                itemView.setLayoutParams(lp);
            }
            currentRow.addView(itemView);
            itemView.measure(0, 0);
            rowTotalWidth += itemView.getMeasuredWidth();
            if (rowTotalWidth > containerWidth - currentRow.getChildCount() * paddingX) {
                // Below the limit the item moves to a new centered row; at the limit the else
                // branch drops it and stops.
                if (rowCount != maxRow) {
                    rowCount++;
                    currentRow.removeView(itemView);
                    // 启动一个新行
                    currentRow = new LinearLayout(context);
                    currentRow.setGravity(Gravity.CENTER_HORIZONTAL);
                    LayoutParams rowLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    rowLp.setMargins(0, paddingX, 0, 0);
                    currentRow.setLayoutParams(rowLp);
                    currentRow.setOrientation(HORIZONTAL);
                    addView(currentRow);
                    // 将最后一个没添加上去的加上，并更新totalWidth
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    itemView.setLayoutParams(lp);
                    currentRow.addView(itemView);
                    itemView.measure(0, 0);
                    rowTotalWidth = itemView.getMeasuredWidth();
                } else {
                    currentRow.removeView(itemView);
                    return;
                }
            }

        }

    }

    public int getButtonBg() {
        return buttonBg;
    }

    public void setButtonBg(int buttonBg) {
        this.buttonBg = buttonBg;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public ArrayList<Button> getTags() {
        return tags;
    }

    /**
     * After the normal layout pass the view re-measures itself with UNSPECIFIED specs, so its
     * measured size reflects the full content of its rows rather than the parent's constraints.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        measure(0, 0);
    }

    @Override
    protected void onAttachedToWindow() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.info("=====canvas===");

    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setMList(List<String> labels) {
        this.labels = labels;
    }

    /**
     * Rows are counted from 1 and compared for equality, so a value below 1 never matches and
     * imposes no limit.
     */
    public void setMaxRow(int maxRow) {
        this.maxRow = maxRow;
    }

    /**
     * Must be called before any layout method, because each pass reads the value once at its
     * start.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setResults(ArrayList<DescBean> results) {
        this.results = results;
    }

}
