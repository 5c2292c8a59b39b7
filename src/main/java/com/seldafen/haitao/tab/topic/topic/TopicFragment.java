/*
 * Hosts the topic list. initData wires the refresh layout's pull and load-more listeners to the
 * presenter, hands it the RecyclerView and starts a refreshing first request. The presenter later
 * asks getEmptyView for a view when the first page comes back empty.
 */
package com.seldafen.haitao.tab.topic.topic;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.BaseDelegate;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.tab.topic.community.FromActUpdate;

import java.util.Objects;

public class TopicFragment extends BaseFragment<TopicPresenter> implements FromActUpdate, TopicContract.IView {
    private RecyclerView recyclerView;

    @Override
    protected void initData() {
        super.initData();
        initProcessDialog(BaseDelegate.DialogType.EM_DIALOG_THREE_POINT);
        refreshView = (CustomRefreshView) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // requireNonNull throws if the fragment is not attached to a context.
        refreshView.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.picker_common_primary));
        refreshView.setOnRefreshListener(presenter.getRefreshListener());
        refreshView.setOnLoadMoreListener(presenter.getLoadMoreListener());
        // The recycler is bound before the first request, because the response writes into the
        // adapter created here.
        presenter.bindRecyclerView(recyclerView);
        presenter.requestData(true);
    }

    @Override
    public void update() {
        // Does nothing until initData has found the refresh layout.
        if (refreshView != null) {
            refreshView.autoRefresh();
        }
    }

    @Override
    public View getEmptyView() {
        // A new view is inflated on each call, with no parent, so an adapter can take it as its
        // empty view.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.community_search_empty_view, null, false);
        ImageView image = inflate.findViewById(R.id.iv_icon);
        TextView text = inflate.findViewById(R.id.tv_title);
        image.setImageResource(R.mipmap.square_empty_bg);
        text.setText("暂无数据哦");
        return inflate;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square;
    }
}
