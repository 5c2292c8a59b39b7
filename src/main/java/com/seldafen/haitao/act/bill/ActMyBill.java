/*
 * Shows a paged list of orders for one bill type in an expandable list, with one group per order
 * and that order's goods as children. initData reads the MBillType from the "type" intent extra,
 * and initViews wires the adapter and the pull-to-refresh callbacks, then starts with a refresh
 * request. request builds the query from pageNum and the type, and its callback hands the page to
 * setData. setData finishes the refresh or load-more indicator, clears the shared list on refresh,
 * appends the page and rebinds the adapter, or shows the empty view. The adapter's delete, cancel,
 * pay and row-click callbacks come back here, and both delete and cancel end by reloading page 1.
 */
package com.seldafen.haitao.act.bill;

import android.content.Intent;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.bill.adapter.BillAdapter;
import com.seldafen.haitao.act.bill.model.MBillParam;
import com.seldafen.haitao.act.bill.model.MBillResp;
import com.seldafen.haitao.act.bill.model.MBillType;
import com.seldafen.haitao.act.order.OrderDetailActivity;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功  能：账单 -> 订单跟踪
 */
public class ActMyBill extends BaseActivity<EmptyPresenter> {

    /**
     * Marker event with no fields, posted on the default EventBus from onDestroy; receivers react
     * to the type alone.
     */
    public static class Update {

    }

    private CustomRefreshView swipeRefreshLayout;
    private ExpandableListView expandableListView;
    private BillAdapter billAdapter = null;
    /**
     * Comes from the "type" intent extra. Its resource id sets the left button, and its type
     * string filters requests when it is non-empty.
     */
    private MBillType billType;

    //分页参数 每页大小 每次请求页号
    private static final int PAGE_SIZE = 10;
    /**
     * Next page to request. A refresh resets it to 1, and each successful response sets it to the
     * server's page number plus one.
     */
    private int pageNum = 1;
    /**
     * Orders loaded so far across all pages. The adapter is given this same list object, so the
     * group positions it reports back index directly into it.
     */
    private List<MBillResp.DataEntity.ContentEntity> list = new ArrayList<>();
    private View layoutNoOrder;
    private CustomTextView btnGoHome;
    private CustomTextView tvInfo;

