/*
 * Hosts the collection screen, a two-tab pager holding a product list and a content list.
 * setTabViewPager builds both tab views, gives them to the pager and TabLayout, and loads the
 * product list once at start. The content list reloads each time its tab becomes current, by tab
 * tap or swipe. The edit button shows only on the product tab and toggles that list's edit mode.
 * onDestroy releases both tab views' lists.
 */
package com.seldafen.haitao.act.collection;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.SlideRightViewPager;
import com.seldafen.haitao.customview.pager.WithTitleViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity<EmptyPresenter> {

    /**
     * Edit mode state passed to collectionProduct.setEditor; only the edit button changes it.
     */
    private boolean isEditor = false;
    /**
     * Index of the current tab, 0 for products and 1 for content.
     */
    private int curTabIndex = 0;
    List<String> tabTitles;
    List<View> tabViews;
    private CVCollectionProduct collectionProduct;
    private CVCollectionContent collectionContent;
    private CustomTextView tvEditor;
    private SlideRightViewPager llTabRoot;
    private TabLayout tabLayout;

    @Override
    protected void initData() {
        super.initData();
        hideTitleBar();
        initViews();
    }
    protected void initViews() {
        tvEditor = findViewById(R.id.tv_editor);
        tabLayout = findViewById(R.id.tab_layout);
        llTabRoot = findViewById(R.id.ll_tab_root);
        setTabViewPager();

        // One handler serves both the back arrow and the edit button, chosen by view id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_back:
                        ActManager.instance().popActivity();
                        break;
                    case R.id.tv_editor:
                        // The edit button label reads "完成" (done) in edit mode and "编辑" (edit)
                        // otherwise, matching the new state.
                        isEditor = !isEditor;
                        if (isEditor) {
                            tvEditor.setText("完成");
                        } else {
                            tvEditor.setText("编辑");
                        }
                        collectionProduct.setEditor(isEditor);
                        break;
                    default:
                }
            }
        };
        tvEditor.setOnClickListener(clickListener);
        findViewById(R.id.img_back).setOnClickListener(clickListener);

    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.act_collection;
    }

    @Override
    protected void onDestroy() {
        // The superclass runs first, then the tab views' lists are released.
        super.onDestroy();

        if (null != tabViews){
            tabViews.clear();
            tabViews = null;
        }
        if (null != tabTitles){
            tabTitles.clear();
            tabTitles = null;
        }
        if (null != collectionContent){
            collectionContent.freeMemory();
        }
        if (null != collectionProduct){
            collectionProduct.freeMemory();
        }

    }

    private void setTabViewPager() {
        tabTitles = new ArrayList<>();
        tabTitles.add("商品");
        tabTitles.add("内容");
        tabViews = new ArrayList<>();
        collectionProduct = new CVCollectionProduct(this);
        collectionContent = new CVCollectionContent(this);
        tabViews.add(collectionProduct);
        tabViews.add(collectionContent);
        // A limit of 2 keeps both tab views attached while the user swipes between them.
        llTabRoot.setOffscreenPageLimit(2);
        llTabRoot.setAdapter(new WithTitleViewPagerAdapter(tabViews, tabTitles.toArray(new String[tabTitles.size()])));
        llTabRoot.setCurrentItem(curTabIndex);
        //建立tabLayout和viewpager连接
        tabLayout.setupWithViewPager(llTabRoot);
        // Only the product list loads here; the content list waits until its tab is selected.
        collectionProduct.request();
        // Tab taps and page swipes both set curTabIndex and apply the same rule: tab 0 shows the
        // edit button, and any other tab hides it and reloads content.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                curTabIndex = tab.getPosition();
                if (curTabIndex == 0) {
                    tvEditor.setVisibility(View.VISIBLE);
                } else {
                    collectionContent.request();
                    tvEditor.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // When the product list reports no data at all, the edit button is disabled.
        collectionProduct.setCheckChangeListener(new CVCollectionProduct.IEditorLlistener() {
            @Override
            public void onCheck() {
                //商品列表无数据时禁用编辑按钮
                tvEditor.setEnabled(false);
            }
        });
        llTabRoot.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curTabIndex = position;
                if (curTabIndex == 0) {
                    tvEditor.setVisibility(View.VISIBLE);
                } else {
                    collectionContent.request();
                    tvEditor.setVisibility(View.GONE);
                }
            }
        });
    }

}
