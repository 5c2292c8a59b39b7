/*
 * Lets the user choose a refund reason, add a description and submit a refund for one goods item.
 * initData reads "goodsUUid", registers this activity as MRefund's refund listener and calls
 * queryOrderGoodsDetail. Its reply arrives in onSuccess with function code 10. There the reason
 * map is sorted by key and split into matching code and content lists, and the contents fill the
 * spinner. Picking a spinner item sets reasonCode from the code list at the same position. Submit
 * runs checkValid, then requestRefund. A reply with code 1 closes this screen and opens
 * RefundProgressActivity for the same goods item.
 */
package com.seldafen.haitao.act.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.adapter.ReasonSpinnerAdapter;
import com.seldafen.haitao.act.order.model.MRefund;
import com.seldafen.haitao.act.order.model.OrderDetailEntity;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomEditText;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RequestRefundActivity extends BaseActivity<EmptyPresenter> implements MRefund.IRefundListener {

    private String goodsUUid = null;
    /**
     * Stays null until an item is picked at a position below adapter.getCount(), and checkValid
     * blocks submission while it is null.
     */
    private String reasonCode = null;

    private CustomEditText etRefundDesc;

    private MRefund refund;

    private ReasonSpinnerAdapter adapter;

    private Spinner spinnerReason;

    /**
     * Starts empty and is replaced only when the detail reply carries a non-null reason map.
     */
    private Map<String, String> refundReason = new ArrayMap<>();//退货原因

    /**
     * Index i in this list and index i in reasonContentList come from the same map entry, so a
     * spinner position maps straight to its code.
     */
    private List<String> reasonCodeList = new ArrayList<>();//原因code
    private List<String> reasonContentList = new ArrayList<>();//原因内容

    private CustomTextView refundDescPrompt;

    //初始化变量
    @Override
    protected void initData() {
        super.initData();

        goodsUUid = getIntent().getStringExtra("goodsUUid");

        setLeftButtonRes(R.string.STR_ORDER_31, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });

        showTitleDivider();

        etRefundDesc = (CustomEditText) findViewById(R.id.et_refund_desc);
        spinnerReason = (Spinner) findViewById(R.id.spinner_reason);
        refundDescPrompt = (CustomTextView) findViewById(R.id.refund_desc_prompt);

        refund = new MRefund();
        refund.setRefundListener(this);

        CustomButton btnSubmit = (CustomButton) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean valid = checkValid();
                if (valid) {
                    requestRefund();
                }
            }
        });

        adapter = new ReasonSpinnerAdapter();
        spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Positions at or past adapter.getCount(), such as the one chosen at setup with
                // setSelection(adapter.getCount()), leave reasonCode as it was.
                if(pos < adapter.getCount()){
                    reasonCode = reasonCodeList.get(pos);
                }
                // reason code "99" requires a description
                if(TextUtils.equals("99", reasonCode)){
                    refundDescPrompt.setCustomText(getResourceString(R.string.STR_ORDER_34));
                    refundDescPrompt.setTextColor(ContextCompat.getColor(RequestRefundActivity.this, R.color.light_red));
                }else{
                    // Any other code, null included, restores the normal prompt text and colour,
                    // so moving off "99" undoes the red highlight.
                    refundDescPrompt.setCustomText(getResourceString(R.string.STR_ORDER_35));
                    refundDescPrompt.setTextColor(ContextCompat.getColor(RequestRefundActivity.this, R.color.text_color));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        queryOrderGoodsDetail();
    }

    private void requestRefund() {
        DialogTools.instance().showProgressDialog();
        // The description is sent as typed and may be empty for any code other than "99".
        refund.requestRefund(goodsUUid, reasonCode, etRefundDesc.getText().toString());
    }

    private void queryOrderGoodsDetail() {
        DialogTools.instance().showProgressDialog();
        refund.queryOrderGoodsDetail(goodsUUid);
    }

    private boolean checkValid() {
        // The null check runs first. For example, code "99" with an empty description shows
        // STR_ORDER_37 and returns false, so no request is sent.
        if (reasonCode == null) {
            CustomToast.toastLong(R.string.STR_ORDER_36);
            return false;
        } else if (TextUtils.equals("99", reasonCode) && TextUtils.isEmpty(etRefundDesc.getText().toString())) {
            CustomToast.toastLong(R.string.STR_ORDER_37);
            return false;
        } else return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.order_request_refund;
    }

    @Override
    public void onSuccess(int functionCode, Object response) {
        DialogTools.instance().hideProgressDialog();
        switch (functionCode) {
            case 1:
                // The progress screen gets its title and the same goodsUUid. This screen is popped
                // before the new one is forwarded, so back navigation skips the request form.
                Intent intent = new Intent(RequestRefundActivity.this, RefundProgressActivity.class);
                intent.putExtra("title", getResourceString(R.string.STR_ORDER_51));
                intent.putExtra("goodsUUid", goodsUUid);
                ActManager.instance().popActivity();//关闭自己
                ActManager.instance().forwardActivity(RequestRefundActivity.this, intent);
                break;
            case 10:
                // If the entity is null, the spinner gets no adapter and both lists stay empty.
                OrderDetailEntity entity = (OrderDetailEntity) response;
                if (entity != null) {
                    if (entity.getRefundReason() != null) {
                        // The sort sets the order in which reasons appear in the spinner.
                        refundReason = Utils.sortMapByKey(entity.getRefundReason());//进行排序
                    }
                    // getReasonList appends to the two lists without clearing them. It is called
                    // only here.
                    getReasonList(refundReason);// 获取原因集合
                    adapter.setData(reasonContentList);//设置数据
                    spinnerReason.setAdapter(adapter);//设置数据适配器
                    // Selects the position equal to the adapter's count rather than a listed
                    // reason, so reasonCode stays null until the user picks one.
                    spinnerReason.setSelection(adapter.getCount());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(String message) {
        DialogTools.instance().hideProgressDialog();
        if (!TextUtils.isEmpty(message)) {
            CustomToast.toastShort(message);
        }
    }

    //获取原因列表
    private void getReasonList(Map<String, String> reasonJsonObject) {
        // The entries are walked in the map's iteration order, so the key and value of each entry
        // land at the same index. For example, {"01": "A", "99": "B"} gives codes ["01", "99"] and
        // contents ["A", "B"].
        Set<Map.Entry<String, String>> entrySet = reasonJsonObject.entrySet();
        Iterator<Map.Entry<String, String>> entryIterator = entrySet.iterator();

        while (entryIterator.hasNext()) {
            Map.Entry<String, String> next = entryIterator.next();
            String key = next.getKey();
            String value = next.getValue();
            reasonCodeList.add(key);
            reasonContentList.add(value);
        }
    }
}
