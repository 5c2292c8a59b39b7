/*
 * Page that shows a refreshable, paged list of modules. It takes a JSON `param` string and an
 * optional title from the launching intent. The title falls back to the `title` key inside
 * `param`. The presenter is bound to the recycler before `autoRefresh` starts the first load
 * through the refresh listener.
 */
package com.seldafen.haitao.act.customHome;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.mvp.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专属定制页面
 */
public class ActCustomHome extends BaseActivity<CustomHomePresenter> implements CustomHomeContract.IView
{
    @Override
    protected int getLayoutId()
    {
        return R.layout.vipstore_page;
    }

    @Override
    protected void initData()
    {
        super.initData();
        // `param` is passed on to the presenter as a request field.
        String param = getIntent().getStringExtra("param");
        String title = getIntent().getStringExtra("title");
        // If `param` is not valid JSON or has no `title` key, the stack trace is printed and the
        // title keeps its empty value.
        if (TextUtils.isEmpty(title))
        {
            try
            {
                title = new JSONObject(param).getString("title");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        // The title bar's back action pops this activity through `ActManager`.
        setTitleBar(title, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActManager.instance().popActivity();
            }
        });
        initViews();
        // This must run before `autoRefresh`, because loading fills the adapter that
        // `bindRecycler` creates.
        presenter.bindRecycler((RecyclerView) findViewById(R.id.itemsRecyclerView), param);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(presenter.getRefreshListener());
        refreshLayout.setOnLoadMoreListener(presenter.getLoadMoreListener());
        // This fires the refresh listener, which loads page 1.
        refreshLayout.autoRefresh();
    }

    /**
     * This two-argument callback does nothing on this page.
     */
    @Override
    public void updateRefresh(boolean isRefresh, int modeId)
    {

    }
}
