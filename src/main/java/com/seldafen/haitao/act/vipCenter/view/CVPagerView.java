/*
 * A generic pager that shows pages in a wrap-height ViewPager with a row of indicator dots below
 * it. Subclasses supply the adapter. setData hands the list to that adapter and rebuilds the dots.
 * A page-change listener then recolors the dots so the selected page's dot takes one color and the
 * others another.
 */
package com.seldafen.haitao.act.vipCenter.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.vipCenter.adapter.PagerViewAdapter;
import com.seldafen.haitao.base.AppConfig;

import java.util.List;

/**
 * T is the type of one page item, and K is the adapter that receives the whole list.
 */
public abstract class CVPagerView<T, K extends PagerViewAdapter> extends FrameLayout {

    protected K adapter;
    private CustomWrapHeightViewPager mViewPager;
    private LinearLayout mLayoutPage;

    //底部小点的图片
    private ImageView[] tips;

    public CVPagerView(Context context) {
        this(context, null);
    }

    public CVPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CVPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vip_rights_view, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // getAdapter runs inside the superclass constructor, so a subclass implementation cannot
        // rely on its own instance fields, which are not yet initialized at that point.
        adapter = getAdapter();
        mViewPager = (CustomWrapHeightViewPager) findViewById(R.id.viewPager);
        mLayoutPage = (LinearLayout) findViewById(R.id.layout_page);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                setImageBackground(position);
            }
        });
    }

    protected abstract K getAdapter();


    /**
     * An empty list returns at once and keeps the previous pages. Otherwise the update is posted
     * to the pager's queue and runs after this call returns. Dots are built only for two or more
     * items.
     */
    public void setData(final List<T> data) {
        if (data.isEmpty()) {
            return;
        }
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                adapter.setData(mViewPager.getContext(), data);
                mViewPager.setCurrentItem(0);
                if (data.size() > 1) {
                    setTips(adapter.getCount());
                }
            }
        });
    }

    private void setImageBackground(int position) {
        if (tips != null && tips.length != 0) {
            for (int i = 0; i < tips.length; i++) {
                if (i == position) {
                    tips[i].setBackground(AppConfig.getCircleShape(0xffcccccc));
                } else {
                    tips[i].setBackground(AppConfig.getCircleShape(0xffeeeeee));
                }
            }
        }
    }

    /**
     * 设置底部小点
     *
     * @param size 小点数量
     */
    private void setTips(int size) {
        // Recreates the array and clears the old dots, so repeated calls do not stack rows. The
        // first dot starts in the selected color to match setCurrentItem(0). Each dot is 6 dp
        // square with 5 dp of margin on each side.
        tips = new ImageView[size];
        mLayoutPage.removeAllViews();
        int dp6 = AppConfig.dp2px(6);
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp6, dp6);
            lp.setMargins(AppConfig.dp2px(5), 0, AppConfig.dp2px(5), 0);
            imageView.setLayoutParams(lp);
            imageView.setBackground(AppConfig.getCircleShape(i == 0 ? 0xffcccccc : 0xffeeeeee));
            mLayoutPage.addView(imageView);
            tips[i] = imageView;
        }
    }
}
