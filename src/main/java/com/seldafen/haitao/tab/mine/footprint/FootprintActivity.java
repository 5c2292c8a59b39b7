/*
 * Browsing-history screen that shows the presenter's list with pull-to-refresh and load-more, plus
 * an edit mode for selecting and deleting entries. Clicks go through onClick to the presenter. The
 * presenter-facing methods updateSelectAll, updateEdit and setEmptyView keep the edit label,
 * select-all icon and empty hint in step.
 */
package com.seldafen.haitao.tab.mine.footprint;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomRefreshView;

public class FootprintActivity extends BaseActivity<FootprintPresenter> implements FootprintContract.IView {

    private Group group;
    private TextView tvEdit;
    private TextView tvSelect;
    private boolean selectAll = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_footprint;
    }

    @Override
    protected void initData() {
        hideTitleBar();
        group = findViewById(R.id.group);
        tvEdit = findViewById(R.id.tv_edit);
        tvSelect = findViewById(R.id.tv_select);
        bindClickIds(new int[]{R.id.title_back1, R.id.btn_clear, R.id.btn_delete});
        bindClickViews(new View[]{tvEdit, tvSelect});
        // The list is bound to the presenter before autoRefresh starts the first load, so the
        // first results have a RecyclerView to land in.
        presenter.bindRecycler((RecyclerView) findViewById(R.id.recycler));
        refreshView = (CustomRefreshView) findViewById(R.id.refresh_layout);
        refreshView.setOnRefreshListener(presenter.getRefreshListener());
        refreshView.setOnLoadMoreListener(presenter.getLoadMoreListener());
        refreshView.autoRefresh();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back1:
                ActManager.instance().popActivity();
                break;
            case R.id.btn_clear:
                //清空浏览记录
                presenter.deleteData(true);
                break;
            case R.id.btn_delete:
                presenter.deleteData(false);
                break;
            // This id belongs to the empty view inflated in setEmptyView, which registers that
            // button for clicks.
            case R.id.btn_goto_home:
               ActManager.instance().goHome();
                break;
             case R.id.tv_edit:
                 // isShown also checks ancestor visibility. The current state decides both the new
                 // label and the value passed on, so edit mode becomes the opposite of what was
                 // showing.
                 boolean isShow = group.isShown();
                if (isShow) {
                    tvEdit.setText("编辑");
                    group.setVisibility(View.GONE);
                } else {
                    tvEdit.setText("完成");
                    group.setVisibility(View.VISIBLE);
                }
                presenter.setEdit(!isShow);
                break;
            case R.id.tv_select:
                // The field flips first, then the presenter and the check icon both receive the
                // new value.
                selectAll = !selectAll;
                presenter.setSelectAll(selectAll);
                updateSelectAll(selectAll);
                break;
            default:
        }
    }

    @Override
    public void updateSelectAll(boolean isSelect) {
        // Storing the given value here means the next tap on tv_select flips from it, even when
        // the change came from outside this screen.
        selectAll = isSelect;
        tvSelect.setCompoundDrawablesWithIntrinsicBounds(isSelect ? R.mipmap.elected : R.mipmap.no_elected, 0, 0, 0);
    }

    @Override
    public void setEmptyView(FootprintAdapter basicAdapter) {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.collection_empty, null);
        TextView tvHint = emptyView.findViewById(R.id.ctv);
        tvHint.setText("您还没有浏览过商品哦~");
        CustomButton btnToHome = emptyView.findViewById(R.id.btn_goto_home);
        btnToHome.setBackground(AppConfig.getRoundShape(30, 0xFFFF7171));
        // Binding here routes the go-home button to onClick, where it calls goHome.
        bindClickViews(new View[]{btnToHome});
        basicAdapter.setEmptyView(emptyView);
    }

    @Override
    public void updateEdit(boolean contain) {
        // With no entries left, an open edit mode is closed by simulating a tap on tv_edit. This
        // reuses the same toggle and presenter update before the button is disabled.
        if (!contain && group.isShown()) {
            tvEdit.performClick();
        }
        tvEdit.setEnabled(contain);
    }
}
