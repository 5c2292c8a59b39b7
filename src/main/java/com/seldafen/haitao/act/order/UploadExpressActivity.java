/*
 * Screen for entering return shipping details. initData wires up the views and an MRefund client,
 * then requests the return info; onSuccess fills in the seller's name, mobile number and address,
 * and loads the company spinner. A submit tap checks the company and the tracking number before
 * uploading. Both requests show the progress dialog, onSuccess and onFailed hide it, and onSuccess
 * tells the two replies apart by requestType. After a successful upload, this screen is popped and
 * RefundProgressActivity opens for the same goodsUUid.
 */
package com.seldafen.haitao.act.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.adapter.CompanySpinnerAdapter;
import com.seldafen.haitao.act.order.model.MRefund;
import com.seldafen.haitao.act.order.model.entity.MResultEntity;
import com.seldafen.haitao.act.order.model.entity.MReturnedEntity;
import com.seldafen.haitao.act.order.model.entity.MlogisticsCompanyEntity;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomEditText;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.DialogTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 填写物流单.
 */
public class UploadExpressActivity extends BaseActivity<EmptyPresenter> implements MRefund.IRefundListener {
    private CustomTextView tvUserInfo;//用户信息.
    private CustomTextView tvIdCard;
    private CustomTextView tvShippingAddress;//收货地址.
    private Spinner spinnerExpressCompany;//快递公司.
    private CustomEditText etExpressNumber;//物流单号.
    private CompanySpinnerAdapter adapter;

    private MRefund refund;//网络请求.
    /**
     * Goods id from the goodsUUid extra; it is sent with both requests and passed on to the
     * progress screen.
     */
    private String goodsUUid = null;

    /**
     * Filled from the seller fields of getReturnInfo in onSuccess, and shown as the return
     * contact.
     */
    private String userName = null;
    private String mobile = null;
    private String address = null;

    /**
     * Parallel lists: the same index in both refers to one company and matches the spinner
     * position.
     */
    private List<String> companyCodeList = new ArrayList<String>();
    private List<String> companyNameList = new ArrayList<String>();
    /**
     * Both stay null until the user picks a company; checkValid tests the name, while the upload
     * sends the code.
     */
    private String selectedCompanyCode = null;//选择快递公司.
    private String selectedCompanyName = null;//选择快递公司名字.

    @Override
    protected int getContentLayoutId() {
        return R.layout.order_upload_express;
    }

    @Override
    protected void initData() {
        super.initData();
        goodsUUid = getIntent().getStringExtra("goodsUUid");

        setLeftButtonRes(R.string.STR_ORDER_39, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        showTitleDivider();

        tvUserInfo = (CustomTextView)findViewById(R.id.tv_user_info);
        tvIdCard = (CustomTextView)findViewById(R.id.tv_id_card);
        tvShippingAddress = (CustomTextView)findViewById(R.id.tv_shipping_address);
        spinnerExpressCompany = (Spinner)findViewById(R.id.spinner_express_company);
        etExpressNumber = (CustomEditText)findViewById(R.id.et_express_number);

        refund = new MRefund();
        // The activity is the listener, so every request result comes back through onSuccess or
        // onFailed.
        refund.setRefundListener(this);

        //提交.
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkValid()) {
                    return;
                }
                requestSubmit();
            }
        });

        //物流公司.
        adapter = new CompanySpinnerAdapter();
        spinnerExpressCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past getCount() are skipped, so the position selected in
                // onSuccess leaves both values unset.
                if (position < adapter.getCount()) {
                    selectedCompanyCode = companyCodeList.get(position);
                    selectedCompanyName = companyNameList.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        requestQueryReturnInfo();
    }

    /**
     * 显示地址信息.
     */
    private void updateAddressInfo() {
        // Uses whatever the fields hold, so if the reply had no return info they keep their
        // earlier values.
        tvUserInfo.setCustomText(getString(R.string.STR_SHOPING_CART_37, userName));
        tvIdCard.setCustomText(getString(R.string.STR_SHOPING_CART_16, mobile));
        tvShippingAddress.setCustomText(getString(R.string.STR_SHOPING_CART_17, address));
    }

    /**
     * 检查数据是否合法.
     */
    private boolean checkValid() {
        // The name is tested, not the code; onItemSelected sets both together.
        if (TextUtils.isEmpty(selectedCompanyName)) {
            CustomToast.toastLong(R.string.STR_ORDER_49);
            return false;
        }
        if (TextUtils.isEmpty(etExpressNumber.getText().toString())) {
            CustomToast.toastLong(R.string.STR_ORDER_50);
            return false;
        }
        return true;
    }

    /**
     * 提交信息.
     */
    private void requestSubmit() {
        DialogTools.instance().showProgressDialog();
        // The tracking number is read again here. checkValid only made sure it was not empty, so a
        // single space passes.
        refund.uploadExpressInfo(goodsUUid, selectedCompanyCode, etExpressNumber.getText().toString());
    }

    /**
     * 请求退货信息.
     */
    private void requestQueryReturnInfo() {
        DialogTools.instance().showProgressDialog();
        refund.queryReturnGoodsInfo(goodsUUid);
    }

    @Override
    public void onSuccess(int requestType, Object result) {
        DialogTools.instance().hideProgressDialog();
        switch (requestType) {
            // The query reply; a null entity leaves the screen as it is.
            case ReturnGoodsActivity.REQUEST_TYPE_QUERY_RETRUN_GOODS:
                MReturnedEntity returnEntity = (MReturnedEntity) result;
                if (returnEntity != null) {
                    if (returnEntity.getReturnInfo() != null) {
                        userName = returnEntity.getReturnInfo().getSeller();
                        mobile = returnEntity.getReturnInfo().getSellerMobile();
                        address = returnEntity.getReturnInfo().getSellerAddress();
                    }
                    updateAddressInfo();

                    getCompanyNameList(returnEntity.getLogisticsCompanies());
                    adapter.setData(companyNameList);
                    spinnerExpressCompany.setAdapter(adapter);
                    // Selecting position getCount() falls outside the listener's guard, so no
                    // company counts as chosen until the user picks one.
                    spinnerExpressCompany.setSelection(adapter.getCount());
                }
                break;
            case ReturnGoodsActivity.REQUEST_TYPE_UPLOAD_EXPRESS:
                MResultEntity response = (MResultEntity) result;
                if (response != null) {
                    Intent intent = new Intent(this, RefundProgressActivity.class);
                    intent.putExtra("title", getString(R.string.STR_ORDER_51));
                    intent.putExtra("goodsUUid", goodsUUid);
                    ActManager.instance().popActivity();
                    ActManager.instance().forwardActivity(this, intent);
                }
                break;
        }
    }

    @Override
    public void onFailed(String msg) {
        DialogTools.instance().hideProgressDialog();
        // An empty message closes the dialog without a toast.
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.toastShort(msg);
        }
    }

    /**
     * 获取物流公司名字列表.
     */
    private void getCompanyNameList(List<MlogisticsCompanyEntity> list) {
        // Code and name are added in the same step, so each index names one company in both lists;
        // for example, index 0 pairs the first entry's code with its name.
        for (int i = 0; i < list.size(); i++) {
            companyCodeList.add(list.get(i).getCode());
            companyNameList.add(list.get(i).getName());
        }
    }
}
