package com.seldafen.haitao.act.common.view;

import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.util.STEventIDs;

import java.util.ArrayList;
import java.util.List;

public class HorizontalScrollProductAdapter extends CustomRecyclerAdapter {

    private List<MHomeItemEntity> dataList = new ArrayList<>();
    private MMoreEntity moreEntity;
    private int type;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = new CVHomeProductView(parent.getContext());
                break;
            case 1:
                view = new CVMoreView(parent.getContext());
                break;
            default:
                view = new View(parent.getContext());
                break;
        }
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 0:
                CVHomeProductView v = (CVHomeProductView) holder.itemView;
                v.setData(dataList.get(position));
                break;
            case 1:
                CVMoreView moreView = (CVMoreView) holder.itemView;
                moreView.setData(moreEntity);
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == 0){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P041_03);
                }else{
                    if(isMoreView(position)){
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_19);
                    }else{
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_18);
                    }
                }

                String forwardWeb;
                MHomeForwardEntity forwardUrl;
                ShareModel share;
                if(isMoreView(position)){
                    forwardWeb = moreEntity.getForwardWeb();
                    forwardUrl = moreEntity.getForwardUrl();
                    share = moreEntity.getShare();
                }else{
                    forwardWeb = dataList.get(position).getForwardWeb();
                    forwardUrl = dataList.get(position).getForwardUrl();
                    share = dataList.get(position).getShare();
                }
                SecondForwardHelper.forward(v.getContext(), forwardWeb, forwardUrl, share);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (isMoreView(position)) {
            return 1;
        }
        return 0;
    }

    //是否是更多view
    private boolean isMoreView(int position) {
        return moreEntity != null && !moreEntity.defaultInit && position == getMyItemCount() - 1;
    }

    @Override
    public int getMyItemCount() {
        int size = dataList == null ? 0 : dataList.size();
        return moreEntity != null && !moreEntity.defaultInit ? size + 1 : size;
    }

    public void setData(List<MHomeItemEntity> dataList, MMoreEntity moreEntity) {
        this.dataList = dataList;
        this.moreEntity = moreEntity;
        notifyDataSetChanged();
    }

    public HorizontalScrollProductAdapter setType(int type){
        this.type = type;
        return this;
    }

}
