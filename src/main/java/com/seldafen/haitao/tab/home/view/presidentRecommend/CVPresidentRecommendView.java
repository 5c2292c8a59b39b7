/*
 * Builds a home-page section from a model entity. It has an optional title row, a tab strip built
 * from the goods' categories and a RecyclerView whose items go to WorthAdapter. setData applies
 * the bottom margin, binds the title and its "more" forwarding, reads the goods entity, builds the
 * tabs on first use and hands the item list to the adapter. A tab listener registered at
 * construction logs each selection and switches custom tab views between a highlighted style and a
 * plain style.
 */
package com.seldafen.haitao.tab.home.view.presidentRecommend;

import android.content.Context;
import android.graphics.Color;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.common.view.CVHomeTitle;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.tab.worthbuy.WorthAdapter;
import com.seldafen.haitao.util.STEventIDs;

import java.util.ArrayList;
import java.util.List;

//新美值得买
public class CVPresidentRecommendView extends LinearLayout {

    private CVHomeTitle cvHomeTitle;
    private TabLayout tabLayout;
    /**
     * Created once in initViews. setData replaces its items on each call that reaches the item
     * list.
     */
    private WorthAdapter worthAdapter;

    private boolean first = false;

    /**
     * Kept across setData calls and not cleared at the start of each one.
     */
    private MHomeGoodsItemEntity homeGoodsItemEntity = null;
    /**
     * Rebuilt from the category titles on each setData that has categories. setTablayout reads it
     * by index.
     */
    private List<String> titles;

    public CVPresidentRecommendView(Context context) {
        super(context);
        initViews(context);
    }

    public CVPresidentRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.home_persident_recommend_view, this, true);
        cvHomeTitle = (CVHomeTitle) findViewById(R.id.cv_home_title);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        worthAdapter = new WorthAdapter();
        RecyclerView itemsRecyclerView = (RecyclerView) findViewById(R.id.itemsRecyclerView);
        itemsRecyclerView.setAdapter(worthAdapter);

        // Tabs only show these styles after setTablayout gives them a CustomTextView. Selection
        // uses a rounded background of radius 32 with white text, and unselection uses a
        // transparent background with black text, both at 16sp.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_77);
                if (tab != null && tab.getCustomView() != null) {
                    CustomTextView textView = (CustomTextView) tab.getCustomView();
                    textView.setBackground(AppConfig.getRoundShape(32, 0xffff7171));
                    textView.setTextColor(0xffffffff);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
                first = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    CustomTextView textView = (CustomTextView) tab.getCustomView();
                    textView.setBackgroundColor(Color.TRANSPARENT);
                    textView.setTextColor(0xFF000000);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * A null model leaves the view unchanged.
     */
    public void setData(boolean reLayout, String mrginBottom, final MHomeModelEntity data) {
        if (data == null) {
            return;
        }
        // The margin is applied only when reLayout is true. For example, "20" gives a bottom
        // margin of 20 pixels and an empty string gives 10. A non-numeric string makes
        // Integer.parseInt throw NumberFormatException.
        if (reLayout) {
            if (!TextUtils.isEmpty(mrginBottom)) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, Integer.parseInt(mrginBottom));
                setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 10);
                setLayoutParams(params);
            }
        }

        // Read only when the title is non-empty. defaultInit decides whether the title is
        // clickable and forwards to the "more" target.
        final MMoreEntity moreActivities = data.getMore();
        //绑定title
        if (!TextUtils.isEmpty(data.getTitle())) {
            // The title row is fixed at 40dp high, converted to pixels by AppConfig.dp2px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppConfig.dp2px(40));
            cvHomeTitle.setLayoutParams(params);
            if (!moreActivities.defaultInit) {
                //跳转到对应页面
                cvHomeTitle.setData(data.getTitle(), true, data);
                cvHomeTitle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SecondForwardHelper.forward(v.getContext(),
                                moreActivities.getForwardWeb(),
                                moreActivities.getForwardUrl(), moreActivities.getShare());
                    }
                });
            } else {
                cvHomeTitle.setData(data.getTitle());
            }

            cvHomeTitle.setVisibility(VISIBLE);
        } else {
            cvHomeTitle.setVisibility(GONE);
        }
        // If getDataNew throws, a network-error toast is shown and homeGoodsItemEntity keeps its
        // value from the previous call, or stays null on the first call.
        try {
            homeGoodsItemEntity = data.getDataNew();
        } catch (Exception e) {
            CustomToast.toastShort("网络错误，请刷新重试");
        }
        //新美值得买属性
        if (homeGoodsItemEntity == null) {
            return;
        }

        List<MHomeItemEntity> homeItemEntities = homeGoodsItemEntity.getData();
        // An empty or null item list clears the adapter and skips the tab setup.
        if (homeItemEntities == null || homeItemEntities.isEmpty()) {
            worthAdapter.setNewData(new ArrayList<MHomeItemEntity>());
            return;
        }
        //Tab属性
        if (homeGoodsItemEntity.getCategory() == null) {return;}
        titles = new ArrayList<>();
        for (MCategoryEntity category : homeGoodsItemEntity.getCategory()) {
            titles.add(category.getTitle());
        }
        // Tabs are created only while the strip is empty. Later calls keep the first set of tabs,
        // even though titles is rebuilt each time.
        if (tabLayout.getTabCount() == 0) {
            for (String title : titles) {
                tabLayout.addTab(tabLayout.newTab().setText(title));
            }
            setTablayout();
        }

        //bind Recycleview
        worthAdapter.setNewData(homeItemEntities);

    }

    /**
     * Gives each tab a CustomTextView so the listener's restyling has a view to work on. Tab 0 is
     * always styled as highlighted, and so is any tab whose category is marked selected. For
     * example, with three categories where the third is selected, tabs 0 and 2 both start
     * highlighted.
     */
    private void setTablayout() {
        for (int index = 0; index < titles.size(); index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab == null) {
                continue;
            }

            CustomTextView textView = new CustomTextView(getContext());
            textView.setPadding(0, AppConfig.dp2px(4), 0, AppConfig.dp2px(4));
            textView.setBackgroundColor(Color.TRANSPARENT);
            textView.setTextColor(0xFF000000);

            // titles and the category list come from the same entity in the same call, so index is
            // in range for both.
            if (index == 0 || homeGoodsItemEntity.getCategory().get(index).isSelected()) {
                first = true;
                textView.setBackground(AppConfig.getRoundShape(32, 0xffff7171));
                textView.setTextColor(0xffffffff);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            textView.setGravity(Gravity.CENTER);
            textView.setCustomText(titles.get(index));
            // The custom view replaces the tab's default text display, so the text is set on it
            // directly.
            tab.setCustomView(textView);

        }
    }
}
