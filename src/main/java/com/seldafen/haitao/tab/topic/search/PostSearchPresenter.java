/*
 * Runs paged community searches and fills a list with CommunitySearchModule results. request
 * stores the keyword and type, then reloads from page 1. requestData(false) appends the next page
 * using the page counter. bindRecycler also registers with EventBus so handleMsg can update the
 * like count and icon returned by getTvPrize; onDestroy unregisters.
 */
package com.seldafen.haitao.tab.topic.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.customview.ItemDecoration;
import com.seldafen.haitao.customview.RecyclerLayoutManager;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.module.NewBehaviorModule;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.topic.postauthor.BehaviorPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PostSearchPresenter
        extends BehaviorPresenter<CommunitySearchContract.IView> implements CommunitySearchContract.IPresenter {
    /**
     * Next page to fetch; set back to 1 on refresh and incremented after each successful response,
     * even an empty one. Example: a refresh loads page 1 and leaves 2, so the next load-more asks
     * for page 2.
     */
    private int page = 1;
    private BaseQuickAdapter<CommunitySearchModule, BaseViewHolder> quickAdapter;
    //1 帖子，2 话题，3 用户
    private int type = 1;
    private String keyword;

    @Override
    public void bindRecycler(RecyclerView recycler, final int type) {
        this.type = type;
        recycler.setLayoutManager(new RecyclerLayoutManager(recycler.getContext()));
        ((SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);//关闭item刷新动画
        recycler.addItemDecoration(new ItemDecoration(recycler.getContext(), 1)
                .setDrawables(ContextCompat.getDrawable(recycler.getContext(),R.drawable.divider_horizontal_5)));
        quickAdapter = new SearchPostAdapter(R.layout.item_post_search_child);
        recycler.setAdapter(quickAdapter);
        BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = createSearchChildClickListener();
        quickAdapter.setOnItemChildClickListener(itemChildClickListener);

        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommunitySearchModule item = (CommunitySearchModule) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                ForwardModule forward = item.getForward();
                if (forward != null) {
                    MHomeForwardEntity forwardUrl = forward.getForwardUrl();
                    if (forwardUrl != null) {
                        // The forward URL's extra is cleared before navigating.
                        forwardUrl.setExtra("");
                    }
                    SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(), forwardUrl, null);
                }
            }
        });

        // The check avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Subscribe
    public void handleMsg(CommunitySearchModule module) {
        TextView tvPrize = getTvPrize();
        List<NewBehaviorModule> behaviors = module.getBehaviors();
        if (behaviors == null || behaviors.isEmpty()) return;
        for (NewBehaviorModule behavior:behaviors) {
            // Only "like" entries are handled; an empty or "-1" count is stored and shown as "0".
            switch (behavior.getActType()) {
                case "like": {
                    if (TextUtils.isEmpty(behavior.getTitle())
                            || TextUtils.equals(behavior.getTitle(),"-1")) {
                        behavior.setTitle("0");
                    }
                    if (tvPrize != null) {
                        tvPrize.setText(behavior.getTitle());
                        tvPrize.setCompoundDrawablesWithIntrinsicBounds(behavior.isDone() ? R.drawable.zan_press : R.drawable.zan, 0, 0, 0);
                    }
                }break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 社区搜索
     * @param keyword 搜索关键词
     * @param type  1 帖子，2 话题，3 用户
     */
    @Override
    public void request(String keyword, int type) {
        this.keyword=keyword;
        this.type=type;
        requestData(true);
    }

    @Override
    public void requestData(final boolean refresh) {
        super.requestData(refresh);
        // Only a refresh resets paging; a load-more keeps the current page.
        if (refresh) page = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("text", keyword);
        params.put("type",type);
        params.put("pageNo",page);
        // Each request asks for 10 results per page.
        params.put("pageSize",10);
        HttpUtil.postObj(IDs.M_COMMUNITY_SEARCH,params, new BaseResponse<List<CommunitySearchModule>>() {
            @Override
            public void success(List<CommunitySearchModule> data) {
                // The dialog is hidden before the view check, so it closes even if the view is
                // already detached.
                DialogTools.instance().hideProgressDialog();
                if (view == null) return;
                view.updateRefresh(refresh,true,data.isEmpty());
                page++;
                // A refresh replaces the whole list and attaches the empty view; a load-more
                // appends the new results.
                if (refresh) {
                    quickAdapter.setNewData(data);
                    if (view.getEmptyView() != null) {
                        quickAdapter.setEmptyView(view.getEmptyView());
                    }
                } else {
                    if (data != null) quickAdapter.addData(data);
                }
            }

            @Override
            public void failure(int code, String msg, Throwable throwable) {
                super.failure(code, msg, throwable);
                DialogTools.instance().hideProgressDialog();
                // On a failed refresh the list shows the empty view and is reset to the response's
                // getData().
                if(refresh&&quickAdapter!=null&&view!=null){
                    quickAdapter.setEmptyView(view.getEmptyView());
                    quickAdapter.setNewData(getData());
                }
                if (view == null) return;
                // A NO_DATA code is passed as the third flag to updateRefresh, in the place where
                // success passes whether the page was empty.
                view.updateRefresh(refresh,true,code == IDs.NO_DATA);
            }
        });
    }
}
