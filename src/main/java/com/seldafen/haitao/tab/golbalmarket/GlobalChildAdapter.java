/*
 * Fills each website row with a title, subtitle, optional discount label, two remote images and a
 * strip of tag chips built in code. convert only forwards to bindItem, which subclasses can
 * override; a null item returns early and leaves the recycled row unchanged.
 */
package com.seldafen.haitao.tab.golbalmarket;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.category.model.CategoryWebsiteEntity;
import com.seldafen.haitao.util.Utils;

public class GlobalChildAdapter extends BaseQuickAdapter<CategoryWebsiteEntity.DataBean, BaseViewHolder> {

    public GlobalChildAdapter() {
        super(R.layout.item_website);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CategoryWebsiteEntity.DataBean item) {
        bindItem(helper,item);
    }

    protected  void bindItem(@NonNull BaseViewHolder helper, CategoryWebsiteEntity.DataBean item){
        if(null == item){
            return;
        }
        helper.setText(R.id.tv_title, Utils.getString(item.getTitle()))
                .setText(R.id.tv_desc, Utils.getString(item.getSubTitle()));
        // setGone(id, false) hides the discount view and true shows it, so the label appears only
        // when a rebate title exists.
        if (Utils.isNull(item.getRebateTitle())){
            helper.setGone(R.id.tv_discount,false);
        } else {
            helper.setGone(R.id.tv_discount,true);
            helper.setText(R.id.tv_discount, item.getRebateTitle());
        }

        HttpUtil.getImage(Utils.getString(item.getImage()),helper.getView(R.id.iv_icon),-1);
        HttpUtil.getImage(Utils.getString(item.getCountryLogo()),helper.getView(R.id.iv_logo),0);



        LinearLayout ll = (LinearLayout) helper.getView(R.id.ll_tag);
        if(!Utils.isNull(item.getTags())){
            ll.setVisibility(View.VISIBLE);
            // Rows are recycled, so old chips are removed before this item's tags are added;
            // without it tags from earlier items would pile up.
            ll.removeAllViews();
            for(int i=0;i<item.getTags().size();i++){
                // Each tag becomes an 11sp chip with orange text, a rounded orange rim, 2dp by 1dp
                // padding and a 9dp gap on its right.
                TextView tv = new TextView(mContext);
                tv.setBackground(AppConfig.getRoundRimShape(3, 0xfff48725));
                tv.setGravity(Gravity.CENTER);
                tv.setText(item.getTags().get(i).getTitle());
                tv.setPadding(AppConfig.dp2px(2), AppConfig.dp2px(1), AppConfig.dp2px(2), AppConfig.dp2px(1));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tv.setTextColor(Color.parseColor("#f48725"));
                LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                ll_params.setMargins(0, 0, AppConfig.dp2px(9), 0);//4个参数按顺序分别是左上右下
                tv.setLayoutParams(ll_params);
                ll.addView(tv);

            }
        }else{
            // With no tags the whole strip is hidden, so any old chips stay in it but are not
            // shown.
            ll.setVisibility(View.GONE);
        }
    }
}
