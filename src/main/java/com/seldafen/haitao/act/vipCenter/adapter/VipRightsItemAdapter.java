/*
 * Binds one page of privileges as grid cells, each with an image, a title and a badge; tapping a
 * cell opens that privilege's web page. VipRightsAdapter creates one instance per pager page and
 * hands it that page's list.
 */
package com.seldafen.haitao.act.vipCenter.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.vipCenter.module.VipCenterModule;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;

import java.util.List;

public class VipRightsItemAdapter extends CustomRecyclerAdapter{
    private List<VipCenterModule.VipInfoBean.PrivilegesBean> data;

    @SuppressLint("InflateParams")
    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent means the layout parameters set on the layout's root in XML are
        // not applied; the lint warning for this is suppressed above.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_rights_item_view, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        ViewHolder viewHolder = ((ViewHolder) holder);
        HttpUtil.getImage(data.get(position).getImageUrl(), viewHolder.privilegeImage,0);
        viewHolder.titleText.setCustomText(data.get(position).getTitle());
        // The badge shows only for privileges not flagged as old.
        viewHolder.newImage.setVisibility(data.get(position).getOld()?View.GONE:View.VISIBLE);
        // The listener keeps the position bound here and reads from the current list when tapped,
        // so it follows whichever list setData last supplied.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().forwardHaitaoWebActivity(v.getContext(), data.get(position).getUrl(), null, null);
            }
        });
    }

    @Override
    public int getMyItemCount() {
        // Before setData the list is null, which gives zero cells.
        return data == null ? 0 : data.size();
    }

    public void setData(List<VipCenterModule.VipInfoBean.PrivilegesBean> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    static class ViewHolder extends CustomViewHolder {
        View itemView;
        ImageView privilegeImage;
        CustomTextView titleText;
        ImageView newImage;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            privilegeImage = ((ImageView) itemView.findViewById(R.id.iv_privilege));
            titleText = ((CustomTextView) itemView.findViewById(R.id.tv_privilege));
            newImage = (ImageView) itemView.findViewById(R.id.iv_new);
        }
    }
}
