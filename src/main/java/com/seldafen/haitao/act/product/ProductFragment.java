/*
 * Fragment for Second99980Activity that shows a row of filter tabs, a pager of filter panels under
 * it and a list of product results. updateData builds the tabs from headers and replaces or
 * extends the results. initHead maps each known header key to a panel view and a tab at the same
 * index. Selecting a tab opens the pager on that panel, and reselecting it toggles the pager.
 * Panels report choices through a CommitListener, which forwards them to the activity's filter
 * methods and closes the pager.
 */
package com.seldafen.haitao.act.product;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.Second99980Activity;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.SlideRightViewPager;
import com.seldafen.haitao.huodong.search.filter.CommitListener;
import com.seldafen.haitao.huodong.search.filter.FilterClassifyView;
import com.seldafen.haitao.huodong.search.filter.FilterFilterView;
import com.seldafen.haitao.huodong.search.filter.FilterListView;
import com.seldafen.haitao.huodong.search.filter.FilterResultAdapter;
import com.seldafen.haitao.huodong.search.filter.PopularView;
import com.seldafen.haitao.tab.category.list.adapter.MyPagerAdapter;
import com.seldafen.haitao.tab.category.model.BrandBean;
import com.seldafen.haitao.tab.category.model.Classification;
import com.seldafen.haitao.tab.category.model.FilterBean;
import com.seldafen.haitao.tab.category.model.ItemBean;
import com.seldafen.haitao.tab.category.model.PlatformBean;
import com.seldafen.haitao.tab.category.model.PopularityBean;
import com.seldafen.haitao.tab.home.model.FilterHeader;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 商品列表
 */

