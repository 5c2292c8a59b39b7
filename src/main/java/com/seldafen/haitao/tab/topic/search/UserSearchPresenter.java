/*
 * Loads user search results page by page into a list of user rows. bindRecycler must be called
 * first, since it creates the adapter that the response callbacks write into. request saves the
 * keyword and type and triggers a refresh, and requestData sends the query and replaces or appends
 * rows. keyword, type and page persist between calls, and page moves forward only after a
 * successful response.
 */
package com.seldafen.haitao.tab.topic.search;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.customview.CircleImageView;
import com.seldafen.haitao.customview.RecyclerLayoutManager;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.topic.bean.UserForwardModule;
import com.seldafen.haitao.util.Utils;

import java.util.List;
import java.util.Map;

public class UserSearchPresenter extends BasePresenter<CommunitySearchContract.IView> implements CommunitySearchContract.IPresenter {
    /**
     * The current search text, which load-more requests send again.
     */
    private String keyword;
    private BaseQuickAdapter<CommunitySearchModule, BaseViewHolder> quickAdapter;
    /**
     * page is the next page number to ask for; type travels with each query and defaults to 1
     * until bindRecycler or request replaces it.
     */
    private int page = 1, type = 1;

    @Override
    public void bindRecycler(RecyclerView recyclerView, int type) {
        this.type = type;
        // The list gets a plain layout manager with no divider decoration.
        recyclerView.setLayoutManager(new RecyclerLayoutManager(recyclerView.getContext()));
        quickAdapter = new UserSearchAdapter();
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Tapping a row opens the user's forward target through SecondForwardHelper.
                CommunitySearchModule module = (CommunitySearchModule) adapter.getItem(position);
                assert module != null;
                UserForwardModule userForward = module.getForward();
                SecondForwardHelper.forward(view.getContext(), userForward.getForwardWeb(), userForward.getForwardUrl(), null);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void request(String key, int type) {
        this.keyword = key;
        this.type = type;
        requestData(true);
    }

    @Override
    public void requestData(final boolean refresh) {
        super.requestData(refresh);
        // A refresh starts again from page 1. For example, a refresh sends pageNo 1 and success
        // makes page 2; the next load more sends 2. A failed call leaves page unchanged, so a
        // retry requests the same page.
        if (refresh)
            page = 1;
        Map<String, Object> params = new ArrayMap<>();
        params.put("text", keyword);
        params.put("type", type);
        params.put("pageNo", page);
        // Every request asks for 10 items per page.
        params.put("pageSize", 10);
        HttpUtil.postObj(IDs.M_COMMUNITY_SEARCH, params, new BaseResponse<List<CommunitySearchModule>>() {
            @Override
            public void success(List<CommunitySearchModule> data) {
                // The dialog closes before the view check, so it is hidden even when no view
                // remains.
                DialogTools.instance().hideProgressDialog();
                if (view == null) {
                    return;
                }
                // The third argument reports whether the returned page is empty.
                view.updateRefresh(refresh, true, data.isEmpty());
                page++;
                // A refresh replaces the rows and sets the empty view, and load more appends the
                // new page.
                if (refresh) {
                    quickAdapter.setNewData(data);
                    if (view.getEmptyView() != null) {
                        quickAdapter.setEmptyView(view.getEmptyView());
                    }
                } else {
                    quickAdapter.addData(data);
                }
            }

            @Override
            public void failure(int code, String msg, Throwable t) {
                super.failure(code, msg, t);
                DialogTools.instance().hideProgressDialog();
                // Here the data is replaced before the empty view is set, and view is checked for
                // null before it is used.
                if (refresh && quickAdapter != null && view != null) {
                    quickAdapter.setNewData(getData());
                    quickAdapter.setEmptyView(view.getEmptyView());
                }
                if (view == null) {
                    return;
                }
                // Only the IDs.NO_DATA code is passed on as the no-data flag.
                view.updateRefresh(refresh, true, code == IDs.NO_DATA); //50000005代表没数据了
            }
        });
    }

    /**
     * Binds each user result into item_search_user_layout, and each item must be a
     * CommunitySearchModule.
     */
    static class UserSearchAdapter extends BaseQuickAdapter {
        public UserSearchAdapter() {
            super(R.layout.item_search_user_layout);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Object item) {
            bindItem(holder, (CommunitySearchModule) item);
        }

        protected void bindItem(@NonNull BaseViewHolder holder, CommunitySearchModule item) {
            holder.setText(R.id.tv_title, Utils.getString(item.getTitle()));
            // The post count is the mark followed by 篇帖子, so mark "8" shows "8篇帖子".
            holder.setText(R.id.tv_num, Utils.getString(item.getMark()) + "篇帖子");
            // The badge iv_sign is shown only when the user's forward is approved.
            if (item.getForward().getApproved())
                holder.getView(R.id.iv_sign).setVisibility(View.VISIBLE);
            else
                holder.getView(R.id.iv_sign).setVisibility(View.GONE);
            // The avatar is loaded into the CircleImageView iv_icon.
            HttpUtil.getImage(item.getImage(), (CircleImageView) holder.getView(R.id.iv_icon), 0);

        }
    }
}
