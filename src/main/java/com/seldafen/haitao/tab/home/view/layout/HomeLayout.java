/*
 * Abstract home module that shows a row of category tabs above a pager of HomeBottomLayout pages,
 * each page listing items through the adapter class given as the subclass's type argument. setData
 * passes the model to updateData, which picks the category list, orders it by the saved id list
 * and builds tabs and pages once. Later edits arrive through editClickListener, which opens
 * HomeEditDialog and, on confirm, rebuilds the tab strip and uploads the new id order. Call
 * setModuleType before the first setData, because the pager height, page mob type and upload type
 * are read from the fields it sets.
 */
package com.seldafen.haitao.tab.home.view.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomViewPager;
import com.seldafen.haitao.customview.dialog.HomeEditDialog;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.view.HomeModelBase;
import com.seldafen.haitao.tab.home.view.coupon.HomeBottomLayout;
import com.seldafen.haitao.tab.home.view.coupon.HomeBottomListAdapter;
import com.seldafen.haitao.tab.home.view.coupon.TabPageAdapter;
import com.seldafen.haitao.util.Utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class HomeLayout<T extends HomeBottomListAdapter> extends LinearLayout implements HomeModelBase {

    private LinearLayout llTab;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private List<View> bottomLayoutList = new ArrayList<>();
    /**
     * Starts true so the first data delivery builds tabs and pages; setViewPagerData clears it,
     * and later deliveries only refresh the edit button's tag unless setFirst(true) opens the gate
     * again.
     */
    private boolean isFirst = true;
    private TextView tvEdit;
    /**
     * Available height in pixels for the whole module; zero leaves the pager at WRAP_CONTENT,
     * otherwise the pager gets this height, less 40dp when the tab row is shown.
     */
    private int parentHeight;

    //编辑弹窗
    private HomeEditDialog editDialog;

    /**
     * Concrete adapter class read from the subclass's type argument and handed to every
     * HomeBottomLayout page.
     */
    private Class<T> adapterClz;
    private int mobType;
    /**
     * Sent as the type parameter when the edited tab order is uploaded.
     */
    private int moduleType;

    public HomeLayout(Context context) {
        super(context);
        // Reads T at runtime, so the subclass must extend HomeLayout<SomeAdapter> directly with a
        // concrete class, e.g. an anonymous new HomeLayout<XAdapter>(ctx){}; a raw or
        // still-generic subclass yields a superclass that is not a ParameterizedType or an
        // argument that is not a Class, and the casts throw.
        Type superClass = getClass().getGenericSuperclass();
        Type[] actureTypes = ((ParameterizedType) superClass).getActualTypeArguments();
        adapterClz = (Class<T>) actureTypes[0];
        // Runs after adapterClz is set; it inflates the layout and wires the edit button.
        initViews(context);
    }

    /**
     * @param moduleType 模块分类
     */
    public HomeLayout<T> setModuleType(int moduleType, int parentHeight, int mobType) {
        // Returns this for chaining; parentHeight and mobType are only read while the pages are
        // built, so call this before the first setData.
        this.moduleType = moduleType;
        this.parentHeight = parentHeight;
        this.mobType = mobType;
        return this;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    /**
     * 初始化
     *
     * @param context
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.picker_common_primary));
        // Inflating with attachToRoot true puts the module's views inside this layout, so the
        // findViewById calls below search its children.
        LayoutInflater.from(context).inflate(R.layout.home_coupon_layout, this, true);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        llTab = findViewById(R.id.ll_recommend);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        tvEdit = findViewById(R.id.tv_edit);

        // The same listener also serves the dialog's confirm and close buttons, dispatching on the
        // clicked view's id.
        tvEdit.setOnClickListener(editClickListener);
    }

    @Override
    public void setData(boolean isSet, int margin, MHomeModelEntity modelEntity) {
        if (modelEntity == null) return;
        if (isSet) {
            // With isSet the module takes full width and wrapped height, and the params are given
            // zero margins on every side.
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (margin <= 0) {
                AppConfig.dp2px(8);
            }
            layoutParams.setMargins(0, 0, 0, 0);
            setLayoutParams(layoutParams);
        }
        // Data is handed on even when isSet is false, so layout and content updates are
        // independent.
        updateData(modelEntity);
    }

    private void updateData(MHomeModelEntity modelEntity) {
        if (modelEntity == null || modelEntity.getDataNew() == null) {
            return;
        }
        MHomeGoodsItemEntity dataEntity = modelEntity.getDataNew();
        if (dataEntity == null) return;
        List<MCategoryEntity> head = null;
        // The category list wins over head when both are present; the chosen list is the one tabs
        // are built from and the edit dialog reorders.
        if (dataEntity.getCategory() != null) {
            head = dataEntity.getCategory();
        } else {
            head = dataEntity.getHead();
        }
        List<MHomeItemEntity> data = dataEntity.getData();             //底部数据
        List<MHomeItemEntity> childHead = dataEntity.getChildHead();     //子分类
        String customHeaderIds = dataEntity.getCustomHeaderIds();
        List<String> customIdsList = null;
        // customHeaderIds holds the saved tab order as comma-separated ids, e.g. "5,2" becomes
        // ["5","2"].
        if (!Utils.isNull(customHeaderIds)) {
            String[] customIds = customHeaderIds.split(",");
            customIdsList = Arrays.asList(customIds);
        }

        //保存分类数据，供编辑弹窗使用
        tvEdit.setTag(head);

        // The tag above is refreshed on every call, even when isFirst blocks the rebuild, so the
        // edit button always holds the latest list object.
        setViewPagerData(head, data, customIdsList, childHead);
    }

    /**
     * 初始化上部iconTab
     *
     * @param head
     * @param data
     */
    private void setViewPagerData(List<MCategoryEntity> head, List<MHomeItemEntity> data, List<String> customIdsList, List<MHomeItemEntity> childHead) {
        // Everything below runs only once per isFirst reset; later calls leave tabs and pages
        // untouched.
        if(isFirst) {
            isFirst = false;
            List<MCategoryEntity> head_ = null;
            //如果有tab id
            if (!Utils.isNull(customIdsList)) {
                for (MCategoryEntity mc: head) {
                    // Ids are compared as strings against the saved list, and the position in that
                    // list becomes the sort key: with saved "5,2", id 5 gets 0, id 2 gets 1 and
                    // every unsaved id gets Integer.MAX_VALUE.
                    int index = customIdsList.indexOf("" + mc.getId());
                    if (index != -1) {
                        mc.setSort(customIdsList.indexOf("" + mc.getId()));
                    } else {
                        mc.setSort(Integer.MAX_VALUE);
                    }
                }
                // sortData sorts head in place and returns it, so the list stored in tvEdit's tag
                // and passed to setTabLayoutStyle is this same, now ordered, list.
                head_ = sortData(head);
            } else {
                head_ = head;
            }
            // Old tabs and pages are dropped before rebuilding so that tab indexes and
            // bottomLayoutList indexes line up.
            tabLayout.removeAllTabs();
            bottomLayoutList.clear();
            if (!Utils.isNull(head_)) {
                String[] titles = new String[head_.size()];
                // Stays 0 when no category is flagged selected, so the first page is shown.
                int currentPosition = 0;
                for (int i=0; i<head_.size(); i++) {
                    titles[i] = head_.get(i).getTitle();
                    HomeBottomLayout bottomLayout = new HomeBottomLayout<>(getContext());
                    //加入当前适配器
                    bottomLayout.setModuleType(adapterClz, mobType);
                    // Only the selected category's page gets its param, data and childHead now;
                    // the other pages stay empty until their tab is selected and onTabSelected
                    // requests data.
                    if (head_.get(i).isSelected()) {
                        currentPosition = i;
                        JSONObject param = head_.get(i).getParam();
                        if (param != null) {
                            bottomLayout.setParam(param.toString(), i);
                        }
                        bottomLayout.setData(data, childHead);
                    }
                    bottomLayoutList.add(bottomLayout);
                }
                TabPageAdapter tabPageAdapter = new TabPageAdapter(bottomLayoutList, titles);
                viewPager.setAdapter(tabPageAdapter);
                viewPager.setOffscreenPageLimit(0);
                viewPager.setCurrentItem(currentPosition);
                // setupWithViewPager creates the tabs from the pager adapter, so it must run
                // before setTabLayoutStyle, which looks them up with getTabAt.
                tabLayout.setupWithViewPager(viewPager);
                // setTabLayoutStyle also hides llTab for a single category, and the height choice
                // below reads that visibility.
                setTabLayoutStyle(head);
                LayoutParams viewPagerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Example: parentHeight 1200px with several categories gives the pager 1200 -
                // dp2px(40) and allows swiping; with one category the tab row is hidden, the pager
                // takes all 1200px and swiping is turned off.
                if (parentHeight != 0) {
                    if (llTab.getVisibility() == View.VISIBLE) {
                        viewPagerLp.height = parentHeight - AppConfig.dp2px(40);
                        viewPager.setCanScroll(true);
                    } else {
                        viewPagerLp.height = parentHeight;
                        viewPager.setCanScroll(false);
                    }
                }
                viewPager.setLayoutParams(viewPagerLp);
                tabLayout.setOnTabSelectedListener(
                        new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                // Skips tabs without the custom TextView set by setTabLayoutStyle
                                // or updateSortTab, since the bold toggle casts it.
                                if (tab == null || tab.getCustomView() == null) return;
                                ((TextView) tab.getCustomView()).getPaint().setFakeBoldText(true);
                                int position = tab.getPosition();
                                // The tag is the category's param as a JSON string, possibly null;
                                // it is applied to the page at the same position, which then loads
                                // its data.
                                String param = (String) tab.getTag();
                                HomeBottomLayout homeBottomLayout = (HomeBottomLayout) bottomLayoutList.get(position);
                                homeBottomLayout.setParam(param, position);
                                homeBottomLayout.requestData(param, true);
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                                if (tab == null || tab.getCustomView() == null) return;
                                ((TextView) tab.getCustomView()).getPaint().setFakeBoldText(false);
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        }
                );
            }
        }
    }

    /**
     * 按sort字段正排序
     * @param head
     * @return
     */
    private List<MCategoryEntity> sortData(List<MCategoryEntity> head) {
        Collections.sort(head, new Comparator<MCategoryEntity>() {
            @Override
            public int compare(MCategoryEntity t1, MCategoryEntity t2) {
                // Ascending by sort; the keys set above are list positions or Integer.MAX_VALUE,
                // so the subtraction cannot overflow, and Collections.sort is stable, so unsaved
                // categories keep their server order at the end.
                int result = t1.getSort() - t2.getSort();
                if (result > 0) {
                    return 1;
                } else if (result < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return head;
    }

    /**
     * 设置tablayout样式
     * @param head
     */
    private void setTabLayoutStyle(List<MCategoryEntity> head) {
        String jsonString = null;
        // Replaces each existing tab's view with a styled TextView and stores the category's param
        // JSON as the tab's tag, which onTabSelected later reads.
        for (int i=0; i<head.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setBackgroundResource(R.drawable.tab_home_bg);
            textView.setGravity(Gravity.CENTER);
            textView.setText(head.get(i).getTitle());
            textView.setPadding(AppConfig.dp2px(8), AppConfig.dp2px(2),AppConfig.dp2px(8),AppConfig.dp2px(2));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            textView.setTextColor(AppConfig.colorSelect(Color.WHITE, Color.parseColor("#484848")));

            // jsonString is reset per item, so a category without param gets a null tag.
            jsonString = null;
            JSONObject param = head.get(i).getParam();
            if (param != null) {
                jsonString = param.toJSONString();
            }
            // getTabAt returns null when head has more entries than the tab strip, and such
            // entries are skipped.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(textView).setTag(jsonString);
                // The selection listener is attached only after this method returns, so this
                // select triggers no data request; the selected page already got its data in
                // setViewPagerData.
                if (head.get(i).isSelected()) {
                    tab.select();
                    TextView customView = (TextView) tab.getCustomView();
                    assert customView != null;
                    customView.getPaint().setFakeBoldText(true);
                }
            }
        }
        // A single category hides the whole tab row; the pager height in setViewPagerData reads
        // this visibility.
        if (head.size() == 1) {
            llTab.setVisibility(GONE);
        } else {
            llTab.setVisibility(VISIBLE);
        }
    }

    /**
     * 首页编辑按钮监听
     */
    View.OnClickListener editClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Confirm in the dialog: the reordered list travels in the button's tag, is
                // applied to the tab strip, then uploaded.
                case R.id.btn_sure:
                    //更新tabs,根据tag获取原始数据
                    if (editDialog != null) editDialog.dismiss();
                    List<MCategoryEntity> data = (List<MCategoryEntity>) v.getTag();
                    updateSortTab(data);
                    //更新排序结果至服务器
                    updateSortToServer(data);
                    break;
                case R.id.iv_close:
                    if (editDialog != null) editDialog.dismiss();
                    break;
                // The dialog is built once with the list present at first open and reused
                // afterward; the tag is null until updateData has run, so clicks before data are
                // ignored.
                case R.id.tv_edit:
                    Object tag = tvEdit.getTag();
                    if (tag == null) return;
                    List<MCategoryEntity> selectedData = (List<MCategoryEntity>) tag;
                    //弹窗
                    if (editDialog == null) {
                        editDialog = new HomeEditDialog(getContext(), selectedData, editClickListener, viewPager);
                    }
                    if (!editDialog.isShowing()) {
                        editDialog.show();
                    }
                    break;
            }
        }
    };

    /**
     * 编辑更新tab
     * @param selectedData
     */
    private void updateSortTab(List<MCategoryEntity> selectedData) {
        if (selectedData == null || selectedData.isEmpty()) {
            return;
        }
        // Only the tab strip is rebuilt; bottomLayoutList and the pager adapter keep their pages,
        // so selecting tab i drives page i with the param now stored on that tab.
        tabLayout.removeAllTabs();
        tvEdit.setTag(selectedData); //保存分类数据，供编辑弹窗使用
        String jsonString = null;
        // Stays -1 when nothing is flagged selected, and then no tab is selected explicitly here.
        int currentPosition = -1;
        for (int i=0; i<selectedData.size(); i++) {
            MCategoryEntity mCategoryEntity = selectedData.get(i);
            if (mCategoryEntity.isSelected()) {
                currentPosition = i;
            }
            TextView textView = new TextView(getContext());
            textView.setBackgroundResource(R.drawable.tab_home_bg);
            textView.setGravity(Gravity.CENTER);
            textView.setText(selectedData.get(i).getTitle());
            textView.setPadding(AppConfig.dp2px(8), AppConfig.dp2px(2),AppConfig.dp2px(8),AppConfig.dp2px(2));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            textView.setTextColor(AppConfig.colorSelect(Color.WHITE, getResources().getColor(R.color._777777)));
            jsonString = null;
            JSONObject param = mCategoryEntity.getParam();
            if (param != null) {
                jsonString = param.toJSONString();
            }
            tabLayout.addTab(tabLayout.newTab().setCustomView(textView).setTag(jsonString));
        }
        if (currentPosition >= 0) {
            // With the listener from setViewPagerData attached, this select hands that tab's param
            // to the page at the same position and requests its data.
            tabLayout.getTabAt(currentPosition).select();
        }
    }

    /**
     * 排序更新至服务器
     */
    public void updateSortToServer(List<MCategoryEntity> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // Null entries are skipped, so the id list can be shorter than data.
        List<Integer> idList = new ArrayList<>();
        for (MCategoryEntity entity: data) {
            if (entity != null) {
                idList.add(entity.getId());
            }
        }
        ArrayMap<String, Object> parametersMap = new ArrayMap<>();
        // Example: categories with ids 5, 2 and 9 send ids "5,2,9" together with the moduleType
        // set through setModuleType.
        parametersMap.put("ids", TextUtils.join(",", idList));
        parametersMap.put("type", moduleType);
        // Success ignores the response body and failure only defers to BaseResponse, so the local
        // tab order stands whatever the server replies.
        HttpUtil.get(IDs.M_EXPLOSIVE,  parametersMap, new BaseResponse<String>() {
            @Override
            public void failure(int returnCode, String info, Throwable throwable) {
                super.failure(returnCode, info, throwable);
            }

            @Override
            public void success(String mock) {

            }
        });
    }

}
