/*
 * Shows a list of banner entries in a looping ViewPager with a row of dot indicators and timed
 * auto-advance. setData builds a fresh adapter, picks the start page and dots, and, for two or
 * more entries, queues the first delayed advance on BannerHandler. Each MSG_UPDATE_IMAGE bumps
 * curIndex, moves the pager and queues the next one, so the loop runs until a touch, drag,
 * "Stop_Roll" event or pause stops it. Window visibility, touch release and "Start_Roll" events
 * restart it; destroy clears queued messages, frees the adapter and unregisters from EventBus.
 */
package com.seldafen.haitao.customview.banner.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomViewPager;
import com.seldafen.haitao.customview.banner.MBannerEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页Banner广告滚动条
 *
 */
public class CVBanner extends RelativeLayout {

    /**
     * Delay in milliseconds between automatic advances, and before auto-advance restarts after a
     * touch, resume or "Start_Roll".
     */
    private static final int MSG_DELAY = 3000;
    private static final int MSG_UPDATE_IMAGE = 1;
    /**
     * Has no case in handleMessage; sending it still stops the loop because handleMessage first
     * clears any queued MSG_UPDATE_IMAGE.
     */
    private static final int MSG_KEEP_SILENT = 2;

    CustomViewPager viewPager;
    LinearLayout pageLayout;
    private BannerHandler bannerHandler;
    /**
     * Last position reported by onPageScrolled; the handler advances from here, so after a manual
     * swipe auto-advance continues from the page the user left.
     */
    private int curIndex = 0;
    /**
     * Set while the window is hidden; BannerHandler drops every message while it is true,
     * including its own reschedule, so the loop ends until onResume queues a new one.
     */
    private boolean onPause = false;
    private AutoScrollBannerAdapter bannerAdapter;
    private ImageView[] tips;//下面用来显示滚动条位置的mark
    /**
     * False only after a single-entry setData; then touches are consumed here and no advance is
     * queued.
     */
    private boolean isAutoScrool = true;
    private boolean showTips = true;

    public CVBanner(Context context) {
        super(context);
        initViews();
    }

    public CVBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 初始化广告控件
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // EventBus rejects registering the same subscriber twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The handler exists before the touch and page listeners below can post to it.
        bannerHandler = new BannerHandler(this);
        LayoutInflater.from(getContext()).inflate(R.layout.home_banner_view, this, true);
        viewPager = (CustomViewPager) findViewById(R.id.vPager);
        pageLayout = (LinearLayout) findViewById(R.id.layout_page);
        bannerAdapter = new AutoScrollBannerAdapter();
        viewPager.setAdapter(bannerAdapter);//设置填充器
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The pager's scroll permission is refreshed from isAutoScrool on every touch, so
                // a single-entry banner cannot be swiped.
                viewPager.setCanScroll(isAutoScrool);
                if (!isAutoScrool) {
                    // Returning true consumes the touch before the pager's own handling.
                    return true;
                }
                if (bannerHandler == null) {
                    // After destroy the handler is null; returning false lets the pager handle the
                    // touch normally.
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下去停止切换
                        // Pressing down clears any queued advance, so the page holds still under
                        // the finger.
                        bannerHandler.sendEmptyMessage(MSG_KEEP_SILENT);
                        break;
                    case MotionEvent.ACTION_UP://停止滑动开始切换
                    case MotionEvent.ACTION_CANCEL:
                        // Lifting or cancelling restarts the loop after one full delay.
                        bannerHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //滑动过程中记录当前位置
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                curIndex = position;
            }

