/*
 * Builds the brand list screen around BrandsPresenter: a RecyclerView with a sticky-header
 * decoration, an index bar, a search field and a pull-to-refresh layout. The presenter gets the
 * RecyclerView and fills its adapter. Each time it publishes a list it also calls updateData, so
 * the decoration and index bar see the same entities as the adapter. Every text change in the
 * search box is sent to the presenter's filterData. A refresh clears the search and reloads from
 * the server, and autoRefresh starts the first load through that same path.
 */
package com.seldafen.haitao.tab.category.brands;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.customview.CleanEditText;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.indexbar.IndexBar;
import com.seldafen.haitao.customview.indexbar.SuspensionDecoration;
import com.seldafen.haitao.tab.category.model.MBrandSortEntity;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class BrandsFragment extends BaseFragment<BrandsPresenter> {

    private IndexBar indexBar;
    private SuspensionDecoration decoration;

    @Override
    protected void initData() {
        super.initData();

        indexBar = (IndexBar) findViewById(R.id.index_bar);

        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        // The index bar gets the same layout manager instance that the list uses on the next
        // lines.
        indexBar.setLayoutManager(linearLayout);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(linearLayout);

        // Starts with no data; updateData supplies the entities once the presenter has a list.
        decoration = new SuspensionDecoration(getContext(), null);
        recyclerView.addItemDecoration(decoration);

        // The presenter adds its divider decoration after the sticky decoration, then attaches the
        // adapter and click handling.
        presenter.bindRecyclerView(recyclerView);

        CleanEditText searchEdit = (CleanEditText) findViewById(R.id.et_search);
        searchEdit.setBackground(AppConfig.getRoundShape(16.0F, 0xFFEDEDED));
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Focus is enabled only when the field is tapped, which pairs with the clearFocus
                // below so the field is not focused when the page opens.
                searchEdit.setFocusable(true);
                searchEdit.requestFocus();
                searchEdit.setFocusableInTouchMode(true);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the action key so it only closes the keyboard; filtering
                // has already run on each text change.
                Utils.hideSoftInput(v);
                return true;
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The hint is hidden while the field has focus and restored when focus leaves.
                    searchEdit.setHint("");
                } else {
                    searchEdit.setHint("请输入你想要的品牌");
                }
            }
        });

        searchEdit.clearFocus();
        searchEdit.addTextChangedWatcher(new CleanEditText.OnTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Lowercased and trimmed to match the presenter's lowercase contains test, so "
                // Nike " is searched as "nike".
                String search = editable.toString().toLowerCase().trim();
                presenter.filterData(search);
            }
        });

        refreshView = (CustomRefreshView) findViewById(R.id.refresh_layout);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (searchEdit != null) {
                    // Clearing the query before reloading keeps the search box from showing text
                    // that no longer matches the list the reload will produce.
                    searchEdit.setText("");
                    searchEdit.clearFocus();
                }
                presenter.requestData(true);
            }
        });
        refreshView.autoRefresh();

    }

    public void updateData(List<MBrandSortEntity> entities) {
        // decoration is null until initData runs, so a list published earlier is ignored here.
        if (decoration == null) {
            return;
        }
        decoration.setData(entities);
        // Marked as already sorted because the presenter keeps entries in response order, grouped
        // under their key tags.
        indexBar.setSourceDataAlreadySorted(true)
                .setSourceData(entities)
                .invalidate();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.brands_page;
    }


}
