/*
 * A vertical LinearLayout that shows one shipping address and keeps the id of the chosen address
 * for the order screen. The address either comes from request(), which asks MShippingAddr for the
 * list, or is passed straight to updateData by a caller. From a fetched list, onSuccess picks the
 * first entry whose isDefault is not "0", or the first entry if none qualifies, and hands it to
 * updateData. updateData stores the id, starts a validity check whose answer arrives in
 * onVerifySuccess or onVerifyFailed, fills the name, ID card and address texts, and swaps the
 * empty hint for the address block. The ID card number is masked, and the tv_id_show button
 * switches it between masked and real.
 */
package com.seldafen.haitao.act.shippingAddr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.act.order.model.entity.VerifyAddressEntity;
import com.seldafen.haitao.act.shippingAddr.model.MShippingAddr;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货人地址
 */
public class CVShippingAddr extends LinearLayout implements View.OnClickListener, MShippingAddr.IShippingAddrListener, MShippingAddr.VerifyAddressListener {
    private LinearLayout layoutAddress;
    private CustomTextView tvUserInfo;
    private CustomTextView tvIdCard;
    private CustomTextView tvIdShow;
    private CustomTextView tvShippingAddress;
    private View ivIcon;  //定位图标
    private LinearLayout llAddress;
    private LinearLayout llId;
    private CustomTextView tvNoAddress;
    private MShippingAddr mShippingAddr;
    /**
     * Id of the address currently displayed; set by updateData and onSuccess, and read through
     * getAddressId.
     */
    private String addressId;
    private boolean isDetail = false;  //是进入订单填写页， 还是订单详情页
    /**
     * Last result of the validity check, from either the success or the failure callback; null
     * until one arrives.
     */
    private VerifyAddressEntity verifyAddressEntity;
    /**
     * Recomputed on every updateData from the two ID card image fields of the shown address.
     */
    private boolean hasUploadIdcard = false;
    private ImageView ivJiantou;
    private boolean showLocationIcon; //是否展示定位图标
    /**
     * Shows the prompt text from the validity check when that text is present.
     */
    private TextView tvShowHint;

    public LinearLayout getLlAddress() {
        return llAddress;
    }

    public void setLlAddress(LinearLayout llAddress) {
        this.llAddress = llAddress;
    }

    public CustomTextView getTvNoAddress() {
        return tvNoAddress;
    }

    public void setTvNoAddress(CustomTextView tvNoAddress) {
        this.tvNoAddress = tvNoAddress;
    }

