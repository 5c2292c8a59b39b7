/*
 * Shows in-site product search as a collapsible header banner above an embedded FilterFragment
 * that does the listing. initData reads the keyword from ActAllSearch, passes it to the filter
 * fragment and makes the header collapse when a filter tab is selected; request later forwards a
 * new keyword the same way. updateForward fills or hides the header from banner data and stores
 * the banner's link as the header's tag, which onClick reads to open it. updateWebsite relays a
 * website list up to the host activity.
 */
package com.seldafen.haitao.haowuquanshu.search.act;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.filter.FilterFragment;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.haowuquanshu.search.model.SearchData;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.sort.website.model.MWebSiteEntity;

import java.util.List;

/**
 * 站内产品
 */
public class SearchProductFragment extends BaseFragment<SearchProductPresenter> implements SearchProductContract.IView {
    private FilterFragment fragment;
    private ImageView ivImg;
    private TextView tvTitle;
    private TextView tvWebsite;
    private AppBarLayout barLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_product;
    }

    @Override
    protected void initData() {
        super.initData();

        String keyword = "";
        // The cast assumes the host is ActAllSearch; when the fragment is detached the keyword
        // stays at its default.
        ActAllSearch activity = (ActAllSearch) getActivity();
        if (activity != null) {
            keyword = activity.getSearchTxt();
        }

        ivImg = (ImageView) findViewById(R.id.iv_img);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvWebsite = (TextView) findViewById(R.id.tv_website);
        barLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // The website label gets its rounded, filled background built in code.
        tvWebsite.setBackground(AppConfig.getRoundShape(20.0F, 0xFFFF5C5C));
        // Clicks anywhere on the header bar reach onClick, which opens the banner link.
        setClickListeners(barLayout);

        // The filter fragment is declared in the layout, so it exists once the view is inflated;
        // it is already active, so the keyword goes to its presenter before its first load.
        fragment = (FilterFragment) getChildFragmentManager().findFragmentById(R.id.filter_fragment);
        fragment.setKeyword(keyword);
        fragment.setTabSelected(new FilterFragment.TabSelected() {
            @Override
            public void onTabSelect() {
                // Collapses the header at once, without animation, when a filter tab is chosen.
                barLayout.setExpanded(false, false);
            }
        });
    }

    /**
     * Does nothing until initData has found the filter fragment.
     */
    public void request(String keyword) {
        if (fragment != null) {
            fragment.requestKeyword(keyword);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The tag is set only when a banner arrives, so a click before that, or with no banner,
        // finds null and does nothing.
        SearchData.MoreBean moreBean = (SearchData.MoreBean) v.getTag();
        if (moreBean != null) {
            // The forward target is an int in the banner data, but the helper takes it as text.
            SecondForwardHelper.forward(v.getContext(), Integer.toString(moreBean.getForwardWeb()), moreBean.getForwardUrl(), moreBean.getShare());
        }
    }

    @Override
    public void updateForward(SearchData.ForwardBean bean) {
        // With no banner, the header's height is set to 0 so it takes no space.
        if (bean == null) {
            ViewGroup.LayoutParams layoutParams = barLayout.getLayoutParams();
            layoutParams.height = 0;
            barLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = barLayout.getLayoutParams();
            // With a banner, the header gets a fixed height of 80 dp.
            layoutParams.height = AppConfig.dp2px(80);
            barLayout.setLayoutParams(layoutParams);

            if (TextUtils.isEmpty(bean.getImage())) {
                ivImg.setVisibility(View.GONE);
            } else {
                HttpUtil.getImage(bean.getImage(), ivImg, 0);
            }
            tvTitle.setText(bean.getTitle());
            tvWebsite.setText(bean.getMore().getForwardTitle());
            // Stores the link data for onClick to read.
            barLayout.setTag(bean.getMore());
        }
    }

    /**
     * Passes the list up to ActAllSearch; does nothing when detached.
     */
    public void updateWebsite(List<MWebSiteEntity> list) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((ActAllSearch) activity).updateWebsite(list);
        }
    }
}
