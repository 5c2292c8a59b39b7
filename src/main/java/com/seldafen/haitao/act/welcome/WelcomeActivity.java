/*
 * Shows four intro images in a ViewPager and leaves through a go-next button that is visible only
 * on the last page. Tapping it clears the first-join flag, opens GenderSelectActivity and pops
 * this screen, so SplashActivity.forwardAct will not route to the intro again. addView builds the
 * pages and then calls initView, which uses ivGoNext and vPager. That is why initData looks both
 * up before calling addView.
 */
package com.seldafen.haitao.act.welcome;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.banner.AccordionTransformer;
import com.seldafen.haitao.util.PreferencesService;

import java.util.ArrayList;
import java.util.List;

/**
 * 介绍页面
 */
public class WelcomeActivity extends BaseActivity<EmptyPresenter> {
    private ViewPager vPager;
    private List<View> mViews = new ArrayList<>();
    /**
     * Index of the last selected page, updated in onPageSelected.
     */
    private int curIndex = 0;
    private ImageView ivGoNext;

    @Override
    protected int getContentLayoutId() {
        return R.layout.welcome_page;
    }

    @Override
    protected void initData() {
        super.initData();
        RelativeLayout root = getRootLayout();
        // With fitsSystemWindows and clipToPadding off, the images can extend behind the system
        // bars.
        root.setFitsSystemWindows(false);
        root.setClipToPadding(false);
        hideTitleBar();
        ivGoNext = findViewById(R.id.iv_go_next);
        vPager = findViewById(R.id.vPager);
        addView();
        WelcomePageAdapter adapter = new WelcomePageAdapter(mViews);
        vPager.setOffscreenPageLimit(0);
        vPager.setAdapter(adapter);
        vPager.setCurrentItem(curIndex);
    }

    @Override
    public boolean supportSlideBack() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the four page views and empties the pager when the screen is destroyed.
        if (mViews != null) {
            mViews.clear();
            mViews = null;
        }
        if (vPager != null) vPager.removeAllViews();
    }

    /**
     * 添加介绍页面四张图片
     */
    private void addView() {
        ImageView view1 = new ImageView(this);
        view1.setImageResource(R.mipmap.loading1);
        ImageView view2 = new ImageView(this);
        view2.setImageResource(R.mipmap.loading2);
        ImageView view3 = new ImageView(this);
        view3.setImageResource(R.mipmap.loading3);
        ImageView view4 = new ImageView(this);
        view4.setImageResource(R.mipmap.loading4);
        mViews.add(view1);
        mViews.add(view2);
        mViews.add(view3);
        mViews.add(view4);
        initView();
    }

    /**
     * 介绍页面添加适配器监听
     */
    private void initView() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PreferencesService(v.getContext()).setFirstJoin(false);
                ActManager.instance().forwardActivity(v.getContext(), GenderSelectActivity.class);
                ActManager.instance().popActivity();
            }
        };
        ivGoNext.setOnClickListener(listener);
        // 绑定动画
        vPager.setPageTransformer(true, new AccordionTransformer());
        vPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int size = mViews.size();
                // With four pages the button shows only at position 3; any other position hides
                // it.
                ivGoNext.setVisibility(position == size - 1 ? View.VISIBLE : View.GONE);
                Animation animation =
                        new TranslateAnimation(curIndex <= position ? position - 1 : position + 1, position, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(300);
                curIndex = position;
            }
        });
    }
}
