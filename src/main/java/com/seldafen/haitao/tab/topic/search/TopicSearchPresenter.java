/*
 * Loads topic search results page by page into a list. bindRecycler must run before any request,
 * because it creates the adapter that the response callbacks fill. request stores the keyword and
 * type and starts a refresh, and requestData posts the query and then either replaces or appends
 * rows. keyword, type and page are shared across these calls, and page advances only after a
 * successful response.
 */
package com.seldafen.haitao.tab.topic.search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.customview.ItemDecoration;
import com.seldafen.haitao.customview.RecyclerLayoutManager;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.module.NewBehaviorModule;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.util.Utils;

import java.util.List;
import java.util.Map;

public class TopicSearchPresenter extends BasePresenter<CommunitySearchContract.IView> implements CommunitySearchContract.IPresenter {
    /**
     * The last searched text, which load-more requests reuse.
     */
    private String keyword;
    private TopicSearchAdapter quickAdapter;
    /**
     * page is the next page to request; type is sent with every query and stays 1 until
     * bindRecycler or request sets it.
     */
    private int page = 1, type = 1;

    @Override
    public void bindRecycler(RecyclerView recyclerView, int type) {
        this.type = type;
        recyclerView.setLayoutManager(new RecyclerLayoutManager(recyclerView.getContext()));
        // Rows are separated by the divider_horizontal drawable.
        recyclerView.addItemDecoration(new ItemDecoration(recyclerView.getContext(), LinearLayout.VERTICAL)
                .setDrawables(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.divider_horizontal)));
        quickAdapter = new TopicSearchAdapter();
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Tapping a row opens its forward target through SecondForwardHelper, and a row
                // without a forward module does nothing.
                CommunitySearchModule module = (CommunitySearchModule) adapter.getItem(position);
                assert module != null;
                ForwardModule forwardModule = module.getForward();
                if (forwardModule != null)
                    SecondForwardHelper.forward(view.getContext(), forwardModule.getForwardWeb(), forwardModule.getForwardUrl(), null);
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
        // A refresh restarts at page 1. For example, a refresh sends pageNo 1 and success sets
        // page to 2; load more then sends 2 and success sets it to 3. A failure leaves page
        // unchanged, so the next attempt asks for the same page.
        if (refresh)
            page = 1;
        Map<String, Object> params = new ArrayMap<>();
        params.put("text", keyword);
        params.put("type", type);
        params.put("pageNo", page);
        params.put("pageSize", 10);
        HttpUtil.postObj(IDs.M_COMMUNITY_SEARCH, params, new BaseResponse<List<CommunitySearchModule>>() {
            @Override
            public void success(List<CommunitySearchModule> data) {
                DialogTools.instance().hideProgressDialog();
                // The dialog is hidden first so that it closes even when there is no view left to
                // update.
                if (view == null) {
                    return;
                }
                // The third argument is whether this page came back empty.
                view.updateRefresh(refresh, true, data.isEmpty());
                page++;
                // A refresh replaces the list and installs the empty view, while load more appends
                // to it.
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
                // As on the success path, view is checked before it is used.
                if (refresh && quickAdapter != null && view != null) {
                    quickAdapter.setEmptyView(view.getEmptyView());
                    // A failed refresh replaces the list with getData() from the base presenter.
                    quickAdapter.setNewData(getData());
                }
                if (view == null) {
                    return;
                }
                // The third argument is true only for the IDs.NO_DATA code.
                view.updateRefresh(refresh, true, code == IDs.NO_DATA); //50000005代表没数据了
            }
        });
    }

    /**
     * Binds each topic result into item_topic_search_child, and each item must be a
     * CommunitySearchModule.
     */
    static class TopicSearchAdapter extends BaseQuickAdapter {
        public TopicSearchAdapter() {
            super(R.layout.item_topic_search_child);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Object item) {
            bindItem(holder, (CommunitySearchModule) item);
        }

        protected void bindItem(@NonNull BaseViewHolder holder, CommunitySearchModule item) {
            List<NewBehaviorModule> list = item.getBehaviors();
            // The read count is the first behavior's title, or "0" when there are no behaviors;
            // for example, mark "12" with title "300" shows "12篇内容    300次浏览".
            String readCount = "0";
            if (list != null && list.size() > 0) {
                readCount = list.get(0).getTitle();
            }
            holder.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_sub_title, Utils.getString(item.getMark()) + "篇内容" + "    " + Utils.getString(readCount) + "次浏览");

        }
    }
}
