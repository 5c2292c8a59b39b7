/*
 * Shows a paged strip of recommended items of the same kind. requestData sends a GET with
 * platform, brand, category and gender; success passes the entity to updateData, and failure hides
 * the view. updateData reorders the items so each run of six puts type 1 items first, then cuts
 * the result into pages of six. Each page is its own grid RecyclerView, and the pages reach
 * viewPager through an adapter that reads the shared viewList. The header link and each item open
 * their forward target and log an event.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.entity.CouponEntity;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.product.adapter.SameRecommendAdapter;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.ItemDecoration;
import com.seldafen.haitao.customview.RecyclerGridLayoutManager;
import com.seldafen.haitao.customview.WrapContentHeightViewPager;
import com.seldafen.haitao.customview.banner.IndicatorView;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 同类推荐
 */
public class SameRecommendView extends LinearLayout {

    private TextView tvMore;
    private TextView tvName;
    private WrapContentHeightViewPager viewPager;
    private IndicatorView indicatorView;
    /**
     * Pages shown by the pager, one grid per six items. updateData rebuilds it and the adapter
     * reads it live, so getCount and instantiateItem follow its current contents.
     */
    private List<View> viewList = new ArrayList<>();
    LinearLayout llMore;
    /**
     * Optional divider set through setViewLine. updateData makes it visible once data is shown,
     * and leaves it alone while it is null.
     */
    private View viewLine;

    public SameRecommendView(Context context) {
        super(context);
        initViews(context);
    }

    public SameRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * After this call viewList is null, and a later updateData returns without doing anything.
     * Call it only when the view is finished.
     */
    public void freeMemory() {
        if (viewList != null) {
            viewList.clear();
            viewList = null;
        }
    }

    /**
     * Inflates the layout into this view with attachToRoot true, so the lookups below find this
     * view's own children; both constructors call it.
     */
    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        LayoutInflater.from(context).inflate(R.layout.same_recommend_layout, this, true);
        tvMore = findViewById(R.id.tv_more);
        tvName = findViewById(R.id.tv_name);
        viewPager = findViewById(R.id.view_pager);
        indicatorView = findViewById(R.id.indicator1);
        llMore = findViewById(R.id.ll_more);
    }

    public void updateData(final CouponEntity data) {
        if (data == null || viewList == null) {
            return;
        }

        // Logs the exposure event on each fill, even when the list turns out empty.
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_12);

        setVisibility(VISIBLE);
        tvName.setText("同类推荐");
        tvMore.setText("查看更多");
        tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.next_product, 0);
        tvMore.setCompoundDrawablePadding(AppConfig.dp2px(10f));

        final List<MHomeItemEntity> list = data.getData();

        viewList.clear();
        List<MHomeItemEntity> listSort = new ArrayList<>();
        List<MHomeItemEntity> listHot = new ArrayList<>();
        List<MHomeItemEntity> listNotHot = new ArrayList<>();

        if (!Utils.isNull(list)) {
            //一页可以展示6个，先添加6个热销
            for (int i = 0; i < list.size(); i++) {
                // At every sixth index the finished block is flushed, hot items first. Example:
                // types 0,1,0,1,1,0,1 give block one as items 1,3,4 then 0,2,5; item 6 starts a
                // new block and is added by the flush after the loop.
                if ((i % 6) == 0) {
                    listSort.addAll(listHot);
                    listSort.addAll(listNotHot);
                    listHot.clear();
                    listNotHot.clear();
                }

                if (list.get(i).getType() == 1) {
                    listHot.add(list.get(i));
                } else {
                    listNotHot.add(list.get(i));
                }
            }

            //非热销补在最后
            listSort.addAll(listHot);
            listSort.addAll(listNotHot);
        }

        // The entity's own list is emptied here, so data.getData() is empty afterwards and only
        // listSort holds the items.
        if (list != null) {
            list.clear();
        }
        listHot.clear();
        listNotHot.clear();

        //3 * 2个为一页
        for (int i = 0; i < listSort.size(); ) {
            viewList.add(getRecyclerView(listSort.subList(i, Math.min((i += 6), listSort.size()))));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Zero once freeMemory has nulled the list, so the pager then shows no pages.
                return viewList == null ? 0 : viewList.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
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
                // Every page is reported as changed, so on a data change the pager removes and
                // re-instantiates all pages instead of keeping stale ones.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page view itself is the key returned by instantiateItem, so identity is the
                // match.
                return view == object;
            }
        });

        // The indicator only appears when there are at least two pages; one page or none hides it.
        if (viewList.size() > 1) {
            indicatorView.setVisibility(VISIBLE);
            indicatorView.setViewPager(viewPager);
        } else {
            indicatorView.setVisibility(GONE);
        }

        llMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the entity passed to this call; without a forward target the tap neither
                // logs nor navigates.
                ForwardModule forward = data.getForward();
                if (forward != null) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_15);
                    SecondForwardHelper.forward(v.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), forward.getShare());
                }
            }
        });

        if (viewLine != null) {
            viewLine.setVisibility(VISIBLE);
        }
    }

    public void setViewLine(View viewLine) {
        this.viewLine = viewLine;
    }

    /**
     * Fires the request and returns at once; the view is filled or hidden later, in the response
     * callbacks.
     */
    public void requestData(String platformId, String brandId, String categoryId, String gender) {
        Map<String, Object> pMap = new ArrayMap<>();

        pMap.put("platformId", platformId);
        pMap.put("categoryId", categoryId);
        pMap.put("gender", gender);
        pMap.put("brandId", brandId);

        HttpUtil.get(IDs.M_SAME_RECOMMEND, pMap, new BaseResponse<CouponEntity>() {
            @Override
            public void success(CouponEntity data) {
                updateData(data);
            }

            @Override
            public void failure(int code, String msg, Throwable e) {
                super.failure(code, msg, e);
                setVisibility(GONE);
            }
        });
        pMap.clear();
    }

    /**
     * Builds one page: a grid of the given items whose taps log an event by item type and open the
     * item's forward target.
     */
    private RecyclerView getRecyclerView(List<MHomeItemEntity> listSort) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setFocusable(false);
        // Vertical scrolling is switched off so the grid does not scroll by itself inside the
        // swiped pager.
        RecyclerGridLayoutManager recyclerLayoutManager = new RecyclerGridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(recyclerLayoutManager);
        recyclerView.addItemDecoration(new ItemDecoration(recyclerView.getContext(), 0)
                .setDrawables(AppConfig.dp2px(7f), 0));

        SameRecommendAdapter adapter = new SameRecommendAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MHomeItemEntity selectItem = (MHomeItemEntity) adapter.getItem(position);
                assert selectItem != null;
                ForwardModule forward = selectItem.getForward();

                if (forward != null) {
                    //热销
                    if (selectItem.getType() == 1) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_13);
                    } else {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_14);
                    }
                    SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setNewData(listSort);
        return recyclerView;
    }
}
