/*
 * Shows a fixed list of website entries handed in at creation and loads nothing itself.
 * newInstance stores the list in the arguments bundle, onCreate reads it back, initData binds it
 * to the adapter, and tapping an entry passes its forward target to SecondForwardHelper.
 */
package com.seldafen.haitao.tab.golbalmarket;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.tab.category.model.CategoryWebsiteEntity;

import java.io.Serializable;
import java.util.List;

public class GlobalChildFragment extends BaseFragment<EmptyPresenter>{
    public static GlobalChildFragment newInstance(List<CategoryWebsiteEntity.DataBean> dataBeans) {
        Bundle args = new Bundle();
        // The cast requires the passed List to be Serializable, e.g. an ArrayList; otherwise it
        // throws ClassCastException.
        args.putSerializable("dataBeans", (Serializable) dataBeans);
        GlobalChildFragment fragment = new GlobalChildFragment();
        fragment.setArguments(args);
        return fragment;
    }
    List<CategoryWebsiteEntity.DataBean> dataBeans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments dataBeans stays null and no list is handed in.
        if (getArguments() != null) {
            dataBeans = (List<CategoryWebsiteEntity.DataBean>) getArguments().getSerializable("dataBeans");
        }
    }
    @Override
    protected void initData() {
        super.initData();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        GlobalChildAdapter adapter = new GlobalChildAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CategoryWebsiteEntity.DataBean item = (CategoryWebsiteEntity.DataBean) adapter.getItem(position);
                assert item != null;
                ForwardModule forward = item.getForward();
                // Entries without a forward target do nothing on tap.
                if(forward!=null) {
                    SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), forward.getShare());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setNewData(dataBeans);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.global_child_fragment;
    }

    @Override
    public void onDestroy() {
        // The list is emptied and dropped before the base class teardown runs.
        if (null != dataBeans){
            dataBeans.clear();
            dataBeans = null;
        }
        super.onDestroy();
    }
}
