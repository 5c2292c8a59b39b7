/*
 * An ExpandableListView that shows website groups through its own SearchAdapter and keeps every
 * group expanded. setData passes the list, the click listener and an optional keyword to the
 * adapter, then expands all groups. Clicks on a group header are consumed, so a group cannot be
 * collapsed.
 */
package com.seldafen.haitao.act.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.search.adapter.SearchAdapter;
import com.seldafen.haitao.tab.category.model.MWebSiteGroupEntity;

import java.util.List;

public class CVSearchWebsiteView extends ExpandableListView {
    private SearchAdapter mAdapter;

    public CVSearchWebsiteView(Context context) {
        super(context);
        initViews(context);
    }

    public CVSearchWebsiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout is inflated and attached as a child of this view.
        LayoutInflater.from(context).inflate(R.layout.app_search_list_view, this, true);
        setGroupIndicator(null);
        setDividerHeight(0);
        setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the header click, so the default expand/collapse toggle
                // never runs.
                return true;
            }
        });
        mAdapter = new SearchAdapter();
        setAdapter(mAdapter);
    }

    private void expandAllGroup() {
        int groupCount = mAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            expandGroup(i);
        }
    }

    public void setData(List<MWebSiteGroupEntity> datas, SearchAdapter.IOnItemClickListener listener) {
        if (mAdapter != null) {
            mAdapter.setData(datas, listener);
            // Expansion must come after the adapter gets its data, because getGroupCount reads the
            // new list. Groups added to the list later stay collapsed until setData is called
            // again.
            expandAllGroup();
        }
    }

    public void setData(List<MWebSiteGroupEntity> datas, SearchAdapter.IOnItemClickListener listener, String keyword) {
        if (mAdapter != null) {
            mAdapter.setData(datas, listener, keyword);
            expandAllGroup();
        }
    }
}
