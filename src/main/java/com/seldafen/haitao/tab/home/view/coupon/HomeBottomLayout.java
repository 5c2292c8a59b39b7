/*
 * A vertical container that inflates a layout holding one ChildRecyclerView. It then hands that
 * view to an adapter created by reflection from a HomeBottomListAdapter subclass. Call
 * setModuleType first, because setParam, setData and requestData are only forwarded to the adapter
 * once it exists. Before that, those calls do nothing.
 */
package com.seldafen.haitao.tab.home.view.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.recycler.ChildRecyclerView;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeBottomLayout<T extends HomeBottomListAdapter> extends LinearLayout {

    /**
     * Null until setModuleType succeeds. Each forwarding method checks for null and does nothing
     * in that case.
     */
    T adapter;
    private ChildRecyclerView recyclerView;

    public ChildRecyclerView getRecyclerView() {
        return recyclerView;
    }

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

    /**
     * Every constructor calls this, so recyclerView is found before any other method can use it.
     */
    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.picker_common_primary));
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_layout, this, true);
        recyclerView = findViewById(R.id.recycler);
    }

    /**
     * Class.newInstance needs a concrete class with an accessible no-argument constructor. If
     * creation fails, the error is printed and adapter keeps its previous value, which is null on
     * first use. On success the new adapter attaches itself to recyclerView and records
     * moduleType.
     */
    public void setModuleType(@NotNull Class<T> clazz, int moduleType) {
        try {
            adapter = clazz.newInstance();
            adapter.bindRecyclerView(recyclerView, getContext(), moduleType);
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }

    public void setParam(String param, int paramType) {
        if (adapter != null) {
            adapter.setParam(param, paramType);
        }
    }

    public void setData(List<MHomeItemEntity> childList, List<MHomeItemEntity> childHead) {
        if (adapter != null) {
            adapter.setData(childList, childHead);
        }
    }

    public void requestData(String keyword, boolean refresh) {
        if (adapter != null) {
            adapter.requestData(keyword, refresh);
        }
    }


}
