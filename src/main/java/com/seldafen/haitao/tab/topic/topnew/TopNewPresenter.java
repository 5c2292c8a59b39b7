/*
 * Loads community posts into a RecyclerView page by page, opens a post's forward target when it is
 * tapped, and updates a like-count label when PostModule messages arrive on the default EventBus.
 * bindRecycler must run first: it stores the communityList flag, builds the adapter that
 * requestData's callback writes into, and registers for events. The communityList flag also picks
 * which endpoint requestData calls, and only the community-list endpoint gets the optional param
 * filter. onDestroy undoes the EventBus registration made in bindRecycler.
 */
package com.seldafen.haitao.tab.topic.topnew;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.RecyclerLayoutManager;
import com.seldafen.haitao.module.BehaviorModule;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.module.UserBehaviorType;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.topic.bean.CommunityNewModule;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.tab.topic.postauthor.BehaviorPresenter;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TopNewPresenter extends BehaviorPresenter<TopNewContract.IView> implements TopNewContract.IPresenter {
    /**
     * Null until bindRecycler runs, and the success callback in requestData dereferences it
     * without a check.
     */
    TopNewAdapter adapter;
    /**
     * Chooses between IDs.M_COMMUNITY_LIST and IDs.M_COMMUNITY_TOP_NEW in requestData and is also
     * handed to the adapter.
     */
    boolean communityList;
    /**
     * Optional filter, sent only on community-list requests and only when Utils.isNull reports it
     * as set.
     */
    String param;

    public void setParam(String param) {
        this.param = param;
    }

    @Override
    public void bindRecycler(RecyclerView recyclerView, boolean communityList) {
        this.communityList = communityList;
        recyclerView.setLayoutManager(new RecyclerLayoutManager(recyclerView.getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new TopNewAdapter(communityList);
        recyclerView.setAdapter(adapter);
        // Child-view clicks go to a listener built by the base presenter; row clicks are handled
        // below.
        adapter.setOnItemChildClickListener(super.createPostChildClickListener(null, 2));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityNewModule moudle = (CommunityNewModule) adapter.getItem(position);
                assert moudle != null;
                ForwardModule module = moudle.getForward();
                // Types 1 and 2 report P049_02 and then forward, type 4 forwards without an event,
                // and any other type ignores the tap.
                switch (moudle.getPostType()) {
                    case 1:
                    case 2:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P049_02);
                        // A post without a forward target reports the event but does not navigate.
                        if (module != null) {
                            SecondForwardHelper.forward(view.getContext(),
                                    module.getForwardWeb(), module.getForwardUrl(), null);
                        }
                        break;
                    case 4:
                        if (module != null) {
                            SecondForwardHelper.forward(view.getContext(),
                                    module.getForwardWeb(), module.getForwardUrl(), null);
                        }
                        break;
                }
            }
        });
        // The guard keeps a second bindRecycler call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void handleMsg(PostModule module) {
        // Only messages with prize 2 touch the label; all others are ignored.
        if (module.getPrize() == 2) {
            TextView tvPrize = getTvPrize();
            List<BehaviorModule> moduleList = module.getBehaviors();
            if (moduleList == null || moduleList.isEmpty()) return;
            // Each LIKE behavior reports P049_03 and rewrites the label, so with several LIKE
            // entries the last one decides what is shown.
            for (BehaviorModule behaviorModule : moduleList) {
                if (behaviorModule.getBehaviorType() == UserBehaviorType.LIKE) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P049_03);
                    if (TextUtils.isEmpty(behaviorModule.getTitle())
                            || TextUtils.equals(behaviorModule.getTitle(), "-1")) {
                        // An empty or "-1" count is stored back into the module as "0", so the
                        // label never shows those values.
                        behaviorModule.setTitle("0");
                    }
                    if (tvPrize != null) {
                        tvPrize.setText(behaviorModule.getTitle());
                        // The pressed thumb drawable marks a like already done, and the plain one
                        // marks a like not yet done.
                        tvPrize.setCompoundDrawablesWithIntrinsicBounds(behaviorModule.getDone() ?
                                R.drawable.zan_press : R.drawable.zan, 0, 0, 0);
                    }
                }
            }
        }
    }

    @Override
    public void requestData(final boolean refresh) {
        // Load-more reuses pageIndex, which each successful response advances.
        if (refresh) {
            pageIndex = 1;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("pageNo", pageIndex);
        params.put("pageSize", 10);
        String url;
        if (communityList) {
            url = IDs.M_COMMUNITY_LIST;
            if (!Utils.isNull(param)) params.put("param", param);
        } else {
            url = IDs.M_COMMUNITY_TOP_NEW;
        }
        HttpUtil.get(url,
                params, new BaseResponse<List<CommunityNewModule>>(view, false) {
                    @Override
                    public void success(List<CommunityNewModule> data) {
                        // The view may be detached before the response arrives, so the callback
                        // returns before changing paging state.
                        if (null == TopNewPresenter.this.view) return;
                        // Advances even on an empty page: a refresh asks for page 1, leaves
                        // pageIndex at 2, and the next load-more asks for page 2.
                        pageIndex ++;
                        if (refresh) {
                            AppGlobal.getInstance().mobOnEvent(STEventIDs.P049_01);
                            adapter.setNewData(data);
                            // The empty view is attached on the first successful refresh and then
                            // kept.
                            if (adapter.getEmptyView() == null) {
                                adapter.setEmptyView(TopNewPresenter.this.view.getEmptyView());
                            }
                        } else if (null != data) {
                            adapter.addData(data);
                        }
                    }

                    @Override
                    public void finish(boolean success) {
                        super.finish(success);
                        if (TopNewPresenter.this.view != null) {
                            // Runs after success or failure; the last argument is true when
                            // getData() is null or empty.
                            TopNewPresenter.this.view.updateRefresh(refresh, true, getData() == null || getData().isEmpty());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in bindRecycler.
        EventBus.getDefault().unregister(this);
    }

}
