/*
 * Builds the SKU picker as a list of rows: one row per property in propertyListEntities, each
 * showing that property's values as radio buttons in a flow group, plus one extra last row holding
 * a nested postage list when productPostageList is non-null. Radio buttons and loaded thumbnails
 * are kept in `map` so rebinding reuses them instead of recreating them. A click goes through
 * ProductDataHelper to update the checked and enabled states, then tells OnChooseSkuListener and
 * rebinds the whole list. For the property described as "尺码", size-chart data is fetched by
 * requestSizeInfos, cached per value index in tempSaveInfo and drawn as columns with a clickable
 * customer-service hint. setData must run before any bind, because rows build their views from
 * rootView's context.
 */
package com.seldafen.haitao.act.product.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.act.product.model.entity.PostageListEntity;
import com.seldafen.haitao.act.product.model.entity.PropertyListEntity;
import com.seldafen.haitao.act.product.model.entity.SizeInfosEntity;
import com.seldafen.haitao.act.product.model.entity.ValuesEntity;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.customService.CSUtil;
import com.seldafen.haitao.customService.CSUtilFactory;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.flowview.CVFlowRadioGroup;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductSelectSKUAdapter extends CustomRecyclerAdapter {
    /**
     * Size-chart responses for the size property, one slot per value index. On the first bind of
     * the size row it is filled with empty DataBeans, so saveCache can replace a slot by index. A
     * click compares a slot's stored position with the clicked index to decide whether the cached
     * chart can be reused.
     */
    private List<SizeInfosEntity.DataBean> tempSaveInfo = new ArrayList<>();
    private List<PropertyListEntity> propertyListEntities = null;
    private List<PostageListEntity> productPostageList = null;
    private OnChooseSkuListener chooseSkuListener = null;
    /**
     * Edge length in pixels for value thumbnails, and the height of the placeholder drawable.
     */
    private final int size = AppConfig.dp2px(24);
    /**
     * One transparent placeholder shared by all buttons. Its bounds are reset before each use:
     * size×size while a thumbnail loads, 1×size for values without images.
     */
    private final Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
    /**
     * Holds two kinds of entries: RadioButtons keyed "row,index" and loaded thumbnails keyed
     * "row;index". For row 1, value 2 the keys are "1,2" and "1;2".
     */
    private ArrayMap<String, Object> map = new ArrayMap<>();
    /**
     * Set after the first bind of the size row, so tempSaveInfo gets its placeholders only once.
     */
    private boolean isCache = false;
    /**
     * Stays true until the first size-chart response arrives. While it is true, binding the size
     * row requests the chart for the value that is already chosen.
     */
    private boolean isfirst = true;
    /**
     * While true, the size chart is shown even if the size property is not chosen, for example the
     * chart for the first value requested by setData. The first click on a size value clears it,
     * and after that the chart shows only while the property is chosen.
     */
    private boolean isIgnore = true;

    /**
     * The size chart currently drawn under the size row. It is replaced by each response and by
     * cache hits on click.
     */
    private SizeInfosEntity.DataBean sizeInfo;

    private View rootView;
    /**
     * When true, binding the last property row calls onAllSingle.
     */
    private boolean isAllSingle =false;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_choose_sku_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindMyViewHolder(final CustomViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // The postage row is always the last position, since getMyItemCount adds one slot for it
        // after the properties.
        if (productPostageList != null && position == getMyItemCount() - 1) {
            holder.tvSpecName.setCustomText(holder.tvSpecName.getContext().getString(R.string.STR_PRODUCT_21));
            holder.tvOther.setCustomText("");
            holder.tvOther.setVisibility(View.VISIBLE);
            holder.tvSizeIntro.setVisibility(View.GONE);
            holder.cvRadioGroup.removeAllViews();
            holder.layoutSizeInfo.setVisibility(View.GONE);

            holder.recyclerView.setVisibility(View.VISIBLE);
            // A new nested adapter is created on each bind of this row. A change in the postage
            // choice notifies the listener and then rebinds every row.
            holder.recyclerView.initLinearViews(LinearLayoutManager.VERTICAL);
            SkuPostageAdappter adappter = new SkuPostageAdappter(rootView);
            holder.recyclerView.setAdapter(adappter);
            adappter.setData(productPostageList);
            adappter.setCheckChangeListener(new SkuPostageAdappter.OnCheckChangeListener() {
                @Override
                public void onChecked(int chooseItem) {
                    if (chooseSkuListener != null) {
                        chooseSkuListener.onChoosePostage();
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.recyclerView.setVisibility(View.GONE);
            // Outside the postage row, position indexes propertyListEntities directly, because the
            // postage row can only be last.
            final PropertyListEntity entity = propertyListEntities.get(position);
            holder.tvSpecName.setCustomText(entity.getDescr());
            final List<ValuesEntity> values = entity.getValues();
            // Cached buttons are re-added below, so the group is emptied first to avoid adding
            // duplicates.
            holder.cvRadioGroup.removeAllViews();

            if (values != null) {
                if (TextUtils.equals("尺码", entity.getDescr())) {
                    if (!isCache) {
                        // Adds one empty DataBean per size value. For 4 values, slots 0 to 3 are
                        // created.
                        for (int i = 0; i < entity.getValues().size(); i++) {
                            tempSaveInfo.add(i, new SizeInfosEntity.DataBean());
                        }
                        isCache = true;
                    }
                }

                // The flag is recomputed before the loop: it is set when any value carries a range
                // price, so the range-price label below can be used.
                entity.setHasRangePrice(false);
                for (ValuesEntity v : values) {
                    if (v != null && !TextUtils.isEmpty(v.getRangePrice())) {
                        entity.setHasRangePrice(true);
                    }
                }
                for (int index = 0; index < values.size(); index++) {
                    final ValuesEntity value = values.get(index);
                    // The key encodes row and value index. The click handler and the size-chart
                    // request parse it back from the button's tag.
                    final String key = position + "," + index;
                    if (value != null) {
                        if (map.get(key) == null) {
                            RadioButton radioButton = new RadioButton(rootView.getContext());
                            map.put(key, radioButton);
                        }
                        final RadioButton radioButton = (RadioButton) map.get(key);
                        radioButton.setTag(key);
                        // The range-price label (STR_PRODUCT_70_03 with name and range price) is
                        // used only for a value that has its own range price. Other values show
                        // just their name.
                        if (!TextUtils.isEmpty(value.getRangePrice()) && entity.isHasRangePrice()) {
                            String s = radioButton.getContext().getString(R.string.STR_PRODUCT_70_03, value.getName(),
                                    value.getRangePrice());
                            radioButton.setText(s);
                        } else {
                            radioButton.setText(value.getName());
                        }
                        // getImageList() is dereferenced here, so it must not be null for any
                        // non-null value.
                        if (!value.getImageList().isEmpty()) {
                            radioButton.setCompoundDrawablePadding(AppConfig.dp2px(8));
                            // A cached thumbnail is applied at once. On a miss, the size×size
                            // placeholder keeps the layout steady until Glide delivers the image.
                            Drawable drawable = (Drawable) map.get(key.replace(",", ";"));
                            if (drawable == null) {
                                this.drawable.setBounds(0, 0, size, size);
                                radioButton.setCompoundDrawables(this.drawable, null, null,null);
                                Glide.with(rootView.getContext())
                                        .load(value.getImageList().get(0))
                                        .override(size, size)
                                        .fitCenter()
                                        .into(new SimpleTarget<GlideDrawable>() {
                                            @Override
                                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                                Drawable current = resource.getCurrent();
                                                radioButton.setCompoundDrawablesWithIntrinsicBounds(current, null, null, null);
                                               // The key is read from the button's tag at delivery
                                               // time. The first frame (getCurrent) is cached under
                                               // the "row;index" form.
                                               map.put(((String) radioButton.getTag()).replace(",", ";"), current);
                                            }
                                        });
                            } else {
                                radioButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            }
                        } else {
                            // Buttons without images still get a compound drawable: 1 pixel wide
                            // and as tall as a thumbnail.
                            this.drawable.setBounds(0, 0, 1, size);
                            radioButton.setCompoundDrawables(this.drawable, null, null, null);
                        }
                        radioButton.setChecked(value.isChoose());

                        //首次进入页面时根据code码设置尺码信息
                        if (isfirst && TextUtils.equals("尺码", entity.getDescr())) {
                            if (value.isChoose()) {
                                String[] split = ((String) radioButton.getTag()).split(",");
                                if (split.length > 1) {
                                    requestSizeInfos(ProductDataHelper.instance().getmProductDetailResp(), ProductDataHelper.instance().getIsChooseSkuInfo(propertyListEntities.get(position)), Integer.parseInt(split[1]));
                                }
                            }
                        }

                        // A disabled button cannot be clicked, so the handler below only runs for
                        // values that ProductDataHelper left enabled.
                        radioButton.setEnabled(value.isEnable());
                        radioButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String[] split = ((String) v.getTag()).split(",");
                                if (split.length > 1) {
                                    int parentIndex = Integer.parseInt(split[0]);
                                    int index = Integer.parseInt(split[1]);
                                    PropertyListEntity parentEntity = propertyListEntities.get(parentIndex);
                                    // A property with fewer than two values has nothing to switch
                                    // to, so the click changes no state.
                                    if(parentEntity.getValues().size()<2){
                                        return;
                                    }
                                    // Order matters here. First the checked flags are updated,
                                    // then the chosen-SKU string is built from all properties, and
                                    // then it is used to recompute the enabled states relative to
                                    // the clicked property's id.
                                    ProductDataHelper.instance().updateSkuCheckStatus(parentIndex, index, propertyListEntities);
                                    String isChooseSkuInfo = ProductDataHelper.instance().getIsChooseSkuInfo(propertyListEntities);
                                    ProductDataHelper.instance().updateSkuEnableStatu(propertyListEntities.get(parentIndex).getId(), isChooseSkuInfo);

                                    if (chooseSkuListener != null) {
                                        chooseSkuListener.onChooseSku(parentIndex, index);
                                    }
                                    //判断尺码是否在缓数据当中,如果不是就重新报请缓存，不然可直接取值
                                    if (TextUtils.equals("尺码", entity.getDescr())) {
                                        // A slot whose stored position equals the clicked index
                                        // holds that value's chart and is shown without a request.
                                        // An empty placeholder or a mismatch triggers
                                        // requestSizeInfos, which fills the slot when the response
                                        // arrives.
                                        if (index < tempSaveInfo.size()) {
                                            isIgnore = false;
                                            if (tempSaveInfo.get(index) == null || tempSaveInfo.get(index).getPosition() != index) {
                                                requestSizeInfos(ProductDataHelper.instance().getmProductDetailResp(), ProductDataHelper.instance().getIsChooseSkuInfo(propertyListEntities.get(position)), index);
                                            } else {
                                                sizeInfo = tempSaveInfo.get(index);
                                            }
                                        }
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        });
                        // A reused button may still be attached to the group from an earlier bind.
                        // A View can have only one parent, so it is detached before addView.
                        ViewParent parent = radioButton.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(radioButton);
                        }
                        holder.cvRadioGroup.addView(radioButton);
                        // This runs inside the value loop, so onAllSingle fires once per non-null
                        // value on every bind of the last property row.
                        if(position == propertyListEntities.size()-1){
                            if(isAllSingle&&chooseSkuListener!=null){
                                chooseSkuListener.onAllSingle();
                            }
                        }
                    }
                }
            }
            if (TextUtils.equals("尺码", entity.getDescr())) {
                holder.tvOther.setCustomText(holder.tvOther.getContext().getString(R.string.STR_PRODUCT_66));
                holder.tvOther.setVisibility(View.VISIBLE);
                // The help link opens the size-help web page only when ProductDataHelper has a
                // non-empty URL.
                holder.tvOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(ProductDataHelper.instance().getSizeHelpUrl())) {
                            return;
                        }
                        ActManager.instance().forwardHaitaoWebActivity(v.getContext(), ProductDataHelper.instance().getSizeHelpUrl(), v.getContext().getResources().getString(R.string.STR_PRODUCT_36), null);
                    }
                });

                // The chart is drawn when a response exists and either the size property is chosen
                // or isIgnore is still true. Otherwise both the chart and its hint are hidden.
                if (sizeInfo != null&&(entity.isChoose()||isIgnore)) {
                    holder.layoutSizeInfo.removeAllViews();
                    List<String> size = sizeInfo.getSize();
                    if (size != null && !size.isEmpty()) {
                        // One equal-width column is built per title. The column at getKey() gets
                        // the darker grey. A column gets a value view only if the size list
                        // reaches its index: with 3 titles and 2 sizes, the third column shows
                        // only its title.
                        for (int i = 0; i < sizeInfo.getTitle().size(); i++) {
                            LinearLayout sizeInfoLayout = getSizeInfoLayout();
                            if (sizeInfo.getKey() == i) {
                                sizeInfoLayout.setBackgroundColor(ContextCompat.getColor(holder.layoutSizeInfo.getContext(), R.color.grey_ddd));
                            } else {
                                sizeInfoLayout.setBackgroundColor(ContextCompat.getColor(holder.layoutSizeInfo.getContext(), R.color.grey_ee));
                            }
                            CustomTextView sizeInfoTitle = getSizeInfoTitle(sizeInfo.getTitle().get(i));
                            sizeInfoLayout.addView(sizeInfoTitle);
                            if (i < size.size()) {
                                CustomTextView sizeInfoValue = getSizeInfoValue(size.get(i));
                                sizeInfoLayout.addView(sizeInfoValue);
                            }
                            holder.layoutSizeInfo.addView(sizeInfoLayout);
                        }

                        SpannableStringBuilder style = new SpannableStringBuilder("尺码对照来自该品牌海外官网，选择有问题可点击咨询客服");
                        //20~26为“点击咨询客服”
                        style.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                ShareModel shareData = ProductDataHelper.instance().getShareInfo();
                                MProductDetailResp mProductDetailResp = ProductDataHelper.instance().getmProductDetailResp();
                                if (shareData != null && mProductDetailResp != null) {
                                    shareData.setImageList(mProductDetailResp.getImageList());
                                    CSUtil.CSPageParams pageParams = new CSUtil.CSPageParams();
                                    pageParams.setTitle("尺码帮助").setDesc(Utils.nullToEmpty(shareData.getTitle())).setImage(shareData.getImage()).setUrl(shareData.getUrl()).setNote("¥" + mProductDetailResp.getRMBPrice());
                                    CSUtilFactory.getUtil().setPageParams(shareData.getUrl(), "尺码帮助", pageParams);
                                } else {
                                    CSUtilFactory.getUtil().setPageParams(null, "尺码帮助", null);
                                }
                                CSUtilFactory.getUtil().start(widget.getContext());
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                // The clickable part is drawn in a red tone with no underline,
                                // unlike the default link style.
                                ds.setColor(0xFFFF7171);
                                ds.setUnderlineText(false);
                            }
                        }, 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tvSizeIntro.setText(style);
                        // Without LinkMovementMethod, the TextView would not deliver taps to the
                        // ClickableSpan.
                        holder.tvSizeIntro.setMovementMethod(LinkMovementMethod.getInstance());
                        holder.tvSizeIntro.setVisibility(View.VISIBLE);
                        holder.layoutSizeInfo.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvSizeIntro.setVisibility(View.GONE);
                        holder.layoutSizeInfo.setVisibility(View.GONE);
                    }
                } else {
                    holder.tvSizeIntro.setVisibility(View.GONE);
                    holder.layoutSizeInfo.setVisibility(View.GONE);
                }
            } else {
                holder.tvOther.setVisibility(View.GONE);
                holder.tvSizeIntro.setVisibility(View.GONE);
                holder.layoutSizeInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each column has width 0 and weight 1, so the columns share the row's width equally.
     */
    private LinearLayout getSizeInfoLayout() {
        LinearLayout layout = new LinearLayout(rootView.getContext());
        layout.removeAllViews();
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        layout.setPadding(0, AppConfig.dp2px(4), 0, AppConfig.dp2px(4));
        return layout;
    }

    /**
     * The title takes the top half of the column (height 0, weight 1) and is aligned to the top.
     * The value view below it takes the bottom half.
     */
    private CustomTextView getSizeInfoTitle(String st) {
        String s = st.replaceAll("\n","\n");
        CustomTextView tv = new CustomTextView(rootView.getContext());
        tv.setCustomText(s);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        tv.setTextSize(12);
        tv.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.title_text_color));
        tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        return tv;
    }

    private CustomTextView getSizeInfoValue(String s) {
        CustomTextView tv = new CustomTextView(rootView.getContext());
        tv.setCustomText(s);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        tv.setTextSize(12);
        tv.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.title_text_color));
        tv.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        return tv;
    }


    @Override
    public int getMyItemCount() {
        // The row count is the number of properties, plus one for the postage row when a postage
        // list is set.
        int p = propertyListEntities == null ? 0 : propertyListEntities.size();
        return productPostageList != null ? p + 1 : p;
    }

    /**
     * Stores the data and the root view, then refreshes. While isIgnore is true, each size
     * property that has values but is not yet chosen gets a chart request for its first value's
     * name, cached at index 0, so a chart appears before any pick. propertyListEntities must not
     * be null here, because the loop iterates it.
     */
    public void setData(List<PropertyListEntity> propertyListEntities, List<PostageListEntity> productPostageList,
                        boolean isAllSingle,View view) {
        this.propertyListEntities = propertyListEntities;
        this.productPostageList = productPostageList;
        this.isAllSingle = isAllSingle;
        this.rootView = view;
        notifyDataSetChanged();
        if (isIgnore) {
            for (PropertyListEntity entity : propertyListEntities) {
                if (TextUtils.equals("尺码", entity.getDescr())) {
                    List<ValuesEntity> size = entity.getValues();
                    if (size != null && !size.isEmpty() && !entity.isChoose()) {
                        requestSizeInfos(ProductDataHelper.instance().getmProductDetailResp(), entity.getValues().get(0).getName(),0);
                    }
                }
            }
        }
    }

    /**
     * The listener is checked for null at every use, so leaving it unset only drops the callbacks.
     */
    public void setChooseSkuListener(OnChooseSkuListener chooseSkuListener) {
        this.chooseSkuListener = chooseSkuListener;
    }

    /**
     * Requests the size chart for one size name, filtered by the product's category, brand, gender
     * and country. The response becomes sizeInfo and rebinds the list, which also ends the isfirst
     * phase.
     */
    private void requestSizeInfos(MProductDetailResp mProductDetailResp, String name, final int index) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("categoryId", mProductDetailResp.getCategoryId());
        params.put("brandId", mProductDetailResp.getBrandId());
        params.put("productGender", mProductDetailResp.getGender());
        params.put("country", mProductDetailResp.getCountryName());
        params.put("size", name);
        HttpUtil.get(IDs.M_PRODUCT_DETAIL_SIZE_INFO, params, new BaseResponse<SizeInfosEntity.DataBean>() {
            @Override
            public void success(SizeInfosEntity.DataBean dataBean) {
                isfirst = false;
                sizeInfo = dataBean;
                // A position of -1 marks a response not yet cached. The same object is stored at
                // index and then stamped with index, so later clicks on that value find a matching
                // position and reuse it.
                if (sizeInfo.getPosition() == -1) {
                    saveCache(sizeInfo, index);
                    sizeInfo.setPosition(index);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * A slot is replaced only if it already exists. A response for an index beyond the
     * placeholders is not cached, so clicking that value requests the chart again.
     */
    private void saveCache(SizeInfosEntity.DataBean sizeInfo, int position) {
        if (tempSaveInfo.size() > position) {
            tempSaveInfo.remove(position);
            tempSaveInfo.add(position, sizeInfo);
        }
    }

    /**
     * Holds the row's views: the title, the help link, the value group, the size-chart container
     * with its hint, and the nested postage list.
     */
    static class ViewHolder extends CustomViewHolder {
        private CVFlowRadioGroup cvRadioGroup;
        private CustomRecyclerView recyclerView;
        private CustomTextView tvSpecName;
        private CustomTextView tvOther;
        private LinearLayout layoutSizeInfo;
        private CustomTextView tvSizeIntro;

        private ViewHolder(View itemView) {
            super(itemView);
            tvSpecName = itemView.findViewById(R.id.tv_specName);
            tvOther = itemView.findViewById(R.id.tv_other);
            cvRadioGroup = itemView.findViewById(R.id.cv_radio_group);
            layoutSizeInfo = itemView.findViewById(R.id.layout_size_info);
            tvSizeIntro = itemView.findViewById(R.id.tv_size_intro);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * onChooseSku receives the row and value index after the state has been updated.
     * onChoosePostage follows a postage change, and onAllSingle follows the last property row's
     * bind when isAllSingle is set.
     */
    public interface OnChooseSkuListener {
        void onChooseSku(int position, int index);

        void onChoosePostage();

        void onAllSingle();
    }
}
