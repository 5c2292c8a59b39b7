// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a container that holds its
// content with a header above and a footer below, starts a refresh (autoRefresh, or a pull down
// at the top) or a load-more (autoLoadMore, a pull up or a scroll to the end), calls the
// listeners, ends them on finishRefresh / finishLoadMore and keeps the no-more-data and enabled
// states.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

/**
 * Children here are stacked in a vertical LinearLayout (header, content, footer, each shown or
 * gone), whereas the library's layout is a plain ViewGroup that keeps the header above and the
 * footer below the visible area and slides them in with the content.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;
    private int mFooterHeight;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private ScrollBoundaryDecider mBoundary;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mFooterFollowWhenNoMoreData = false;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;

    // the pull in progress: +1 down (refresh), -1 up (load more), 0 none
    private int mPull;
    private float mDownY;
    private final int mTouchSlop;
    private final float mDensity;

    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshKernel requestDrawBackgroundFor(RefreshInternal internal, int backgroundColor) {
            internal.getView().setBackgroundColor(backgroundColor);
            return this;
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // a scroll of this content to its end loads more
            if (mContent == null || !mEnableLoadMore) {
                return;
            }
            View target = scrollTarget(mContent);
            if (target.isShown() && (mBoundary != null || target.canScrollVertically(-1)) && canLoadMore()) {
                autoLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDensity = context.getResources().getDisplayMetrics().density;
        mFooterHeight = (int) (60 * mDensity);
    }

    // ---- header, footer, content ----

    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        View view = header.getView();
        view.setVisibility(mRefreshing ? VISIBLE : GONE);
        addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int height = (int) (100 * mDensity);
        header.onInitialized(mKernel, height, height);
        return this;
    }

    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        addView(footer.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mFooterHeight));
        footer.setNoMoreData(mNoMoreData);
        footer.onInitialized(mKernel, mFooterHeight, mFooterHeight);
        updateFooter();
        return this;
    }

    // height in dp
    public RefreshLayout setFooterHeight(float heightDp) {
        mFooterHeight = (int) (heightDp * mDensity + 0.5f);
        if (mFooter != null) {
            mFooter.getView().getLayoutParams().height = mFooterHeight;
            mFooter.getView().requestLayout();
        }
        return this;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // the content goes before the footer
        if (index < 0 && mFooter != null && child != mFooter.getView()) {
            index = indexOfChild(mFooter.getView());
        }
        super.addView(child, index, params);
    }

    private boolean isInternal(View child) {
        return (mHeader != null && child == mHeader.getView()) || (mFooter != null && child == mFooter.getView());
    }

    // the content is the one child that is neither header nor footer; it takes the room left
    private View findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isInternal(child)) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = findContent();
        if (content != mContent) {
            mContent = content;
            if (content != null && content.getLayoutParams() instanceof LayoutParams) {
                LayoutParams params = (LayoutParams) content.getLayoutParams();
                params.height = 0;
                params.weight = 1;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // a header or footer given in the layout file takes its place
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                removeView(child);
                setRefreshHeader((RefreshHeader) child);
            } else if (child instanceof RefreshFooter && mFooter == null) {
                removeView(child);
                setRefreshFooter((RefreshFooter) child);
            }
        }
        // Only a footer is supplied here when none is given, and no header is made; the library
        // also creates a default header, and its default footer is not ClassicsFooter.
        if (mFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    // ---- refresh ----

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        if (mHeader != null) {
            mHeader.getView().setVisibility(VISIBLE);
            mHeader.onStartAnimator(this, mHeader.getView().getHeight(), mHeader.getView().getHeight());
        }
        // The header is shown at once and the listener runs on the next message, with no opening
        // animation; in the library, the header animates open before the refresh callback.
        post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshing && mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mRefreshing) {
            mRefreshing = false;
            if (mHeader != null) {
                final View header = mHeader.getView();
                // The header just turns gone after the footer-style finish delay, where the
                // library animates it closed.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!mRefreshing) {
                            header.setVisibility(GONE);
                        }
                    }
                }, mHeader.onFinish(this, success));
            }
        }
        return this;
    }

    // ---- load more ----

    @Override
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mNoMoreData || mRefreshing || mLoading) {
            return false;
        }
        mLoading = true;
        updateFooter();
        if (mFooter != null) {
            mFooter.onStartAnimator(this, mFooterHeight, mFooterHeight);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mLoading && mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mLoading) {
            mLoading = false;
            if (mFooter != null) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateFooter();
                    }
                }, mFooter.onFinish(this, success));
            }
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        updateFooter();
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        mFooterFollowWhenNoMoreData = enabled;
        updateFooter();
        return this;
    }

    // the footer shows while loading, and after the last page when it follows the content
    private void updateFooter() {
        if (mFooter != null) {
            boolean shown = mEnableLoadMore && (mLoading || (mNoMoreData && mFooterFollowWhenNoMoreData));
            mFooter.getView().setVisibility(shown ? VISIBLE : GONE);
        }
    }

    // ---- states and listeners ----

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        updateFooter();
        return this;
    }

    @Override
    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    @Override
    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // a load-more listener turns load-more on, unless the program set it itself
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        mBoundary = boundary;
        return this;
    }

    // ---- pulls ----

    private boolean canRefresh() {
        if (mBoundary != null) {
            return mBoundary.canRefresh(mContent);
        }
        return !scrollTarget(mContent).canScrollVertically(-1);
    }

    private boolean canLoadMore() {
        if (mBoundary != null) {
            return mBoundary.canLoadMore(mContent);
        }
        return !scrollTarget(mContent).canScrollVertically(1);
    }

    // the view inside the content that scrolls: the content itself or its first scrolling child
    private static View scrollTarget(View content) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                    || view instanceof NestedScrollView || view instanceof WebView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return content;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mRefreshing || mLoading || Math.abs(dy) < mTouchSlop) {
                    break;
                }
                if (dy > 0 && mEnableRefresh && canRefresh()) {
                    mPull = 1;
                } else if (dy < 0 && mEnableLoadMore && !mNoMoreData && canLoadMore()) {
                    mPull = -1;
                }
                break;
        }
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPull == 0) {
            return super.onTouchEvent(ev);
        }
        // The content follows half the finger and springs back at once on release, and a release
        // only counts past a fixed 60 dp; the library compares the pull with the header or footer
        // height and keeps the header open while refreshing.
        float offset = (ev.getY() - mDownY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // the content follows the finger, by half
                mContent.setTranslationY(mPull > 0 ? Math.max(0, offset) : Math.min(0, offset));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mContent.setTranslationY(0);
                boolean far = Math.abs(offset) > 60 * mDensity && ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (far && mPull > 0 && offset > 0) {
                    if (mHeader != null) {
                        mHeader.onReleased(this, (int) offset, (int) offset);
                    }
                    autoRefresh();
                } else if (far && mPull < 0 && offset < 0) {
                    autoLoadMore();
                }
                mPull = 0;
                break;
        }
        return true;
    }
}
