/*
 * Binds community feed entries to five row layouts, picked by each entry's item type: posts (1)
 * with an image grid and behavior counters, goods posts (2) with a goods grid, a topic carousel
 * (3), a topic card with a three-column image grid (4), and a recommended-topic list (5). bindItem
 * switches on the holder's view type. Types 1 and 2 both call setData first to fill the shared
 * header and install the row click. Nested RecyclerViews in types 1, 2 and 4 keep their child
 * adapter across rebinds of a recycled row, while types 3 and 5 build a fresh adapter on every
 * bind. Child item taps in types 1, 2 and 4 are turned into a click on the nested list's parent
 * view.
 */
package com.seldafen.haitao.tab.topic.topnew;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.NiceImageView;
import com.seldafen.haitao.customview.RecyclerGridLayoutManager;
import com.seldafen.haitao.module.BehaviorModule;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.topic.bean.CommunityNewModule;
import com.seldafen.haitao.tab.topic.bean.PostGoodsModule;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.tab.topic.bean.TopicModule;
import com.seldafen.haitao.tab.topic.bean.UserForwardModule;
import com.seldafen.haitao.tab.topic.square.GoodsChildAdapter;
import com.seldafen.haitao.tab.topic.square.ImageBean;
import com.seldafen.haitao.tab.topic.square.ImageChildAdapter;
import com.seldafen.haitao.tab.topic.square.ImageThreeAdapter;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TopNewAdapter extends BaseMultiItemQuickAdapter<CommunityNewModule, BaseViewHolder> {

    /**
     * Set once in the constructor; its only effect is in setData, where true hides tv_time in
     * every post header.
     */
    private boolean isActivity;

    public TopNewAdapter(boolean activity) {
        // Starts with no data list, and each type id is mapped to its row layout below.
        super(null);
        isActivity = activity;
        // Types 1 and 2 share one layout; type 2 hides the counter and more views after binding.
        addItemType(1, R.layout.item_top_new_child);
        addItemType(2, R.layout.item_top_new_child);
        addItemType(3, R.layout.item_recommend_child3);
        addItemType(4, R.layout.item_recommend_child4);
        addItemType(5, R.layout.item_recommend_child5);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityNewModule item) {
        // bindItem is protected, so a subclass can replace the per-type binding while convert
        // stays the library's entry point.
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, CommunityNewModule item) {
        // BaseMultiItemQuickAdapter derives the view type from each entry's item type; a type
        // other than 1 to 5 binds nothing.
        switch (helper.getItemViewType()) {
            case 1://帖子
                setData(helper, item);
                // Registering these ids routes their taps to the adapter's
                // OnItemChildClickListener instead of the row click set in setData.
                helper.addOnClickListener(R.id.tv_topic)
                        .addOnClickListener(R.id.tv_share)
                        .addOnClickListener(R.id.tv_comment)
                        .addOnClickListener(R.id.tv_praise)
                        .addOnClickListener(R.id.cl_topic)
                        .addOnClickListener(R.id.tv_more);
                // Each BehaviorModule fills the view for its own behavior type, so a counter whose
                // type is missing from the list keeps whatever the view already showed.
                List<BehaviorModule> list = item.getBehaviors();
                if (list != null && !list.isEmpty()) {
                    for (BehaviorModule entity : list) {
                        switch (entity.getBehaviorType()) {
                            case COMMENT:
                                // An empty title is written back into the entity as "0", so the
                                // model itself is changed, not only the label.
                                if (TextUtils.isEmpty(entity.getTitle())) {
                                    entity.setTitle("0");
                                }
                                helper.setText(R.id.tv_comment, entity.getTitle());
                                break;
                            case LIKE:
                                // Like counts also map "-1" to "0"; the drawable then switches
                                // between zan_press and zan by getDone().
                                if (TextUtils.isEmpty(entity.getTitle()) || TextUtils.equals(entity.getTitle(), "-1")) {
                                    entity.setTitle("0");
                                }
                                helper.setText(R.id.tv_praise, entity.getTitle());
                                ((TextView) helper.getView(R.id.tv_praise)).setCompoundDrawablesWithIntrinsicBounds(entity.getDone() ? R.drawable.zan_press : R.drawable.zan, 0, 0, 0);
                                break;
                            case COLLECTION:
                                // The collected flag is kept as a tag on tv_more for a click
                                // handler to read; the no-behaviors branch resets that tag to
                                // null.
                                helper.getView(R.id.tv_more).setTag(entity.getDone());
                                break;
                            case SHARE:
                                if (TextUtils.isEmpty(entity.getTitle())) {
                                    entity.setTitle("0");
                                }
                                helper.setText(R.id.tv_share, entity.getTitle());
                                break;
                        }
                    }
                } else {
                    // With no behaviors every counter is reset, so a recycled row does not keep
                    // the previous post's numbers or liked icon.
                    helper.setText(R.id.tv_comment, "0")
                            .setText(R.id.tv_praise, "0")
                            .setText(R.id.tv_share, "0");
                    ((TextView) helper.getView(R.id.tv_praise)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan, 0, 0, 0);
                    helper.getView(R.id.tv_more).setTag(null);
                }
                final RecyclerView recycler = helper.getView(R.id.recycler);
                List<String> images = item.getImages();
                // Columns equal the image count capped at 3: one image gives one column, two give
                // two, and five give three columns over two rows.
                int spanSize = Math.min(images == null ? 0 : images.size(), 3);
                if (spanSize == 0) {
                    recycler.setVisibility(View.GONE);
                    // Returning here instead of breaking has the same effect, since nothing in
                    // this case follows the image binding.
                    return;
                } else {
                    recycler.setVisibility(View.VISIBLE);
                }
                // Type 1 relies on the layout already attaching a RecyclerGridLayoutManager and
                // only changes its span count, unlike type 2, which creates its own.
                RecyclerGridLayoutManager manager = (RecyclerGridLayoutManager) recycler.getLayoutManager();
                manager.setSpanCount(spanSize);
                ImageChildAdapter adapter = (ImageChildAdapter) recycler.getAdapter();
                // The child adapter is created once per row view and reused when the holder is
                // rebound for another post.
                if (adapter == null) {
                    adapter = new ImageChildAdapter(R.layout.item_square_image);
                    recycler.setAdapter(adapter);
                    if (adapter.getOnItemClickListener() == null) {
                        // An image tap clicks the recycler's parent, so it triggers whatever click
                        // listener that parent view has.
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                ((View) recycler.getParent()).performClick();
                            }
                        });
                    }
                }
                List<ImageBean> imageBeans = new ArrayList<>();
                for (String img : images) {
                    // Each ImageBean gets the same spanSize along with its URL, e.g. 2 for a
                    // two-image post.
                    imageBeans.add(new ImageBean(true, spanSize, img));
                }
                adapter.setNewData(imageBeans);
                break;
            case 2://商品
                setData(helper, item);
                helper.addOnClickListener(R.id.tv_topic).addOnClickListener(R.id.cl_topic);
                helper.getView(R.id.tv_share).setVisibility(View.GONE);
                helper.getView(R.id.tv_comment).setVisibility(View.GONE);
                helper.getView(R.id.tv_praise).setVisibility(View.GONE);
                helper.getView(R.id.tv_more).setVisibility(View.GONE);
                final RecyclerView recycler2 = helper.getView(R.id.recycler);
                GoodsChildAdapter adapter2 = (GoodsChildAdapter) recycler2.getAdapter();
                if (adapter2 == null) {
                    adapter2 = new GoodsChildAdapter(R.layout.item_square_goods);
                    // The goods grid's layout manager is set only when the adapter is first made,
                    // with a fixed three columns.
                    recycler2.setLayoutManager(new RecyclerGridLayoutManager(mContext, 3));
                    recycler2.setAdapter(adapter2);
                    if (adapter2.getOnItemClickListener() == null) {
                        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                ((View) recycler2.getParent()).performClick();
                            }
                        });
                    }
                }
                List<PostGoodsModule> goodsList = item.getGoodsList();
                // A null or empty goods list clears the grid with setNewData(null), so a recycled
                // row does not show the previous entry's goods.
                if (goodsList != null && goodsList.size() > 0) {
                    adapter2.setNewData(goodsList);
                } else {
                    adapter2.setNewData(null);
                }
                break;
            case 3://话题
                // A topic row binds nothing when the entry has no topic list.
                if (item.getData() == null || item.getData().isEmpty()) {
                    return;
                }
                ((TextView) helper.getView(R.id.tv_topic_title)).setText(Utils.getString(item.getTitle()));
                helper.getView(R.id.tv_topic_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title tap only posts the string "change_topic" on the default
                        // EventBus; what happens next is up to its subscribers.
                        EventBus.getDefault().post("change_topic");
                    }
                });

                final RecyclerView view = helper.getView(R.id.recycler);
                // A new anonymous adapter over item.getData() replaces the recycler's adapter on
                // every bind of this row.
                final BaseQuickAdapter topicAdapter = new BaseQuickAdapter<TopicModule, BaseViewHolder>(R.layout.item_square_head, item.getData()) {
                    @Override
                    protected void convert(BaseViewHolder helper, TopicModule item) {
                        bindTopicHead(helper, item);
                    }

                    protected void bindTopicHead(BaseViewHolder helper, TopicModule item) {
                        helper.setText(R.id.tv_title, item.getTitle());
                        // The post count is turned into a string by concatenating "" before
                        // Utils.getString, then the "篇内容" suffix is appended.
                        helper.setText(R.id.tv_num, Utils.getString(item.getPostCount() + "") + "篇内容");
                        HttpUtil.getImage(item.getImage(), helper.getView(R.id.iv_icon), 0);
                    }
                };
                view.setAdapter(topicAdapter);
                topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // getItem is null-checked; navigation happens only when the topic has a
                        // ForwardModule, and event P049_04 is logged just before it.
                        TopicModule item = (TopicModule) topicAdapter.getItem(position);
                        if (item != null) {
                            ForwardModule forward = item.getForward();
                            if (forward != null) {
                                AppGlobal.getInstance().mobOnEvent(STEventIDs.P049_04);
                                SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
                            }
                        }
                    }
                });
                break;
            case 4:
                // Type 4 takes its header from the entry itself, using getMark() as the post count
                // shown with the "篇帖子" suffix.
                HttpUtil.getImage(item.getImage(), (NiceImageView) helper.getView(R.id.iv_icon), 0);
                helper.setText(R.id.tv_title, Utils.getString(item.getTitle()));
                helper.setText(R.id.tv_num, Utils.getString(item.getMark() + "") + "篇帖子");
                // The "see" button gets a round shape from AppConfig with 12 and dark grey
                // 0xFF333333.
                helper.getView(R.id.tv_see).setBackground(AppConfig.getRoundShape(12, 0xFF333333));
                final RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                // An existing adapter is reused; otherwise a new ImageThreeAdapter is made, but it
                // is attached only when there are images.
                BaseQuickAdapter imageAdapter = (BaseQuickAdapter) recyclerView.getAdapter();
                if (imageAdapter == null) {
                    imageAdapter = new ImageThreeAdapter(R.layout.item_square_image);
                }
                if (item.getImages() == null || item.getImages().size() <= 0) {
                    recyclerView.setVisibility(View.GONE);
                    // With no images the grid is hidden and its data cleared, and break (not
                    // return) ends the case.
                    imageAdapter.setNewData(null);
                    break;
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // The layout manager is replaced with a fresh three-column one on every bind that
                // has images.
                recyclerView.setLayoutManager(new RecyclerGridLayoutManager(mContext, 3));
                recyclerView.setAdapter(imageAdapter);
                if (imageAdapter.getOnItemClickListener() == null) {
                    imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            ((View) recyclerView.getParent()).performClick();
                        }
                    });
                }
                imageAdapter.setNewData(item.getImages());
                break;
            case 5:
                // Type 5 mirrors type 3 with a different item layout and no title click.
                if (item.getData() == null || item.getData().isEmpty()) {
                    return;
                }
                final RecyclerView recyclerView5 = helper.getView(R.id.recycler);
                final BaseQuickAdapter topicAdapter5 = new BaseQuickAdapter<TopicModule, BaseViewHolder>(R.layout.item_recommend_child5_item, item.getData()) {
                    @Override
                    protected void convert(BaseViewHolder helper, TopicModule item) {
                        bindTopicItem(helper, item);
                    }

                    protected void bindTopicItem(BaseViewHolder helper, TopicModule item) {
                        helper.setText(R.id.tv_title, item.getTitle());
                        helper.setText(R.id.tv_sign, item.getSubTitle());
                        HttpUtil.getImage(item.getImage(), helper.getView(R.id.iv_icon), 0);
                    }
                };
                recyclerView5.setAdapter(topicAdapter5);
                topicAdapter5.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        TopicModule item = (TopicModule) topicAdapter5.getItem(position);
                        if (item != null) {
                            ForwardModule forward = item.getForward();
                            if (forward != null) {
                                // Unlike type 3, no analytics event is logged before forwarding.
                                SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
                            }
                        }
                    }
                });

                break;
        }
    }

    /**
     * Fills the header shared by types 1 and 2: introduction, topic chip, author row with tag and
     * time, then sets the row's click. Each view is reset when its data is missing, so recycled
     * rows never keep stale content.
     */
    public void setData(BaseViewHolder helper, CommunityNewModule item) {
        //文字介绍
        TextView view = helper.getView(R.id.tv_introduce);
        String introduction = item.getIntroduction();
        // An empty introduction hides the view; otherwise Utils.setMoreText shows it with a "全文"
        // expand link in colour 0xFF7CA9C5.
        if (TextUtils.isEmpty(introduction)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            Utils.setMoreText(view, introduction, "全文", 0xFF7CA9C5);
        }
        ForwardModule forward = item.getTopicForward();
        if (forward != null) {
            helper.setText(R.id.tv_topic, Utils.getString(forward.getTitle()));
        } else {
            // Null text clears the topic chip when the post has no topic forward.
            helper.setText(R.id.tv_topic, null);
        }
        helper.getView(R.id.tv_topic).setBackground(AppConfig.getRoundShape(12, 0xFFF6F6F6));

        final UserForwardModule entity = item.getUserForward();
        if (entity != null) {
            // The author title, the entry's mark as tag, the entry's subtitle as floor and the
            // author's subtitle as time are filled together.
            helper.setText(R.id.tv_title1, Utils.getString(entity.getTitle()))
                    .setText(R.id.tv_title_tag, Utils.getString(item.getMark()))
                    .setText(R.id.tv_floor, Utils.getString(item.getSubTitle()))//楼层
                    .setText(R.id.tv_time, Utils.getString(entity.getSubTitle()));
            if (entity.getApproved()) {
                helper.getView(R.id.iv_sign).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_sign).setVisibility(View.GONE);
            }
            HttpUtil.getImage(entity.getImage(), helper.getView(R.id.iv_icon), 0);
        } else {
            helper.setText(R.id.tv_title1, null)
                    .setText(R.id.tv_title_tag, null)
                    .setText(R.id.tv_floor, null)
                    .setText(R.id.tv_time, null);
            helper.getView(R.id.iv_sign).setVisibility(View.GONE);
            // Resource 0 clears the avatar left by a previous binding.
            helper.setImageResource(R.id.iv_icon, 0);
        }

        // This runs after the author block, so isActivity decides tv_time's visibility whether or
        // not there is an author.
        if (isActivity) {
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(item.getMark())) {
            helper.getView(R.id.tv_title_tag).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_title_tag).setVisibility(View.VISIBLE);

        }
        // The floor text is set above, but the view is always hidden.
        helper.getView(R.id.tv_floor).setVisibility(View.GONE);
        //点击跳转
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry at that position is read as a PostModule.
                PostModule postModule = (PostModule) getItem(helper.getLayoutPosition());
                if (postModule != null) {
                    ForwardModule forward = postModule.getForward();
                    if (forward != null) {
                        MHomeForwardEntity forwardContent = forward.getForwardUrl();
                        if (forwardContent != null) {
                            // The forward target's extra is cleared to "" in the model before
                            // navigation, and event P049_02 is logged first.
                            forwardContent.setExtra("");
                        }
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P049_02);
                        SecondForwardHelper.forward(v.getContext(), forward.getForwardWeb(), forwardContent, null);
                    }
                }
            }
        });
    }
}
