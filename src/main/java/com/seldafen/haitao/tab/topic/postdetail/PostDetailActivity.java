/*
 * Shows one post with its author, text, topic, a product banner and list, like and favourite
 * counts, and a paged comment list, and lets the user comment, reply, like, favourite and share.
 * initData wires every view, passes the intent's "web" and "param" extras to the presenter and
 * only then requests the first page; the IView methods setData, collectOrLike, reply and
 * publishSuccess then update the screen. Opening the comment input goes through ClosureHelper:
 * llInput is made visible only in onClosureSuccess. The et tag carries the reply target id from
 * reply or tv_say to tv_publish, and softInputShowing lets dispatchTouchEvent close the input when
 * the user touches above it.
 */
package com.seldafen.haitao.tab.topic.postdetail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.banner.view.CVBanner;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.common.model.MBannerEntity;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.common.BehaviorModule;
import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseDelegate;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.mine.model.ClosureEntity;
import com.seldafen.haitao.tab.mine.model.ClosureHelper;
import com.seldafen.haitao.tab.topic.bean.PostDetailModule;
import com.seldafen.haitao.tab.topic.bean.PostGoodsModule;
import com.seldafen.haitao.tab.topic.bean.UserForwardModule;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 帖子详情页
 */
public class PostDetailActivity extends BaseActivity<PostDetailPresenter>
        implements ClosureHelper.ClosureListener, PostDetailContract.IView {
    private EditText tvIntroduce;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvTopic;
    private TextView tvComment;
    private TextView tvCollect;
    private TextView tvPraise;
    private ImageView ivCollection;
    private ImageView ivPraise;
    ClosureHelper closureHelper;
    /**
     * Set when the input field is tapped; while true, touches above the input bar close it.
     */
    private boolean softInputShowing = false;
    /**
     * Reused buffer for getLocationOnScreen so each touch check avoids an allocation; index 1
     * holds the bar's top y.
     */
    private int[] location = new int[]{0, 0};
    private EditText et;
    private ImageView ivIcon, ivSign;
    private LinearLayout llInput, llSay;
    private View clUser;
    private CVBanner banner;
    private RecyclerView rvProduct;
    /**
     * Like and favourite state seeded by setData and changed by collectOrLike; the booleans decide
     * whether the next tap asks to set or to clear.
     */
    private boolean praised;
    private int praiseCount;
    private boolean collectioned;
    private int collectionCount;
    /**
     * Share data from the last setData, null until the first load, and handed to presenter.share.
     */
    private ShareModel share;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_detail;
    }

    @Override
    protected void initData() {
        initViews();
        initProcessDialog(BaseDelegate.DialogType.EM_DIALOG_THREE_POINT);
        TextView title = findViewById(R.id.title);
        title.setText("帖子详情页");

        closureHelper = new ClosureHelper(this, 0);
        // The listener has to be in place before requestClosureInfo is called, because
        // onClosureSuccess is what opens the input bar.
        closureHelper.setClosureListener(this);

        ivIcon = findViewById(R.id.iv_icon);
        ivSign = findViewById(R.id.iv_sign);
        tvName = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_sub_title);
        tvIntroduce = findViewById(R.id.tv_introduce);

        tvTopic = findViewById(R.id.tv_topic);
        tvTopic.setBackground(AppConfig.getRoundShape(12.f, 0xFFF6F6F6));
        tvComment = findViewById(R.id.tv_comment1);
        tvCollect = findViewById(R.id.tv_collect);
        tvPraise = findViewById(R.id.tv_praise);
        clUser = findViewById(R.id.cl_user);
        ivPraise = findViewById(R.id.iv_praise);
        ivCollection = findViewById(R.id.iv_collection);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(presenter.getRefreshListener());
        refreshLayout.setOnLoadMoreListener(presenter.getLoadMoreListener());

        banner = findViewById(R.id.cv_banner);
        rvProduct = findViewById(R.id.rv_product);


        RecyclerView rvComment = findViewById(R.id.rv_comment);
        presenter.bindRecycler(rvComment);
        Intent intent = getIntent();
        // The extras reach the presenter before requestData below, so the first request already
        // has them.
        presenter.setParam(
                intent.getStringExtra("web"),
                intent.getStringExtra("param"));
        rvProduct.setAdapter(new BaseQuickAdapter<PostGoodsModule, BaseViewHolder>(R.layout.item_post_product) {
            @Override
            protected void convert(BaseViewHolder helper, PostGoodsModule item) {
                bindProductItem(helper, item);
            }

            protected void bindProductItem(BaseViewHolder holder, PostGoodsModule item) {
                // With more than one product the item is fixed at 300dp so the row scrolls; with a
                // single product the inflated width is left alone.
                if (getItemCount() > 1)
                    holder.itemView.getLayoutParams().width = AppConfig.dp2px(300);
                holder.setText(R.id.tv_product_title, item.getTitle())
                        .setText(R.id.tv_product_price, item.getSubTitle())
                        .setText(R.id.tv_mark, item.getMark())
                        .setGone(R.id.tv_mark, !TextUtils.isEmpty(item.getMark()))
                        .getView(R.id.tv_mark).setBackground(AppConfig.getRoundShape(3, 0xFFFF7171));
                ImageView img = holder.getView(R.id.iv_product_image);
                HttpUtil.getImage(item.getImage(), img, 0);
            }
        });
        TextView tvSay = findViewById(R.id.tv_say);
        tvSay.setBackground(AppConfig.getRoundShape(20.f, 0xFFEEEEEE));
        llInput = findViewById(R.id.ll_input);
        llSay = findViewById(R.id.ll_say);
        et = findViewById(R.id.et);
        et.setBackground(AppConfig.getRoundShape(5.f, 0xFFE7E7E7));
        // All these views and ids are routed to onClick below.
        setClickListeners(new View[]{tvSay, et, clUser, tvTopic, ivPraise, ivCollection});
        setClickListeners(new int[]{R.id.title_left, R.id.tv_publish, R.id.iv_share1});

        ((BaseQuickAdapter) rvProduct.getAdapter()).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PostGoodsModule product = (PostGoodsModule) adapter.getItem(position);
                if (product == null) return;
                ForwardModule subForward = product.getForward();
                if (subForward == null) return;
                SecondForwardHelper.forward(view.getContext(), subForward.getForwardWeb(), subForward.getForwardUrl(), null);
            }
        });
        // Issued last, once adapters, listeners and params are all set.
        presenter.requestData(true);

    }

    @Override
    protected void onDestroy() {
        // The banner is torn down before the base class finishes destroying the activity.
        banner.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                ActManager.instance().popActivity();
                break;
            case R.id.iv_share1:
                // Passes whatever setData stored last, which is null if no data has loaded yet.
                presenter.share(this, share);
                break;
            case R.id.tv_publish:
                // Hides the keyboard, restores the "say" bar and sends the text with et's tag as
                // the reply id. A top-level comment started from tv_say sends null. The field is
                // emptied only in publishSuccess.
                Utils.hideSoftInput(llInput);
                llSay.setVisibility(View.VISIBLE);
                llInput.setVisibility(View.GONE);
                presenter.postPublish((String) et.getTag(), et.getText().toString());
                break;
            case R.id.tv_say:
                // Clears any earlier reply target so this post is a top-level comment.
                et.setTag(null);
                closureHelper.requestClosureInfo();
                break;
            case R.id.et:
                // Marks the keyboard as open so dispatchTouchEvent starts watching for outside
                // touches.
                softInputShowing = true;
                break;
            case R.id.cl_user:
            case R.id.tv_topic://跳转
                // setData stores a ForwardModule in these tags. The tag is null before loading or
                // when the post has none, and then the tap does nothing.
                ForwardModule forward = (ForwardModule) v.getTag();
                if (forward == null) return;
                SecondForwardHelper.forward(v.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
                break;
            case R.id.iv_praise://点赞
                // Asks for the opposite of the current state; the count and icon change only when
                // collectOrLike is called back.
                presenter.collectOrLike(v.getContext(), true, !praised);
                break;
            case R.id.iv_collection://收藏
                presenter.collectOrLike(v.getContext(), false, !collectioned);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch whose y is above the input bar's top closes the input and returns true, so the
        // touch is consumed and never reaches the views underneath.
        if (softInputShowing) {
            llInput.getLocationOnScreen(location);
            if (ev.getY() < location[1]) {
                softInputShowing = false;
                Utils.hideSoftInput(llInput);
                llSay.setVisibility(View.VISIBLE);
                llInput.setVisibility(View.GONE);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public View getEmptyView() {
        // llInput serves only as the parent for layout params; attachToRoot is false, so the view
        // is returned unattached.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, llInput, false);
        emptyView.setPadding(0, AppConfig.dp2px(40), 0, 0);
        ImageView icon = emptyView.findViewById(R.id.iv_icon);
        icon.setImageResource(R.drawable.pinglun);
        TextView tvTitle = emptyView.findViewById(R.id.tv_title);
        tvTitle.setText("快来评论抢沙发吧~");
        emptyView.findViewById(R.id.tv_go).setVisibility(View.GONE);
        return emptyView;
    }

    @Override
    public void setData(boolean isRefresh, PostDetailModule data) {
        // Takes the post's share data before anything else.
        share = data.getShare();
        UserForwardModule userForward = data.getForward();
        if (userForward != null) {
            tvName.setText(userForward.getTitle());
            et.setHint("回复" + userForward.getTitle());
            HttpUtil.getImage(userForward.getImage(), ivIcon, R.mipmap.icon_me_cattle_cow);
            if (userForward.getApproved()) {
                ivSign.setVisibility(View.VISIBLE);
            } else {
                ivSign.setVisibility(View.GONE);
            }
        }
        // The tag is set even when the forward is null, so a stale target from an earlier load is
        // cleared.
        clUser.setTag(userForward);
        tvTime.setText(data.getSubTitle());
        // The introduction is hidden when it is null or empty.
        if (data.getIntroduction() != null && !TextUtils.isEmpty(data.getIntroduction())) {
            tvIntroduce.setText(data.getIntroduction());
            tvIntroduce.setVisibility(View.VISIBLE);
        } else {
            tvIntroduce.setVisibility(View.GONE);
        }
        ForwardModule subForward = data.getSubForward();
        if (subForward != null) {
            tvTopic.setText(subForward.getTitle());
        }
        // The tag is set even when null, for the same reason as clUser.
        tvTopic.setTag(subForward);

        ForwardModule comments = data.getComments();
        if (comments != null) {
            tvComment.setText(comments.getTitle());
        }

        List<BehaviorModule> behaviors = data.getBehaviors();
        if (behaviors != null && !behaviors.isEmpty()) {
            for (BehaviorModule b : behaviors) {
                // The counts arrive as text. For example, a LIKE title of "12" sets praiseCount to
                // 12 and shows "赞12". If the parse fails, the previous count stays, but the done
                // flag is still applied.
                switch (b.getBehaviorType()) {
                    case LIKE:
                        try {
                            praiseCount = Integer.parseInt(b.getTitle());
                        } catch (NumberFormatException e) {
                            e.fillInStackTrace();
                        }
                        updatePraise(b.getDone());
                        break;
                    case COLLECTION:
                        try {
                            collectionCount = Integer.parseInt(b.getTitle());
                        } catch (NumberFormatException e) {
                            e.fillInStackTrace();
                        }
                        updateCollection(b.getDone());
                        break;
                    default:
                        break;
                }
            }
        }

        //banner
        List<PostGoodsModule> goodsList = data.getGoodsList();
        if (goodsList == null || goodsList.isEmpty()) {
            banner.setVisibility(View.GONE);
            rvProduct.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            List<MBannerEntity> imageList = new ArrayList<>();
            int w = AppConfig.getWidth();
            int bannerHeight = 0;
            // The first product fixes the banner height; each image then chooses its scale type
            // against that height.
            for (int i = 0; i < goodsList.size(); i++) {
                PostGoodsModule goods = goodsList.get(i);
                // The image is scaled to the screen width. For example, w = 1080 with an 800x1200
                // image gives 1080*1200/800 = 1620. The cap is 1080*4/3 = 1440, so bannerHeight
                // becomes 1440.
                double imgShowHeight = (1.0 * w * goods.getImageHeight()) / goods.getImageWidth();
                if (bannerHeight == 0) {
                    bannerHeight = (int) Math.min(imgShowHeight, w * 4.0 / 3.0);
                    banner.getLayoutParams().height = bannerHeight;
                }
                // An image at least as tall as the banner is cropped, and a shorter one is fitted.
                // In the example, 1620 >= 1440 gives CENTER_CROP.
                ImageView.ScaleType scaleType = imgShowHeight >= bannerHeight ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER;
                imageList.add(new MBannerEntity()
                        .setImgUrl(goodsList.get(i).getSubImage())
                        .setScaleType(scaleType));
                // The image has already been added, so the banner keeps every item. The product
                // list drops items without an id, and i steps back so the next item, which shifts
                // into slot i, is not skipped.
                if (TextUtils.isEmpty(goodsList.get(i).getId())) {//没有ID就过滤掉
                    goodsList.remove(i--);
                }
                if (goodsList.isEmpty()) {
                    rvProduct.setVisibility(View.GONE);
                } else {
                    rvProduct.setVisibility(View.VISIBLE);
                }
            }
            // The banner shows every image, while the adapter gets the filtered list.
            banner.setData(imageList, ImageView.ScaleType.CENTER_CROP);
            ((BaseQuickAdapter) rvProduct.getAdapter()).setNewData(goodsList);
        }

    }

    /**
     * The label is built from praiseCount, so callers must update the count before calling this.
     */
    private void updatePraise(boolean praised) {
        this.praised = praised;
        tvPraise.setText("赞" + praiseCount);
        ivPraise.setImageResource(praised ? R.drawable.zan_press1 : R.drawable.zan_normal);
    }

    private void updateCollection(boolean collectioned) {
        this.collectioned = collectioned;
        tvCollect.setText("收藏" + collectionCount);
        ivCollection.setImageResource(collectioned ? R.drawable.shoucang_press : R.drawable.shoucang_normal);
    }

    @Override
    public void reply(String replyId, String userName) {
        et.setHint("回复" + userName);
        et.setTag(replyId);
        closureHelper.requestClosureInfo();
    }

    @Override
    public void collectOrLike(boolean isLike, boolean toDone) {
        if (isLike) {
            if (toDone) {
                praiseCount++;
            } else {
                praiseCount--;
            }
            updatePraise(toDone);
        } else {
            if (toDone) {
                collectionCount++;
            } else {
                collectionCount--;
            }
            updateCollection(toDone);
        }
    }

    @Override
    public void publishSuccess() {
        // Only the text is cleared; the reply id stays in the tag until tv_say or reply replaces
        // it.
        et.setText("");
    }

    @Override
    public void onClosureSuccess(ClosureEntity result) {
        llSay.setVisibility(View.GONE);
        llInput.setVisibility(View.VISIBLE);
        et.performClick();
        et.requestFocus();
        Utils.showSoftInput(et);
    }
}
