/*
 * Runs the favourites screen, which has two pages, goods and content, in a pager linked to a tab
 * strip. The goods page is fetched once during setup. The content page is fetched again every time
 * it is selected, by either the tab listener or the page listener. An edit button switches edit
 * mode on the goods page only and is hidden while the content page shows. All view fields are
 * assigned in initWidgets, so initData must run before any of them is used.
 */
package com.seldafen.haitao.act.userbehaviour.collection;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.userbehaviour.collection.view.CVCollectionContent;
import com.seldafen.haitao.act.userbehaviour.collection.view.CVCollectionProduct;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.pager.WithTitleViewPagerAdapter;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.haowuquanshu.view.CVViewPager;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;

import java.util.ArrayList;
import java.util.List;

public class ActCollection extends BaseActivity<EmptyPresenter> {

    private CustomTextView tvEditor;
    /**
     * Edit mode flag; it starts off, is flipped by the edit button and is passed to the goods
     * page.
     */
    private boolean isEditor = false;
    private TabLayout tabLayout;
    private CVViewPager llTabRoot;
    /**
     * Index of the selected page, 0 for goods and 1 for content; both listeners below update it.
     */
    private int curTabIndex = 0;
    private CVCollectionProduct collectionProduct;
    private CVCollectionContent collectionContent;
    @Override
    protected int getLayoutId() {
        return R.layout.act_collection;
    }

    @Override
    protected void initData() {
        super.initData();
        initBaseViews();
        initWidgets();
    }

    protected void initWidgets() {
        tvEditor = (CustomTextView)findViewById(R.id.tv_editor);
        tabLayout = (TabLayout)findViewById(R.id.tab_layout);
        llTabRoot = (CVViewPager)findViewById(R.id.ll_tab_root);
        // setTabViewPager creates the two page views here, before the click listener that calls
        // collectionProduct can receive a click.
        setTabViewPager();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.img_back:
                        ActManager.instance().popActivity();
                        break;
                    case R.id.tv_editor:
                        // Each tap flips the mode. The label reads "完成" while editing and "编辑"
                        // otherwise.
                        isEditor = !isEditor;
                        if (isEditor){
                            tvEditor.setText("完成");
                        }else{
                            tvEditor.setText("编辑");
                        }
                        // Only the goods page receives the mode; the content page has no edit
                        // state in this class.
                        collectionProduct.setEditor(isEditor);
                        break;
                }
            }
        };
        tvEditor.setOnClickListener(listener);
        findViewById(R.id.img_back).setOnClickListener(listener);
    }

    private void setTabViewPager(){
        List<String> tabList = new ArrayList<>();
        tabList.add("商品");
        tabList.add("内容");
        List<View> viewList = new ArrayList<>();
        collectionProduct = new CVCollectionProduct(this);
        collectionContent = new CVCollectionContent(this);
        viewList.add(collectionProduct);
        viewList.add(collectionContent);
        WithTitleViewPagerAdapter adapter = new WithTitleViewPagerAdapter(viewList, tabList.toArray(new String[tabList.size()]));
        llTabRoot.setAdapter(adapter);
        // A limit of 2 keeps both pages alive off screen, so loaded data and scroll position
        // survive switching.
        llTabRoot.setOffscreenPageLimit(2);
        llTabRoot.setCurrentItem(curTabIndex);
        // setupWithViewPager builds the tabs from the adapter titles, "商品" first and then "内容".
        tabLayout.setupWithViewPager(llTabRoot);
        // The goods page is the first page, so it loads at once; the content page waits until it
        // is selected.
        collectionProduct.request();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                curTabIndex = tab.getPosition();
                if (curTabIndex==0){
                    tvEditor.setVisibility(View.VISIBLE);
                }else{
                    // request() always refreshes, so every selection of the content page reloads
                    // it from page 1.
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
        // A check on any goods row disables the edit button.
        collectionProduct.setCheckChangeListener(new CVCollectionProduct.IEditorLlistener() {
            @Override
            public void onCheck() {
                tvEditor.setEnabled(false);
            }
        });
        // Same handling as the tab listener, so swiping to the content page also reloads it and
        // hides the edit button.
        llTabRoot.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                curTabIndex = position;
                if (curTabIndex==0){
                    tvEditor.setVisibility(View.VISIBLE);
                }else{
                    collectionContent.request();
                    tvEditor.setVisibility(View.GONE);
                }
            }
        });

    }


}
