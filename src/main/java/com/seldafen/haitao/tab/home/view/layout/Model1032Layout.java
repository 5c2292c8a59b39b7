/*
 * Shows a titled grid of items split into pages of eight, four per row, inside a ViewPager with an
 * optional page indicator and a more button. setData stores the entity's item list and calls
 * updateData. updateData sets the title and more button, builds one RecyclerView per page through
 * getRecyclerView, sizes the pager by item count and installs a fresh PagerAdapter over viewList.
 * Taps on a grid item log an event chosen by the type field and forward through
 * SecondForwardHelper; taps on the more button forward using the MMoreEntity stored in its tag.
 */
package com.seldafen.haitao.tab.home.view.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.RecyclerGridLayoutManager;
import com.seldafen.haitao.customview.banner.IndicatorView;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.tab.home.view.HomeModelBase;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于 模版103_2
 */
public class Model1032Layout extends LinearLayout implements HomeModelBase {

    private TextView textView;
    private CustomTextView tvMore;
    private ViewPager viewPager;
    private IndicatorView indicatorView;

    /**
     * Holds the page views for the current data; updateData clears and refills it, and the
     * PagerAdapter reads it by position.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * Set by setData just before updateData runs; updateData returns early while it is null or
     * empty.
     */
    private List<MHomeItemEntity> data = null;
    /**
     * type chooses the click event id (1 versus anything else, default 0); height is one grid row
     * of 116 dp and is used to size the pager.
     */
    private int type, height;

    public Model1032Layout(Context context) {
        super(context);
        initViews(context);
    }

    public Model1032Layout(Context context, AttributeSet set) {
        super(context, set);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        height = AppConfig.dp2px(116);
        // The minimum width is the value from AppConfig.getWidth(), so the block keeps that width
        // even before any content arrives.
        setMinimumWidth(AppConfig.getWidth());
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.home_hot_recommend_view1, this, true);

        textView = findViewById(R.id.tv_hot_recommend);
        tvMore = findViewById(R.id.tv_more);
        viewPager = findViewById(R.id.view_pager);
        indicatorView = findViewById(R.id.indicator1);
        indicatorView.setMargin(AppConfig.dp2px(3));

        tvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the MMoreEntity set in updateData; a tap before any data arrives, or
                // on an entry with defaultInit set, does nothing.
                MMoreEntity entity = (MMoreEntity) v.getTag();
                if (entity==null || entity.defaultInit) return;
                SecondForwardHelper.forward(v.getContext(), entity.getForwardWeb(), entity.getForwardUrl(), entity.getShare());
            }
        });
    }

    @Override
    public void setData(boolean isLastModel, int margin, MHomeModelEntity entity) {
        if (entity == null || ((entity.getData() == null) || (entity.getData().isEmpty()))) {
            return;
        }
        // As in the other blocks, only the last one gets a bottom margin, which falls back to 8 dp
        // when margin is zero or negative.
        if (isLastModel) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, margin > 0 ? margin : AppConfig.dp2px(8));
            setLayoutParams(params);
        }
        // 数据捕获多于8条的内容分成若干页显示
        data = entity.getData();
        updateData(entity);
    }

    private void updateData(MHomeModelEntity entity) {
        if (data == null || data.isEmpty()) return;
        // An empty title leaves the previous text in place rather than clearing it.
        if (!TextUtils.isEmpty(entity.getTitle())) {
            textView.setText(entity.getTitle());
        }
        MMoreEntity more = entity.getMore();
        // getMore() is used without a null check, so the entity must always carry a more object.
        // The button label is only set when a forward target exists; the tag always replaces the
        // old one.
        if (!TextUtils.isEmpty(more.getForwardWeb())) {
            tvMore.setText(more.getForwardTitle());
        }
        tvMore.setTag(more);

        // Clearing first keeps old pages from piling up when setData is called again.
        viewList.clear();
        int average = 8; // 每页8条记录
        // The list is cut into consecutive slices of eight: 19 items give slices 0-7, 8-15 and
        // 16-18, so three pages, and Math.min keeps the last slice in bounds. Each slice is a
        // subList view of the entity's list, not a copy.
        for (int index = 0; index < data.size(); index += average) {
            viewList.add(getRecyclerView(data.subList(index, Math.min(index + average, data.size()))));
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        // The pager height depends on the total count, not on each page: more than four items
        // means at least one page needs a second row of the four-column grid. So 5 items and 20
        // items both give 2 × 116 dp, while 1 to 4 items give 116 dp.
        if (data.size() > 4) {
            params.height = this.height * 2;
        } else {
            params.height = this.height;
        }
        // A new adapter is set on every update, so pages from the previous data are dropped along
        // with the old adapter.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList == null ? 0 : viewList.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are prebuilt in viewList, so instantiating only attaches the stored view
                // and destroying only detaches it; the view object itself is kept.
                View view = viewList.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE tells the ViewPager that no existing page keeps its position, so
                // every page is rebuilt whenever the data set is reported as changed.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                // The page object is the view itself, so an identity comparison is enough.
                return view == o;
            }
        });

        // A single page needs no indicator; with two or more pages the indicator is shown and
        // bound to the pager.
        if (viewList.size() <= 1) {
            indicatorView.setVisibility(View.GONE);
        } else {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setViewPager(viewPager);
        }
    }

    /**
     * Builds one page: a four-column grid with its own adapter holding only the given slice.
     */
    private RecyclerView getRecyclerView(List<MHomeItemEntity> list) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        RecyclerGridLayoutManager layoutManager = new RecyclerGridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        final Model1032Adapter recyclerAdapter = new Model1032Adapter();
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setNewData(list);
        recyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from this page's adapter, so position counts within the slice,
                // not within the whole list.
                MHomeItemEntity item = recyclerAdapter.getItem(position);
                if (item == null) return;
                // type is read at tap time, so setType may be called before or after setData.
                if (type == 1) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_76);
                } else {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P041_05);
                }
                SecondForwardHelper.forward(view.getContext(), item.getForwardWeb(), item.getForwardUrl(), item.getShare());
            }
        });
        return recyclerView;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public Model1032Layout setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Binds one grid cell: title, an optional subtitle and a bitmap loaded by Glide.
     */
    static class Model1032Adapter extends BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> {

        Model1032Adapter() {
            super(R.layout.home_hot_recommend_item_view1);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, MHomeItemEntity item) {
            bindItem(helper, item);
        }

        protected void bindItem(@NonNull final BaseViewHolder holder, MHomeItemEntity item) {
            holder.setText(R.id.tv_name, item.getTitle());
            // When Utils.isNull is true for the subtitle, the discount label is hidden; otherwise
            // it is shown with that text. Each bind sets one state or the other, so a recycled
            // cell does not keep the previous item's label.
            if (Utils.isNull(item.getSubtitle())) {
                holder.setVisible(R.id.tv_discount, false);
            } else {
                holder.setVisible(R.id.tv_discount, true)
                        .setText(R.id.tv_discount, item.getSubtitle());
            }
            // The image is loaded into a plain target with no view, so the holder's earlier target
            // is cleared first. The bitmap is given 6 dp rounded corners before it is shown.
            Object previous = holder.itemView.getTag();
            if (previous instanceof SimpleTarget) {
                Glide.clear((SimpleTarget<?>) previous);
            }
            // The request uses the application context, so it follows the app's lifecycle instead
            // of an activity's; the returned target is stored in the item view's tag for the clear
            // above on the next bind.
            holder.itemView.setTag(Glide.with(AppGlobal.getAppContext())
                    .load(item.getImageUrl())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ((ImageView) holder.getView(R.id.iv_logo)).setImageBitmap(AppConfig.toRoundBmp(resource, AppConfig.dp2px(6)));
                        }
                    }));
        }
    }
}
