/*
 * Binds each Pair to one row. first is a plain title passed through Utils.getString into tv_title.
 * second is a SpannableStringBuilder set on tv_content, so its colour spans show. The row layout
 * comes from the constructor.
 */
package com.seldafen.haitao.act.order.adapter;

import android.text.SpannableStringBuilder;
import androidx.core.util.Pair;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.util.Utils;

import java.util.List;

/**
 * 开通会员弹层里的权益列表：每行是说明和带颜色的权益文字
 */
public class AddVipAdapter extends BaseQuickAdapter<Pair<String, SpannableStringBuilder>, BaseViewHolder> {

    public AddVipAdapter(int layoutResId, List<Pair<String, SpannableStringBuilder>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Pair<String, SpannableStringBuilder> item) {
        helper.setText(R.id.tv_title, Utils.getString(item.first));
        helper.setText(R.id.tv_content, item.second);
    }
}