public class ProductFragment extends Fragment {
  private FilterResultAdapter resultAdapter;
  private TabLayout tabLayout;
  private SlideRightViewPager viewPager;
  private View view;
  /**
   * False while initHead rebuilds the tabs, so the selection events that TabLayout fires as tabs
   * are added do not open the pager. It becomes true once the pager adapter is in place.
   */
  private boolean isInit;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The root is kept because onActivityCreated and getRefresh look up children through it.
    view = inflater.inflate(R.layout.fragment_filter, container, false);

    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    tabLayout = view.findViewById(R.id.tab_layout);
    viewPager = view.findViewById(R.id.view_pager);
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        if (isInit){
          viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
          viewPager.setVisibility(View.VISIBLE);
          getAct().hideBar();
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting the open tab closes the pager and the keyboard, and reselecting it while
        // closed reopens it. tv_sale's selected state drives the arrow and colour set up in
        // getTabView.
        View customView = tab.getCustomView();
        if (customView != null) {
          if (viewPager.isShown()) {
            viewPager.setVisibility(View.GONE);
            Utils.hideSoftInput(viewPager);
            customView.findViewById(R.id.tv_sale).setSelected(false);
          } else {
            getAct().hideBar();
            viewPager.setVisibility(View.VISIBLE);
            customView.findViewById(R.id.tv_sale).setSelected(true);
            viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
          }
        }
      }
    });
    RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
    resultAdapter = new FilterResultAdapter();
    recyclerView.setAdapter(resultAdapter);

    resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The null check skips clicks that do not resolve to an item.
        MHomeItemEntity itemEntity = resultAdapter.getItem(position);
        if (itemEntity != null) {
          SecondForwardHelper.forward(view.getContext(), itemEntity.getForwardWeb(),itemEntity.getForwardUrl(),itemEntity.getShare());
        }
      }
    });
  }

  /**
   * Null or empty headers keep the current tabs. With refresh the list replaces the results, even
   * when null. Otherwise a null list is ignored and a non-null one is appended as the next page.
   */
  public void updateData(boolean refresh, List<FilterHeader> headers,List<MHomeItemEntity> list) {
    if (headers != null && !headers.isEmpty()) {
      initHead(headers);
    }
    if (refresh) {
      resultAdapter.setNewData(list);
    } else if (list != null) {
      resultAdapter.addData(list);
    }
  }

  private void initHead(List<FilterHeader> headers) {
    isInit=false;
    tabLayout.setVisibility(View.VISIBLE);
    tabLayout.removeAllTabs();
    ArrayList<View> views = new ArrayList<>();
    CommitListener commitListener = getCommitListener();
    // Counts only recognised headers, so each panel's index matches its tab's index. For example,
    // headers [categoryIds, unknown, orderBy] give panels and tabs 0 and 1, and the unknown key
    // gets neither.
    int position = -1;

    for (int i = 0; i < headers.size(); i++) {
      boolean isAdd = true;
      switch (headers.get(i).getKey()) {
        case "categoryIds":
          List<Classification.SortBean> classificationList = Utils.parseJsonArray(headers.get(i).getValue(), Classification.SortBean.class);
          views.add(new FilterClassifyView(getContext(), ++position, classificationList, commitListener));
          break;
        case "orderBy":
          List<PopularityBean> popularityBeans = Utils.parseJsonArray(headers.get(i).getValue(), PopularityBean.class);
          views.add(new PopularView(++position, getContext(), popularityBeans, commitListener));
          break;
        case "brandIds":
          List<BrandBean> brandBeans = Utils.parseJsonArray(headers.get(i).getValue(), BrandBean.class);
          // Brand groups are flattened into one list: each brand value becomes an ItemBean that is
          // tagged with its group's key.
          ArrayList<ItemBean> brandBeans1 = new ArrayList<>();
          for (BrandBean brandBean : brandBeans) {
            for (BrandBean.ValueBean bean : brandBean.getValue()) {
              ItemBean itemBean = new ItemBean(bean.getId(), bean.getName(), bean.getNameDescr(), brandBean.getKey());
              itemBean.setTag(brandBean.getKey());
              brandBeans1.add(itemBean);
            }
          }
          views.add(new FilterListView(getContext(), ++position, "brandIds", brandBeans1, commitListener));
          break;
        case "platformIds":
          List<PlatformBean> platformBeans = Utils.parseJsonArray(headers.get(i).getValue(), PlatformBean.class);
          ArrayList<ItemBean> platformBeans1 = new ArrayList<>();
          for (PlatformBean platformBean : platformBeans) {
            PlatformBean.PlatformBean1 bean = platformBean.getPlatform();
            // Entries without a platform object are left out of the list.
            if (bean != null) {
              platformBeans1.add(new ItemBean(bean.getId(), bean.getPlatformName(), platformBean.getKeyword(), bean.getPlatformName()));
            }
          }
          views.add(new FilterListView(getContext(), ++position, "platformIds", platformBeans1, commitListener));
          break;
        case "filter":
          List<FilterBean> popularRanges = Utils.parseJsonArray(headers.get(i).getValue(), FilterBean.class);
          views.add(new FilterFilterView(getContext(), ++position, popularRanges, commitListener));
          break;
        default:
          isAdd = false;
          break;
      }
      if (isAdd) {
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(headers.get(i).getDescr())));
      }

      // TabLayout selects the first tab added. Clearing tv_sale's selected state on tab 0 makes it
      // start with the down arrow and grey text like the others.
      TabLayout.Tab tab = tabLayout.getTabAt(0);
      if (tab != null){
        View view=tab.getCustomView();
        if (view != null) {
          view.findViewById(R.id.tv_sale).setSelected(false);
        }
      }
    }
    viewPager.setAdapter(new MyPagerAdapter(views));
    isInit=true;
  }

  private CommitListener getCommitListener() {
    return new CommitListener() {
      @Override
      public void onCommit(String type, List<String> list) {
        // The list layout is: index 0 is the tab position as a decimal string and index 1 is the
        // parameter passed on. For orderBy, index 2 is the new tab label. For filter, indexes 2
        // and 3 are extra values. A non-numeric index 0 makes parseInt throw.
        TabLayout.Tab tabAt = tabLayout.getTabAt(Integer.parseInt(list.get(0)));
        TextView tvTab = null;
        if (tabAt != null) {
          View tabView = tabAt.getCustomView();
          if (tabView != null) {
            tvTab = tabView.findViewById(R.id.tv_sale);
            // Clears the tab's selection so it shows the down arrow again as the panel closes.
            tvTab.setSelected(false);
          }
        }
        String param = list.get(1);
        switch (type) {
          case "categoryIds":
            getAct().filterClassificationIds(param);
            break;
          case "orderBy":
            getAct().filterOrderBy(param);
            if(tvTab!= null){
              tvTab.setText(list.get(2));
            }
            break;
          case "brandIds":
            getAct().filterBrand(param);
            break;
          case "platformIds":
            getAct().filterPlatformIds(param);
            break;
          case "filter":
            getAct().filterFilter(param,list.get(2),list.get(3));
            break;
          default:
            // Unknown types return here, before the pager is hidden, so the panel stays open.
            return;
        }
        viewPager.setVisibility(View.GONE);
      }
    };
  }


  private View getTabView(String title) {
    Context context = tabLayout.getContext();
    FrameLayout inflate = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.discovert_tab_txt,tabLayout,false);
    TextView textView = inflate.findViewById(R.id.tv_sale);
    textView.setText(title);
    textView.setTag(false);
    textView.setTag(R.id.tabType, title);
    // ColorStateList and StateListDrawable use the first state set that matches. Selected
    // therefore gives 0xFF27C3DC and the up arrow, and the empty set catches everything else with
    // 0xFF333333 and the down arrow. Reversing the order would make the empty set match every
    // state.
    int[][] states = new int[][]{
        new int[]{android.R.attr.state_selected},
        new int[]{}
    };
    int[] colors = new int[]{
        0xFF27C3DC, 0xFF333333
    };
    textView.setTextColor(new ColorStateList(states, colors));
    StateListDrawable listDrawable = new StateListDrawable();
    listDrawable.addState(new int[]{android.R.attr.state_selected},
        ContextCompat.getDrawable(context, R.drawable.ic_arrow_up));
    listDrawable.addState(new int[]{},
        ContextCompat.getDrawable(context, R.drawable.ic_arrow_down));
    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, listDrawable, null);
    return inflate;
  }

  /**
   * Valid only after onCreateView has set view. Before that it throws NullPointerException.
   */
  public CustomRefreshView getRefresh() {
    return view.findViewById(R.id.refreshLayout);
  }

  /**
   * The cast throws ClassCastException if the fragment is hosted by any other activity, and
   * getActivity is null once the fragment is detached.
   */
  private Second99980Activity getAct() {
    return (Second99980Activity)getActivity();
  }
}
