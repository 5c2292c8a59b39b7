/*
 * Shows a bottom popup where the user picks a product's property values and quantity, then
 * confirms a buy, cart or group-buy action for a shared ProductDetailEntity. Construction inflates
 * the layout and disables values that no SKU contains. It then fills the adapter, header and
 * footer from the entity and wires the listeners. While any property is still unselected, each
 * value or quantity change refreshes only the header and button; once all are selected, the chosen
 * SKU is posted to the server, the reply is written back into the same entity, and setAdapterData
 * redraws everything. The bottom button follows the entity's two buying flags and the popup type,
 * and a confirm click reports a type through ISelectSKUListener.
 */
package com.seldafen.haitao.act.product.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.adapter.SKUSelectAdapter;
import com.seldafen.haitao.act.product.helper.ProductUtils;
import com.seldafen.haitao.act.product.model.MQueryPostageParam;
import com.seldafen.haitao.act.product.model.MQueryPostageResp;
import com.seldafen.haitao.act.product.model.ProductDetailEntity;
import com.seldafen.haitao.act.product.model.entity.PropertyListEntity;
import com.seldafen.haitao.act.product.model.entity.QuerySkuEntity;
import com.seldafen.haitao.act.product.model.entity.SkuListEntity;
import com.seldafen.haitao.act.product.model.entity.ValuesEntity;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.util.PreferencesService;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class SelectSkuPopup {
    /**
     * Computed once from the product in initView and passed to the adapter; every successful SKU
     * query resets it to false.
     */
    private boolean isAllPropertyValuesSingle = false;
    /**
     * True when the last change came from the quantity footer and false after a property choice;
     * on query success it decides whether the typed temp count is kept or the count is reset to
     * "1".
     */
    private boolean isAddNum = false;

    /**
     * 商品详情
     */
    private ProductDetailEntity productEntity = null;
    /**
     * Chooses the button label, the header's group-buy mode, and the type passed to onConfirm.
     */
    private SelectSkuPopType selectSkuPopType;
    /**
     * 控件
     */
    private PopupWindow popupWindow = null;
    private View contentView = null;

    private RelativeLayout layoutParent = null;
    private RelativeLayout layoutGuide = null;

    private SelectSkuHeaderView skuHeaderView = null;
    private CustomButton btnJoinCart = null;
    private CustomTextView tvNotSupport = null;

    private SKUSelectAdapter adapter = null;

    private SelectSkuFooterView skuFooterView = null;

    private View anchorView;

    private ISelectSKUListener selectSkuListener = null;

    /**
     * Reply of the last successful SKU query; while set, its buy help takes precedence over the
     * entity's own in setSecondBtn.
     */
    private MQueryPostageResp queryPostageResp;

    /**
     * Builds nothing if the activity is null or finishing; initView runs before initPopup, so the
     * window wraps content that is already filled.
     */
    SelectSkuPopup(Activity activity, ProductDetailEntity productEntity, SelectSkuPopType selectSkuPopType, View anchorView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        this.productEntity = productEntity;
        this.selectSkuPopType = selectSkuPopType;
        this.anchorView = anchorView;

        // Inflated without a parent because the PopupWindow hosts it.
        contentView = LayoutInflater.from(activity).inflate(R.layout.product_choose_sku_pop, null);
        initView();
        initPopup();
    }

    /**
     * 弹出框设置
     */
    private void initPopup() {
        //代码设置弹窗显示与类型1
        this.popupWindow = new PopupWindow(contentView);
        // Runs for every way of closing: the close icon, an outside touch or dismiss(); it tells
        // the listener the popup is hidden and removes the guide overlay.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(selectSkuListener != null){
                    selectSkuListener.showOrHide(false, selectSkuPopType);
                }

                hidePopGuide();
            }
        });
        //设置弹窗显示宽度
        this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹窗显示高度
        this.popupWindow.setHeight(AppConfig.getHeight() - AppConfig.getStatusBarHeight() - AppConfig.dp2px(120));
        //设置窗口的背景颜色
        this.popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置弹窗是否能获取焦点
        this.popupWindow.setFocusable(true);
        //设置窗口外部是否可以点击
        this.popupWindow.setOutsideTouchable(true);
        //设置弹窗显示与隐藏的动画
        this.popupWindow.setAnimationStyle(R.style.popumAnimation);
    }

    /**
     * 初始化控件
     */
    private void initView () {
        this.layoutParent = (RelativeLayout) this.contentView.findViewById(R.id.layout_parent);

        this.layoutGuide = (RelativeLayout) this.contentView.findViewById(R.id.layout_guide);
        // The guide overlay spans the full width and takes only the height of its content.
        RelativeLayout.LayoutParams guideLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.layoutGuide.setLayoutParams(guideLayoutParams);

        this.skuHeaderView = (SelectSkuHeaderView) this.contentView.findViewById(R.id.sku_header_view);
        this.btnJoinCart = (CustomButton) this.contentView.findViewById(R.id.btn_second);
        this.tvNotSupport = (CustomTextView) this.contentView.findViewById(R.id.tv_not_support);

        RecyclerView itemsRecyclerView = contentView.findViewById(R.id.itemsRecyclerView);

        this.adapter = new SKUSelectAdapter();
        itemsRecyclerView.setAdapter(this.adapter);

        // The footer holds the quantity controls and is attached to the adapter as its footer row.
        this.skuFooterView = new SelectSkuFooterView(this.contentView.getContext(), this.productEntity);
        this.adapter.setFooterView(this.skuFooterView);

        this.isAllPropertyValuesSingle = ProductUtils.isAllPropertyValuesSingle(this.productEntity);

        // For each value that is neither chosen nor already disabled, it stays enabled only if
        // some SKU contains its "propertyId:valueId" key, e.g. property 3 value 7 gives "3:7".
        // Chosen or disabled values keep their flags.
        if(this.productEntity != null){
            List<PropertyListEntity> propertyListEntities = this.productEntity.getPropertyList();

            if(propertyListEntities != null && !propertyListEntities.isEmpty()){
                for(PropertyListEntity propertyListEntity : propertyListEntities){

                    List<ValuesEntity> valuesEntities = propertyListEntity.getValues();
                    if(valuesEntities != null && !valuesEntities.isEmpty()){

                        for(ValuesEntity valuesEntity : valuesEntities){

                            if(!valuesEntity.isChoose() && valuesEntity.isEnable()){

                                valuesEntity.setEnable(
                                        ProductUtils.isContainsSku(
                                                this.productEntity,
                                                propertyListEntity.getId() + ":" + valuesEntity.getId()
                                        )
                                );
                            }
                        }
                    }
                }
            }
        }

        //设置页面数据
        setAdapterData();
        //设置监听
        setOnClickListener();

        // With no SKU list or no properties there is nothing to choose, so the count is applied at
        // once through queryNoSkuPostage.
        if(this.productEntity.getSkuList() == null || this.productEntity.getSkuList().isEmpty()){
            queryNoSkuPostage();
        }else{
            List<PropertyListEntity> propertyListEntities = this.productEntity.getPropertyList();
            if(propertyListEntities == null || propertyListEntities.isEmpty()){
                queryNoSkuPostage();
            }
        }
    }

    /**
     * Sends no request: it clears the entity's first flag when it can be bought, copies the temp
     * count into the product count and redraws.
     */
    private void queryNoSkuPostage(){
        if(this.productEntity == null){
            CustomToast.toastShort("程序累了，刷新重试");
            return;
        }

        if(this.productEntity.isCanBuying()){
            this.productEntity.setFirst(false);
        }

        this.productEntity.setProductCount(this.productEntity.getTempProductCount());
        setAdapterData();
    }

    /**
     * Central refresh: it recomputes value statuses, then pushes data to the adapter, header,
     * footer and button. It is called from initView, queryNoSkuPostage and a successful query.
     */
    private void setAdapterData(){
        if(this.productEntity == null){
            return;
        }

        ProductUtils.setPropertyValuesStatus(this.productEntity);

        List<PropertyListEntity> propertyListEntities = this.productEntity.getPropertyList();
        this.adapter.setData(this.productEntity, propertyListEntities, this.isAllPropertyValuesSingle, this.anchorView);

        setHeaderData();
        setFooterData();
        updateBottomBtn();
    }

    /**
     * 设置头部数据
     */
    private void setHeaderData () {
        // The header is put in group-buy mode only for the GroupBuy type.
        this.skuHeaderView.setData(this.productEntity, selectSkuPopType == SelectSkuPopType.GroupBuy);
    }

    /**
     * 设置尾部数据
     */
    private void setFooterData () {
        if(this.productEntity == null){
            return;
        }

        // The footer shows the current count against the entity's inventory.
        this.skuFooterView.setData(this.productEntity.getProductCount(), productEntity.getInventory());
    }

    /**
     * 设置监听
     */
    private void setOnClickListener () {
        this.skuHeaderView.setCloseOnClickListener(onClickListener);

        this.btnJoinCart.setOnClickListener(onClickListener);
        this.layoutParent.setOnClickListener(onClickListener);

        // Both callbacks clear isAddNum, so the query they may start resets the count to "1".
        this.adapter.setChooseSkuListener(new SKUSelectAdapter.OnChooseSkuListener() {
            @Override
            public void onChooseSku(int propertyIndex, int propertyValueIndex) {
                isAddNum = false;
                onSkuChange();
            }

            @Override
            public void onAllSingle(){
                isAddNum = false;
                onSkuChange();
            }
        });
        this.skuFooterView.setProductCountChangeListener(new SelectSkuFooterView.IProductCountChangeListener() {
            @Override
            public void onChangeProductCount(String str) {
                // Marks the change as a quantity change; the server is asked only when every
                // property is chosen, otherwise a toast names the property that ProductUtils
                // reports as unselected.
                isAddNum = true;
                if(ProductUtils.isCheckAllSkuInfo(productEntity)){
                    querySku();
                }else{
                    PropertyListEntity propertyListEntity =
                            ProductUtils.getUnselectedProperty(productEntity);

                    if(propertyListEntity != null){
                        CustomToast.toastLong("请选择" + propertyListEntity.getDescr());
                    }
                }
            }
        });
    }

    /**
     * 组合属性改变
     */
    private void onSkuChange () {
        // While selection is incomplete the header switches to its show-up state and no request is
        // made; a complete selection triggers querySku.
        if (!ProductUtils.isCheckAllSkuInfo(productEntity)) {
            this.skuHeaderView.setShowUp(true);

            setHeaderData();
            updateBottomBtn();
        } else {
            querySku();
        }
    }

    /**
     * Chooses the label for the bottom button and passes it to setSecondBtn.
     */
    private void updateBottomBtn(){
        if(this.productEntity == null){
            return;
        }

        // If either buying flag is false, the hint is the postage description when non-empty, else
        // the can-buy description, else a fixed fallback text.
        if(!this.productEntity.isCanBuying() || !this.productEntity.isCanBuyingForPostage()){
            String hintStr = "";

            if(TextUtils.isEmpty(this.productEntity.getIsCanBuyingForPostageDesc())) {
                hintStr = this.productEntity.getIsCanBuyingDesc();
            }else{
                hintStr = this.productEntity.getIsCanBuyingForPostageDesc();
            }

            if(TextUtils.isEmpty(hintStr)){
                hintStr = "程序累了，刷新重试";
            }

            setSecondBtn(hintStr);
        }else{
            // Default and BuyNow share one label, Join2Cart and SingleBuy share another, and
            // GroupBuy has its own.
            switch (selectSkuPopType){
                case Default:
                case BuyNow://购买
                    setSecondBtn(this.contentView.getContext().getString(R.string.STR_PRODUCT_29));
                    break;
                case Join2Cart: /** 加入购物车 */
                case SingleBuy:/** 直接购买 */
                    setSecondBtn(this.contentView.getContext().getString(R.string.STR_PRODUCT_28));
                    break;
                case GroupBuy:/**拼单购买 */
                    setSecondBtn(this.contentView.getContext().getString(R.string.STR_BILL_10));
                    break;
            }
        }
    }

    /**
     * The button is enabled only when both buying flags are true.
     */
    private void setSecondBtn(String btnName){
        if(this.productEntity == null){
            return;
        }

        boolean enable = false;

        if(this.productEntity.isCanBuying() && this.productEntity.isCanBuyingForPostage()){
            enable = true;
        }

        View footView = adapter.getFootView();

        //拼单不提供购买
        if(selectSkuPopType == SelectSkuPopType.GroupBuy && this.productEntity.getGroupBuy() == null) {
            enable = false;
            btnName = "该规格不需要拼单，请直接购买";
        } else if(footView != null) {
            footView.setVisibility(View.VISIBLE);
        }

        // A non-empty buy help from the last query replaces the button with a notice showing that
        // help text.
        if(queryPostageResp != null && queryPostageResp.getQueryPostage() != null){
            if(!TextUtils.isEmpty(queryPostageResp.getQueryPostage().getBuyHelp())){
                this.btnJoinCart.setVisibility(View.GONE);
                this.tvNotSupport.setVisibility(View.VISIBLE);

                this.tvNotSupport.setCustomText(queryPostageResp.getQueryPostage().getBuyHelp());
            }else {
                this.btnJoinCart.setCustomText(btnName);
                this.btnJoinCart.setVisibility(View.VISIBLE);
                this.btnJoinCart.setEnabled(enable);

                this.tvNotSupport.setVisibility(View.GONE);
            }
        } else{
            // Without a query reply, a non-empty entity buy help also swaps in the notice, but the
            // notice shows btnName rather than the help text.
            if(!TextUtils.isEmpty(this.productEntity.getBuyHelp())){
                this.btnJoinCart.setVisibility(View.GONE);
                this.tvNotSupport.setVisibility(View.VISIBLE);

                this.tvNotSupport.setCustomText(btnName);
            }else {
                this.btnJoinCart.setCustomText(btnName);
                this.btnJoinCart.setVisibility(View.VISIBLE);
                this.btnJoinCart.setEnabled(enable);

                this.tvNotSupport.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 查询详情
     */
    private void querySku () {
        if(this.productEntity == null){
            CustomToast.toastShort("程序累了，刷新重试");
            return;
        }

        // When the product has properties, a matching chosen SKU is required; if none is found a
        // toast is shown and no request is sent. Products without properties are queried without
        // SKU id or price.
        SkuListEntity skuListEntity = ProductUtils.getIsChooseSkuList(this.productEntity);

        List<PropertyListEntity> propertyListEntities = this.productEntity.getPropertyList();

        if(skuListEntity == null && propertyListEntities != null && !propertyListEntities.isEmpty()){
            CustomToast.toastShort("该规格已抢光");
            return;
        }

        // The progress dialog is hidden again on success, on failure and in dismiss().
        DialogTools.instance().showProgressDialog();

        MQueryPostageParam param = new MQueryPostageParam();

        param.setProductId(productEntity.getProductId());
        param.setProductTitle(productEntity.getTitle());
        param.setProductUrl(productEntity.getUrl());
        param.setPlatformName(productEntity.getDomain());
        // The temp count is sent, which is the value the footer edits.
        param.setProductCount(productEntity.getTempProductCount());
        param.setSelfSupport(productEntity.isSelfSupport());

        if(skuListEntity != null){
            param.setProductSkuId(skuListEntity.getId());
            param.setProductPrice(skuListEntity.getPrice());
            param.setProductPriceType(skuListEntity.getPriceUnit());
        }
        param.setProductStatus("1");
        String para = Utils.json2String(param);

        HttpUtil.post(IDs.M_QUERY_SKU, para, new BaseResponse<String>() {
            @Override
            public void success(String data) {
                DialogTools.instance().hideProgressDialog();

                // Reset on every success, even when the reply is empty or does not parse.
                isAllPropertyValuesSingle = false;

                // An empty reply only clears the self-support abbreviation; a reply that does not
                // parse returns with nothing updated.
                if(!TextUtils.isEmpty(data)){
                    MQueryPostageResp queryPostageResp = Utils.parseJson(data, MQueryPostageResp.class);
                    if(queryPostageResp == null){
                        return;
                    }

                    // Stored before the redraw below, so setSecondBtn inside setAdapterData
                    // already sees the new buy help.
                    SelectSkuPopup.this.queryPostageResp = queryPostageResp;

                    QuerySkuEntity querySkuEntity = queryPostageResp.getQueryPostage();

                    if(querySkuEntity != null){
                        productEntity.setCanBuyingForPostage(querySkuEntity.isBuy());
                        productEntity.setIsCanBuyingForPostageDesc(querySkuEntity.getBuyDescr());

                        productEntity.setRMBPrice(querySkuEntity.getRmbPrice());
                        productEntity.setRMBOriginalPrice(querySkuEntity.getOriginalRmbPrice());

                        productEntity.setOriginalPrice(querySkuEntity.getOriginalPrice());

                        productEntity.setSelfSupportDescr(querySkuEntity.getSelfSupportDescr());
                        productEntity.setGroupBuy(querySkuEntity.getGroupbuy());

                        productEntity.setSelfSupportAbbrev(querySkuEntity.getSelfSupportAbbrev());
                        productEntity.setInventory(querySkuEntity.getInventory());

                        // Promotions are replaced only when the reply carries them; otherwise the
                        // previous ones stay on the entity.
                        if(queryPostageResp.getPromotion() != null){
                            SelectSkuPopup.this.productEntity.setPromotion(queryPostageResp.getPromotion());
                        }

                        if(queryPostageResp.getGroupBuyPromotion() != null){
                            SelectSkuPopup.this.productEntity.setGroupBuyPromotion(queryPostageResp.getGroupBuyPromotion());
                        }

                        // A quantity change keeps the typed count; a property change resets it to
                        // "1".
                        if(isAddNum){
                            productEntity.setProductCount(productEntity.getTempProductCount());
                        }else{
                            productEntity.setProductCount("1");
                        }

                        SelectSkuPopup.this.skuHeaderView.setShowUp(false);

                        // Redraws with the updated entity, which recomputes value statuses and the
                        // button label.
                        setAdapterData();

                        // When the SKU cannot be bought, this runs after the redraw and overrides
                        // its result: the button is shown disabled with the buy description or a
                        // fallback, and the notice is hidden even if buy help was set.
                        if(!querySkuEntity.isBuy()){
                            String hintStr = querySkuEntity.getBuyDescr();

                            if(TextUtils.isEmpty(hintStr)){
                                hintStr = "程序累了，刷新重试";
                            }

                            btnJoinCart.setCustomText(hintStr);
                            btnJoinCart.setVisibility(View.VISIBLE);
                            btnJoinCart.setEnabled(false);
                            tvNotSupport.setVisibility(View.GONE);
                        }
                    }
                }else {
                    productEntity.setSelfSupportAbbrev("");
                }
            }

            @Override
            public void failure(int code, String msg, Throwable throwable) {
                super.failure(code, msg, throwable);

                // The server message is toasted only when non-empty; the dialog is closed either
                // way.
                if(!TextUtils.isEmpty(msg)){
                    CustomToast.toastShort(msg);
                }

                DialogTools.instance().hideProgressDialog();
            }
        });
    }

    /**
     * 点击第二个按钮
     */
    private void onSecondBtnClick () {
        // A confirm click is blocked until every property is chosen; the toast joins a string
        // resource with the missing property's description.
        PropertyListEntity propertyListEntity =
                ProductUtils.getUnselectedProperty(productEntity);

        if (propertyListEntity != null) {
            CustomToast.toastLong(this.contentView
                    .getContext()
                    .getString(R.string.STR_PRODUCT_23)  + propertyListEntity.getDescr());
            return;
        }

        // Default is reported to the listener as BuyNow; the other types are reported as
        // themselves. BuyNow, SingleBuy and GroupBuy record the same event id.
        switch (selectSkuPopType){
            case Default:
            case BuyNow:
                //友盟统计 立即购买点击次数
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_04);

                if(selectSkuListener != null){
                    selectSkuListener.onConfirm(SelectSkuPopType.BuyNow);
                }
                break;

            case Join2Cart:
                //友盟统计 加入购物车点击次数
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_03);

                if(selectSkuListener != null){
                    selectSkuListener.onConfirm(SelectSkuPopType.Join2Cart);
                }
                break;

            case SingleBuy:
                //友盟统计 直接购买点击次数
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_04);

                if(selectSkuListener != null){
                    selectSkuListener.onConfirm(SelectSkuPopType.SingleBuy);
                }
                break;

            case GroupBuy:
                //友盟统计 直接购买点击次数
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_04);

                if(selectSkuListener != null){
                    selectSkuListener.onConfirm(SelectSkuPopType.GroupBuy);
                }
                break;
        }
    }

    /**
     * Ignored for a null parent, a missing window or a popup that is already showing; the listener
     * is told before the window appears at the bottom of the parent.
     */
    public void show(View parentView) {
        if (parentView == null || this.popupWindow == null || isShow()) {
            return;
        }

        // Called without a null check, so setSelectSkuListener must run before show.
        selectSkuListener.showOrHide(true, selectSkuPopType);

        this.popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        showPopGuide();
    }

    /**
     * When the preference allows the guide, it is shown 500 ms later on the main thread, and the
     * preference is turned off at that moment.
     */
    private void showPopGuide(){
        final PreferencesService pref = new PreferencesService(this.contentView.getContext());

        if(pref.showProductDetailCustomerGuide()){
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    pref.disableProductDetailCustomerGuide();
                    SelectSkuPopup.this.layoutGuide.setVisibility(View.VISIBLE);
                }
            }, 500);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the overlay keeps its layout space.
     */
    private void hidePopGuide(){
        if(this.layoutGuide.getVisibility() == View.VISIBLE){
            this.layoutGuide.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isShow () {
        return this.popupWindow != null && this.popupWindow.isShowing();
    }

    public void dismiss () {
        // Closes any progress dialog left by a pending query before closing the window.
        DialogTools.instance().hideProgressDialog();
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Shared click handler, dispatched by view id, for the close icon, the bottom button and the
     * parent layout.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close:
                    popupWindow.dismiss();
                    break;

                case R.id.btn_second:
                    onSecondBtnClick();
                    break;

                case R.id.layout_parent:
                    // A tap on the parent layout first closes a visible guide, and only a later
                    // tap dismisses the popup.
                    if(layoutGuide.getVisibility() == View.VISIBLE){
                        hidePopGuide();
                    }else{
                        dismiss();
                    }
                    break;
            }
        }
    };

    void setSelectSkuListener(ISelectSKUListener listener){
        this.selectSkuListener = listener;
    }

    /**
     * 选择规格弹窗类型
     * */
    public enum SelectSkuPopType {
        Default, // 默认状态
        Join2Cart, // 加入购物车
        BuyNow, // 立即购买
        SingleBuy, // 直接购买
        GroupBuy // 拼单购买
    }

    /**
     * 商品详情弹框逻辑抽取
     * */
    public interface ISelectSKUListener{
        void onRefresh();

        void showOrHide(boolean isShow, SelectSkuPopType type);

        void onConfirm(SelectSkuPopType type);
    }
}
