/*
 * Shows a bottom sheet listing categories in a RecyclerView whose items can be dragged to reorder.
 * Views are built in onCreate, so nothing exists before the first show. Tapping an item closes the
 * sheet and switches the given ViewPager to that position. The close icon and the confirm button
 * share the caller's click listener, and the confirm button carries the same list object given to
 * the adapter as its tag, so the listener can read that list from the clicked view.
 */
package com.seldafen.haitao.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;

import java.util.List;

public class HomeEditDialog extends Dialog {

    private RecyclerView recyclerView;
    private ImageView ivClose;
    private List<MCategoryEntity> category;
    private Context context;
    private View.OnClickListener onClickListener;
    private ViewPager viewPager;
    private BaseItemDraggableAdapter<MCategoryEntity, BaseViewHolder> quickAdapter;
    private TextView tvSure;

    /**
     * Leaves viewPager null, so tapping an item neither closes the sheet nor changes a page.
     */
    public HomeEditDialog(Context context, List<MCategoryEntity> data, View.OnClickListener listener) {
        super(context, R.style.Dialog);
        this.category = data;
        this.context = context;
        this.onClickListener = listener;
    }

    public HomeEditDialog(Context context, List<MCategoryEntity> data, View.OnClickListener listener, ViewPager viewPager) {
        super(context, R.style.Dialog);
        this.category = data;
        this.context = context;
        this.viewPager = viewPager;
        this.onClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home_edit_list);
        // Full width, content height and bottom gravity make it slide in from the bottom using the
        // popumAnimation window animation.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.popumAnimation);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        initView();
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Escape is rebuilt as Back with the same timing, action and repeat count, so it closes
        // the sheet like Back.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
            event = new KeyEvent(
                    event.getDownTime(),
                    event.getEventTime(),
                    event.getAction(),
                    KeyEvent.KEYCODE_BACK,
                    event.getRepeatCount());
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        tvSure = findViewById(R.id.btn_sure);
        recyclerView = findViewById(R.id.recycler);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(onClickListener);
        tvSure.setOnClickListener(onClickListener);
        // The confirm button's rounded background uses the same color value as the item borders.
        tvSure.setBackground(AppConfig.getRoundShape(20, -37523));
        quickAdapter = new BaseItemDraggableAdapter<MCategoryEntity, BaseViewHolder>(R.layout.item_dialog_home, category) {
            @Override
            protected void convert(BaseViewHolder helper, MCategoryEntity item) {
                bindItemView(helper, item);
            }

            protected void bindItemView(BaseViewHolder holder, MCategoryEntity entity) {
                holder.setText(R.id.tv_item, entity.getTitle());
                holder.getView(R.id.tv_item).setBackgroundDrawable(AppConfig.getRoundRimShape(5, -37523));
            }
        };
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position is used directly as the page index; the sheet is dismissed
                // before the page switch.
                if (viewPager != null) {
                    dismiss();
                    viewPager.setCurrentItem(position);
                }
            }
        });
        // The touch helper drives drag moves through the adapter's drag callback and must be
        // attached to the RecyclerView to receive touches.
        ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(quickAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        // Drag is started from the tv_item view of each row.
        quickAdapter.enableDragItem(mItemTouchHelper, R.id.tv_item, true);
        // The tag is the same list object the adapter was given, not a copy.
        tvSure.setTag(category);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(quickAdapter);
    }

}
