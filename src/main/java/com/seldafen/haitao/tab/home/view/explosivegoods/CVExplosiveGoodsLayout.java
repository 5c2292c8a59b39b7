/*
 * Shows a block of categorised lists on the home screen: a title row with an icon, a TabLayout
 * tied to a ViewPager, and a strip of removable filter labels. One of two setData overloads fills
 * it. The one taking a home model builds a CVExplosiveGoodsListLayout page per category, and the
 * other builds a CVArticleListLayout page per category plus the label strip. In both, only the
 * selected category's page gets the preloaded data; other pages load through their request method
 * when the pager selects them, passing the category's param JSON and, for article pages, the
 * remaining labels. The article overload reads the param field, so setParam must be called before
 * it.
 */
package com.seldafen.haitao.tab.home.view.explosivegoods;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.SlideRightViewPager;
import com.seldafen.haitao.customview.pager.WithTitleViewPagerCVARAdapter;
import com.seldafen.haitao.customview.pager.WithTitleViewPagerCVEGAdapter;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;
import com.seldafen.haitao.tab.home.model.MExplosiveGoodsListEntity;
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CVExplosiveGoodsLayout extends LinearLayout {
    private TabLayout mTabLayout;
    private SlideRightViewPager mViewPager;
    private ImageView mImageView;
    private TextView mTextView;
    private ImageView mImgIcon;
    /**
     * Tab titles, index-aligned with whichever page list the last setData built; setTabLayout
     * reads it to style each tab.
     */
    private List<String> mTitleList;
    /**
     * Pages built by the home-model setData; mCVArticleLists is the counterpart built by the other
     * overload.
     */
    private List<CVExplosiveGoodsListLayout> mViewList;
    private List<CVArticleListLayout> mCVArticleLists;
    /**
     * Index of the shown page; set from the selected category and updated on every page change, so
     * label clicks request data for the visible page.
     */
    private int mCurrentPosition;
    private LinearLayout mLayoutLabel;
    private LinearLayout mLayoutLabelContent;
    /**
     * Set only by the article overload of setData and read by label clicks; the other overload
     * uses a local of the same name instead.
     */
    private MHomeGoodsItemEntity mHomeGoodsItemEntity;
    /**
     * JSON objects of the active labels, kept index for index with the label strings shown; its
     * toString() is sent with article requests.
     */
    private List<JSONObject> mListJson;
    /**
     * Passed to pages with their data; only the article overload sets it, so the other overload
     * passes whatever was stored last, 0 at first.
     */
    private int type;
    private int height;
    /**
     * JSON text from setParam; parsed into the synthetic category and handed to the selected
     * article page.
     */
    private String param;

    public CVExplosiveGoodsLayout(Context context) {
        super(context);
        initViews(context);
    }

    public CVExplosiveGoodsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(ContextCompat.getColor(context,
                R.color.picker_common_primary));
        // Block height is AppConfig.getHeight() less AppConfig.dp2px(73). For example, 1920 and
        // 219 give 1701 px; setData reuses this value when it replaces the layout params.
        height = AppConfig.getHeight() - AppConfig.dp2px(73.0F);
        this.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height));
        // Inflates with attachToRoot true, so the lookups below find the children directly on this
        // view.
        LayoutInflater.from(context).inflate(
                R.layout.home_explosive_goods_view, this, true);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.viewPager);
        mImageView = findViewById(R.id.iv_tag);
        mTextView = findViewById(R.id.tv_hot_recommend);
        mImgIcon = findViewById(R.id.img_icon);
        mLayoutLabelContent = findViewById(R.id.layout_label_content);
        mLayoutLabel = findViewById(R.id.layout_label);
    }


    public void setData(String bottom, MHomeModelEntity homeModelEntity) {
        // A non-empty bottom is parsed as a pixel bottom margin, keeping the stored height; a
        // non-numeric string throws NumberFormatException.
        if (!TextUtils.isEmpty(bottom)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.setMargins(0, 0, 0, Integer.parseInt(bottom));
            this.setLayoutParams(params);
        }

        if (homeModelEntity.getDataNew() == null)
            return;

        if (!TextUtils.isEmpty(homeModelEntity.getTitle()))
            mTextView.setText(homeModelEntity.getTitle());

        // A server icon replaces the built-in tag image; without one the built-in image shows.
        if (!TextUtils.isEmpty(homeModelEntity.getIcon())) {
            mImageView.setVisibility(View.GONE);
            mImgIcon.setVisibility(View.VISIBLE);
            HttpUtil.getImage(homeModelEntity.getIcon(), mImgIcon, 0);
        } else {
            mImageView.setVisibility(View.VISIBLE);
            mImgIcon.setVisibility(View.GONE);
        }
        final MHomeGoodsItemEntity mHomeGoodsItemEntity = homeModelEntity.getDataNew();
        if (mHomeGoodsItemEntity == null)
            return;
        if (mHomeGoodsItemEntity.getCategory() != null
                && mHomeGoodsItemEntity.getCategory().size() > 0) {
            // Both lists are rebuilt on each call, so a second call replaces the pages rather than
            // adding to them.
            mTitleList = new ArrayList<>();
            mViewList = new ArrayList<>();
            for (int i = 0; i < mHomeGoodsItemEntity.getCategory().size(); i++) {
                mTitleList.add(mHomeGoodsItemEntity.getCategory().get(i).getTitle());
                CVExplosiveGoodsListLayout cvExplosiveGoodsListLayout = new CVExplosiveGoodsListLayout(getContext());
                // Only the selected category's page gets the preloaded data; if several are marked
                // selected, the last one becomes mCurrentPosition. Unselected pages stay empty
                // until the pager selects them.
                if (mHomeGoodsItemEntity.getCategory().get(i).isSelected()) {
                    mCurrentPosition = i;
                    cvExplosiveGoodsListLayout.setData(mHomeGoodsItemEntity.getData(),type);
                }
                mViewList.add(cvExplosiveGoodsListLayout);
            }
            mViewPager.setOffscreenPageLimit(0);
            mViewPager.setAdapter(new WithTitleViewPagerCVEGAdapter(mViewList, mTitleList.toArray(new String[mTitleList.size()])));
            // The current item is set before setupWithViewPager so the TabLayout selects the same
            // tab, which setTabLayout then reads to colour it.
            mViewPager.setCurrentItem(mCurrentPosition);
            mTabLayout.setupWithViewPager(mViewPager);
            setTabLayout();
            // Added after setCurrentItem, so the initial selection fires no request; each later
            // page change requests that page with its category's param, and a null param leaves
            // the page as it is.
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mCurrentPosition = position;
                    JSONObject param = mHomeGoodsItemEntity.getCategory().get(mCurrentPosition).getParam();
                    if (param != null) {
                        mViewList.get(mCurrentPosition).request(param.toString());
                    }
                }
            });
        }
    }

    /**
     * Builds article pages; label is a JSON array of objects with a title key, or empty for none.
     * With no categories but non-empty data, one untitled, selected category is created, so the
     * pager shows a single page; the tab row is made visible only when categories exist.
     */
    public void setData(MHomeGoodsItemEntity homeGoodsItemEntity, String label,int type) {
        if (homeGoodsItemEntity == null)
            return;
        this.type = type;
        mHomeGoodsItemEntity = homeGoodsItemEntity;
        List<MHomeItemEntity> dataList = homeGoodsItemEntity.getData();
        if (homeGoodsItemEntity.getCategory() == null && dataList != null && !dataList.isEmpty()) {
            MCategoryEntity entity = new MCategoryEntity();
            entity.setTitle("");
            entity.setSelected(true);
            // The param field must already be set via setParam; its parsed object becomes the
            // single category's param.
            JSONObject jsonObject = JSON.parseObject(param);
            entity.setParam(jsonObject);
            List<MCategoryEntity> list = new ArrayList<>();
            list.add(entity);
            homeGoodsItemEntity.setCategory(list);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
        }
        List<MCategoryEntity> categoryList = homeGoodsItemEntity.getCategory();
        if (categoryList != null && categoryList.size() > 0) {
            mTitleList = new ArrayList<>();
            mCVArticleLists = new ArrayList<>();
            for (int i = 0; i < categoryList.size(); i++) {
                mTitleList.add(categoryList.get(i).getTitle());
                // Any page can ask to hide the label strip; that also empties mListJson, so later
                // requests send an empty array, "[]".
                CVArticleListLayout articleListLayout = new CVArticleListLayout(getContext()).setOnHideLabelListener(new CVArticleListLayout.OnHideLabelListener() {
                    @Override
                    public void onHideLabel() {
                        if (mLayoutLabel != null)
                            mLayoutLabel.setVisibility(GONE);
                        if (mListJson != null)
                            mListJson.clear();
                    }
                });
                if (categoryList.get(i).isSelected()) {
                    mCurrentPosition = i;
                    // The selected page gets the preloaded data only if its category has a param;
                    // of the entity filled here, only getData is passed on.
                    if (categoryList.get(mCurrentPosition).getParam() != null) {
                        MExplosiveGoodsListEntity entity = new MExplosiveGoodsListEntity();
                        entity.setData(homeGoodsItemEntity.getData());
                        entity.setUrl(homeGoodsItemEntity.getUrl());
                        entity.setCategory(homeGoodsItemEntity.getCategory());
                        articleListLayout.setData(entity.getData(),type);
                        articleListLayout.setParam(param);
                    }
                }
                mCVArticleLists.add(articleListLayout);
            }
            mViewPager.setOffscreenPageLimit(0);
            mViewPager.setAdapter(new WithTitleViewPagerCVARAdapter(mCVArticleLists, mTitleList.toArray(new String[mTitleList.size()])));
            mViewPager.setCurrentItem(mCurrentPosition);
            mTabLayout.setupWithViewPager(mViewPager);
            // Parsing labels also refills mListJson, which the page-change listener below and
            // label clicks send with each request.
            List<String> labels = getLabelTitle(label);
            setLabelName(labels);
            setTabLayout();
            // Restyles a tab's custom view on selection change: red with white text when selected,
            // white with black when not, both with corner 15 where setTabLayout used 8.
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab != null && tab.getCustomView() != null) {
                        CustomTextView textView = (CustomTextView) tab.getCustomView();
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                        textView.setBackground(Utils.getShapeDrawable(15f, ContextCompat.getColor(getContext(), R.color.red_71)));
                        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab != null && tab.getCustomView() != null) {
                        CustomTextView textView = (CustomTextView) tab.getCustomView();
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                        textView.setBackground(Utils.getShapeDrawable(15f, ContextCompat.getColor(getContext(), R.color.white)));
                        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Each page change requests the new page with its category's param and the labels
            // still active; if no label array was ever parsed it sends an empty string.
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mCurrentPosition = position;
                    JSONObject param = categoryList.get(mCurrentPosition).getParam();
                    if (param != null) {
                        mCVArticleLists.get(mCurrentPosition).request(param.toString(), mListJson != null ? mListJson.toString() : "");
                    }
                }
            });
        }
    }

    /**
     * 设置标签数据
     */
    private void setLabelName(List<String> labels) {
        // Null or empty labels hide the strip; otherwise the chips are rebuilt from scratch, one
        // per label, each remembering its index.
        if (labels == null || labels.size() == 0) {
            mLayoutLabel.setVisibility(View.GONE);
            return;
        }
        mLayoutLabelContent.removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            CustomTextView textView = getLabelView(labels.get(i));
            final int index = i;
            // A click removes the label at its index from both labels and mListJson so they stay
            // aligned, rebuilds the chips so later indexes shift down, then re-requests the
            // visible page. Example: with labels A, B, C, clicking B leaves A, C at indexes 0 and
            // 1, and the request carries the objects for A and C. Removing the last label hides
            // the strip through the empty check.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    labels.remove(index);
                    setLabelName(labels);
                    mListJson.remove(index);
                    JSONObject param = mHomeGoodsItemEntity.getCategory().get(mCurrentPosition).getParam();
                    if (param != null) {
                        mCVArticleLists.get(mCurrentPosition).request(param.toString(), mListJson != null ? mListJson.toString() : "");
                    }
                }
            });
            mLayoutLabelContent.addView(textView);
        }
        if (mLayoutLabelContent.getChildCount() > 0) {
            mLayoutLabel.setVisibility(View.VISIBLE);
        } else {
            mLayoutLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one chip: light blue text with a close icon on its right, an 8 dp left margin, 4 dp
     * left padding and a bordered background.
     */
    private CustomTextView getLabelView(String label) {
        CustomTextView textView = new CustomTextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(AppConfig.dp2px(8), 0, 0, 0);
        textView.setLayoutParams(params);
        textView.setPadding(AppConfig.dp2px(4), 0, 0, 0);
        textView.setBackgroundResource(R.drawable.recommendlist_border);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.label_close, 0);
        textView.setCompoundDrawablePadding(AppConfig.dp2px(6));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.light_blue));
        textView.setCustomText(label);
        return textView;
    }

    /**
     * 获取所选标签数据
     */
    private List<String> getLabelTitle(String values) {
        // Returns null for empty input, leaving mListJson as it was. Otherwise mListJson is
        // replaced and each element is cast to JSONObject, so a non-object element throws
        // ClassCastException. Example: [{"title":"A"},{"title":"B"}] returns A, B and keeps both
        // objects.
        if (TextUtils.isEmpty(values))
            return null;
        mListJson = new ArrayList<>();
        JSONArray jsonArray = JSONArray.parseArray(values);
        List<String> list = new ArrayList<>();
        for (Object item : jsonArray) {
            JSONObject jsonObject = (JSONObject) item;
            list.add(jsonObject.getString("title"));
            mListJson.add(jsonObject);
        }
        return list;
    }

    /**
     * Replaces each tab's view with a CustomTextView, so it must run after setupWithViewPager
     * creates the tabs. Padding is 4 dp from the system density, e.g. 12 px at density 3. The
     * selected tab gets a red background and white text, the rest white and black, all with corner
     * 8.
     */
    private void setTabLayout() {
        float density = Resources.getSystem().getDisplayMetrics().density;

        final int padding = (int) (density * 4);
        for (int i = 0; i < mTitleList.size(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (tabAt != null) {
                CustomTextView textView = new CustomTextView(getContext());
                textView.setBackground(Utils.getShapeDrawable(8f, ContextCompat.getColor(getContext(), R.color.white)));
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                textView.setPadding(padding, padding, padding, padding);
                if (i == mTabLayout.getSelectedTabPosition()) {
                    textView.setBackground(Utils.getShapeDrawable(8f, ContextCompat.getColor(getContext(), R.color.red_71)));
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
                textView.setGravity(Gravity.CENTER);
                textView.setCustomText(mTitleList.get(i));
                tabAt.setCustomView(textView);
            }
        }
    }

    /**
     * Stored for the next article setData call; pages already built are not touched.
     */
    public void setParam(String param) {
        this.param = param;
    }

    /**
     * 删除指定item
     */
    public void updateItem(AdBean bean) {
        if (mCVArticleLists == null) {
            return;
        }
        for (CVArticleListLayout layout : mCVArticleLists) {
            layout.removeItem(bean);
        }
    }

    /**
     * Clears and drops the lists held here; a later setData creates them anew.
     */
    public void destroy() {
        if (mTitleList != null) {
            mTitleList.clear();
            mTitleList = null;
        }
        if (mViewList != null) {
            mViewList.clear();
            mViewList = null;
        }
        if (mCVArticleLists != null) {
            mCVArticleLists.clear();
            mCVArticleLists = null;
        }
        if (mListJson != null) {
            mListJson.clear();
            mListJson = null;
        }
    }
}
