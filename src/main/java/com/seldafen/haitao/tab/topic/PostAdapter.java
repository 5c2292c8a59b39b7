/*
 * Binds post rows whose sections depend on the type given at construction and on each post's
 * postType. bindPost fills the author, topic, introduction and action counters, then fills one of
 * two nested RecyclerViews: a three-column goods grid when postType is 2, otherwise an image grid
 * of one to three columns. The nested adapters are created once per row view and reused on later
 * binds, and taps inside them become a click on an ancestor view. An introduction longer than the
 * TextView's line limit is cut after layout and ends with a colored more label.
 */
package com.seldafen.haitao.tab.topic;

import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.common.BehaviorModule;
import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.topic.bean.PostGoodsModule;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.tab.topic.bean.UserForwardModule;
import com.seldafen.haitao.util.DisplayUtils;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends BaseQuickAdapter<PostModule, BaseViewHolder> {

    /**
     * Display mode from the caller, read only by bindPost; values 1, 2 and 3 each set the
     * cl_square, cl_topic and tv_topic visibility, and any other value leaves that visibility as
     * the recycled view had it.
     */
    private int type;

    /**
     * Child taps on views registered with addOnClickListener in bindPost go to the caller's
     * listener, while a tap on the whole row is handled by the listener set below.
     */
    public PostAdapter(int type, List<PostModule> data, OnItemChildClickListener onItemChildClickListener) {
        super(R.layout.item_square_child, data);
        this.type = type;
        setOnItemChildClickListener(onItemChildClickListener);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // getItem gives null for a position outside the data, so a tap that arrives after
                // the list changed does nothing.
                PostModule item = getItem(position);
                if (item == null) {
                    return;
                }
                ForwardModule forwardModule = item.getForward();
                if (forwardModule != null) {
                    MHomeForwardEntity fe = forwardModule.getForwardUrl();
                    if (fe != null) {
                        // The extra is cleared on the post's own forward entity, so the model
                        // itself changes and every later tap on this post also forwards with an
                        // empty extra.
                        fe.setExtra("");
                    }
                    SecondForwardHelper.forward(view.getContext(), forwardModule.getForwardWeb(), fe, null);
                }
            }
        });
    }

    /**
     * Runs on every bind through convert. Row views are recycled, so most fields are set on both
     * the present and the absent branch to keep a previous post's values from showing.
     */
    protected void bindPost(BaseViewHolder helper, PostModule data) {
        // Mode 1 shows cl_square and hides the topic block, and modes 2 and 3 do the reverse; mode
        // 3 also shows tv_topic. cl_topic clicks end up registered in all modes through the shared
        // chain below.
        if (this.type == 1) {
            helper.setGone(R.id.cl_square, true)
                    .setGone(R.id.cl_topic, false)
                    .setGone(R.id.tv_topic, false)
                    .addOnClickListener(R.id.cl_topic)
                    .addOnClickListener(R.id.tv_title)
                    .addOnClickListener(R.id.tv_author);
            helper.getView(R.id.tv_mark).setBackground(AppConfig.getRoundShape(3, 0xFFFF7171));
        } else if (this.type == 2) {
            helper.addOnClickListener(R.id.cl_topic)
                    .setGone(R.id.cl_square, false)
                    .setGone(R.id.cl_topic, true)
                    .setGone(R.id.tv_topic, false);
        } else if (this.type == 3) {
            helper.setGone(R.id.cl_square, false)
                    .setGone(R.id.cl_topic, true)
                    .setGone(R.id.tv_topic, true);
        }

        // tv_mark and tv_introduce are shown only when their text is non-empty.
        helper.setText(R.id.tv_mark, data.getMark())
                .setGone(R.id.tv_introduce, !TextUtils.isEmpty(data.getIntroduction()))
                .setGone(R.id.tv_mark, !TextUtils.isEmpty(data.getMark()))
                .addOnClickListener(R.id.tv_topic)
                .addOnClickListener(R.id.tv_share)
                .addOnClickListener(R.id.tv_comment)
                .addOnClickListener(R.id.tv_praise)
                .addOnClickListener(R.id.cl_topic)
                .addOnClickListener(R.id.tv_more);
        TextView tv = helper.getView(R.id.tv_introduce);
        // An empty introduction clears the text so a recycled row shows nothing; otherwise the
        // text is set, and cut if needed, by setMoreText after layout.
        if (TextUtils.isEmpty(data.getIntroduction())) {
            tv.setText("");
        } else {
            setMoreText(tv, data.getIntroduction(), "全文", 0xFF7CA9C5);
        }

        ForwardModule forwardModule = data.getTopicForward();
        // The topic title goes to both tv_title and tv_topic, and a missing topic clears both.
        if (forwardModule != null) {
            helper.setText(R.id.tv_title, forwardModule.getTitle())
                    .setText(R.id.tv_topic, forwardModule.getTitle());
        } else {
            helper.setText(R.id.tv_topic, null)
                    .setText(R.id.tv_title, null);
        }
        helper.getView(R.id.tv_topic).setBackground(AppConfig.getRoundShape(12, 0xFFF6F6F6));

        UserForwardModule userModule = data.getUserForward();
        if (userModule != null) {
            // The user's title fills both tv_author and tv_title1, and tv_sign gets the approve
            // title and approve subtitle on two lines.
            helper.setText(R.id.tv_author, userModule.getTitle())
                    .setText(R.id.tv_title1, userModule.getTitle())
                    .setText(R.id.tv_time, userModule.getSubTitle())
                    .setText(R.id.tv_title_tag, data.getMark())
                    .setText(R.id.tv_floor, data.getSubTitle())
                    .setText(R.id.tv_sign, Utils.getString(userModule.getApproveTitle()) + "\n" + Utils.getString(userModule.getApproveSubtitle()));
            // The approval badge shows only for an approved user.
            if (userModule.getApproved()) {
                helper.getView(R.id.iv_sign).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_sign).setVisibility(View.GONE);
            }
            HttpUtil.getImage(userModule.getImage(), helper.getView(R.id.iv_icon), 0);
        } else {
            helper.setText(R.id.tv_author, null)
                    .setText(R.id.tv_time, null)
                    .setText(R.id.tv_title1, null)
                    .setText(R.id.tv_title_tag, null)
                    .setText(R.id.tv_floor, null)
                    .setText(R.id.tv_sign, null);
            // With no user the sign text and badge are hidden, and resource 0 below clears the
            // avatar left by the previous post.
            helper.getView(R.id.tv_sign).setVisibility(View.GONE);
            helper.getView(R.id.iv_sign).setVisibility(View.GONE);
            helper.setImageResource(R.id.iv_icon, 0);
        }
        // tv_title_tag and tv_floor follow the post's mark and subtitle, whether or not a user is
        // present.
        if (TextUtils.isEmpty(data.getMark())) {
            helper.getView(R.id.tv_title_tag).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_title_tag).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.getSubTitle())) {
            helper.getView(R.id.tv_floor).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_floor).setVisibility(View.VISIBLE);
        }

        // Each behavior writes its own counter. An empty count is stored back into the
        // BehaviorModule as "0", so these model objects change during binding.
        List<BehaviorModule> behaviorModuleList = data.getBehaviors();
        if (behaviorModuleList != null && !behaviorModuleList.isEmpty()) {
            for (BehaviorModule b : behaviorModuleList) {
                switch (b.getBehaviorType()) {
                    case COMMENT ://评论
                        if (TextUtils.isEmpty(b.getTitle())) {
                            b.setTitle("0");
                        }
                        helper.setText(R.id.tv_comment, b.getTitle());
                        break;
                    case LIKE://点赞
                        // A like count of "-1" is shown as "0" too, and the thumb drawable
                        // switches to the pressed one when the like is done.
                        if (TextUtils.isEmpty(b.getTitle()) || TextUtils.equals(b.getTitle(), "-1")) {
                            b.setTitle("0");
                        }
                        helper.setText(R.id.tv_praise, b.getTitle());
                        TextView tv_pra = helper.getView(R.id.tv_praise);
                        tv_pra.setCompoundDrawablesWithIntrinsicBounds(b.getDone() ? R.drawable.zan_press : R.drawable.zan, 0, 0, 0);
                        break;
                    case SHARE://分享
                        if (TextUtils.isEmpty(b.getTitle())) {
                            b.setTitle("0");
                        }
                        helper.setText(R.id.tv_share, b.getTitle());
                        break;
                    case COLLECTION://收藏
                        // tv_more's tag carries the collection done flag as a Boolean; it is null
                        // when the post has no behaviors.
                        helper.getView(R.id.tv_more).setTag(b.getDone());
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Without behaviors all three counters read "0", the plain thumb drawable is shown and
            // the tv_more tag is cleared.
            helper.setText(R.id.tv_share, "0")
                    .setText(R.id.tv_comment, "0")
                    .setText(R.id.tv_praise, "0");
            TextView tv_pra = helper.getView(R.id.tv_praise);
            tv_pra.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan, 0, 0, 0);
            helper.getView(R.id.tv_more).setTag(null);
        }

        // Posts with postType 2 hide all four action views; every other postType shows them.
        if (data.getPostType() == 2) {
            helper.getView(R.id.tv_share).setVisibility(View.GONE);
            helper.getView(R.id.tv_more).setVisibility(View.GONE);
            helper.getView(R.id.tv_comment).setVisibility(View.GONE);
            helper.getView(R.id.tv_praise).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_share).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_more).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_comment).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_praise).setVisibility(View.VISIBLE);
        }

        RecyclerView recyclerView = helper.getView(R.id.recycler);
        RecyclerView goodsRecycler = helper.getView(R.id.recycler_goods);
        if (data.getPostType() == 2) {//显示商品列表
            goodsRecycler.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // The nested adapter lives on the RecyclerView, so it is built only on the first bind
            // of a row view and reused afterwards with new data.
            BaseQuickAdapter<PostGoodsModule, BaseViewHolder> goodsAdapter = (BaseQuickAdapter<PostGoodsModule, BaseViewHolder>) goodsRecycler.getAdapter();
            if (goodsAdapter == null) {
                goodsAdapter = getGoodsItemAdapter();
                // The goods grid always has three columns, set once when its adapter is created.
                goodsRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
                goodsRecycler.setAdapter(goodsAdapter);
                if (goodsAdapter.getOnItemClickListener() == null) {
                    goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                            // A goods cell tap performs a click on the view two levels above this
                            // row's image RecyclerView, so the tap is handled by that ancestor
                            // instead of per goods item.
                            View gp = (View) recyclerView.getParent().getParent();
                            gp.performClick();
                        }
                    });
                }
            }

            List<PostGoodsModule> goodsList = data.getGoodsList();
            // A null or empty goods list passes null to setNewData, which clears the goods left
            // from the previous post.
            if (goodsList != null && goodsList.size() > 0) {
                goodsAdapter.setNewData(goodsList);
            } else {
                goodsAdapter.setNewData(null);
            }
        } else {//显示图片
            recyclerView.setVisibility(View.VISIBLE);
            goodsRecycler.setVisibility(View.GONE);
            List<String> images = data.getImages();
            // The column count is the image count capped at 3: 5 images give 3 columns, 2 images
            // give 2, none hides the grid.
            int count = Math.min(images == null ? 0 : images.size(), 3);
            if (count == 0) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(count);
                BaseQuickAdapter<ImageBean, BaseViewHolder> imageAdapter = (BaseQuickAdapter<ImageBean, BaseViewHolder>) recyclerView.getAdapter();
                if (imageAdapter == null) {
                    imageAdapter = getChildItemAdapter();
                    recyclerView.setAdapter(imageAdapter);
                    if (imageAdapter.getOnItemClickListener() == null) {
                        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                                // As with goods, an image tap becomes a click on the view two
                                // levels above the image RecyclerView.
                                View gp = (View) recyclerView.getParent().getParent();
                                gp.performClick();
                            }
                        });
                    }
                }
                // Every image string becomes a visible ImageBean whose type is the column count,
                // so bindImage sizes cells to match: 1 gives wrap content, 2 gives halves and 3
                // gives thirds.
                List<ImageBean> list = new ArrayList<>();
                for (String str : images) {
                    list.add(new ImageBean(true, count, str));
                }
                imageAdapter.setNewData(list);
            }
        }
    }

    /**
     * Builds the image grid adapter on R.layout.item_square_image; every bind goes through
     * bindImage.
     */
    private BaseQuickAdapter<ImageBean, BaseViewHolder> getChildItemAdapter() {
        return new BaseQuickAdapter<ImageBean, BaseViewHolder>(R.layout.item_square_image) {
            @Override
            protected void convert(BaseViewHolder helper, ImageBean data) {
                bindImage(helper, data);
            }

            protected void bindImage(BaseViewHolder helper, ImageBean data) {
                final ImageView imageView = helper.getView(R.id.image);
                // The view's R.id.image tag holds the SimpleTarget of an earlier single-image
                // load. Clearing it cancels that request so a late bitmap cannot appear in this
                // recycled cell.
                Object oldTarget = imageView.getTag(R.id.image);
                if (oldTarget instanceof SimpleTarget) {
                    Glide.clear((SimpleTarget<?>) oldTarget);
                }
                imageView.setImageResource(0);
                // A bean with show false is INVISIBLE instead of GONE, so it still takes its place
                // in the grid.
                helper.itemView.setVisibility(data.show ? View.VISIBLE : View.INVISIBLE);
                ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                if (data.type == 1) {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // A single image loads as a bitmap at its own size into a custom target, and
                    // the target is kept in the tag so the next bind can cancel it.
                    SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imageView.setImageBitmap(resource);
                        }
                    };
                    imageView.setTag(R.id.image, target);
                    Glide.with(imageView.getContext()).load(data.image).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).into(target);
                } else if (data.type == 2) {
                    // Square cells in two columns: on a 1080px screen at density 3, 31dp is 93px,
                    // so each side is (1080 - 93) / 2 = 493px with integer division.
                    layoutParams.width = layoutParams.height = (AppConfig.getWidth() - AppConfig.dp2px(31)) / 2;
                    Glide.with(helper.itemView.getContext()).load(data.image).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.ic_default).error(R.mipmap.ic_default).into(imageView);
                } else {
                    // Square cells in three columns: on a 1080px screen at density 3, 36dp is
                    // 108px, so each side is (1080 - 108) / 3 = 324px.
                    layoutParams.width = layoutParams.height = (AppConfig.getWidth() - AppConfig.dp2px(36)) / 3;
                    Glide.with(helper.itemView.getContext()).load(data.image).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                }
            }
        };
    }
    //商品adapter
    private BaseQuickAdapter<PostGoodsModule, BaseViewHolder> getGoodsItemAdapter() {
        // Builds the goods grid adapter on R.layout.item_square_goods; every bind goes through
        // bindGoods.
        return new BaseQuickAdapter<PostGoodsModule, BaseViewHolder>(R.layout.item_square_goods) {
            @Override
            protected void convert(BaseViewHolder helper, PostGoodsModule data) {
                bindGoods(helper, data);
            }

            protected void bindGoods(BaseViewHolder helper, PostGoodsModule data) {
                // The discount label shows the goods mark and the price label shows its subtitle.
                helper.setText(R.id.tv_discount, Utils.getString(data.getMark()));
                helper.setText(R.id.tv_price, Utils.getString(data.getSubTitle()));
                // The discount background is drawn only when a mark exists, so an empty label
                // leaves no visible badge.
                if (Utils.isNull(data.getMark())) {
                    helper.getView(R.id.tv_discount).setBackgroundResource(0);
                } else {
                    helper.getView(R.id.tv_discount).setBackgroundResource(R.drawable.shape_white_alpha_bg);
                }

                View view = helper.getView(R.id.image);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The image is as wide as a cell of the three-column image grid, (screen width -
                // 36dp) / 3, and always 95dp tall.
                int width = (AppConfig.getWidth() - AppConfig.dp2px(36)) / 3;
                layoutParams.width = width;
                layoutParams.height = DisplayUtils.dp2px(mContext, 95);

                // Goods images skip the disk cache and show the default icon while loading and on
                // error.
                Glide.with(mContext)
                        .load(data.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.ic_default)
                        .error(R.mipmap.ic_default)
                        .into((ImageView) helper.getView(R.id.image));
            }
        };
    }

    /**
     * Replaces the text with a cut version ending in "..." and moreText in the given color, but
     * only when the text runs past the view's max lines.
     */
    private void setMoreText(final TextView view, final String string, final String moreText, final int color) {
        // Posted so it runs after the view is laid out; while getLayout is still null nothing
        // happens and the plain text stays set.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setText(string);
                Layout layout = view.getLayout();
                if (layout != null) {
                    int count = layout.getLineCount();
                    int max = view.getMaxLines();
                    // Text that fits within the line limit stays whole.
                    if (max >= count) {
                        return;
                    }

                    String temp = layout.getText().toString();
                    // temp keeps the characters up to the end of the last allowed line.
                    temp = temp.substring(0, layout.getLineEnd(max - 1));
                    if (TextUtils.equals(string, temp)) {
                        return;
                    }

                    // trim characters from the end until "..." plus the more text fits
                    TextPaint textPaint = view.getPaint();
                    // The suffix cut from temp must be wider than "..." plus the label, so the
                    // label fits on the last line.
                    float width = textPaint.measureText("..." + moreText);
                    int index = temp.length();
                    int i = 0;
                    float w = 0;
                    // i grows until the last i characters are wider than the label: with a 40px
                    // label and 12px characters, the widths run 12, 24, 36, 48, so the loop stops
                    // at i = 4 and four characters are cut.
                    while (width >= w) {
                        w = textPaint.measureText(temp.substring(index - (++i)));
                    }

                    temp = temp.substring(0, index - i);
                    temp = temp.concat("...").concat(moreText);
                    SpannableString ss = new SpannableString(temp);
                    // Only the trailing moreText characters get the color span.
                    ss.setSpan(new ForegroundColorSpan(color), ss.length() - moreText.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    view.setText(ss);
                }
            }
        });
    }

    /**
     * Cell data for the image grid. bindImage reads image, type (the column count) and show;
     * subTitle, title and mark are never read by this adapter.
     */
    public static class ImageBean {
        private String image;
        private int type;
        private boolean show;
        private String subTitle;
        private String title;
        private String mark;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public ImageBean(boolean show, int type, String image) {
            this.show = show;
            this.type = type;
            this.image = image;
        }


    }

    /**
     * Every post bind goes to bindPost.
     */
    @Override
    protected void convert(BaseViewHolder helper, PostModule data) {
        bindPost(helper, data);
    }
}
