/*
 * Builds a vertical home-page block with an inflated title row (icon, title, "more" link), then a
 * list of product rows, then a footer that repeats the "more" link. setData fills the header and
 * footer from a model entity, gives its item list to the adapter and may set this view's bottom
 * margin. Tapping a row logs an analytics event, chosen by the value passed to setType and by the
 * row's position, and then forwards to the item's target. Tapping a row's close button sends a
 * dislike request with the item id; on success it posts an AdBean carrying that id on the default
 * EventBus.
 */
package com.seldafen.haitao.tab.home.view.presidentRecommend;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MExtraEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CvPresidentRecommendProductView1 extends LinearLayout implements View.OnClickListener {
    private ImageView ivIcon;
    private CustomTextView tvTitle;
    private CustomTextView tvMore;

    /**
     * Created once in init; setData replaces its whole data list.
     */
    private BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> quickAdapter;
    /**
     * Holds the last entity passed to setData; the close-button handler reads its data list size.
     */
    private MHomeModelEntity modelEntity;
    /**
     * Selects the analytics event for row taps: 1 logs by position, 2 logs one fixed event, and
     * any other value (including the default 0) logs nothing.
     */
    private int type;

    public CvPresidentRecommendProductView1(@NonNull Context context) {
        super(context);
        init(context);
    }


    public CvPresidentRecommendProductView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Footer label; setData gives it the same text and tag as tvMore, and its clicks go to the
     * same onClick.
     */
    private TextView tvFooterView;

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        setBackgroundColor(Color.WHITE);

        // Inflated with attachToRoot true, so the header becomes this layout's first child and the
        // RecyclerView added at the end of init sits below it.
        LayoutInflater.from(context).inflate(R.layout.home_title_include_view,this,true);
        ivIcon = (ImageView) findViewById(R.id.img_icon);
        tvMore = (CustomTextView) findViewById(R.id.tv_more);
        tvTitle = (CustomTextView) findViewById(R.id.tv_hot_recommend);

        // onClick reads the MMoreEntity that setData stores in this view's tag.
        tvMore.setOnClickListener(this);

        RecyclerView recyclerView =   new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each row uses the product layout; convert only delegates to bindItem.
        quickAdapter = new BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>(R.layout.home_persident_recommend_product_view) {
            @Override
            protected void convert(BaseViewHolder helper, MHomeItemEntity item) {
                bindItem(helper, item);
            }
            protected void bindItem(BaseViewHolder helper, MHomeItemEntity item) {
                // The close button is shown only for items whose category id is "1000";
                // getCategory() must not be null.
                helper.setGone(R.id.tv_close, TextUtils.equals(item.getCategory().getId(), "1000"))
                        .setGone(R.id.tv_top, !TextUtils.isEmpty(item.getCornerMark()))
                        .setVisible(R.id.tv_introduce, !TextUtils.isEmpty(item.getIntroduction()))
                        .setText(R.id.tv_top, item.getCornerMark())
                        .setText(R.id.tv_introduce, item.getIntroduction())
                        .setText(R.id.hot_goods_title, item.getTitle())
                        .setText(R.id.hot_goods_sub_title, item.getSubtitle())
                        .setText(R.id.tv_shipper, item.getPlatformName())
                        .addOnClickListener(R.id.tv_close);

                HttpUtil.getImage(item.getImageUrl(),(ImageView)helper.getView(R.id.hot_goods_image),0);
                // The platform logo is loaded onto the shipper TextView itself rather than into a
                // separate ImageView.
                HttpUtil.getImage(item.getPlatformLogo(),((TextView)helper.getView(R.id.tv_shipper)),0,true,false,false,false);
            }
        };

        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                MHomeItemEntity item;
                item = quickAdapter.getItem(i);
                if (item != null) {
                    // Example: with type 1, position 0 logs P001_70, positions 1 to 3 log P001_71,
                    // and position 4 or later logs nothing; forwarding below runs in every case
                    // once the item is non-null.
                    if (type == 1) {
                        switch (i) {
                            case 0:
                                //对应第一个
                                AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_70);
                                break;
                            case 1:
                            case 2:
                            case 3:
                                //第二到第四个
                                AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_71);
                                break;
                            default:
                                break;
                        }
                    }else if (type==2){
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P041_02);
                    }
                    SecondForwardHelper.forward(view.getContext(),item.getForwardWeb(),item.getForwardUrl(),item.getShare());
                }
            }
        });
        // Child clicks come only from views registered through addOnClickListener, which bindItem
        // does for tv_close alone.
        quickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                MHomeItemEntity item = quickAdapter.getItem(i);
                if (item == null) {
                    return;
                }
                int id = view.getId();

                // Assumes setData has already set modelEntity, and acts only while its list is
                // non-empty.
                if (id == R.id.tv_close && modelEntity.getData().size() > 0) {
                    // Kept final so the request callbacks can still use the id after this handler
                    // returns.
                    final String id1 = item.getId();
                    if (TextUtils.isEmpty(id1)) {
                        return;
                    }
                    Map<String, String> map = new ArrayMap<>();
                    map.put("id", id1);


                    HttpUtil.get(IDs.M_DISLIKE, map, new IRequestListener() {
                        @Override
                        public void onSuccess(String response) {
                            // This view does not remove the row itself; it only announces the id
                            // through an AdBean on the default bus.
                            EventBus.getDefault().post(new AdBean().setAdId(id1));
                        }

                        @Override
                        public void onFailure(int code, Throwable error, String response) {
                            CustomToast.toastShort("操作失败，请重试");
                        }
                    });
                }

            }
        });
        // Inflated with attachToRoot false because the footer belongs to the adapter, not to this
        // LinearLayout.
        View footerView = LayoutInflater.from(context).inflate(R.layout.footer_view,this,false);
        quickAdapter.setFooterView(footerView);

        tvFooterView = (TextView) footerView.findViewById(R.id.tv_footer_view);

        tvFooterView.setOnClickListener(this);

        recyclerView.setAdapter(quickAdapter);
        addView(recyclerView);

    }
    /**
     * getTitle, getMore and getExtra are dereferenced without null checks, so all three must be
     * non-null.
     */
    public void setData(MHomeModelEntity modeEntity){
        this.modelEntity = modeEntity;


        // A blank or whitespace-only title hides the title row; nothing here makes it visible
        // again on a later call.
        if (TextUtils.isEmpty(this.modelEntity.getTitle().trim())) {
            findViewById(R.id.ll_title).setVisibility(GONE);
        }
        tvMore.setText(modelEntity.getMore().getForwardTitle());
        tvTitle.setCustomText(modelEntity.getTitle());

        HttpUtil.getImage(modelEntity.getIcon(),ivIcon,0);
        // Stored in the tag so onClick can forward without keeping a separate field.
        tvMore.setTag(modelEntity.getMore());

        quickAdapter.setNewData(modelEntity.getData());

        MExtraEntity entity = modelEntity.getExtra();
        // The margin is changed only when the extra data was really supplied; otherwise the
        // existing layout params stay.
        if (!entity.defaultInit) {
            String splitterHeight = entity.getSplitterHeight();

            if (!TextUtils.isEmpty(splitterHeight)) {

                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Example: splitterHeight "4" gives a bottom margin of 8, while "20" gives 20; a
                // non-numeric value makes Integer.parseInt throw.
                layoutParams.setMargins(0, 0, 0, Math.max(8, Integer.parseInt(splitterHeight)));
                this.setLayoutParams(layoutParams);
            } else {

                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // With no splitter height, a fixed bottom margin of 10 is used.
                layoutParams.setMargins(0, 0, 0, 10);
                this.setLayoutParams(layoutParams);
            }
        }

        tvFooterView.setText(modelEntity.getMore().getForwardTitle());
        tvFooterView.setTag(modelEntity.getMore());
    }

    @Override
    public void onClick(View v) {
        // Only the header "more" link and the footer are handled; both carry the same MMoreEntity
        // tag.
        if (v == tvMore || v== tvFooterView){
            MMoreEntity more = (MMoreEntity) v.getTag();
            // A missing or default-initialised entity means no link was supplied, so the tap does
            // nothing.
            if (more == null||more.defaultInit) {
                return;
            }
            SecondForwardHelper.forward(v.getContext(), more.getForwardWeb(), more.getForwardUrl(), more.getShare());
        }
    }

    /**
     * Returns this so it can be chained; it should be set before the user taps rows, because the
     * click handler reads it at tap time.
     */
    public CvPresidentRecommendProductView1 setType(int type) {
        this.type = type;
        return this;
    }
}