            //当位置被选择时的回调
            @Override
            public void onPageSelected(int position) {
                // Skips dot updates when dots are hidden or not yet built.
                if (tips == null || tips.length == 0 || !showTips) {
                    return;
                }
                // Pager positions run past the entry count, so the modulo maps them to a dot; e.g.
                // position 7 with 3 dots selects dot 1.
                setImageBackground(position % tips.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING && bannerHandler != null)//拖动图片时停止切换动画
                {
                    // Dragging also halts the loop; ACTION_UP in the touch listener queues the
                    // next advance.
                    bannerHandler.sendEmptyMessage(MSG_KEEP_SILENT);
                }
            }
        });
    }

    /**
     * 选中某个图标
     *
     * @param selectItems 要显示的索引
     */
    private void setImageBackground(int selectItems) {
        if (tips == null || tips.length == 0) {
            return;
        }
        // Exactly one dot gets the selected drawable; an index outside the array leaves every dot
        // unselected.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.shape_banner_pot_select);
            } else {
                tips[i].setBackgroundResource(R.drawable.shape_banner_pot);
            }
        }
    }

    /**
     * 根据指定长度生成圆点
     *
     * @param data 数据
     */
    private void setTips(List<MBannerEntity> data) {
        // One dot per entry, replacing any earlier array; the views are appended to pageLayout,
        // which setData clears first.
        tips = new ImageView[data.size()];
        for (int i = 0; i < data.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 12dp gap to the right of each dot.
            params.setMargins(0, 0, AppConfig.dp2px(12f), 0);
            imageView.setLayoutParams(params);
            // Dot 0 starts selected, matching a start page that is a multiple of the entry count.
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.shape_banner_pot_select);
            } else {
                imageView.setBackgroundResource(R.drawable.shape_banner_pot);
            }
            pageLayout.addView(imageView);
            tips[i] = imageView;
        }
    }

    /**
     * 设置广告数据
     *
     * @param bannerList 一组广告数据
     */
    public void setData(List<MBannerEntity> bannerList) {
        setData(bannerList, null);
    }

    /**
     * 设置广告数据
     *
     * @param bannerList 一组广告数据
     */
    public void setData(List<MBannerEntity> bannerList, ImageView.ScaleType scaleType) {
        // Null or empty input leaves the current pages, dots and loop untouched.
        if (bannerList == null || bannerList.isEmpty()) {
            return;
        }
        if (bannerAdapter != null) {
            bannerAdapter = null;
        }
        // A new adapter on every call, so the pager rebuilds from the new list.
        bannerAdapter = new AutoScrollBannerAdapter();

        // Old dots are removed first so repeated calls do not stack them.
        pageLayout.removeAllViews();

        // One entry: dots hidden, auto-advance off and any queued advance removed.
        if (bannerList.size() == 1) {
            setShowTips(false);
            isAutoScrool = false;
            if (bannerHandler != null) {
                bannerHandler.removeMessages(MSG_UPDATE_IMAGE);
            }
            // A single item is doubled in a copy, so the caller's list stays as it was.
            bannerList = new ArrayList<>(bannerList);
            // The pager then has two identical pages and starts on the second.
            bannerList.add(bannerList.get(0));
            // FIT_XY is used when no scale type is given.
            bannerAdapter.setData(getContext(), bannerList, scaleType == null ? ImageView.ScaleType.FIT_XY : scaleType);
            viewPager.setAdapter(bannerAdapter);//设置填充器
            viewPager.setCurrentItem(1);
        } else if (bannerList.size() > 1) {
            setShowTips(true);
            isAutoScrool = true;
            // Re-enables swiping in case an earlier single-entry call turned it off.
            viewPager.setCanScroll(true);
            bannerAdapter.setData(getContext(), bannerList, scaleType == null ? ImageView.ScaleType.FIT_XY : scaleType);
            viewPager.setAdapter(bannerAdapter);//设置填充器
            // Starts near the middle of the adapter's range, rounded down to a multiple of the
            // entry count so page and dot 0 line up; e.g. a count of 1000 with 3 entries gives 500
            // - 500 % 3 = 498.
            viewPager.setCurrentItem(bannerAdapter.getCount() / 2 - bannerAdapter.getCount() / 2 % bannerList.size());
            if (isAutoScrool && bannerHandler != null) {
                // Queues the first advance; later ones are queued by the handler itself.
                bannerHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
            }
        }
        // showTips was just set by the branch above, so only lists of two or more entries get
        // dots.
        if (showTips) {
            setTips(bannerList);
        }
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    /**
     * 暂停自动滚动
     */
    public void onPause() {
        // Only sets the flag; queued messages stay and are dropped by the handler when they
        // arrive.
        onPause = true;
    }

    /**
     * 恢复自动滚动
     */
    public void onResume() {
        onPause = false;
        // Restarts only with more than one page and auto-advance on.
        if (bannerAdapter != null && bannerAdapter.getCount() > 1 && isAutoScrool) {
            if (bannerHandler != null) {
                bannerHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
            }
        }
    }

    @Override
    public void dispatchWindowVisibilityChanged(int visibility) {
        super.dispatchWindowVisibilityChanged(visibility);
        // The window's visibility drives pause and resume, so the loop stops while the window is
        // hidden.
        if (visibility == View.VISIBLE) {
            onResume();
        } else {
            onPause();
        }
    }

    /**
     * Runs on the main thread: "Start_Roll" queues an advance after one delay, "Stop_Roll" clears
     * the queued one, other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        if (TextUtils.equals(msg, "Start_Roll")) {
            if (bannerHandler != null) {
                bannerHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
            }
        } else if (TextUtils.equals(msg, "Stop_Roll")) {
            if (bannerHandler != null) {
                bannerHandler.sendEmptyMessage(MSG_KEEP_SILENT);
            }
        }
    }

    /**
     * Drives the auto-advance loop; it holds the banner weakly, so queued messages do not keep a
     * discarded view alive.
     */
    private static class BannerHandler extends Handler {
        private WeakReference<CVBanner> bannerRef;

        public BannerHandler(CVBanner banner) {
            bannerRef = new WeakReference<>(banner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CVBanner banner = bannerRef.get();
            // Banner already collected: the message is dropped.
            if (banner == null) {
                return;
            }
            if (banner.getContext() != null) {
                if (banner.onPause) {//是否已暂停
                    return;
                }
            } else {
                return;
            }

            // Clearing queued advances on every message keeps at most one loop running, even when
            // several callers queued MSG_UPDATE_IMAGE.
            if (this.hasMessages(MSG_UPDATE_IMAGE)) {
                removeMessages(MSG_UPDATE_IMAGE);
            }

            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // Advances one page from the last scrolled position; e.g. curIndex 498 moves
                    // the pager to 499.
                    banner.curIndex++;
                    if (banner.viewPager != null) {
                        banner.viewPager.setCurrentItem(banner.curIndex);
                        // Reschedules itself, which keeps the loop going.
                        sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    }
                    break;
            }
        }
    }

    /**
     * Clears all queued messages and nulls the handler so later touch, resume and event calls skip
     * it, then releases the adapter's memory and unregisters from EventBus.
     */
    public void destroy() {
        if (bannerHandler != null) {
            bannerHandler.removeMessages(MSG_UPDATE_IMAGE);
            bannerHandler.removeMessages(MSG_KEEP_SILENT);
            bannerHandler.removeCallbacksAndMessages(null);
            bannerHandler = null;
        }
        if (bannerAdapter != null) {
            bannerAdapter.freeMemory();
        }
        EventBus.getDefault().unregister(this);
    }
}