    /**
     * Used when the view is inflated from XML; attrs carries the ShippingAddrView attributes read
     * in initViews.
     */
    public CVShippingAddr(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context, attrs);
    }

    public VerifyAddressEntity getVerifyAddressEntity() {
        return verifyAddressEntity;
    }

    public void setVerifyAddressEntity(VerifyAddressEntity verifyAddressEntity) {
        this.verifyAddressEntity = verifyAddressEntity;
    }

    /**
     * Passes null attributes, so isDetail keeps its default of false.
     */
    public CVShippingAddr(Context context) {
        this(context, null);
    }

    private void initViews(Context context, AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ShippingAddrView);
        // Index 0 is the first attribute of the ShippingAddrView styleable; if the attribute is
        // absent the result is false.
        isDetail = a.getBoolean(0, false);  //默认是进入订单填写页， 不是订单详情页
        // A TypedArray must be recycled once read and must not be used afterwards.
        a.recycle();
        //接着可以做一些正常View的操作
        mShippingAddr = new MShippingAddr();
        // The model reports list and verification results back to this view through these two
        // listeners, so both are set before any request can be made.
        mShippingAddr.setListener(this);
        mShippingAddr.setVerifyAddressListener(this);

        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.RED);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.white);
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating with attachToRoot true returns this view itself, so rootView.findViewById and
        // findViewById search the same children.
        View rootView = inflater.inflate(R.layout.shoping_shipping_addr_view, this, true);
        layoutAddress = (LinearLayout) rootView.findViewById(R.id.layout_address);
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
        tvUserInfo = (CustomTextView) rootView.findViewById(R.id.tv_user_info);
        tvIdCard = (CustomTextView) rootView.findViewById(R.id.tv_id_card);
        tvIdShow = (CustomTextView) rootView.findViewById(R.id.tv_id_show);
        llId = (LinearLayout) rootView.findViewById(R.id.ll_id);
        tvShippingAddress = (CustomTextView) rootView.findViewById(R.id.tv_shipping_address);
        ivIcon = rootView.findViewById(R.id.iv_icon);
        tvNoAddress = (CustomTextView) findViewById(R.id.tv_no_address);
        ivJiantou = (ImageView) findViewById(R.id.iv_jiantou);
        tvShowHint = (TextView) findViewById(R.id.tv_show_hint);

        // Only the show/hide button gets this listener; onClick ignores every other id.
        tvIdShow.setOnClickListener(this);
        setTvNoAddress(tvNoAddress);
        setLlAddress(llAddress);

    }

    //请求数据
    public void request(String shippingId) {
        // The dialog is hidden again in onSuccess, onFailed or onVerifyFailed, whichever the model
        // calls.
        DialogTools.instance().showProgressDialog();
        mShippingAddr.requestFindShippingAddr(shippingId);
    }

    /**
     * 显示地址的界面
     *
     * @param isShow
     */
    private void showDataView(boolean isShow) {
        if (isShow) {
            layoutAddress.setVisibility(View.VISIBLE);
            tvNoAddress.setVisibility(GONE);
            // Showing the address also sets the arrow: on the detail page (isDetail true) it is
            // hidden, on the order entry page it is shown.
            showRightIcon(isDetail);
        } else {
            layoutAddress.setVisibility(View.GONE);
            tvNoAddress.setVisibility(VISIBLE);
        }

    }

    /**
     * 是否显示右 小箭头
     *
     * @param isShow
     */
    public void showRightIcon(boolean isShow) {
        // The sense is inverted: true hides the arrow and false shows it, which matches passing
        // isDetail.
        if (isShow) {
            ivJiantou.setVisibility(View.GONE);
        } else {
            ivJiantou.setVisibility(View.VISIBLE);
        }
    }

    public void updateData(MOrderAddressEntity mOrderAddressEntity) {
        addressId = mOrderAddressEntity.getId();
        // Expects a non-null entity. The validity check starts before the texts are filled; its
        // answer later updates tvShowHint and verifyAddressEntity.
        mShippingAddr.verifyAddressValid(addressId);

        tvUserInfo.setCustomText(getContext().getString(R.string.STR_SHOPING_CART_15, mOrderAddressEntity.getUserName(), mOrderAddressEntity.getMobile()));
        String mIdCard = mOrderAddressEntity.getIdCard();
        if (!TextUtils.isEmpty(mIdCard)) {
            tvIdShow.setText("查看");
            StringBuilder sb = new StringBuilder();
            // The mask has one asterisk per character, so an 18-character number becomes 18
            // asterisks.
            for (int i = 0; i < mIdCard.length(); i++) {
                sb.append("*");
            }

            // The tag keeps the real number as first and the mask as second, so onClick can switch
            // between them without keeping the entity.
            tvIdCard.setTag(new Pair<>(mIdCard, sb.toString()));
            tvIdCard.setCustomText(getContext().getString(R.string.STR_SHOPING_CART_16, sb.toString()));
        } else {
            // With no number the tag is cleared, which makes onClick return early; the label still
            // reads 查看.
            tvIdShow.setText("查看");
            tvIdCard.setTag(null);
            tvIdCard.setCustomText("");
        }
        // showLocationIcon is read here, so setShowLocationIcon only affects addresses shown after
        // it is called.
        ivIcon.setVisibility(showLocationIcon ? VISIBLE : GONE);
        tvShippingAddress.setCustomText(getContext().getString(R.string.STR_SHOPING_CART_17, mOrderAddressEntity.getReceiveAddress()));
        // True only when both the front and back image strings are non-empty.
        if (!TextUtils.isEmpty(mOrderAddressEntity.getIdcardFrontImage()) && !TextUtils.isEmpty(mOrderAddressEntity.getIdcardBackImage())) {
            hasUploadIdcard = true;
        } else {
            hasUploadIdcard = false;
        }

        showDataView(true);


    }

    @Override
    public void onSuccess(MShippingAddr.RequestType what, Object addrList) {
        DialogTools.instance().hideProgressDialog();
        switch (what) {
            case FindShippingAddr:
                // Any result that is not an ArrayList, null included, is treated as having no
                // address.
                if (!(addrList instanceof ArrayList<?>)) { // 没有得到收货地址列表
                    showDataView(false);
                } else {
                    // Unchecked cast: the elements are taken to be MOrderAddressEntity.
                    List<MOrderAddressEntity> mList = (List<MOrderAddressEntity>) addrList;
                    if (mList.size() < 1) {
                        showDataView(false);

                    } else {
                        boolean hasDefaultAddress = false;
                        for (MOrderAddressEntity mOrderAddressEntity : mList) {
                            // Only the exact string "0" marks an entry as non-default, so a null
                            // or any other value counts as default.
                            if (TextUtils.equals("0", mOrderAddressEntity.getIsDefault()))  //非默认地址
                                continue;
                            hasDefaultAddress = true;
                            addressId = mOrderAddressEntity.getId();
                            updateData(mOrderAddressEntity);
                            // The first default entry wins and any later ones are ignored.
                            break;
                        }
                        // With no default entry, element 0 is shown; for example, a list of three
                        // entries all marked "0" shows the first of them.
                        if (!hasDefaultAddress) {
                            addressId = mList.get(0).getId();
                            updateData(mList.get(0));
                        }

                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onVerifySuccess(VerifyAddressEntity verifyAddressEntity) {
        this.verifyAddressEntity = verifyAddressEntity;

        // getPromptCopy is called on the entity directly, so the model must deliver a non-null
        // entity here; a non-empty prompt is shown, otherwise the hint is hidden.
        if (!Utils.isNull(this.verifyAddressEntity.getPromptCopy())) {
            tvShowHint.setVisibility(VISIBLE);
            tvShowHint.setText(this.verifyAddressEntity.getPromptCopy());
        } else {
            tvShowHint.setVisibility(GONE);
        }
    }

    @Override
    public void onVerifyFailed(VerifyAddressEntity verifyAddressEntity) {
        DialogTools.instance().hideProgressDialog();
        tvShowHint.setVisibility(GONE);
        // The failed check still stores the entity it carries, which replaces any earlier success
        // result.
        setVerifyAddressEntity(verifyAddressEntity);
    }

    @Override
    public void onFailed(String reason) {
        // Only the dialog is hidden; the current display stays as it was and reason is not shown.
        DialogTools.instance().hideProgressDialog();
    }

    /**
     * Null until an address has been shown.
     */
    public String getAddressId() {
        return addressId;
    }

    public boolean isHasUploadIdcard() {
        return hasUploadIdcard;
    }

    @Override
    public void onClick(View v) {
        // Toggles by the button's current label: 查看 shows the real number from the tag and
        // relabels the button 隐藏; any other label restores the mask and the 查看 label.
        if (v.getId() == R.id.tv_id_show) {
            if (tvIdCard.getTag() == null) {
                return;
            }
            if (TextUtils.equals(tvIdShow.getText(), "查看")) {
                tvIdShow.setCustomText("隐藏");
                tvIdCard.setCustomText(v.getContext().getString(R.string.STR_SHOPING_CART_16, (((Pair<String, String>) tvIdCard.getTag()).first)));
            } else {
                tvIdShow.setCustomText("查看");
                tvIdCard.setCustomText(v.getContext().getString(R.string.STR_SHOPING_CART_16, (((Pair<String, String>) tvIdCard.getTag()).second)));

            }


        }
    }

    /**
     * 隐藏身份证
     *
     * @param isHide
     */
    public void setHideId(boolean isHide) {
        // Hides or shows the whole ll_id row.
        llId.setVisibility(isHide ? GONE : VISIBLE);
    }

    public void setShowLocationIcon(boolean showLocationIcon) {
        this.showLocationIcon = showLocationIcon;
    }
}
