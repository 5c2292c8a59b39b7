/*
 * Searches topics by the view's keyword, page by page, and lists them with horizontal dividers,
 * showing post and browse counts on each row. bindRecycler must run before the first request,
 * since responses go into the adapter it creates. Tapping a row hands that topic to the view,
 * which closes the picker.
 */
package com.seldafen.haitao.tab.topic.topic;

import android.view.View;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.customview.ItemDecoration;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.topic.bean.TopicModule;

import java.util.List;
import java.util.Locale;

public class TopicSelectPresenter extends BasePresenter<TopicSelectContract.IView> implements TopicSelectContract.IPresenter {
    private BaseQuickAdapter<TopicModule, BaseViewHolder> quickAdapter;

    @Override
    public void bindRecycler(RecyclerView recycler) {
        recycler.addItemDecoration(new ItemDecoration(recycler.getContext(), LinearLayoutManager.VERTICAL).setDrawables(ContextCompat.getDrawable(recycler.getContext(), R.drawable.divider_horizontal)));
        quickAdapter = new BaseQuickAdapter<TopicModule, BaseViewHolder>(R.layout.item_topic_search_child) {
            @Override
            protected void convert(BaseViewHolder helper, TopicModule item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, final TopicModule module) {
                // For example, 12 posts and 340 browses give "12篇内容  340次浏览".
                holder.setText(R.id.tv_title, module.getTitle()).setText(R.id.tv_sub_title, String.format(Locale.getDefault(), "%1$d篇内容  %2$d次浏览", module.getPostCount(), module.getBrowseCount()));
            }
        };
        recycler.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Null items, for example a position outside the data, are ignored.
                TopicModule module = quickAdapter.getItem(position);
                if (module != null) {
                    TopicSelectPresenter.this.view.finishPage(module);
                }
            }
        });
    }

    @Override
    public void requestData(final boolean refresh) {
        // The page is reset even when the view is already gone; pageIndex advances only on
        // success.
        if (refresh) {
            pageIndex = 1;
        }
        if (view == null) {
            return;
        }
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("pageNo", pageIndex);
        // The keyword is read at request time, so each refresh uses whatever the box holds then.
        map.put("text", view.getKeyword());
        HttpUtil.get(IDs.M_TOPIC_LIST, map, new BaseResponse<List<TopicModule>>() {
            @Override
            public void success(List<TopicModule> data) {
                // pageIndex advances before the view check, so a response arriving after the view
                // is gone still moves the page on.
                pageIndex++;
                if (TopicSelectPresenter.this.view == null) {
                    return;
                }
                // A success always reports that more data may follow; the end of the list is
                // signalled only through failure.
                TopicSelectPresenter.this.view.updateRefresh(refresh, true, false);
                if (refresh) {
                    quickAdapter.setNewData(data);
                } else {
                    quickAdapter.addData(data);
                }
            }

            @Override
            public void failure(int error, String msg, Throwable throwable) {
                super.failure(error, msg, throwable);
                if (TopicSelectPresenter.this.view != null) {
                    // Only the IDs.NO_DATA error code is treated as running out of results; other
                    // errors report a plain failed load.
                    TopicSelectPresenter.this.view.updateRefresh(refresh, false, error == IDs.NO_DATA);
                }
            }
        });
    }
}
