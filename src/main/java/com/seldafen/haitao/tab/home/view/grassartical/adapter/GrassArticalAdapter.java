/*
 * Adapter for the article grid: CVGrassArtical hands it a list through setData, which replaces the
 * held reference and refreshes every row, and the item count stays 0 until then. Each bound row
 * loads the item's image, fills title, corner label and a count text, and sets a click listener
 * that logs an event and forwards to the item's target. ViewHolder looks up its child views once
 * per inflated row and gives the label its rounded background there.
 */
package com.seldafen.haitao.tab.home.view.grassartical.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

/*******
 * 类说明：好物达人文章适配器
 *****/
public class GrassArticalAdapter extends CustomRecyclerAdapter {
    /**
     * Stored by reference from setData, not copied; later changes to the list appear only after
     * another setData.
     */
    private List<MHomeItemEntity> dataList = null;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_grass_artical_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HttpUtil.getImage(dataList.get(position).getImageUrl(), viewHolder.imageView, 0);

        // An empty title leaves whatever text this recycled holder showed last.
        if (!TextUtils.isEmpty(dataList.get(position).getTitle())) {
            viewHolder.tvTitle.setText(dataList.get(position).getTitle());
        }
        // Hiding the label when there is no corner mark keeps a recycled holder from showing an
        // earlier item's mark.
        if (!TextUtils.isEmpty(dataList.get(position).getCornerMark())) {
            viewHolder.tvLabel.setText(dataList.get(position).getCornerMark());
            viewHolder.tvLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvLabel.setVisibility(View.GONE);
        }
        // The text is a space followed by the collect value, e.g. collect "12" shows " 12";
        // without user behavior or a like value the previous text stays.
        if(dataList.get(position).getUserBehavior() != null && !TextUtils.isEmpty(dataList.get(position).getUserBehavior().getLike())) {
            viewHolder.tvHeart.setText(TextUtils.concat(" ", dataList.get(position).getUserBehavior().getCollect()));
        }


        // The listener is replaced on every bind and reads the list at the position captured when
        // this row was bound.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_58);
                SecondForwardHelper.forward(v.getContext(), dataList.get(position).getForwardWeb(), dataList.get(position).getForwardUrl(), dataList.get(position).getShare());
            }
        });
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<MHomeItemEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    static class ViewHolder extends CustomViewHolder {
        private View view;
        private ImageView imageView;//图片
        private CustomTextView tvTitle;//标题
        private CustomTextView tvHeart;//爱心
        private CustomTextView tvLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.iv_logo);
            tvTitle = (CustomTextView) itemView.findViewById(R.id.tv_title);
            tvHeart = (CustomTextView) itemView.findViewById(R.id.tv_heart_num);
            tvLabel = (CustomTextView) itemView.findViewById(R.id.tv_label);
            // The white rounded background (radius 5) is applied once per holder, not on each
            // bind.
            tvLabel.setBackground(AppConfig.getRoundShape(5.0F,Color.WHITE));
        }
    }
}
