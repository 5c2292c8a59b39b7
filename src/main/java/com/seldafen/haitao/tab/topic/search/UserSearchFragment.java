/*
 * Shows user search results. initData connects the refresh layout to the presenter's refresh and
 * load-more listeners and binds the list with type 3. Searches then go through requestKeyword, and
 * the presenter calls back into updateRefresh and getEmptyView.
 */
package com.seldafen.haitao.tab.topic.search;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.util.Utils;

public class UserSearchFragment extends BaseFragment<UserSearchPresenter> implements CommunitySearchContract.IView {
    RecyclerView recyclerView;

    @Override
    protected void initData() {
        super.initData();
        recyclerView = findViewById(R.id.recycler);
        refreshView = findViewById(R.id.refresh_layout);
        refreshView.setBackgroundColor(getResources().getColor(R.color.picker_common_primary));
        refreshView.setOnRefreshListener(presenter.getRefreshListener());
        refreshView.setOnLoadMoreListener(presenter.getLoadMoreListener());
        presenter.bindRecycler(findViewById(R.id.recycler), 3);
    }

    /**
     * Nothing happens when Utils.isNull is true for the key. Otherwise refresh is re-enabled and
     * the no-more-data flag cleared before the presenter runs the new query. The optional progress
     * dialog is closed by the presenter's callbacks, and the type passed here overrides the 3
     * given at bind time.
     */
    public void requestKeyword(String key, int type, boolean progress) {
        if (Utils.isNull(key))
            return;
        if (null != refreshView) {
            refreshView.setEnableRefresh(true);
            refreshView.setNoMoreData(false);
        }
        if (null != presenter) {
            if (progress)
                DialogTools.instance().showProgressDialog();
            presenter.request(key, type);
        }
    }

    @Override
    public View getEmptyView() {
        // Each call inflates a fresh view, so every caller gets one without a parent.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.community_search_empty_view, null, false);
        ImageView imageView = view.findViewById(R.id.iv_icon);
        TextView textView = view.findViewById(R.id.tv_title);
        imageView.setImageResource(R.mipmap.square_empty_bg);
        textView.setText("空空如也……换个词试试");
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square;
    }
}
