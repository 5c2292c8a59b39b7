/*
 * Binds a topic card: cover image, title, post count and a rounded "see" button. It also fills a
 * nested image strip that opens the topic's forward target when any image is tapped; the strip is
 * hidden when the topic has no images.
 */
package com.seldafen.haitao.tab.topic.topic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.NiceImageView;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.topic.bean.TopicModule;
import com.seldafen.haitao.tab.topic.square.ImageThreeAdapter;
import com.seldafen.haitao.util.Utils;

public class TopicHotAdapter extends BaseQuickAdapter<TopicModule, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, TopicModule item) {
        bindItem(helper, item);
    }

    public TopicHotAdapter(int layout) {
        super(layout);
    }

    /**
     * A new ImageThreeAdapter is created on every bind, so a recycled row never keeps the previous
     * topic's images or click handler.
     */
    protected void bindItem(BaseViewHolder holder, final TopicModule module) {
        HttpUtil.getImage(module.getImage(), (NiceImageView) holder.getView(R.id.iv_icon), 0);
        holder.setText(R.id.tv_title, Utils.getString(module.getTitle()));
        // The count is turned into text before Utils.getString, so a count of 12 reads "12篇帖子".
        holder.setText(R.id.tv_num, Utils.getString(module.getPostCount() + "") + "篇帖子");
        holder.getView(R.id.tv_see).setBackground(AppConfig.getRoundShape(12, 0xFF333333));
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        if (module.getImageList() != null && module.getImageList().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            ImageThreeAdapter mAdapter = new ImageThreeAdapter(R.layout.item_square_image);
            recyclerView.setAdapter(mAdapter);
            // Every image in the strip leads to the same place, the topic's forward; the tapped
            // position is ignored. Nothing happens when the topic has no forward.
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ForwardModule forwardInfo = module.getForward();
                    if (forwardInfo != null) {
                        SecondForwardHelper.forward(view.getContext(), forwardInfo.getForwardWeb(), forwardInfo.getForwardUrl(), null);
                    }
                }
            });
            mAdapter.setNewData(module.getImageList());
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }
}
