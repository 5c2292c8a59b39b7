/*
 * Shows post search results with pull-to-refresh and load-more wired to PostSearchPresenter. The
 * hosting activity calls requestKeyword to start a new search.
 */
package com.seldafen.haitao.tab.topic.search;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.util.Utils;

public class PostSearchFragment extends BaseFragment<PostSearchPresenter> implements CommunitySearchContract.IView {

    RecyclerView recyclerView;//帖子列表
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square;
    }
   @Override
    protected void initData() {
        super.initData();
        recyclerView = findViewById(R.id.recycler);
        refreshView = findViewById(R.id.refresh_layout);
        refreshView.setBackgroundColor(getResources().getColor(R.color.picker_common_primary));
        // 设置刷新和加载更多的监听
        refreshView.setOnRefreshListener(presenter.getRefreshListener());
        refreshView.setOnLoadMoreListener(presenter.getLoadMoreListener());
        // Binds the list as search type 1, posts.
        presenter.bindRecycler(findViewById(R.id.recycler),1);
    }

    /**
     * 社区搜索
     * @param keyword 搜索关键词
     * @param type 1 帖子，2 话题，3，用户
     * @param b 是否显示加载框
     */
    public void requestKeyword( String keyword, int type,boolean b) {
        // An empty keyword leaves the current results and refresh state untouched.
        if (Utils.isNull(keyword)) {
            return;
        }
        if (refreshView != null) {
            // Re-enables refresh and clears the no-more-data flag, so a new keyword can page again
            // after an earlier search ran out.
            refreshView.setEnableRefresh(true);
            refreshView.setNoMoreData(false);
        }
        if (presenter != null) {
            if (b){
                // The presenter hides this dialog in both its success and failure callbacks.
                DialogTools.instance().showProgressDialog();
            }
            presenter.request(keyword,type);
        }
    }

    /**
     * Inflates a new empty-state view on every call.
     */
    @Override
    public View getEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.community_search_empty_view, null, false);
        ImageView iv_icon = emptyView.findViewById(R.id.iv_icon);
        TextView tv_title = emptyView.findViewById(R.id.tv_title);
        iv_icon.setImageResource(R.mipmap.square_empty_bg);
        tv_title.setText("空空如也……换个词试试");
        return emptyView;
    }

}
