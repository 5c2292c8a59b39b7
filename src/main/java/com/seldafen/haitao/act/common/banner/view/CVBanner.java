/*
 * Hosts a pager of banner images with a row of dot indicators and a timed auto-advance. initViews
 * inflates the layout, registers with EventBus and installs the touch and page listeners. setData
 * builds a fresh adapter, picks a start page, rebuilds the dots and posts the first advance.
 * BannerHandler holds the view weakly; each MSG_UPDATE_IMAGE moves the pager one page and reposts
 * itself every 3000 ms. Touches, drags and "Stop_Roll" events break that chain, and touch release,
 * "Start_Roll" and window visibility restart it. destroy must be called to drop queued messages
 * and unregister from EventBus.
 */
package com.seldafen.haitao.act.common.banner.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.banner.adapter.AutoScroolBannerAdapter;
import com.seldafen.haitao.act.common.model.MBannerEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.pager.CustomViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 无限轮播图片
 */
public class CVBanner extends RelativeLayout {

    /**
     * Replaced by a new instance on every setData call, so it never keeps pages from an earlier
     * list.
     */
    private AutoScroolBannerAdapter bannerAdapter;
    /**
     * One dot per real banner item; the dot index is the pager position modulo the array length.
     */
    private ImageView[] tips;
    /**
     * Set from onPageScrolled to the page being scrolled from; the handler increments it to pick
     * the next page.
     */
    private int curIndex = 0;
    /**
     * While true, the handler drops every message without reposting, so the advance chain ends
     * until onResume posts a new one.
     */
    private boolean onPause = false;
    private boolean isAutoScrool = true;//是否轮播
    private boolean showTips = true;//是否展示小圆点

    //delay timeInterval
    private static final int MSG_DELAY = 3000;
    //触发动作
    private static final int MSG_UPDATE_IMAGE = 1;
    /**
     * Has no case in the handler switch; its only effect is the removal of the pending
     * MSG_UPDATE_IMAGE that runs before the switch, which stops auto-advance.
     */
    private static final int MSG_KEEP_SILENT = 2;

    CustomViewPager viewPager;
    LinearLayout pageTipsLayout;

    public CVBanner(Context context) {
        super(context);
        initViews();
    }

    public CVBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The flag given here holds only until setData, which sets isAutoScrool from the list size.
     */
    public CVBanner(Context context, boolean isAutoScrool) {
        super(context);
        this.isAutoScrool = isAutoScrool;
        initViews();
    }

