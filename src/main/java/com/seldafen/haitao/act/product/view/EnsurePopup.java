/*
 * Full-screen popup that lists guarantee items over a translucent black backdrop. The constructor
 * inflates the content and fills a vertical list from EnsureListAdapter.setData. It wires the back
 * icon, the outer parent layout and the cancel view to dismiss, then sets match-parent size,
 * focus, the backdrop, and the layout-in-screen flag. show places the popup at the bottom of the
 * window that holds the given anchor.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.adapter.EnsureListAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;

import java.lang.reflect.Field;

/**
 * 保障的弹框
 */
public class EnsurePopup extends PopupWindow {
    private View contentView;
    private LinearLayout layoutParent;
    private ImageView mIvBack;
    public EnsurePopup(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because setContentView below places it in the popup's own
        // container.
        contentView = inflater.inflate(R.layout.product_ensure_pop, null);
        layoutParent = contentView.findViewById(R.id.layout_parent);
        mIvBack = contentView.findViewById(R.id.img_back);

        CustomRecyclerView recyclerView = contentView.findViewById(R.id.itemsRecyclerView);
        recyclerView.initLinearViews(RecyclerView.VERTICAL);
        EnsureListAdapter adapter = new EnsureListAdapter();
        recyclerView.setAdapter(adapter);
        // The list content comes from the adapter's own setData, called after the adapter is
        // attached.
        adapter.setData();
        setOnClickListener();
        contentView.findViewById(R.id.view_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }

        });
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup receive key events such as back, which dismisses it.
        setFocusable(true);
        // ARGB backdrop: black with alpha 0xB0, about 69% opaque.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        fitPopupWindowOverStatusBar(true);
    }

    /**
     * Only on API 21 through 28, sets PopupWindow's private mLayoutInScreen field by reflection so
     * the window is laid out against the whole screen; on other API levels nothing happens, and a
     * missing or inaccessible field is only printed.
     */
    public void fitPopupWindowOverStatusBar(boolean overStatusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(this, overStatusBar);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

    private void setOnClickListener() {
        mIvBack.setOnClickListener(onClickListener);
        layoutParent.setOnClickListener(onClickListener);
    }

    /**
     * A null anchor is ignored; otherwise the anchor only selects the window, and the popup sits
     * at the bottom with zero offsets.
     */
    public void show(View view) {
        if (view != null) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The back icon and the outer parent layout both dismiss the popup; other ids do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.img_back:
                    dismiss();
                    break;
                case R.id.layout_parent:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };
}
