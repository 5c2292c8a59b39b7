/*
 * Shows a swipeable series of full-screen welcome images and lets the user leave from the last
 * one. initData looks up the views, fills mViews through addView (which wires the listeners in
 * initView), and then hands that same list to WelcomePageAdapter. Each page change shows or hides
 * the skip button and records curIndex. Leaving stores that the first visit is over, opens
 * GenderSelectActivity and pops this activity.
 */
package com.seldafen.haitao.act.welcome;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.gender.GenderSelectActivity;
import com.seldafen.haitao.act.welcome.adapter.WelcomePageAdapter;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页界面
 */
public class ActWelcomePage extends BaseActivity<EmptyPresenter> {

    /**
     * Holds the pages in swipe order. The adapter keeps this same list, so it must be filled
     * before the adapter is built, and it is emptied in onDestroy.
     */
    private List<View> mViews = new ArrayList<>();

    private CustomButton btnSkip;
    private ViewPager vPager;
    /**
     * Position of the last selected page, updated in onPageSelected; starts at the first page.
     */
    private int curIndex = 0;
    private RelativeLayout mLayout;

    @Override
    protected void initData() {
        super.initData();

        initStatusBar();
        // These lookups must come before addView, because addView calls initView, which attaches
        // listeners to btnSkip, vPager and mLayout.
        btnSkip = findViewById(R.id.btn_skip);
        vPager = findViewById(R.id.vPager);
        mLayout = findViewById(R.id.layout_click);
        addView();

        // 设置adapter
        WelcomePageAdapter adapter = new WelcomePageAdapter(mViews);
        vPager.setAdapter(adapter);
        // 缓存指定界面
        vPager.setOffscreenPageLimit(0);
        // 设置当前页
        vPager.setCurrentItem(curIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the page views held by the shared list and by the pager.
        if (mViews != null)
            mViews.clear();
        if (vPager != null)
            vPager.removeAllViews();
    }

    /**
     * 装载View
     */
    private void addView() {
        ImageView img1 = new ImageView(this);
        img1.setImageResource(R.mipmap.loading1);

        ImageView img2 = new ImageView(this);
        img2.setImageResource(R.mipmap.loading2);

        ImageView img3 = new ImageView(this);
        img3.setImageResource(R.mipmap.loading3);

        LottieAnimationView animationView = new LottieAnimationView(this);
        animationView.setAnimation("data.json");

        img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img3.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Only these three images become pages, so the pager has three pages and its last index is
        // 2.
        mViews.add(img1);
        mViews.add(img2);
        mViews.add(img3);

        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {

        // Shared by the skip button and, once the last page has been reached, by the whole click
        // layout.
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferencesService service = new PreferencesService(view.getContext());
                // The flag is written before navigating, because this activity is popped right
                // after.
                service.setFristJoin(false);
                // 跳转至性别选择界面
                ActManager.instance().forwardActivity(view.getContext(), GenderSelectActivity.class);
                ActManager.instance().popActivity();
            }
        };
        btnSkip.setOnClickListener(onClickListener);

        vPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Index of the last page. With three views, position 2 shows the skip button and
                // positions 0 and 1 hide it.
                int i = mViews.size() - 1;
                btnSkip.setVisibility(position == i ? View.VISIBLE : View.GONE);
                if (position == i) {
                    // The layout listener is attached only on arriving at the last page and is
                    // never removed. From then on, a tap on the layout leaves even from an earlier
                    // page.
                    mLayout.setOnClickListener(onClickListener);
                }

                // The from-x is the neighbouring index in the direction of travel: moving from 0
                // to 1 gives 0→1, and moving back from 2 to 1 gives 2→1.
                TranslateAnimation arg = new TranslateAnimation(curIndex <= position ? position - 1 : position + 1, position, 0, 0);
                arg.setFillAfter(true);
                arg.setDuration(300);
                // Updated only after the animation is built, because the comparison above needs
                // the previous position.
                curIndex = position;

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.welcome_page;
    }

}