    private BannerHandler bannerHandler;

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Registration lets onEvent receive the roll commands; destroy is the only place that
        // unregisters.
        EventBus.getDefault().register(this);
        bannerHandler = new BannerHandler(this);
        LayoutInflater.from(getContext()).inflate(R.layout.home_banner_view, this, true);
        viewPager = (CustomViewPager) findViewById(R.id.vPager);
        pageTipsLayout = (LinearLayout) findViewById(R.id.layout_page);
        bannerAdapter = new AutoScroolBannerAdapter();
        viewPager.setAdapter(bannerAdapter);
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With auto-scroll off (the single-item case) swiping is disabled and the touch is
                // consumed, so the steps below never run.
                viewPager.setCanScroll(isAutoScrool);
                if (!isAutoScrool)
                    return true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pressing cancels the pending advance and releasing restarts it 3000 ms
                        // later; returning false still lets the pager handle the gesture.
                        bannerHandler.sendEmptyMessage(MSG_KEEP_SILENT);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        bannerHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // The first argument is the leftmost visible position, so after a swipe or a
                // programmatic move curIndex holds the page that is showing.
                curIndex = i;
            }

            @Override
            public void onPageSelected(int position) {
                if (tips == null || tips.length == 0 || !showTips)
                    return;
                // Maps the adapter position to a dot, e.g. with 3 dots position 7 lights dot 1.
                position %= tips.length;
                setImageBackground(position);
            }

            @Override
            public void onPageScrollStateChanged(int position) {
                //滚动监听
                if (position == ViewPager.SCROLL_STATE_DRAGGING) {
                    // A drag stops the timer; the ACTION_UP branch of the touch listener starts it
                    // again.
                    bannerHandler.sendEmptyMessage(MSG_KEEP_SILENT);
                }
            }
        });
    }

    /**
     * Highlights exactly the dot at selectItems and resets all the others; an index outside the
     * array leaves every dot plain.
     */
    private void setImageBackground(int selectItems) {
        if (tips == null || tips.length == 0)
            return;
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.shape_banner_pot_select);
            } else {
                tips[i].setBackgroundResource(R.drawable.shape_banner_pot);
            }
        }
    }

    private void setTips(List<MBannerEntity> list) {
        // The array is sized to the list passed in; setData has already removed the old dot views
        // from pageTipsLayout.
        tips = new ImageView[list.size()];
        for (int i = 0; i < list.size(); i++) {

            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 12 dp gap after each dot.
            lp.setMargins(0, 0, AppConfig.dp2px(12.0F), 0);
            imageView.setLayoutParams(lp);

            if (i == 0) {//初始默认选中第一项
                imageView.setBackgroundResource(R.drawable.shape_banner_pot_select);
            } else {//其他项默认
                imageView.setBackgroundResource(R.drawable.shape_banner_pot);
            }
            pageTipsLayout.addView(imageView);
            tips[i] = imageView;
        }
    }

    /**
     * Falls through with a null scale type, which the two-argument form turns into FIT_XY.
     */
    public void setData(List<MBannerEntity> list) {
        setData(list, null);
    }

    public void setData(List<MBannerEntity> list, ImageView.ScaleType scaleType) {
        // A null or empty list leaves the banner showing whatever it had before.
        if (list == null || list.isEmpty())
            return;
        if (bannerAdapter != null) {
            bannerAdapter = null;
        }
        bannerAdapter = new AutoScroolBannerAdapter();
        pageTipsLayout.removeAllViews();
        // A single item is copied into a new list and doubled, so the caller's list is unchanged
        // and the pager has two pages; it starts on page 1 with dots hidden and auto-scroll off.
        if (list.size() == 1) {//只有一条数据，轮播栏
            setShowTips(false);
            isAutoScrool = false;
            list = new ArrayList<>(list);
            list.add(list.get(0));
            bannerAdapter.setData(getContext(), list, scaleType == null ? ImageView.ScaleType.FIT_XY : scaleType);
            viewPager.setAdapter(bannerAdapter);
            viewPager.setCurrentItem(1);
        } else if (list.size() > 1) {//多条数据，正常轮播逻辑
            setShowTips(true);
            isAutoScrool = true;
            viewPager.setCanScroll(true);
            bannerAdapter.setData(getContext(), list, scaleType == null ? ImageView.ScaleType.FIT_XY : scaleType);
            viewPager.setAdapter(bannerAdapter);
            // Starts near the middle, rounded down to a multiple of the list size so the first
            // item and dot 0 show; e.g. with a count of 1000 and 3 items, 500 - 500 % 3 = 498, and
            // 498 % 3 = 0.
            viewPager.setCurrentItem(bannerAdapter.getCount() / 2 - bannerAdapter.getCount() / 2 % list.size());
            // Queues the first advance. If setData runs again before it fires, the handler's
            // removal of pending updates merges the two posts into one chain.
            if (isAutoScrool)
                bannerHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
        }
        // Dots are only built for the multi-item branch, since the single-item branch turned
        // showTips off.
        if (showTips)
            setTips(list);
    }

    /**
     * 设置点展示与否
     */
    public void setShowTips(boolean show) {
        // Read in onPageSelected and setData; changing it does not add or remove dots that already
        // exist.
        showTips = show;
    }

    public void onPause() {
        onPause = true;
    }

    /**
     * Restarts the chain only when there is more than one page to move to and auto-scroll is on.
     */
    public void onResume() {
        onPause = false;
        if (bannerAdapter != null && bannerAdapter.getCount() > 1 && isAutoScrool)
            bannerHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
    }

    @Override
    public void dispatchWindowVisibilityChanged(int visibility) {
        super.dispatchWindowVisibilityChanged(visibility);
        // Hiding the window pauses the banner and showing it resumes it, so the timer stops while
        // off-screen.
        if (visibility == View.VISIBLE) {
            onResume();
        } else {
            onPause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String string) {
        // Subscribed on the main thread; other strings posted on the bus are ignored.
        if (TextUtils.equals(string, "Start_Roll")) {
            bannerHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
        } else if (TextUtils.equals(string, "Stop_Roll")) {
            bannerHandler.sendEmptyMessage(MSG_KEEP_SILENT);
        }
    }

    /**
     * Clears both message kinds and unregisters; the view must not rely on EventBus events after
     * this call.
     */
    public void destroy() {
        bannerHandler.removeMessages(MSG_UPDATE_IMAGE);
        bannerHandler.removeMessages(MSG_KEEP_SILENT);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The weak reference lets queued delayed messages exist without keeping the banner view
     * reachable.
     */
    private static class BannerHandler extends Handler {
        private WeakReference<CVBanner> wr;

        public BannerHandler(CVBanner cvBanner) {
            wr = new WeakReference<>(cvBanner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CVBanner banner = wr.get();
            if (banner == null)
                return;
            // Returning here also skips the repost, which is what stops the loop while paused.
            if (banner.getContext() == null || banner.onPause)
                return;
            // Removing any queued advance before acting keeps at most one advance chain alive.
            if (hasMessages(MSG_UPDATE_IMAGE))
                removeMessages(MSG_UPDATE_IMAGE);

            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // The next page is always one past the current one; the starting position sits
                    // in the middle of the adapter's pages.
                    banner.curIndex++;
                    banner.viewPager.setCurrentItem(banner.curIndex);
                    sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
            }
        }
    }
}
