package com.telnetor.android.biz.city.model;

import android.content.Context;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

/**
 * SimpleAdapter with the section headers as fast-scroll sections.
 */
public class FastScrollAdapter extends SimpleAdapter implements SectionIndexer {

    // Filled from the super constructor (generateDataSet), so it has no initializer.
    private List<Item> sections;

    public FastScrollAdapter(Context context, int resource, int textViewResourceId,
                             List<CityCategory> cityCategories) {
        super(context, resource, textViewResourceId, cityCategories);
    }

    @Override
    protected void prepareSections(int sectionsNumber) {
        sections = new ArrayList<Item>(sectionsNumber);
    }

    @Override
    protected void onSectionAdded(Item section, int sectionPosition) {
        if (sections == null) {
            prepareSections(sectionPosition + 1);
        }
        sections.add(sectionPosition, section);
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return sections.get(Math.min(sectionIndex, sections.size() - 1)).listPosition;
    }

    @Override
    public int getSectionForPosition(int position) {
        return getItem(Math.min(position, getCount() - 1)).sectionPosition;
    }
}
