/*
 * Flattens city categories into one list of section header rows and city rows for
 * PinnedSectionListView, pins the headers, and filters the rows by a typed prefix. getCount,
 * getItem and getView all read Originalitems, not ArrayAdapter's own storage, which stays empty.
 * The filter copies the unfiltered rows into items on its first run, then replaces Originalitems
 * with each result.
 */
package com.telnetor.android.biz.city.model;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.biz.model.CityEntity;
import com.telnetor.android.widget.PinnedSectionListView;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SimpleAdapter extends ArrayAdapter<Item> implements PinnedSectionListView.PinnedSectionListAdapter {

    private List<CityCategory> cityCategories;
    /**
     * Rows currently shown: the full list until a filter result replaces it.
     */
    List<Item> Originalitems = new ArrayList<Item>();
    /**
     * Unfiltered snapshot, null until the first filtering.
     */
    List<Item> items;

    private List<CityCategory> mOriginalValues;

    public SimpleAdapter(Context context, int resource, int textViewResourceId,
                         List<CityCategory> cityCategories) {
        super(context, resource, textViewResourceId);

        this.cityCategories = cityCategories;

        generateDataSet(false);
    }

    /**
     * Appends one SECTION row per category followed by its cities, numbering sections and list
     * positions as it goes. A city name already seen in any earlier category is skipped, so
     * categories X [A, B] and Y [B, C] give the rows X(0,0), A(0,1), B(0,2), Y(1,3), C(1,4) as
     * (sectionPosition, listPosition). Passing true clears the rows first.
     */
    public final void generateDataSet(boolean lettersOnly) {
        if (lettersOnly) {
            Originalitems.clear();
        }
        Set<String> citys = Sets.newHashSet();
        //生成items  (getsections)
        int posComment = 0;
        int section = 0;
        for (CityCategory cat : cityCategories) {

            Item categoryItem = new Item(Item.SECTION, cat.name, null, null);
            categoryItem.sectionPosition = section;
            categoryItem.listPosition = posComment++;
            onSectionAdded(categoryItem, section);
            Originalitems.add(categoryItem);

            for (CityEntity city : cat.cityList) {
                String name = city.cname;
                if (!citys.contains(name)) {
                    citys.add(name);
                    Item child = new Item(Item.ITEM, city.cname, city.pinyin,
                            city.alpha);
                    child.sectionPosition = section;
                    child.listPosition = posComment++;
                    child.id = city.cid;
                    Originalitems.add(child);
                }

            }
            section++;
        }
    }

    protected void onSectionAdded(Item section, int sectionPosition) {
    }

    protected void prepareSections(int sectionsNumber) {
    }

    /**
     * Counts Originalitems, because the super constructor was given no objects.
     */
    @Override
    public int getCount() {
        return Originalitems.size();
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // Filter delivers this on the main thread; the result becomes the shown rows and
                // the list redraws.
                Originalitems = (List<Item>) results.values; // has the filtered
                // values
                notifyDataSetChanged(); // notifies the data with new filtered
                // values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults(); // Holds the
                // results of a
                // filtering
                // operation in
                // values
                List<Item> FilteredArrList = new ArrayList<Item>();

                // The snapshot is taken once, so every later query searches the complete list and
                // not the previous result.
                if (items == null) {
                    items = new ArrayList<Item>(Originalitems); // saves the
                    // original
                    // data in
                    // items
                }

                /**
                 * 如果搜索框内容为空，就恢复原始数据 否则，就进行遍历循环搜索
                 */
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = items.size();
                    results.values = items;
                } else {
                    // Matching is a case-insensitive prefix test on the display name, pinyin or
                    // alpha, so "sh" keeps a city whose pinyin starts with "sh".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < items.size(); i++) {
                        Item item = items.get(i);
                        // Headers are dropped, so a non-empty query shows only city rows.
                        if (item.type == Item.SECTION) {
                            continue;
                        }
                        if (item.text.toLowerCase()
                                .startsWith(constraint.toString())
                                || item.pinyin.toLowerCase()
                                .startsWith(constraint.toString())
                                || item.alpha.toLowerCase()
                                .startsWith(constraint.toString())) {
                            FilteredArrList.add(item);
                        }
                    }

                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }

        };
        return filter;
    }

    @Override
    public Item getItem(int position) {
        return Originalitems.get(position);
    }

    /**
     * Headers and city rows are recycled separately, so a grey header view is never reused for a
     * city row.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return Item.SECTION + 1;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == Item.SECTION;
    }

    /**
     * super.getView inflates or reuses the row and fills it from toString(); the text is then
     * replaced with the item's display text, and the position is stored as the tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTextColor(Color.DKGRAY);
        view.setTextSize(16);
        view.setTextColor(
                getContext().getResources().getColor(R.color.cbk_deep_grey));
        view.setTag("" + position);
        Item item = getItem(position);
        view.setText(item.text);
        if (item.type == Item.SECTION) {
            view.setBackgroundColor(getContext().getResources().getColor(R.color.light_grey));
        }
        return view;
    }
}
