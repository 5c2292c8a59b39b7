/*
 * Shows a paged feed of community news items loaded from an endpoint chosen at runtime, where each
 * row and its author area open a different destination. setParam supplies the endpoint suffix and
 * query value, and bindRecycler creates the adapter. Both must happen before requestData. The item
 * and child click listeners read the adapter's rows and pass the forward targets to
 * SecondForwardHelper.
 */
package com.seldafen.haitao.tab.topic.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.customview.ItemDecoration;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.topic.bean.CommunityNewsModule;

import java.util.List;

public class PraisedDetailPresenter extends BasePresenter<BaseView> implements PraisedDetailContract.IPresenter {

    private PraisedAdapter quickAdapter;
    /**
     * forwardWeb is appended to IDs.M_FORWARD to form the request path, and param is sent as the
     * "param" query value.
     */
    private String forwardWeb, param;

    @Override
    public void bindRecycler(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new ItemDecoration(recyclerView.getContext(), LinearLayout.VERTICAL)
                .setDrawables(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.divider_horizontal)));
        quickAdapter = new PraisedAdapter();
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityNewsModule item = quickAdapter.getItem(position);
                if (item != null) {
                    // A tap on the row body follows the item's own forward target. Rows without
                    // one ignore the tap.
                    ForwardModule forward = item.getForward();
                    if (forward != null)
                        SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
                }
            }
        });
        // Child clicks come from the icon, name and time views registered in bindItem, and they
        // follow the sub-forward target instead of the item's.
        quickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityNewsModule item = quickAdapter.getItem(position);
                if (item != null) {
                    ForwardModule forward = item.getSubForward();
                    if (forward != null)
                        SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
                }
            }
        });
    }

    @Override
    public void setParam(String forwardWeb, String param) {
        this.forwardWeb = forwardWeb;
        this.param = param;
    }

    @Override
    public void requestData(final boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        }
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Unlike the product list, no page size is sent, so the server decides how many rows make
        // up a page.
        params.put("param", param);
        params.put("pageNo", pageIndex);
        HttpUtil.get(IDs.M_FORWARD + forwardWeb, params, new BaseResponse<List<CommunityNewsModule>>() {
            @Override
            public void success(List<CommunityNewsModule> list) {
                // When the view is gone, the response is dropped without advancing pageIndex, so
                // the same page would be requested again.
                if (view == null) return;
                pageIndex++;
                view.updateRefresh(refresh, true, list.isEmpty());
                if (refresh)
                    quickAdapter.setNewData(list);
                else
                    quickAdapter.addData(list);
            }

            @Override
            public void failure(int status, String msg, Throwable e) {
                super.failure(status, msg, e);
                // The third argument is true when the server reports IDs.NO_DATA.
                if (view != null)
                    view.updateRefresh(refresh, false, status == IDs.NO_DATA);
            }
        });
    }

    static class PraisedAdapter extends BaseQuickAdapter<CommunityNewsModule, BaseViewHolder> {

        public PraisedAdapter() {
            super(R.layout.item_praised);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, CommunityNewsModule item) {
            bindItem(helper, item);
        }

        protected void bindItem(@NonNull BaseViewHolder helper, CommunityNewsModule item) {
            ForwardModule subForward = item.getSubForward();
            // A missing sub-forward blanks the name and icon, so a recycled row does not show the
            // previous author.
            if (subForward == null) {
                helper.setText(R.id.tv_name, null)
                        .setImageResource(R.id.iv_icon, 0);
            } else {
                HttpUtil.getImage(subForward.getImage(), helper.getView(R.id.iv_icon), 0);
                helper.setText(R.id.tv_name, subForward.getTitle());
            }
            // The introduction text is shown only when the item has no image, and the image view
            // only when it has one, so each row shows exactly one of the two. The three views
            // registered here raise onItemChildClick.
            helper.setText(R.id.tv_time, item.getSubTitle())
                    .setText(R.id.tv_desc, item.getTitle())
                    .setText(R.id.tv_text, item.getIntroduction())
                    .setGone(R.id.tv_text, TextUtils.isEmpty(item.getImage()))
                    .setGone(R.id.iv_image, !TextUtils.isEmpty(item.getImage()))
                    .addOnClickListener(R.id.iv_icon)
                    .addOnClickListener(R.id.tv_name)
                    .addOnClickListener(R.id.tv_time);
            if (!TextUtils.isEmpty(item.getImage())) {
                HttpUtil.getImage(item.getImage(), helper.getView(R.id.iv_image), 0);
            }
        }
    }
}
