/*
 * Binds post results from a community search into list rows: convert casts each item to
 * CommunitySearchModule and passes it to bindPost. bindPost first calls setData for the
 * introduction, the author header and the topic chip. It then registers child click listeners and
 * fills the behavior counts and a nested image grid. Rows are recycled, so each branch either
 * writes or resets the views it touches instead of relying on layout defaults.
 */
package com.seldafen.haitao.tab.topic.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.RecyclerGridLayoutManager;
import com.seldafen.haitao.module.NewBehaviorModule;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.topic.bean.UserForwardModule;
import com.seldafen.haitao.tab.topic.square.ImageBean;
import com.seldafen.haitao.tab.topic.square.ImageChildAdapter;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchPostAdapter extends BaseQuickAdapter {

    public SearchPostAdapter(int layoutId) {
        super(layoutId);
    }



    protected void bindPost(BaseViewHolder holder, CommunitySearchModule item) {
        setData(holder, item);
        // Clicks on these six child views go to the adapter's item-child click listener, not to
        // its item click listener.
        holder.addOnClickListener(R.id.tv_topic)
                .addOnClickListener(R.id.tv_share)
                .addOnClickListener(R.id.tv_comment)
                .addOnClickListener(R.id.tv_praise)
                .addOnClickListener(R.id.cl_topic)
                .addOnClickListener(R.id.tv_more);

        List<NewBehaviorModule> list = item.getBehaviors();
        if (list != null && !list.isEmpty()) {
            // Each behavior updates the part of the row named by its act type, and act types other
            // than the four below are ignored.
            for (NewBehaviorModule module : list) {
                if (Utils.isNull(module.getActType()))
                    return;
                switch (module.getActType()) {
                    case "collection":
                        // The tag holds the collection state as a Boolean for whatever handles the
                        // tv_more click, and the else branch below sets it to null.
                        holder.getView(R.id.tv_more).setTag(module.isDone());
                        break;
                    case "comment":
                        // setTitle writes "0" back into the model, so the item keeps that default
                        // on later binds.
                        if (TextUtils.isEmpty(module.getTitle()))
                            module.setTitle("0");
                        holder.setText(R.id.tv_comment, module.getTitle());
                        break;
                    case "like":
                        // A missing title or the value "-1" is shown as 0, and the like icon
                        // switches to the pressed drawable when isDone is true.
                        if (TextUtils.isEmpty(module.getTitle()) || TextUtils.equals(module.getTitle(), "-1"))
                            module.setTitle("0");
                        holder.setText(R.id.tv_praise, module.getTitle());
                        TextView textView = holder.getView(R.id.tv_praise);
                        textView.setCompoundDrawablesWithIntrinsicBounds(module.isDone() ? R.drawable.zan_press : R.drawable.zan, 0, 0, 0);
                        break;
                    case "share":
                        if (TextUtils.isEmpty(module.getTitle()))
                            module.setTitle("0");
                        holder.setText(R.id.tv_share, module.getTitle());
                        break;
                }
            }
        } else {
            // With no behaviors, the counts, the like icon and the tv_more tag are reset so that a
            // recycled row does not keep the previous post's values.
            holder.setText(R.id.tv_comment, "0")
                    .setText(R.id.tv_praise, "0")
                    .setText(R.id.tv_share, "0");
            ((TextView) holder.getView(R.id.tv_praise)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan, 0, 0, 0);
            holder.getView(R.id.tv_more).setTag(null);
        }
        RecyclerView recyclerView = holder.getView(R.id.recycler);
        List<String> data = item.getImages();
        int span = null != data ? data.size() : 0;
        // The span count is the image count capped at 3: one image gives 1 column, two give 2, and
        // five give 3 columns with all five images still listed; a null or empty list hides the
        // grid.
        span = Math.min(span, 3);
        if (span == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // The layout must supply a RecyclerGridLayoutManager, or this cast fails.
            RecyclerGridLayoutManager layoutManager = (RecyclerGridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanCount(span);
            ImageChildAdapter adapter = (ImageChildAdapter) recyclerView.getAdapter();
            // The nested adapter is created once per grid view and reused when the row is
            // recycled, so the listener below is attached only when it is created.
            if (adapter == null) {
                adapter = new ImageChildAdapter(R.layout.item_square_image);
                recyclerView.setAdapter(adapter);
                if (adapter.getOnItemClickListener() == null)
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                            ((View) recyclerView.getParent()).performClick();
                        }
                    });
            }
            // Each image carries the current span so the child adapter can size it to the column
            // count, and setNewData replaces any images left from an earlier bind.
            List<ImageBean> list1 = new ArrayList<>();
            for (String url: data) {
                list1.add(new ImageBean(true, span, url));
            }
            adapter.setNewData(list1);
        }
    }

    /**
     * Items are untyped, so each one must be a CommunitySearchModule or the cast throws
     * ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPost(helper, (CommunitySearchModule) item);
    }


    public void setData(BaseViewHolder holder, CommunitySearchModule module) {
        // An empty introduction hides the text view; otherwise Utils.setMoreText shows it with the
        // 全文 label in colour 0xff7ca9c5.
        TextView tvContent = holder.getView(R.id.tv_introduce);
        if (TextUtils.isEmpty(module.getIntroduction()))
            tvContent.setVisibility(View.GONE);
        else {
            tvContent.setVisibility(View.VISIBLE);
            Utils.setMoreText(tvContent, module.getIntroduction(), "全文", 0xff7ca9c5);
        }
        UserForwardModule userForward = module.getUserForward();
        if (userForward != null) {
            holder.setText(R.id.tv_title1, Utils.getString(userForward.getTitle()));
            // The badge iv_sign is shown only when the forward is approved.
            if (userForward.getApproved())
                holder.getView(R.id.iv_sign).setVisibility(View.VISIBLE);
            else
                holder.getView(R.id.iv_sign).setVisibility(View.GONE);
            HttpUtil.getImage(userForward.getImage(), holder.getView(R.id.iv_icon), 0);
        } else {
            // With no user forward, the title and sign are cleared, the sign and badge are hidden
            // and the icon resource is reset.
            holder.setText(R.id.tv_title1, null).setText(R.id.tv_sign, null);
            holder.getView(R.id.tv_sign).setVisibility(View.GONE);
            holder.getView(R.id.iv_sign).setVisibility(View.GONE);
            holder.setImageResource(R.id.iv_icon, 0);
        }
        holder.setText(R.id.tv_topic, Utils.getString(module.getSubTitle()));
        // A rounded background with radius 12 and colour 0xfff6f6f6 is set on every bind.
        holder.getView(R.id.tv_topic).setBackground(AppConfig.getRoundShape(12.0F, 0xfff6f6f6));
        // Without a user forward, the post image is shown in iv_icon in place of the author image.
        if (userForward == null)
            HttpUtil.getImage(module.getImage(), holder.getView(R.id.iv_icon), 0);

    }
}
