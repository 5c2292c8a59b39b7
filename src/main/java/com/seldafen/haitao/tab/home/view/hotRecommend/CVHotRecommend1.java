/*
 * Paged version of the hot-recommend section. The header (title, icon or tag image, more link) is
 * filled from the model. The entries are split into pages of up to eight, and each page is a
 * four-column grid RecyclerView inside a ViewPager. An IndicatorView appears only when there is
 * more than one page. Every updateData rebuilds the shared viewList and installs a fresh
 * PagerAdapter. setType, called beforehand, chooses which analytics event a tile click records
 * before it forwards to the tile's target.
 */
package com.seldafen.haitao.tab.home.view.hotRecommend;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.banner.IndicatorView;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.ItemDecoration;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.ArrayList;
import java.util.List;

public class CVHotRecommend1 extends LinearLayout {

    private ImageView imgIcon;//图标
    private ImageView imageView;
    private TextView textView;//标题
    /**
     * Height of one row of tiles: 105 dp converted to pixels. The pager is sized as one or two
     * multiples of it.
     */
    private int height;
    private CustomTextView tvMore;//更多
    private List<MHomeItemEntity> data = null;

    private ViewPager viewPager;
    private IndicatorView indicatorView;

    /**
     * Chooses the event logged on a tile click: 1 logs P001_76, 2 logs P041_05, and any other
     * value logs nothing. The forward happens in every case.
     */
    private int type;


    public CVHotRecommend1 setType(int i){
        this.type = i;
        return this;
    }

    public CVHotRecommend1(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Holds the page views for the current data. updateData clears and refills it, and the
     * PagerAdapter reads from it.
     */
    private List<View> viewList = new ArrayList<>();

    public CVHotRecommend1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        height = AppConfig.dp2px(105);
        setMinimumWidth(AppConfig.getWidth());
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.home_hot_recommend_view1, this, true);
        imageView = (ImageView) findViewById(R.id.iv_tag);
        textView = (TextView) findViewById(R.id.tv_hot_recommend);
        tvMore = (CustomTextView) findViewById(R.id.tv_more);
        imgIcon = (ImageView) findViewById(R.id.img_icon);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicatorView = (IndicatorView) findViewById(R.id.indicator1);

        // Only tv_more is registered with this listener, so its case is the only one reached.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_more:
                        MMoreEntity moreEntity = (MMoreEntity) v.getTag();
                        if (moreEntity != null && !moreEntity.defaultInit){
                            SecondForwardHelper.forward(v.getContext(),moreEntity.getForwardWeb(),moreEntity.getForwardUrl(),moreEntity.getShare());
                        }
                        break;
                }
            }
        };
        tvMore.setOnClickListener(onClickListener);
    }

    public void setData(boolean setmargins, String margins, MHomeModelEntity data) {

        this.data = data.getData();
        if (setmargins){
            // A new params object is made on each call. A margins string that is not an integer
            // makes Integer.parseInt throw NumberFormatException.
            LayoutParams params = new LayoutParams(-1,-2);
            if (!TextUtils.isEmpty(margins)){
                params.setMargins(0,0,0, Integer.parseInt(margins));
            }else {
                params.setMargins(0, 0, 0,10);
            }
            setLayoutParams(params);
        }
        updateData(data);
    }


    private void updateData(MHomeModelEntity homeModelEntity){

        // Checks the field set in setData. With no entries, the header, pages and indicator keep
        // their earlier state.
        if(data == null || data.isEmpty()) return;

        if (!TextUtils.isEmpty(homeModelEntity.getTitle())){
            textView.setText(homeModelEntity.getTitle());
        }

        if (!TextUtils.isEmpty(homeModelEntity.getIcon())){
            imgIcon.setVisibility(VISIBLE);
            HttpUtil.getImage(homeModelEntity.getIcon(),imgIcon,0);
        }else{
            imageView.setVisibility(VISIBLE);
            imgIcon.setVisibility(GONE);
        }

        MMoreEntity moreEntity = homeModelEntity.getMore();
        // The tag is set only with a forward target. Otherwise the tag is cleared,
        // so a click does not forward anywhere.
        if (!TextUtils.isEmpty(moreEntity.getForwardWeb())){
            tvMore.setText(moreEntity.getForwardTitle());
            tvMore.setTag(moreEntity);
        } else {
            tvMore.setTag(null);
        }



        // Old pages are dropped before the rebuild, so repeated calls do not pile up pages.
        viewList.clear();

        // 每页 8 个
        for (int i = 0; i< data.size(); i+=8) {
            RecyclerView recyclerView = getRecyclerView(data.subList(i, Math.min(i + 8, data.size())));
            viewList.add(recyclerView);
        }
        LayoutParams layoutParams = (LayoutParams) viewPager.getLayoutParams();
        // With four columns, eight tiles fill two rows. The height follows the total count: five
        // or more entries give two row heights (210 dp), and four or fewer give one (105 dp).
        if (data.size() > 4){
            layoutParams.height = height * 2;
        } else {
            layoutParams.height = height;
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = viewList.get(position);
                // Page views are built ahead of time in viewList, so instantiateItem only attaches
                // the stored view and destroyItem only detaches it.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE tells the pager that every page is gone whenever it checks
                // positions, so it instantiates them again.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // The indicator is shown and linked to the pager only when there are at least two pages.
        if (viewList.size() > 1) {
            indicatorView.setVisibility(VISIBLE);
            indicatorView.setViewPager(viewPager);
        } else {
            indicatorView.setVisibility(GONE);
        }
    }

    private RecyclerView getRecyclerView(List<MHomeItemEntity> list) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        // Four columns, so a full page of eight tiles is two rows, matching the height chosen in
        // updateData.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(manager);
        ItemDecoration decoration = new ItemDecoration(recyclerView.getContext(), HORIZONTAL)
                .setDrawables(AppConfig.dp2px(7), 0);
        recyclerView.addItemDecoration(decoration);
        final BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> adapter = new BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>
                (R.layout.home_hot_recommend_item_view1, list) {
            @Override
            protected void convert(final BaseViewHolder holder, MHomeItemEntity item) {
                bindItemView(holder, item);
            }

            protected void bindItemView(final BaseViewHolder holder, MHomeItemEntity item) {
                holder.setText(R.id.tv_name, item.getTitle());
                // The image loads as a bitmap, so the corners can be rounded to 6 dp before it is
                // set. This target is not tied to the view, so the holder's earlier one is cleared
                // first.
                Object previous = holder.itemView.getTag();
                // Without this clear, a load still pending for the tile's earlier item could
                // finish later and overwrite the newer image on this recycled holder.
                if (previous instanceof SimpleTarget) {
                    Glide.clear((SimpleTarget<?>) previous);
                }
                holder.itemView.setTag(Glide.with(holder.itemView.getContext()).load(item.getImageUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ((ImageView) holder.getView(R.id.iv_logo)).setImageBitmap(AppConfig.toRoundBmp(resource, AppConfig.dp2px(6)));
                    }
                }));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter ad, View view, int position) {
                // The position belongs to this page's adapter, so getItem reads from this page's
                // slice of eight, not from the whole list.
                MHomeItemEntity item = adapter.getItem(position);
                if (item != null) {
                    if (type == 1) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_76);
                    } else if (type == 2) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P041_05);
                    }
                    SecondForwardHelper.forward(view.getContext(), item.getForwardWeb(), item.getForwardUrl(), item.getShare());
                }
            }
        });
        return recyclerView;
    }
}
