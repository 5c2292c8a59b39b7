/*
 * Binds a list of shipping addresses to recycler rows, each showing name, phone, address, a
 * default checkbox, an edit action and a delete action. Each button stores its row position as a
 * tag, and one shared click listener dispatches on the view id. Choosing a default rewrites every
 * entry's isDefault flag locally, redraws the rows, then tells the listener. Deleting asks for
 * confirmation, tells the listener and removes the row locally. setData keeps the caller's list
 * object rather than a copy, so these edits also change the caller's list.
 */
package com.seldafen.haitao.act.address;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.dialog.CustomDialog;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;

import java.util.List;

/**
 * 收货地址： 列表适配器
 */
public class ShippingAddrManagerAdapter extends CustomRecyclerAdapter {

    /**
     * Null until setData. The same object the caller passed in, so clearing or removing here
     * affects the caller too.
     */
    private List<MOrderAddressEntity> dataList = null;

    private OnAddrActionListener onAddrActionListener = null;

    /**
     * Held in a field so both button callbacks can dismiss it. Each showDelDialog call replaces
     * it.
     */
    private CustomDialog delDialog;

    /**
     * Empties the shared list itself before dropping the reference, after which getMyItemCount
     * returns 0.
     */
    public void freeMemory() {
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
    }

    public ShippingAddrManagerAdapter() {

    }

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.shipping_addr_manager_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder myHolder, final int position) {
        ViewHolder holder = (ViewHolder) myHolder;
        MOrderAddressEntity temp = dataList.get(position);
        holder.tvUserName.setCustomText(temp.getUserName());
        holder.tvUserPhone.setCustomText(temp.getMobile());
        holder.tvAddress.setCustomText(temp.getReceiveAddress());

        // A flag of "1" means default. Any other value, including null (TextUtils.equals is
        // null-safe), shows the box unchecked.
        if (TextUtils.equals("1", temp.getIsDefault())) {
            checkItem(true, holder.checkbox);
        } else {
            checkItem(false, holder.checkbox);
        }
        holder.checkbox.setOnClickListener(onClickListener);
        // The tag is read back as an int in onClickListener to find the row.
        holder.checkbox.setTag(position);

        holder.tvEdit.setOnClickListener(onClickListener);
        holder.tvEdit.setTag(position);

        holder.tvDelete.setOnClickListener(onClickListener);
        holder.tvDelete.setTag(position);

        // A new listener is created on each bind so that it captures this row's final position.
        // Tapping anywhere on the row chooses the address.
        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddrActionListener != null) {
                    onAddrActionListener.onChosseAddr(position);
                }
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos;
            // Clicks from views with any other id are ignored.
            switch (v.getId()) {
                case R.id.checkbox://修改默认状态
                    pos = (int) v.getTag();
                    updateCheckStatu(v, pos);
                    break;
                case R.id.tv_edit://编辑
                    if (onAddrActionListener != null) {
                        pos = (int) v.getTag();
                        onAddrActionListener.onEditAddr(pos);
                    }
                    break;
                case R.id.tv_delete://删除
                    pos = (int) v.getTag();
                    showDelDialog(v.getContext(), pos);
                    break;
            }
        }
    };

    private void updateCheckStatu(View v, int pos) {
        // Tapping the box of the row that is already default does nothing, so it cannot be
        // unchecked and one default remains after a change.
        if (checkStatuIsUpdate(pos)) {//检查新的默认状态是否有修改：
            for (int i = 0; i < dataList.size(); i++) {
                boolean isChecked = (i == pos);
                // v is the tapped checkbox itself, so this restyles only that view. The other rows
                // get their state from the updated flags when notifyDataSetChanged rebinds them.
                CustomTextView checkBox = (CustomTextView) v.findViewById(R.id.checkbox);
                checkItem(isChecked, checkBox);
                // With 3 entries and pos 2, the flags become "0", "0", "1".
                dataList.get(i).setIsDefault(i == pos ? "1" : "0");
            }
            notifyDataSetChanged();
            // The listener is told only after the local flags are already updated.
            if (onAddrActionListener != null) {
                onAddrActionListener.onChosseDefault(pos);
            }
        }
    }

    //设置选择框状态(使用图片):
    public static void checkItem(boolean isChecked, CustomTextView checkBox) {
        if (isChecked) {
            checkBox.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.checkbox_checked, 0, 0, 0);
        } else {
            checkBox.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.checkbox_normal, 0, 0, 0);
        }
    }

    private boolean checkStatuIsUpdate(int pos) {
        // True only when the entry at pos is not already the default.
        return !TextUtils.equals("1", dataList.get(pos).getIsDefault());
    }

    //显示删除地址确认对话框
    private void showDelDialog(Context cxt, final int pos) {
        delDialog = DialogTools.getDialogForTwoButtons(
                cxt,
                R.string.STR_COMMON_01,
                R.string.STR_SHIPPING_ADDR_MANAGER_07,
                0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delDialog.dismiss();
                    }
                },
                0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener runs before the removal, so pos still indexes the deleted
                        // entry in the shared list.
                        if (onAddrActionListener != null) {
                            onAddrActionListener.onDelAddr(pos);
                        }
                        // The row is removed locally right away, without waiting for any server
                        // result.
                        dataList.remove(pos);
                        notifyDataSetChanged();

                        delDialog.dismiss();
                    }
                });

        delDialog.show();
    }

    @Override
    public int getMyItemCount() {
        // Null-safe, so the adapter shows nothing before setData or after freeMemory.
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<MOrderAddressEntity> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    public void setOnAddrActionListener(OnAddrActionListener onAddrActionListener) {
        this.onAddrActionListener = onAddrActionListener;
    }

    public interface OnAddrActionListener {
        void onDelAddr(int position);

        void onEditAddr(int position);

        void onChosseAddr(int position);

        void onChosseDefault(int position);
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding does no findViewById
     * calls.
     */
    public static class ViewHolder extends CustomViewHolder {
        public View v;
        public CustomTextView tvUserName;
        public CustomTextView tvUserPhone;
        public CustomTextView tvAddress;
        public CustomTextView checkbox;
        public CustomTextView tvEdit;
        public CustomTextView tvDelete;

        public ViewHolder(View itemView) {
            super(itemView);

            this.v = itemView;
            tvUserName = (CustomTextView) itemView.findViewById(R.id.tv_user_name);
            tvUserPhone = (CustomTextView) itemView.findViewById(R.id.tv_user_phone);
            tvAddress = (CustomTextView) itemView.findViewById(R.id.tv_address);
            checkbox = (CustomTextView) itemView.findViewById(R.id.checkbox);
            tvEdit = (CustomTextView) itemView.findViewById(R.id.tv_edit);
            tvDelete = (CustomTextView) itemView.findViewById(R.id.tv_delete);
        }
    }
}
