/*
 * Pages through the community topic list and shows it in a RecyclerView. bindRecyclerView must run
 * before requestData, since the response callback writes into the adapter it creates. A refresh
 * resets to page 1 and replaces the list, and any other call appends the next page. Tapping a
 * topic logs an event and opens its forward target.
 */
package com.seldafen.haitao.tab.topic.topic;

import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.customview.RecyclerLayoutManager;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.topic.bean.CommunityTopicModule;
import com.seldafen.haitao.tab.topic.bean.TopicModule;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class TopicPresenter extends BasePresenter<TopicContract.IView> implements TopicContract.IPresenter {
    /**
     * Created in bindRecyclerView; null before it runs.
     */
    BaseQuickAdapter<TopicModule, BaseViewHolder> adapter;

    @Override
    public void bindRecyclerView(final RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new RecyclerLayoutManager(recyclerView.getContext()));
        // Rows show the topic image, title, post count and a rounded "see" button.
        adapter = new BaseQuickAdapter<TopicModule, BaseViewHolder>(R.layout.item_topic_child) {
            @Override
            protected void convert(BaseViewHolder helper, TopicModule item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, final TopicModule module) {
                HttpUtil.getImage(module.getImage(), holder.getView(R.id.image), 0);
                holder.setText(R.id.tv_title, module.getTitle());
                holder.setText(R.id.tv_num, module.getPostCount() + "篇帖子");
                holder.getView(R.id.tv_see).setBackground(AppConfig.getRoundShape(12, 0xFF333333));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicModule module = (TopicModule) adapter.getItem(position);
                assert module != null;
                ForwardModule forward = module.getForward();
                // A topic without a forward ignores the tap and logs no event.
                if (forward != null) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P050_02);
                    SecondForwardHelper.forward(recyclerView.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void requestData(final boolean refresh) {
        if (view == null) {
            return;
        }
        // pageIndex is advanced only on success, so a failed load-more retries the same page.
        if (refresh) {
            pageIndex = 1;
        }
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("pageNo", pageIndex);
        map.put("needHeader", false);
        map.put("type", -1);
        HttpUtil.get(IDs.M_COMMUNITY_TOPIC, map,
                new BaseResponse<CommunityTopicModule>(view, false) {
                    @Override
                    public void success(CommunityTopicModule result) {
                        // After a refresh loads page 1, pageIndex becomes 2, which the next
                        // load-more requests.
                        pageIndex++;
                        final List<TopicModule> tempModule = result.getData();
                        if (refresh) {
                            // The empty view is installed only when the refreshed page is empty,
                            // and before setNewData, so the adapter has it in place when the empty
                            // data is shown.
                            if (Utils.isNull(tempModule)) {
                                adapter.setEmptyView(TopicPresenter.this.view.getEmptyView());
                            }
                            adapter.setNewData(tempModule);
                            // The list event is logged only after a refresh, not on load-more.
                            AppGlobal.getInstance().mobOnEvent(STEventIDs.P050_01);
                        } else if (tempModule != null) {
                            adapter.addData(tempModule);
                        }
                    }

                    @Override
                    public void finish(boolean sucess) {
                        super.finish(sucess);
                        // The view may be gone by the time the callback runs, and any exception
                        // from updateRefresh is printed rather than leaving the callback.
                        try {
                            if (TopicPresenter.this.view != null) {
                                // The third argument is true when no topics arrived, so a null or
                                // zero-length page counts as the end of the data.
                                TopicPresenter.this.view.updateRefresh(refresh, sucess, getData() == null || getData().getData() == null || getData().getData().size() == 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
