/*
 * Multi-type adapter for the square feed that binds each content item to one of two layouts chosen
 * by its item type. Type 1 is a post card showing the first image, the forwarding user's name and
 * logo, and a like count with its icon. Type 7 is a colored card with a title and a count. Taps on
 * the like label are reported as child clicks to whatever listener the owner registers.
 */
package com.seldafen.haitao.tab.topic.square;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.LCardView;
import com.seldafen.haitao.module.BehaviorModule;
import com.seldafen.haitao.module.UserBehaviorType;
import com.seldafen.haitao.tab.topic.bean.CommunityRecommendContentModule;
import com.seldafen.haitao.tab.topic.bean.UserForwardModule;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class SquareAdapter extends BaseMultiItemQuickAdapter<CommunityRecommendContentModule, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, CommunityRecommendContentModule item) {
        bindModule(helper, item);
    }

    public SquareAdapter() {
        // Starts with no data; the list arrives later through setNewData or addData.
        super(null);
        // Each view type maps to the layout inflated for it, and the switch in bindModule handles
        // the same two numbers.
        addItemType(1, R.layout.item_recommend_child1);
        addItemType(7, R.layout.item_recommend_child7);
    }

    protected void bindModule(BaseViewHolder holder, CommunityRecommendContentModule item) {
        switch (holder.getItemViewType()) {
            case 1:
                // Registers the like label for child clicks, which the adapter's
                // OnItemChildClickListener receives along with this position.
                holder.addOnClickListener(R.id.tv_praise);//点赞
                holder.setText(R.id.tv_title, Utils.getString(item.getIntroduction()));
                List<String> images = item.getImages();
                // Only the first image is shown. With no images, the default mipmap is loaded
                // directly, which also replaces any image left from a recycled row.
                if (!Utils.isNull(images)) {
                    Glide.with(holder.itemView.getContext())
                            .load(images.get(0))
                            .error(R.mipmap.ic_default)
                            .crossFade()
                            .into((ImageView) holder.getView(R.id.iv_product_image));
                } else {
                    Glide.with(holder.itemView.getContext())
                            .load(R.mipmap.ic_default)
                            .crossFade()
                            .into((ImageView) holder.getView(R.id.iv_product_image));
                }

                UserForwardModule userForward = item.getUserForward();
                // With no forward user, the name is cleared and the default logo is loaded, so a
                // recycled row does not keep the previous author.
                if (userForward != null) {
                    holder.setText(R.id.tv_name, Utils.getString(userForward.getTitle()));
                    Glide.with(holder.itemView.getContext())
                            .load(userForward.getImage())
                            .error(R.mipmap.ic_default)
                            .into((ImageView) holder.getView(R.id.iv_logo));
                } else {
                    holder.setText(R.id.tv_name, "");
                    Glide.with(holder.itemView.getContext())
                            .load(R.mipmap.ic_default)
                            .into((ImageView) holder.getView(R.id.iv_logo));
                }

                List<BehaviorModule> behaviors = item.getBehaviors();
                if (behaviors != null && !behaviors.isEmpty()) {
                    // Each LIKE entry rewrites the label, so if several are present the last one
                    // wins. An empty or "-1" title is changed to "0" on the model itself, not just
                    // in the label.
                    for (BehaviorModule behavior : behaviors) {
                        if (behavior.getBehaviorType() == UserBehaviorType.LIKE) {
                            if (TextUtils.isEmpty(behavior.getTitle()) || TextUtils.equals(behavior.getTitle(), "-1")) {
                                behavior.setTitle("0");
                            }
                            holder.setText(R.id.tv_praise, behavior.getTitle());
                            ((TextView) holder.getView(R.id.tv_praise)).setCompoundDrawablesWithIntrinsicBounds(behavior.getDone() ? R.drawable.zan_press : R.drawable.zan, 0, 0, 0);
                        }
                    }
                } else {
                    // A missing or empty behavior list shows zero likes with the unpressed icon.
                    holder.setText(R.id.tv_praise, "0");
                    ((TextView) holder.getView(R.id.tv_praise)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan, 0, 0, 0);
                }
                break;
            case 7:
                // icon holds the card background color
                LCardView lcCard = holder.getView(R.id.lc_card);
                // Color.parseColor throws IllegalArgumentException for a malformed string.
                // Catching it leaves the card with its previous color instead of failing the bind,
                // and an empty icon falls back to the fixed default color string.
                try {
                    lcCard.setCardBackgroundColor(
                            Color.parseColor(Utils.isNull(item.getIcon()) ? "#c5b6a1" : item.getIcon())
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.setText(R.id.tv_title, Utils.getString(item.getTitle()));
                holder.setText(R.id.tv_num, Utils.getString(item.getSubTitle()));
                break;
        }
    }

}
