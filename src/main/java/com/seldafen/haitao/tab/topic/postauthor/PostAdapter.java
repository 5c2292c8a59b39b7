/*
 * Binds one post per row of a tab list: author header, introduction, topic tag, behavior counters
 * and either an image grid or a goods grid. A row tap opens the post's forward target. Taps on the
 * registered child views go to the listener passed in, which the presenter builds per tab. Both
 * nested grids reuse the adapter already attached to a recycled row and only swap its data on each
 * bind.
 */
package com.seldafen.haitao.tab.topic.postauthor;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.RecyclerGridLayoutManager;
import com.seldafen.haitao.module.BehaviorModule;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.topic.bean.PostGoodsModule;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.tab.topic.bean.UserForwardModule;
import com.seldafen.haitao.tab.topic.square.GoodsChildAdapter;
import com.seldafen.haitao.tab.topic.square.ImageBean;
import com.seldafen.haitao.tab.topic.square.ImageChildAdapter;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends BaseQuickAdapter<PostModule, BaseViewHolder> {
    /**
     * isCollect hides the tag label on every row; isMine shows the hot label and suppresses the
     * analytics event on row taps.
     */
    private boolean isCollect;
    private boolean isMine;

    public PostAdapter(List<PostModule> data, boolean isCollect, boolean isMine, BaseQuickAdapter.OnItemChildClickListener listener) {
        super(R.layout.item_square_child, data);
        this.isCollect = isCollect;
        this.isMine = isMine;
        setOnItemChildClickListener(listener);
        // A row tap clears the forward url's extra, records an analytics event on lists that are
        // not the user's own, and then navigates. A post without a forward module does nothing.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PostModule child = getItem(position);
                if (child != null) {
                    ForwardModule forwardModule = child.getForward();
                    if (forwardModule != null) {
                        MHomeForwardEntity forwardUrl = forwardModule.getForwardUrl();
                        if (forwardUrl != null) {
                            // This changes the model's own forward entity, so the extra stays
                            // cleared for any later use.
                            forwardUrl.setExtra("");
                        }

                        if (!isMine) {
                            AppGlobal.getInstance().mobOnEvent(STEventIDs.P052_02);
                        }

                        SecondForwardHelper.forward(view.getContext(), forwardModule.getForwardWeb(), forwardUrl, null);
                    }
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, PostModule item) {
        fillItemView(holder, item);
    }

    protected void fillItemView(BaseViewHolder holder, PostModule data) {
        // These ids send their taps to the child-click listener passed to the constructor, which
        // receives the tapped view and row position.
        holder.addOnClickListener(R.id.cl_topic) //
                .addOnClickListener(R.id.tv_topic) //
                .addOnClickListener(R.id.tv_share).addOnClickListener(R.id.tv_comment) //
                .addOnClickListener(R.id.tv_praise).addOnClickListener(R.id.cl_topic) //
                .addOnClickListener(R.id.tv_more) //
        ;

        TextView tv_introduce = holder.getView(R.id.tv_introduce);
        if (TextUtils.isEmpty(data.getIntroduction())) {
            tv_introduce.setVisibility(View.GONE);
        } else {
            tv_introduce.setVisibility(View.VISIBLE);
            // A non-empty introduction goes through Utils.setMoreText with a "全文" label in the
            // given color; an empty one hides the view.
            Utils.setMoreText(tv_introduce, data.getIntroduction(), "全文", 0xff7ca9c5);
        }

        ForwardModule topicForward = data.getTopicForward();
        if (topicForward != null) {
            holder.setText(R.id.tv_topic, topicForward.getTitle()); //文字
        } else {
            holder.setText(R.id.tv_topic, null); //文字
        }
        //圆角设置
        holder.getView(R.id.tv_topic).setBackground(AppConfig.getRoundShape(12, 0xFFF6F6F6));

        UserForwardModule userForward = data.getUserForward();
        if (userForward != null) {
            holder.setText(R.id.tv_title1, userForward.getTitle()) //名字
                    .setText(R.id.tv_time, userForward.getSubTitle()) //时间
                    .setText(R.id.tv_title_tag, data.getHot()) //精华
                    .setText(R.id.tv_floor, data.getSubTitle()); //楼层
            if (userForward.getApproved()) {
                holder.getView(R.id.iv_sign).setVisibility(View.VISIBLE);//金V
            } else {
                holder.getView(R.id.iv_sign).setVisibility(View.GONE);//金V
            }
            HttpUtil.getImage(userForward.getImage(), holder.getView(R.id.iv_icon), 0);
        } else {
            holder.setText(R.id.tv_time, null) //时间
                    .setText(R.id.tv_title1, null) //名字
                    .setText(R.id.tv_title_tag, null) //精华
                    .setText(R.id.tv_floor, null) //楼层
            ;
            holder.getView(R.id.iv_sign).setVisibility(View.GONE);
            holder.setImageResource(R.id.iv_icon, 0);
        }

        // A collection list always hides the tag. An own list shows the hot text only when it is
        // non-empty. Any other list hides it, so the hot text set above appears only on own,
        // non-collection lists.
        if (isCollect) {
            holder.getView(R.id.tv_title_tag).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_title_tag).setVisibility(View.VISIBLE);
            if (isMine) {
                ((TextView) holder.getView(R.id.tv_title_tag)).setText(data.getHot()); //精华

                if (TextUtils.isEmpty(data.getHot())) {
                    holder.getView(R.id.tv_title_tag).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.tv_title_tag).setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(data.getSubTitle())) {
            holder.getView(R.id.tv_floor).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_floor).setVisibility(View.VISIBLE);
        }

        // A missing count is written back into the model as "0", and a like count of "-1" also
        // becomes "0". The like icon follows the done flag.
        List<BehaviorModule> behaviors = data.getBehaviors();
        if (behaviors != null && !behaviors.isEmpty()) {
            for (BehaviorModule module : behaviors) {
                switch (module.getBehaviorType()) {
                    case SHARE:
                        if (TextUtils.isEmpty(module.getTitle())) module.setTitle("0");
                        holder.setText(R.id.tv_share, module.getTitle()); //分享
                        break;
                    case COMMENT:
                        if (TextUtils.isEmpty(module.getTitle())) module.setTitle("0");
                        holder.setText(R.id.tv_comment, module.getTitle()); //评论
                        break;
                    case LIKE:
                        if (TextUtils.isEmpty(module.getTitle()) || TextUtils.equals(module.getTitle(), "-1"))
                            module.setTitle("0");
                        holder.setText(R.id.tv_praise, module.getTitle()); //点赞
                        ((TextView) holder.getView(R.id.tv_praise))
                                .setCompoundDrawablesWithIntrinsicBounds((module.getDone() ? R.drawable.zan_press : R.drawable.zan), 0, 0, 0);
                        break;
                    case COLLECTION:
                        // The collected flag is stored as the tag of tv_more; it becomes null when
                        // the post has no behaviors at all.
                        holder.getView(R.id.tv_more).setTag(module.getDone()); //收藏
                        break;
                }
            }
        } else {
            holder.setText(R.id.tv_share, "0") //分享
                    .setText(R.id.tv_comment, "0") //评论
                    .setText(R.id.tv_praise, "0"); //点赞
            ((TextView) holder.getView(R.id.tv_praise))
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan, 0, 0, 0);
            holder.getView(R.id.tv_more).setTag(null); //收藏
        }

        //区分图片与商品列表
        if (data.getPostType() == 2) {
            holder.getView(R.id.tv_share).setVisibility(View.GONE);//分享
            holder.getView(R.id.tv_more).setVisibility(View.GONE);//更多
            holder.getView(R.id.tv_comment).setVisibility(View.GONE);//评论
            holder.getView(R.id.tv_praise).setVisibility(View.GONE);//点赞
            holder.getView(R.id.tv_topic).setVisibility(View.VISIBLE);//专题
        } else {
            holder.getView(R.id.tv_share).setVisibility(View.VISIBLE);//分享
            holder.getView(R.id.tv_more).setVisibility(View.VISIBLE);//更多
            holder.getView(R.id.tv_comment).setVisibility(View.VISIBLE);//评论
            holder.getView(R.id.tv_praise).setVisibility(View.VISIBLE);//点赞
            holder.getView(R.id.tv_topic).setVisibility(View.GONE);//专题
        }

        //图片按照宫格显示
        final RecyclerView view = holder.getView(R.id.recycler);
        final RecyclerView goodsRecycler = holder.getView(R.id.recycler_goods);

        // The goods adapter and its 3-column grid are created the first time a row view binds
        // goods. Later binds of that view only replace the data, and null clears it.
        if (data.getPostType() == 2) {
            goodsRecycler.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);

            GoodsChildAdapter adapter = (GoodsChildAdapter) goodsRecycler.getAdapter();
            if (adapter == null) {
                adapter = new GoodsChildAdapter(R.layout.item_square_goods);

                goodsRecycler.setLayoutManager(new RecyclerGridLayoutManager(mContext, 3));
                goodsRecycler.setAdapter(adapter);
                if (adapter.getOnItemClickListener() == null) {
                    // A tap on a goods cell calls performClick on the recycler's grandparent view,
                    // so it acts like a tap on that enclosing view.
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            ((View) goodsRecycler.getParent().getParent()).performClick();
                        }
                    });
                }
            }
            List<PostGoodsModule> goods = data.getGoodsList();
            if (goods != null && goods.size() > 0) {
                adapter.setNewData(goods);
            } else {
                adapter.setNewData(null);
            }
        } else {
            view.setVisibility(View.VISIBLE);
            goodsRecycler.setVisibility(View.GONE);

            List<String> images = data.getImages();
            // The column count is the number of images, capped at 3: 1 image gives 1 column, 2
            // give 2, and 5 give 3. With no images, the grid is hidden.
            int count = Math.min(images != null ? images.size() : 0, 3);
            if (count == 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                // Unlike the goods list, this grid's layout manager is not set here. The recycler
                // must already carry a RecyclerGridLayoutManager, or the cast fails.
                RecyclerGridLayoutManager grid = (RecyclerGridLayoutManager) view.getLayoutManager();
                grid.setSpanCount(count);

                ImageChildAdapter adapter = (ImageChildAdapter) view.getAdapter();
                if (adapter == null) {
                    adapter = new ImageChildAdapter(R.layout.item_square_image);
                    view.setAdapter(adapter);
                    if (adapter.getOnItemClickListener() == null) {
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                                ((View) view.getParent().getParent()).performClick();
                            }
                        });
                    }
                }

                // Every url gets a bean, including those past the third, and each bean is told the
                // column count. Example: 5 images give 5 beans laid out in 3 columns.
                List<ImageBean> imageBeans = new ArrayList<>();
                for (String url : images) {
                    imageBeans.add(new ImageBean(true, count, url));
                }
                adapter.setNewData(imageBeans);
            }
        }
    }
}
