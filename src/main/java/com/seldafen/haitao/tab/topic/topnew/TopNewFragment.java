/*
 * Hosts a post feed built from a param string and an isActivity flag read from its arguments.
 * initData connects the refresh layout's refresh and load-more to the presenter, has the presenter
 * bind the list, passes the param and makes the first request. A "login_status" string on the
 * default EventBus only sets a flag, and the next onResume turns it into one automatic refresh.
 * The empty-state view's button asks ClosureHelper for closure info, and success forwards with
 * target "80001". A host can call update() to refresh and jump to the top.
 */
package com.seldafen.haitao.tab.topic.topnew;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TopNewFragment extends BaseFragment<TopNewPresenter>  implements ClosureHelper.ClosureListener, FromActUpdate, TopNewContract.IView{

    private String param;
    private boolean isActivity = false;
    private RecyclerView recyclerView;
    private boolean update;
    private ClosureHelper closureHelper;

    public static TopNewFragment newInstance(String param, boolean isActivity) {
        // The arguments Bundle is restored by the framework when the fragment is recreated, so
        // onCreate can read them again.
        Bundle args = new Bundle();
        args.putString("param", param);
        args.putBoolean("isActivity", isActivity);
        TopNewFragment fragment = new TopNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_top_new;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, a null param and isActivity false.
        if (getArguments() != null) {
            param = getArguments().getString("param");
            isActivity = getArguments().getBoolean("isActivity");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        initProcessDialog(BaseDelegate.DialogType.EM_DIALOG_THREE_POINT);
        closureHelper = new ClosureHelper(getActivity(), 1);
        closureHelper.setClosureListener(this);
        refreshView = (CustomRefreshView) findViewById(R.id.refresh_layout);
        refreshView.setOnRefreshListener(presenter.getRefreshListener());
        refreshView.setOnLoadMoreListener(presenter.getLoadMoreListener());
        refreshView.setBackgroundColor(getResources().getColor(R.color.picker_common_primary));
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        presenter.bindRecycler((RecyclerView) findViewById(R.id.recycler),isActivity);
        presenter.setParam(param);
        presenter.requestData(true);
        // The guard matters because EventBus throws when one subscriber registers twice;
        // onDestroyView undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (closureHelper != null) {
            closureHelper = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * With no threadMode, EventBus delivers on the posting thread; the handler only sets a flag
     * and leaves the refresh to onResume.
     */
    @Subscribe
    public void onEventMainThread(String str) {
        //登录状态变化
        if (TextUtils.equals("login_status", str)) {
            // Other strings, such as "change_topic", are ignored here.
            update = true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_go) {
            // tv_go is the empty-view button registered in getEmptyView.
            closureHelper.requestClosureInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before autoRefresh, so one login change causes one refresh, and it
        // stays set until refreshView exists.
        if (refreshView != null && update) {
            update = false;
            refreshView.autoRefresh();
        }
    }

    @Override
    public View getEmptyView() {
        // Inflated with a null root, and a new view is built on each call.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, null, false);
        ImageView img = view.findViewById(R.id.iv_icon);
        TextView title = view.findViewById(R.id.tv_title);
        TextView btn = view.findViewById(R.id.tv_go);
        btn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.title_text_color));

        img.setImageResource(R.drawable.fatie);
        title.setText("成为第一个发贴的小可爱吧！");
        btn.setText("去发贴");
        // The button goes through setClickListeners; onClick above handles its id.
        setClickListeners(new View[]{btn});
        return view;
    }

    @Override
    public void update() {
        // Does nothing before initData has found refreshView; once it has, the list is also
        // scrolled to the first position.
        if (refreshView != null) {
            refreshView.autoRefresh();
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onClosureSuccess(ClosureEntity closureEntity) {
        SecondForwardHelper.forward(getContext(), "80001", null, null);
    }
}
