/*
 * Hosts a vertical list whose behavior comes from an adapter class picked at runtime. Each
 * constructor inflates the bottom layout into this view and keeps its inner ChildRecyclerView.
 * setModuleType then builds the adapter from its class and binds it to that list with a type code.
 * setParam, setData and requestData only forward to the adapter, so they do nothing until
 * setModuleType has succeeded.
 */
package com.seldafen.haitao.tab.home.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.recycler.ChildRecyclerView;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.view.adapter.HomeBottomListAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeBottomLayout<T extends HomeBottomListAdapter> extends LinearLayout {
    /**
     * Stays null until setModuleType succeeds; a failed instantiation leaves the previous value in
     * place.
     */
    T adapter;

    public ChildRecyclerView getRecyclerView() {
        return recyclerView;
    }

    private ChildRecyclerView recyclerView;

    public HomeBottomLayout(Context context) {
        super(context);
        init();
    }

    public HomeBottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.picker_common_primary));
        // Attaching to this layout must happen before the lookup below, which searches this view's
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_layout, this, true);
        recyclerView = (findViewById(com.seldafen.haitao.R.id.recycler));
    }

    // Instantiates the adapter reflectively and attaches it to the inner list
    public void setModuleType(@NotNull Class<T> adapterClass, int type) {
        try {
            // Needs an accessible no-argument constructor; the two caught failures are only
            // printed, so callers get no signal.
            adapter = adapterClass.newInstance();
            adapter.bindRecyclerView(recyclerView, getContext(), type);
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }

    public void setParam(String key, int value) {
        if (adapter != null) {
            adapter.setParam(key, value);
        }
    }

    public void setData(List<MHomeItemEntity> topTabs, List<MHomeItemEntity> topSales) {
        if (adapter != null) {
            adapter.setData(topTabs, topSales);
        }
    }

    public void requestData(String params, boolean isLoadMore) {
        if (adapter != null) {
            adapter.requestData(params, isLoadMore);
        }
    }

}
