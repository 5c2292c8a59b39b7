/*
 * Fragment hosting the square feed. It hands the refresh, load-more and list setup to the
 * presenter and starts a refresh at once. A login_status EventBus message marks the feed stale, so
 * the next onResume refreshes it once. The empty view's button requests closure info, and a
 * successful answer forwards to another screen.
 */
package com.seldafen.haitao.tab.topic.square;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.BaseDelegate;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.tab.mine.model.ClosureEntity;
import com.seldafen.haitao.tab.mine.model.ClosureHelper;
import com.seldafen.haitao.tab.topic.community.FromActUpdate;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SquareFragment extends BaseFragment<SquarePresenter> implements ClosureHelper.ClosureListener, FromActUpdate, SquareContract.IView {
    RecyclerView recyclerView;
    /**
     * Set by a login_status message and cleared by onResume when it triggers the refresh.
     */
    private boolean update;
    ClosureHelper closureHelper;

    @Override
    protected void initData() {
        super.initData();
        initProcessDialog(BaseDelegate.DialogType.EM_DIALOG_THREE_POINT);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // The helper reports back through onClosureSuccess on this fragment.
        closureHelper = new ClosureHelper(getActivity(), 1);
        closureHelper.setClosureListener(this);

        refreshView = (CustomRefreshView) findViewById(R.id.refresh_layout);
        // requireNonNull throws here if the fragment has no context.
        refreshView.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.picker_common_primary));
        refreshView.setOnRefreshListener(presenter.getRefreshListener());
        refreshView.setOnLoadMoreListener(presenter.getLoadMoreListener());

        // The presenter creates the adapter here, before the first refresh is started.
        presenter.bindRecycler(recyclerView);
        refreshView.autoRefresh();
        // The guard avoids a second registration if initData runs again; EventBus throws on a
        // duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square;
    }

    @Override
    public void onDestroyView() {
        if (closureHelper != null) {
            closureHelper = null;
        }
        // Pairs with the registration in initData, so a view created later can register again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEventMainThread(String msg) {
        // Only records the change; the reload waits until the fragment resumes.
        if (TextUtils.equals("login_status", msg)) {
            update = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go:
                // Handles the button from getEmptyView; the result arrives in onClosureSuccess.
                closureHelper.requestClosureInfo();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshView != null && update) {
            update = false;
            refreshView.autoRefresh();
        }
    }

    @Override
    public View getEmptyView() {
        // Inflates a new view on each call, so every empty first page gets a fresh empty view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, null, false);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_go = view.findViewById(R.id.tv_go);
        iv_icon.setImageResource(R.drawable.fatie);
        tv_go.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.title_text_color));
        tv_title.setText("暂无精选帖子，期待你的分享哦！");
        tv_go.setText("去发贴");
        setClickListeners(tv_go);
        return view;
    }

    @Override
    public void update() {
        // Also jumps the list to the top so that the refreshed first page is what shows.
        if (refreshView != null) {
            refreshView.autoRefresh();
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onClosureSuccess(ClosureEntity data) {
        SecondForwardHelper.forward(getContext(), "80001", null, null);
    }
}
