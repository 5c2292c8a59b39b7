/*
 * Shows the searchable brand list with an alphabet index bar and section headers, and hands data
 * loading and filtering to BrandsPresenter. initData wires the views, lets the presenter attach
 * the list adapter, and starts an automatic refresh whose listener calls requestData. The
 * presenter pushes each loaded or filtered list back through updateData, which feeds the same list
 * to the header decoration and the index bar.
 */
package com.seldafen.haitao.tab.sort.brands;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.CleanEditText;
import com.seldafen.haitao.indexbar.IndexBar;
import com.seldafen.haitao.indexbar.SuspensionDecoration;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.tab.sort.brands.model.MBrandSortEntity;
import com.seldafen.haitao.util.Utils;

import java.util.List;

/***
 * 品牌分类Fragment
 *
 */
public class BrandsFragment extends BaseFragment<BrandsPresenter> {

    private SuspensionDecoration decoration;
    private IndexBar indexBar;

    @Override
    protected int getLayoutId() {
        return R.layout.brands_page;
    }

    @Override
    protected void initData() {
        super.initData();

        indexBar = findViewById(R.id.index_bar);

        // One LinearLayoutManager instance is given to both the index bar and the RecyclerView.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        indexBar.setLayoutManager(manager);

        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(manager);
        // Starts with null data; section headers get their list later through updateData.
        decoration = new SuspensionDecoration(getContext(), null);
        recycler.addItemDecoration(decoration);

        // Must run before the refresh below, because requestData's callback writes into the
        // adapter created here.
        presenter.bindRecyclerView(recycler);

        final CleanEditText searchEdit = findViewById(R.id.et_search);
        searchEdit.setBackground(AppConfig.getRoundShape(16, 0xffEDEDED));

        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is granted on tap, and the clearFocus call below leaves the box unfocused
                // when the page opens.
                searchEdit.setFocusable(true);
                searchEdit.requestFocus();
                searchEdit.setFocusableInTouchMode(true);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action only hides the keyboard; returning true consumes it, and
                // filtering happens through the text watcher instead.
                Utils.hideSoftInput(v);
                return true;
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchEdit.setHint("");
                } else {
                    searchEdit.setHint("请输入你想要的品牌");
                }
            }
        });
        searchEdit.clearFocus();
        searchEdit.addTextChangedWatcher(new CleanEditText.OnTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Lower-cased and trimmed here because filterData compares against lower-cased
                // names with contains and does not lower-case the query itself.
                presenter.filterData(s.toString().toLowerCase().trim());
            }
        });

        refreshView = findViewById(R.id.refresh_layout);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The search text is cleared before reloading, so the list is not left filtered by
                // an old query.
                searchEdit.setText("");
                searchEdit.clearFocus(); // 刷新后失去焦点
                presenter.requestData(true);
            }
        });
        // Triggers the listener above, which performs the first load.
        refreshView.autoRefresh();
    }

    public void updateData(List<MBrandSortEntity> filterData) {
        // decoration is null until initData has run; a presenter callback arriving earlier is
        // ignored.
        if (decoration == null) {
            return;
        }
        decoration.setData(filterData);

        // The index bar is given the list flagged as already sorted, in the same order the adapter
        // shows it.
        indexBar.setSourceDataAlreadySorted(true)
                .setSourceData(filterData)
                .invalidate();
    }
}
