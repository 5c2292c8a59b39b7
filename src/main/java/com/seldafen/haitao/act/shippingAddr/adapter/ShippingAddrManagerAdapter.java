/*
 * Binds a list of shipping addresses to recycler rows, each showing name, phone, address, a
 * default-address checkbox icon, and edit and delete actions. Each bound row stores its position
 * as a tag on its checkbox, edit and delete views, and one shared click listener routes taps by
 * view id. Making an address the default sets the chosen entity's isDefault flag to "1" and every
 * other entity's to "0", then redraws the list. Deleting first asks for confirmation in a
 * two-button dialog. The host supplies the list through setData and hears about row taps, new
 * defaults, edits and deletions through OnAddrActionListener.
 */
package com.seldafen.haitao.act.shippingAddr.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.frame.dialog.CustomDialog;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.frame.view.text.CustomTextView;

import java.util.List;

/**
 * 地址管理适配器
 */
public class ShippingAddrManagerAdapter extends CustomRecyclerAdapter {
    /**
     * Holds the most recent delete dialog so its button callbacks can dismiss it.
     */
    private CustomDialog delDialog;
    /**
     * Stores the caller's list by reference, so setting defaults and deleting items change the
     * caller's list too.
     */
    private List<MOrderAddressEntity> dataList = null;
    private OnAddrActionListener onAddrActionListener = null;

    public static class ViewHolder extends CustomViewHolder {//收货地址项
        public View v;
        public CustomTextView tvUserName;
        public CustomTextView tvUserPhone;
        public CustomTextView tvAddress;
        public CustomTextView checkbox;
        public CustomTextView tvEdit;
        public CustomTextView tvDelete;

        public ViewHolder(View v) {
            super(v);
            this.v = v;
            tvUserName = (CustomTextView) v.findViewById(R.id.tv_user_name);
            tvUserPhone = (CustomTextView) v.findViewById(R.id.tv_user_phone);
            tvAddress = (CustomTextView) v.findViewById(R.id.tv_address);
            checkbox = (CustomTextView) v.findViewById(R.id.checkbox);
            tvEdit = (CustomTextView) v.findViewById(R.id.tv_edit);
            tvDelete = (CustomTextView) v.findViewById(R.id.tv_delete);
        }
    }

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shipping_addr_manager_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindMyViewHolder(final CustomViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Needs dataList to be non-null; while it is null, getMyItemCount returns 0, so no rows
        // are bound.
        MOrderAddressEntity entity = dataList.get(position);
        viewHolder.tvUserName.setCustomText(entity.getUserName());
        viewHolder.tvUserPhone.setCustomText(entity.getMobile());
        viewHolder.tvAddress.setCustomText(entity.getReceiveAddress());
        // Only the exact string "1" counts as the default; null or any other value shows the
        // unchecked icon.
        if (TextUtils.equals("1", entity.getIsDefault())) {//是否选中为默认地址
            checkItem(true, viewHolder.checkbox);
        } else {
            checkItem(false, viewHolder.checkbox);
        }
        viewHolder.checkbox.setOnClickListener(onClickListener);
        // The position is stored as a tag so the shared listener can read it; notifyDataSetChanged
        // rebinds the rows, which refreshes these tags after a row is removed.
        viewHolder.checkbox.setTag(position);
        viewHolder.tvEdit.setOnClickListener(onClickListener);
        viewHolder.tvEdit.setTag(position);
        viewHolder.tvDelete.setOnClickListener(onClickListener);
        viewHolder.tvDelete.setTag(position);
        // The row-level tap captures position in the closure rather than reading a tag.
        viewHolder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddrActionListener != null) {
                    onAddrActionListener.onChosseAddr(position);
                }
            }
        });
    }

    /**
     * One instance is shared by every row, so it tells the views apart by id and finds the row
     * from the Integer tag.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.checkbox://选中为默认地址
                    updateCheckStatu(v, (Integer) v.getTag());
                    break;
                case R.id.tv_edit://编辑地址
                    if (onAddrActionListener != null) {
                        onAddrActionListener.onEditAddr((int) (v.getTag()));
                    }
                    break;
                case R.id.tv_delete://删除地址
                    showDelDialog(v.getContext(), (Integer) v.getTag());
                    break;
            }
        }
    };

    /**
     * Does nothing when the tapped row is already the default, so the listener is not told again.
     */
    private void updateCheckStatu(View v, int position) {
        if (checkStatuIsUpdate(position)) {//是否满足修改为默认地址
            // Rewrites the flag on every entity so that exactly one ends up as "1". For example,
            // tapping position 2 of 4 gives flags 0,0,1,0.
            for (int i = 0; i < dataList.size(); i++) {
                checkItem(i == position, (CustomTextView) v.findViewById(R.id.checkbox));
                MOrderAddressEntity entity = dataList.get(i);
                entity.setIsDefault(i == position ? "1" : "0");
            }
            // Rebinding redraws every checkbox icon from the updated flags.
            notifyDataSetChanged();
            if (onAddrActionListener != null) {
                onAddrActionListener.onChosseDefault(position);
            }
        }
    }

    /**
     * The icon is drawn as the left compound drawable; no other drawable positions are set.
     */
    public static void checkItem(boolean checked, CustomTextView checkbox) {//是否选中为默认地址
        if (checked) {
            checkbox.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.checkbox_checked, 0, 0, 0);
        } else {
            checkbox.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.checkbox_normal, 0, 0, 0);
        }
    }

    private boolean checkStatuIsUpdate(int position) {//当前是否还不是默认地址
        MOrderAddressEntity entity = dataList.get(position);
        if (TextUtils.equals("1", entity.getIsDefault())) {
            return false;
        }
        return true;
    }

    /**
     * Each call builds a new dialog and overwrites delDialog, which the button callbacks then
     * dismiss.
     */
    private void showDelDialog(Context context, final int statusPosition) {
        delDialog = DialogTools.getDialogForTwoButtons(context, R.string.STR_COMMON_01, R.string.STR_SHIPPING_ADDR_MANAGER_07, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delDialog.dismiss();
                    }
                }, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener gets the index before the item is removed, so it can still
                        // look up the entity at that position.
                        if (onAddrActionListener != null) {
                            onAddrActionListener.onDelAddr(statusPosition);
                        }
                        dataList.remove(statusPosition);
                        notifyDataSetChanged();
                        delDialog.dismiss();
                    }
                });
        delDialog.show();
    }

    @Override
    public int getMyItemCount() {
        // A null list is treated as empty.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * All callbacks pass adapter positions that index into the list given to setData.
     */
    public interface OnAddrActionListener {
        void onChosseDefault(int position);

        void onChosseAddr(int position);

        void onDelAddr(int position);

        void onEditAddr(int position);
    }

    /**
     * Replaces the list and redraws all rows; passing null empties the view.
     */
    public void setData(List<MOrderAddressEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnAddrActionListener(OnAddrActionListener onAddrActionListener) {
        this.onAddrActionListener = onAddrActionListener;
    }
}
