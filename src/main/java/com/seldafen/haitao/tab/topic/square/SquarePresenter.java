/*
 * Presenter for the square feed. It sets up a two-column staggered grid with a SquareAdapter,
 * fetches the feed ten items per page, and routes clicks. Item clicks log an event by post type
 * and then forward to the post's destination, while child clicks go to the inherited post click
 * listener. It also listens on the EventBus for PostModule updates and rewrites the like label
 * returned by getTvPrize.
 */
package com.seldafen.haitao.tab.topic.square;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.StaggeredLayoutManager;
import com.seldafen.haitao.module.BehaviorModule;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.topic.bean.CommunityRecommendContentModule;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.tab.topic.postauthor.BehaviorPresenter;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SquarePresenter extends BehaviorPresenter<SquareContract.IView> implements SquareContract.IPresenter {
    SquareAdapter squareAdapter;

    @Override
    public void bindRecycler(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new StaggeredLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        squareAdapter = new SquareAdapter();
        recyclerView.setAdapter(squareAdapter);
        // The inherited listener receives taps on the like label that SquareAdapter registers as a
        // child click.
        BaseQuickAdapter.OnItemChildClickListener childClickListener = createPostChildClickListener(null, 1);
        squareAdapter.setOnItemChildClickListener(childClickListener);
        squareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityRecommendContentModule module = (CommunityRecommendContentModule) adapter.getItem(position);
                assert module != null;
                // Only types 1 and 7 log an event; any other type still forwards.
                switch (module.getPostType()) {
                    case 1:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P048_02);
                        break;
                    case 7:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P048_04);
                        break;
                }
                ForwardModule forward = module.getForward();
                assert forward != null;
                SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
            }
        });

        // Registers once per presenter; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void handleMsg(PostModule postModule) {
        // Only posts with a prize of 1 update the label; other posts, and posts with no behaviors,
        // are ignored.
        if (postModule.getPrize() != 1) return;
        TextView tvPrize = getTvPrize();
        List<BehaviorModule> behaviors = postModule.getBehaviors();
        if (behaviors == null || behaviors.isEmpty()) return;
        for (BehaviorModule behavior : behaviors) {
            switch (behavior.getBehaviorType()) {
                case LIKE:
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P048_03);
                    // Applies the same rule as the adapter: an empty or "-1" like count becomes
                    // "0" and is written back to the behavior.
                    if (TextUtils.isEmpty(behavior.getTitle()) || TextUtils.equals(behavior.getTitle(), "-1")) {
                        behavior.setTitle("0");
                    }
                    // When getTvPrize returns null, only the event is logged.
                    if (tvPrize != null) {
                        tvPrize.setText(behavior.getTitle());
                        tvPrize.setCompoundDrawablesWithIntrinsicBounds(behavior.getDone() ? R.drawable.zan_press : R.drawable.zan, 0, 0, 0);
                    }
                    break;
            }

        }
    }


    @Override
    public void requestData(boolean refresh) {
        // A refresh restarts at page 1, while load-more requests whatever pageIndex the last
        // successful response left.
        if (refresh) {
            pageIndex = 1;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("pageNo", pageIndex);
        params.put("pageSize", 10);

        HttpUtil.get(IDs.M_COMMUNITY_RECOMMEND, params, new BaseResponse<List<CommunityRecommendContentModule>>(view, false) {
            @Override
            public void success(List<CommunityRecommendContentModule> responseData) {
                if (view == null) return;
                // Advances only on success, so after a failure the next load-more asks for the
                // same page again. For example, a refresh asks for page 1, success sets pageIndex
                // to 2, and the next load-more asks for page 2.
                pageIndex++;
                if (refresh) {
                    // The empty view is set before setNewData so that an empty first page shows
                    // it.
                    if (Utils.isNull(responseData)) {
                        squareAdapter.setEmptyView(view.getEmptyView());
                    }
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P048_01);
                    squareAdapter.setNewData(responseData);
                } else {
                    // Load-more appends the page to the current list.
                    squareAdapter.addData(responseData);
                }
            }

            @Override
            public void finish(boolean success) {
                try {
                    if (view == null) return;
                    // Tells the view whether this was a refresh, whether it succeeded, and whether
                    // getData() is null or empty. Any exception from the view is printed and
                    // swallowed so it cannot escape the callback.
                    view.updateRefresh(refresh, success, getData() == null || getData().isEmpty());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in bindRecycler.
        EventBus.getDefault().unregister(this);
    }
}