    /**
     * 功    能：初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        // getSerializableExtra returns null when the extra is absent, and the next line would then
        // throw on billType.
        billType = (MBillType) getIntent().getSerializableExtra("type");
        setLeftButtonRes(billType.getResourceId(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button pops this activity through the app's activity manager.
                ActManager.instance().popActivity();
            }
        });
        initViews();
    }

    /**
     * 功    能：初始化view
     */
    protected void initViews() {
        swipeRefreshLayout = (CustomRefreshView) findViewById(R.id.swipeRefreshLayout);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        layoutNoOrder = findViewById(R.id.layout_no_order);
        btnGoHome = (CustomTextView) findViewById(R.id.btn_go_home);
        tvInfo = (CustomTextView) findViewById(R.id.tv_info);

        // Removes the default expand and collapse arrow from group headers.
        expandableListView.setGroupIndicator(null);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so a tap cannot collapse a group; setData
                // expands every group after each rebind.
                return true;
            }
        });

        billAdapter = new BillAdapter(ActMyBill.this);
        // The adapter calls this from notifyDataSetChanged whenever its data is null or empty.
        billAdapter.setOnUpdateEmptyView(new BillAdapter.OnUpdateEmptyView() {
            @Override
            public void onUpdate() {
                showNoDataView();
            }
        });
        expandableListView.setAdapter(billAdapter);

        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                request(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-enables load-more, which setData turns off when a load-more page comes back
                // empty.
                swipeRefreshLayout.setNoMoreData(false);
                request(true);
            }
        });

        billAdapter.setOnDeleteOrderListener(new BillAdapter.OnDeleteOrderListener() {
            @Override
            public void onDeleteOrder() {
                // After a delete, page 1 is reloaded rather than the row being removed locally.
                request(true);
            }
        });
        billAdapter.setItemClickListener(new BillAdapter.BillOperListener() {
            @Override
            public void onItemClick(int groupPosition, int childPosition) {
                Intent intent = new Intent(ActMyBill.this, OrderDetailActivity.class);
                // groupPosition is valid for list because the adapter is bound to this same list.
                intent.putExtra("orderId", list.get(groupPosition).getPdOrder().getOrderUuid());
                intent.putExtra("billDescr", list.get(groupPosition).getPdOrder().getStatusDescr());
                intent.putExtra("billType", list.get(groupPosition).getGroupOrder().getStatus());
                ActManager.instance().forwardActivity(ActMyBill.this, intent);
            }

            @Override
            public void onCancel(final int groupPosition, final int childPosition, String cancelUrl) {
                // The order is captured before the request so that removal goes by object, not by
                // position. For an out-of-range position this is null, and remove(null) leaves the
                // list unchanged.
                final MBillResp.DataEntity.ContentEntity cancelled =
                        groupPosition < list.size() ? list.get(groupPosition) : null;
                HttpUtil.getWithHeaderResp(cancelUrl, null, new IRequestListener() {
                    @Override
                    public void onSuccess(String response) {
                        // The response may arrive after a refresh has already emptied the list.
                        // This guard avoids removing from an empty list, and the order is removed
                        // by reference, so a changed list that no longer holds it is left alone.
                        if (list == null || list.isEmpty()) {
                            return;
                        }

                        // 取消订单
                        list.remove(cancelled);
                        // Groups are collapsed before the rebind and expanded after it, so every
                        // group, including new ones, ends up expanded.
                        collapseAllGroup();
                        billAdapter.setData(list);
                        expandAllGroup();
                        // The server's first page then replaces the locally edited list.
                        request(true);
                    }

                    @Override
                    public void onFailure(int errorCode, Throwable throwable, String message) {
                        if (!TextUtils.isEmpty(message)) {
                            CustomToast.toastShort(message);
                        }
                    }
                });
            }

            @Override
            public void onPay(String payUrl) {
                // The pay screen is opened only when a pay url exists.
                if (payUrl != null) {
                    ActManager.instance().forwardPayActivity(ActMyBill.this, payUrl);
                }
            }
        });
        request(true);
    }

    /**
     * 功    能：网络请求
     *
     * @param refresh boolean 是否刷新
     */
    private void request(final boolean refresh) {
        if (refresh) {
            // A refresh restarts at page 1, while load-more asks for the current pageNum.
            pageNum = 1;
        }
        MBillParam param = new MBillParam();
        param.setPageNo(pageNum);
        param.setPageSize(PAGE_SIZE);
        param.setGroupOrder(1);
        param.setOrderGoodsList(1);
        param.setOrderGoodsProperty(1);
        // The status filter is sent only for a non-empty type string; otherwise the request
        // carries no status.
        if (!TextUtils.isEmpty(billType.getType())) {
            param.setStatus(billType.getType());
        }
        HttpUtil.get(IDs.USER_BILL, param.parse2Map(), new BaseResponse<MBillResp.DataEntity>() {

            @Override
            public void success(MBillResp.DataEntity data) {
                // setData then overwrites pageNum with the server's page number plus one. For
                // example, a request for page 1 increments pageNum to 2, and a response with
                // pageNo 1 sets it to 2 again.
                pageNum++;
                ActMyBill.this.setData(refresh, true, data);
            }

            @Override
            public void failure(int resultCode, String message, Throwable throwable) {
                super.failure(resultCode, message, throwable);
                // A failure is passed on as data == null. The list is cleared on refresh, and the
                // empty view is shown unless earlier pages remain.
                ActMyBill.this.setData(refresh, false, null);
            }

        });
    }

    /**
     * 功    能：设置上拉条目数据
     *
     * @param refresh boolean 是否刷新
     * @param resp    String 网络数据
     */
    private void setData(boolean refresh, String resp) {
        if (refresh && list != null) {
            list.clear();
        }
        MBillResp response = Utils.parseJson(resp, MBillResp.class);
        if (response == null) {
            return;
        }
    }

    /**
     * 功    能：设置上拉条目数据
     *
     * @param refresh boolean 是否刷新
     * @param isOk    boolean 响应结果
     * @param data    BillResp 网络数据
     */
    private void setData(boolean refresh, boolean isOk, MBillResp.DataEntity data) {
        // A load-more that returns an empty page ends with no-more-data, which disables load-more
        // until the next refresh.
        if (refresh) {
            swipeRefreshLayout.finishRefresh(isOk);
        } else {
            if (data != null) {
                List<MBillResp.DataEntity.ContentEntity> tmpList = data.getContent();
                if (tmpList == null || tmpList.isEmpty()) {
                    swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    swipeRefreshLayout.finishLoadMore(isOk);
                }
            } else {
                swipeRefreshLayout.finishLoadMore(isOk);
            }
        }

        // The list is cleared only when the response arrives, so old rows stay visible while a
        // refresh is running.
        if (refresh && list != null) {
            list.clear();
        }

        if (data == null) {
            // A failed load-more keeps the rows already shown. A failed refresh, or a failure with
            // nothing loaded, clears the adapter and shows the empty view.
            if (!refresh && list != null && !list.isEmpty()) {
                return;
            }
            billAdapter.setData(null);
            showNoDataView();
            return;
        }

        // For example, a response with pageNo 3 makes the next load-more request page 4.
        pageNum = data.getPageNo() + 1;
        // The empty view appears only when nothing is loaded and this page is empty. An empty
        // load-more page on top of existing rows falls to the else branch, which adds nothing and
        // rebinds.
        if ((list == null || list.isEmpty()) && (data.getContent() == null || data.getContent().isEmpty())) {
            billAdapter.setData(null);
            showNoDataView();
        } else {
            if (data.getContent() != null) {
                list.addAll(data.getContent());
            }
            collapseAllGroup();
            billAdapter.setData(list);
            expandAllGroup();
            // Hides any empty view left from an earlier empty state.
            layoutNoOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Also called by the adapter whenever its data becomes null or empty. setData hides
     * layoutNoOrder again when orders arrive.
     */
    private void showNoDataView() {
        tvInfo.setCustomText(getString(R.string.STR_BILL_16));
        // With the button hidden, the empty view shows only the message.
        btnGoHome.setVisibility(View.GONE);
        layoutNoOrder.setVisibility(View.VISIBLE);
    }

    private void expandAllGroup() {
        // Uses the adapter's current group count, so calling this after setData also covers newly
        // added groups.
        for (int i = 0; i < billAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    private void collapseAllGroup() {
        // Called before setData, so it runs over the groups that were bound before the change.
        for (int i = 0; i < billAdapter.getGroupCount(); i++) {
            expandableListView.collapseGroup(i);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.bill_page;
    }

    @Override
    protected void onDestroy() {
        // The adapter's flag decides whether other screens are told, through the Update event,
        // that the bills changed.
        if (billAdapter.isShoudUpdate()) {
            EventBus.getDefault().post(new Update());
        }
        super.onDestroy();
    }

}
