/*
 * Lets the user file a return or exchange request for one order item by choosing a reason from a
 * spinner and optionally describing it. initData wires the views and calls queryOrderGoodsDetail;
 * its response (tag 10) fills two parallel lists of reason codes and texts that back the spinner,
 * and choosing an entry sets reasonCode. Submitting runs checkValid, then requestRefund, and a
 * success with tag 1 replaces this screen with ActRefundProgress for the same item. Both requests
 * go through one MRefund with this activity as its listener, and each shows a progress dialog that
 * onSuccess or onFailed hides.
 */
package com.seldafen.haitao.act.order;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.adapter.ReasonSpinnerAdapter;
import com.seldafen.haitao.act.order.model.MOrderDetailResponse;
import com.seldafen.haitao.act.order.model.MRefund;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.edittext.CustomEditText;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActRequestRefund extends BaseActivity<EmptyPresenter> implements MRefund.IRefundListener {

    private String                 goodsUUid = null;
    private CustomEditText         etRefundDesc;
    private CustomTextView         refundDescPrompt;
    private Spinner                spinnerReason;
    private ReasonSpinnerAdapter   adapter;
    /**
     * Code of the chosen reason. It stays null until a spinner position below the adapter count is
     * selected, and checkValid treats null as no reason picked.
     */
    private String                 reasonCode = null;
    private Map<String, String>    refundReason = new ArrayMap<>();
    /**
     * Index i here and index i in reasonContentList come from the same map entry, so a spinner
     * position maps straight to its code.
     */
    private List<String>           reasonCodeList = new ArrayList<>();
    private List<String>           reasonContentList = new ArrayList<>();
    private MRefund                refund;

    @Override
    protected void initData() {
        super.initData();
        goodsUUid = getIntent().getStringExtra("goodsUUid");
        initTitle(R.string.STR_ORDER_31, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        initTitleBar();
        etRefundDesc = (CustomEditText) findViewById(R.id.et_refund_desc);
        spinnerReason = (Spinner) findViewById(R.id.spinner_reason);
        refundDescPrompt = (CustomTextView) findViewById(R.id.refund_desc_prompt);
        refund = new MRefund();
        refund.setRefundListener(this);
        CustomButton btnSubmit = (CustomButton) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkValid()) {
                    requestRefund();
                }
            }
        });
        adapter = new ReasonSpinnerAdapter();
        spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or beyond the adapter count leave reasonCode unchanged; the first
                // selection made in onSuccess is such a position.
                if(position < adapter.getCount()) {
                    reasonCode = reasonCodeList.get(position);
                }
                // Reason code 99 makes the description mandatory, so the prompt shows the
                // STR_ORDER_34 text in red. Any other code shows STR_ORDER_35 in the normal text
                // color.
                if(TextUtils.equals("99", reasonCode)) {
                    refundDescPrompt.setCustomText(getResString(R.string.STR_ORDER_34));
                    refundDescPrompt.setTextColor(ContextCompat.getColor(ActRequestRefund.this, R.color.light_red));
                } else {
                    refundDescPrompt.setCustomText(getResString(R.string.STR_ORDER_35));
                    refundDescPrompt.setTextColor(ContextCompat.getColor(ActRequestRefund.this, R.color.text_color));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        queryOrderGoodsDetail();
    }

    /**
     * 提交退货申请
     */
    private void requestRefund() {
        DialogTools.instance().showProgressDialog();
        refund.requestRefund(goodsUUid, reasonCode, etRefundDesc.getText().toString());
    }

    /**
     * 获取退换货理由
     */
    private void queryOrderGoodsDetail() {
        DialogTools.instance().showProgressDialog();
        refund. queryOrderGoodsDetail(goodsUUid);
    }

    /**
     * 验证输入信息
     * @return
     */
    private boolean checkValid() {
        boolean isValid = true;

        // Only the first failing rule is reported: a missing reason first, then an empty
        // description when the code is 99.
        if(reasonCode == null) {
            CustomToast.toastLong(R.string.STR_ORDER_36);
            isValid = false;
        } else if(TextUtils.equals("99", reasonCode) && TextUtils.isEmpty(
                etRefundDesc.getText().toString())) {
            CustomToast.toastLong(R.string.STR_ORDER_37);
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void onSuccess(int tag, Object result) {
        DialogTools.instance().hideProgressDialog();
        switch (tag) {
            case 10:// 退货理由
                MOrderDetailResponse response = (MOrderDetailResponse) result;
                if(response != null) {
                    if(response.getRefundReason() != null) {
                        // Without a reason map the field stays the initial empty map, so the
                        // spinner gets no entries.
                        refundReason = Utils.sortMapByKey(response.getRefundReason());
                    }
                    getReasonList(refundReason);
                    adapter.setData(reasonContentList);
                    spinnerReason.setAdapter(adapter);
                    // Selects position getCount(), one past the last reason, so no reason code is
                    // set until the user picks an entry.
                    spinnerReason.setSelection(adapter.getCount());
                }
                break;
            case 1:// 申请退换货
                Intent intent = new Intent(this, ActRefundProgress.class);
                intent.putExtra("title", getResString(R.string.STR_ORDER_51));
                intent.putExtra("goodsUUid", goodsUUid);
                // This screen is popped before the progress screen is opened for the same
                // goodsUUid.
                ActManager.instance().popActivity();
                ActManager.instance().forwardActivity(this, intent);
                break;
        }
    }

    @Override
    public void onFailed(String msg) {
        DialogTools.instance().hideProgressDialog();
        if(!TextUtils.isEmpty(msg)) {
            CustomToast.toastShort(msg);
        }
    }

    /**
     * 从Map中取出键和值 并分别加入集合
     * @param map
     */
    private void getReasonList(Map<String, String> map) {
        // Appends entries in the map's iteration order without clearing earlier ones, so the code
        // list and the text list always grow together and keep the same length.
        for(Map.Entry<String, String> entry : map.entrySet()) {
            String mapKey = entry.getKey();
            String mapValue = entry.getValue();
            reasonCodeList.add(mapKey);
            reasonContentList.add(mapValue);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_request_refund;
    }

}
