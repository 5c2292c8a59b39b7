/*
 * Base for expandable-list adapters that ties ids to positions and makes every child selectable;
 * subclasses still supply counts, items and views.
 */
package com.seldafen.haitao.customview;

import android.widget.BaseExpandableListAdapter;

/**
 * 可展开列表的适配器: 子类给出分组、子项和视图, 这里补上 id 与可选中
 */
public abstract class CustomExpandableAdapter extends BaseExpandableListAdapter {

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are declared unstable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
