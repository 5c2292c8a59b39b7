/*
 * Binds the coupon header row (view type 1) as a five-column grid of the item's child head entries
 * inside a white RecyclerView. Taps log one of two events picked by mobType, then open the item's
 * forward target when it has one.
 */
package com.seldafen.haitao.tab.home.view.adapter.provider;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.RecyclerGridLayoutManager;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.view.adapter.Model126HeaderAdapter;
import com.seldafen.haitao.tab.worthbuy.provider.BaseWorthProvider;
import com.seldafen.haitao.util.STEventIDs;

public class Model126Type1Provider extends BaseWorthProvider {
    /**
     * 0 selects P039_04; any other value selects P039_08.
     */
    private int mobType;
    public Model126Type1Provider(int mobType){
        this.mobType = mobType;
    }
    @Override
    public void convert(BaseViewHolder helper, MHomeItemEntity data, int position) {
        RecyclerView recyclerView = helper.getView(R.id.recycler);
        recyclerView.setBackgroundColor(mContext.getResources().getColor(com.seldafen.haitao.R.color.white));
        // Each bind builds a new layout manager and adapter, so a recycled row never keeps the
        // previous item's grid; setNewData then fills it from getChildHead.
        recyclerView.setLayoutManager(new RecyclerGridLayoutManager(mContext,5));
        Model126HeaderAdapter adapter = new Model126HeaderAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(data.getChildHead());
    }

    @Override
    public void onClick(BaseViewHolder helper, MHomeItemEntity data, int position) {
        ForwardModule forward = data.getForward();
        // Without a forward module the tap is ignored and nothing is logged.
        if(forward !=null){
            if(mobType==0) {
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P039_04);
            }else{
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P039_08);
            }
            SecondForwardHelper.forward(helper.itemView.getContext(),forward.getForwardWeb(),forward.getForwardUrl(),null);
        }
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return com.seldafen.haitao.R.layout.coupon_header_layout;
    }

}
