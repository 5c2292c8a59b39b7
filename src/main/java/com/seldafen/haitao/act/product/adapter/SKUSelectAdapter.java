/*
 * Shows a product's SKU property groups in a RecyclerView, one row of tag-style radio buttons per
 * group, and turns a click into a new selection across all groups. setData supplies the product,
 * the groups and the root view whose context every created view uses, so it must run before any
 * bind. Buttons and loaded thumbnails are cached by a "group@value" key and reused on each rebind,
 * and every click ends in notifyDataSetChanged. For the group matching the size marker, a size
 * table per value is fetched over HTTP, cached by value index and drawn as equal-width columns.
 */
package com.seldafen.haitao.act.product.adapter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.helper.ProductUtils;
import com.seldafen.haitao.act.product.model.ProductDetailEntity;
import com.seldafen.haitao.act.product.model.entity.PropertyListEntity;
import com.seldafen.haitao.act.product.model.entity.SizeInfosEntity;
import com.seldafen.haitao.act.product.model.entity.ValuesEntity;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.SkuFlowLayout;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.qiyuservice.CSUtil;
import com.seldafen.haitao.qiyuservice.CSUtilFactory;
import com.seldafen.haitao.util.DisplayUtils;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SKUSelectAdapter extends CustomRecyclerAdapter {
    /**
     * Description text that marks the size group; a group whose getDescr equals it gets the size
     * help link, the size table and the size requests.
     */
    private final String sizeDesSign="尺码";
    /**
     * One slot per value of the size group, created with placeholder beans on the first bind of
     * that group and not resized afterwards; a slot counts as loaded only when its bean's value
     * index equals the slot index, which the request callback sets before storing.
     */
    private List<SizeInfosEntity.DataBean> sizeInfoListCache =null;
    private List<PropertyListEntity> propertyListEntities = null;
    /**
     * Buttons keyed by "group@value", e.g. "1@2" for the third value of the second group; the same
     * instance is reused on every bind, so state set on it stays until overwritten.
     */
    private ArrayMap<String, RadioButton> radioBtnMap = new ArrayMap<>();
    /**
     * Thumbnails under the same key, filled when Glide delivers, so later binds skip the load.
     */
    private ArrayMap<String, Drawable> radioBtnDrawableMap = new ArrayMap<>();
    private OnChooseSkuListener chooseSkuListener = null;

    /**
     * Source of the Context for every view the adapter creates; null until setData.
     */
    private View rootView;
    /**
     * The ViewHolder's size-help ClickableSpan reads it through the enclosing adapter. Each
     * adapter keeps the product from its own last setData call.
     */
    private ProductDetailEntity productEntity;

    /**
     * Thumbnail edge in pixels, 24dp converted.
     */
    private final int size = AppConfig.dp2px(24);


    private boolean isAllPropertyValuesSingle = false;
    /**
     * Value index of the size request in flight, or -1; only one index is tracked, and finish
     * resets it whether or not the request succeeded.
     */
    private int requestingValueIndex=-1;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_choose_sku_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final PropertyListEntity entity = propertyListEntities.get(position);
        viewHolder.tvSpecName.setCustomText(entity.getDescr());
        // The flow layout is emptied first because the holder may last have shown another group;
        // the buttons are re-added below.
        viewHolder.skuFlowLayout.removeAllViews();
        final List<ValuesEntity> values = entity.getValues();
        // A group without values shows only its name, and nothing below is touched.
        if (Utils.isNull(values)) {
            return;
        }

        // Placeholders are created once, sized to this group's value count at that moment, so
        // cache index i lines up with value i.
        if (TextUtils.equals(sizeDesSign,entity.getDescr()) && sizeInfoListCache==null){
            sizeInfoListCache = new ArrayList<>();
            for (int i =0; i< values.size(); i++){
                sizeInfoListCache.add(i,new SizeInfosEntity.DataBean());
            }
        }
        // Stays -1 when no value is chosen; the size section later falls back to value 0.
        int chooseIndex = -1;
        // The flag is recomputed before the loop: it is set when any value carries a range price,
        // so the name-plus-range-price label below can be used.
        entity.setHasRangePrice(false);
        for (ValuesEntity v : values) {
            if (v != null && !TextUtils.isEmpty(v.getRangePrice())) {
                entity.setHasRangePrice(true);
            }
        }
        // One transparent placeholder shared by all buttons in this bind; its bounds are reset
        // before each use.
        Drawable drawable = new ColorDrawable(0);
        for (int i = 0; i < values.size(); i++) {
            final ValuesEntity valueEntity = values.get(i);
            if (valueEntity == null) {
                continue;
            }
            if (valueEntity.isChoose()) {
                chooseIndex = i;
            }
            final String key = position + "@" + i;
            // Reusing the instance per key keeps the view stable across binds, so the Glide
            // callback below updates the button the key refers to.
            if (radioBtnMap.get(key) == null) {
                radioBtnMap.put(key, new RadioButton(rootView.getContext()));
            }
            final RadioButton radioButton = radioBtnMap.get(key);
            assert radioButton != null;
            setRadioButtonStyle(radioButton);
            radioButton.setTag(key);
            // The name-plus-range-price format is used only when this value itself has a range
            // price; other values in the same group show just their name.
            if (!TextUtils.isEmpty(valueEntity.getRangePrice()) && entity.isHasRangePrice()) {
                radioButton.setText(radioButton.getContext().getString(R.string.STR_PRODUCT_70_03, valueEntity.getName(), valueEntity.getRangePrice()));
            } else {
                radioButton.setText(valueEntity.getName());
            }
            List<String> imageList = valueEntity.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                radioButton.setCompoundDrawablePadding(AppConfig.dp2px(8));
                Drawable d = radioBtnDrawableMap.get(key);
                // No cached thumbnail yet: the size by size transparent placeholder reserves the
                // space so the label does not shift when the image arrives, then the first image
                // URL is loaded and cached on success.
                if (d == null) {
                    drawable.setBounds(0, 0, size, size);
                    radioButton.setCompoundDrawables(drawable, null, null, null);
                    Glide.with(rootView.getContext()).load(valueEntity.getImageList().get(0)).override(size, size).fitCenter().into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            Drawable current = resource.getCurrent();
                            radioButton.setCompoundDrawablesWithIntrinsicBounds(current, null, null, null);
                            radioBtnDrawableMap.put(key, current);
                        }
                    });
                } else {
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                }
            } else {
                // Without images the button gets a 1-pixel-wide, size-tall transparent drawable,
                // so its height matches image buttons while adding almost no width.
                drawable.setBounds(0, 0, 1, size);
                radioButton.setCompoundDrawables(drawable, null, null, null);
            }
            radioButton.setChecked(valueEntity.isChoose());
            radioButton.setEnabled(valueEntity.isEnable());
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group and value indexes are read back from the tag, e.g. "1@2" splits
                    // into group 1 and value 2.
                    String tag = (String) v.getTag();
                    String[] split = tag.split("@");
                    if (split.length > 1) {
                        int groupIndex = Integer.parseInt(split[0]);
                        int chooseSkuIndex = Integer.parseInt(split[1]);
                        // Clicks in groups with fewer than two values change nothing, so a single
                        // fixed value cannot be toggled.
                        if(propertyListEntities.get(groupIndex).getValues() == null || propertyListEntities.get(groupIndex).getValues().size() < 2) {
                            return;
                        }
                        // Order matters: the check flags are updated first, the chosen-value
                        // summary is built from them, and only then are enable flags recomputed
                        // for the clicked group's id with that summary.
                        ProductUtils.updateSkuCheckStatus(groupIndex, chooseSkuIndex, propertyListEntities);
                        String select = ProductUtils.getIsChooseSkuInfo(propertyListEntities);
                        //更新所有sku项的状态
                        ProductUtils.updateSkuEnableStatu(productEntity, propertyListEntities.get(groupIndex).getId(), select);
                        if (chooseSkuListener != null) {
                            chooseSkuListener.onChooseSku(groupIndex, chooseSkuIndex);
                        }
                        // Choosing another size starts its table request unless that slot is
                        // already loaded; requestSizeInfo also skips an index already in flight.
                        if(TextUtils.equals(sizeDesSign,entity.getDescr()) && !isSizeRequested(chooseSkuIndex)) {
                            requestSizeInfo(productEntity, valueEntity.getName(), valueEntity.getCrowd(), chooseSkuIndex);
                        }
                        // Rebinding all rows applies the new choose and enable flags to every
                        // group's buttons.
                        notifyDataSetChanged();
                    }
                }
            });
            // A cached button may still sit in another holder's flow layout, and a view that has a
            // parent cannot be added again.
            ViewParent parent = radioButton.getParent();
            if (parent != null) {
                ((ViewGroup) (parent)).removeView(radioButton);
            }
            viewHolder.skuFlowLayout.addView(radioButton);
            // Runs inside the value loop of the last group, so the listener is called once for
            // each non-null value of that group on every bind.
            if (position == propertyListEntities.size() - 1 && isAllPropertyValuesSingle) {//最后一个分组展示后回调
                if (chooseSkuListener != null) {
                    chooseSkuListener.onAllSingle();
                }
            }
        }

        if(TextUtils.equals(sizeDesSign,entity.getDescr())){
            // The help link shows only when the product has a size help URL; its click opens a web
            // page with that URL.
            if(Utils.isNull(productEntity.getSizeHelpUrl())){
                viewHolder.tvOther.setVisibility(View.GONE);
            }else {
                viewHolder.tvOther.setVisibility(View.VISIBLE);
                viewHolder.tvOther.setCustomText(viewHolder.tvOther.getContext().getString(R.string.STR_PRODUCT_66));
                viewHolder.tvOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActManager.instance().forwardHaitaoWebActivity(v.getContext(),productEntity.getSizeHelpUrl(),v.getContext().getResources().getString(R.string.STR_PRODUCT_36),null);
                    }
                });
            }
            // Example: with three sizes and none chosen, the table for index 0 is shown.
            chooseIndex = chooseIndex==-1?0:chooseIndex;
            final ValuesEntity valueEntity = values.get(chooseIndex);
            // Not loaded yet: the request's success triggers a rebind, which then takes the else
            // branch.
            if(!isSizeRequested(chooseIndex)){
                requestSizeInfo(productEntity,valueEntity.getName(),valueEntity.getCrowd(),chooseIndex);
            }else {
                SizeInfosEntity.DataBean dataBean = sizeInfoListCache.get(chooseIndex);
                if(dataBean!=null){

                    viewHolder.layoutSizeInfo.removeAllViews();

                    List<String> size = dataBean.getSize();
                    if(size!=null && !size.isEmpty()){
                        // One column per title; e.g. three titles and two sizes give three
                        // columns, the last holding only its title. The column whose index equals
                        // dataBean.getKey() gets grey_ddd, the others grey_ee.
                        for (int i=0; i<dataBean.getTitle().size(); i++){
                            LinearLayout sizeInfoLayout = getSizeInfoLayout();
                            int backGroundColor = dataBean.getKey() == i ? R.color.grey_ddd : R.color.grey_ee;
                            sizeInfoLayout.setBackgroundColor(ContextCompat.getColor(viewHolder.layoutSizeInfo.getContext(), backGroundColor));
                            CustomTextView titleTextView = getSizeInfoTitle(dataBean.getTitle().get(i));
                            sizeInfoLayout.addView(titleTextView);
                            if(i < size.size()){
                                sizeInfoLayout.addView(getSizeInfoValue(size.get(i)));
                            }
                            viewHolder.layoutSizeInfo.addView(sizeInfoLayout);
                        }
                        // The intro and the table show only when the bean has sizes; an empty or
                        // null size list hides both.
                        viewHolder.tvSizeIntro.setVisibility(View.VISIBLE);
                        viewHolder.layoutSizeInfo.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.tvSizeIntro.setVisibility(View.GONE);
                        viewHolder.layoutSizeInfo.setVisibility(View.GONE);
                    }
                }else {
                    viewHolder.tvSizeIntro.setVisibility(View.GONE);
                    viewHolder.layoutSizeInfo.setVisibility(View.GONE);
                }
            }
        }else {
            // Non-size groups hide the link, intro and table, because holders are recycled between
            // groups.
            viewHolder.tvOther.setVisibility(View.GONE);
            viewHolder.tvSizeIntro.setVisibility(View.GONE);
            viewHolder.layoutSizeInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Applied to every button, cached or new, so all share margins, padding, colors and the
     * background selector; the transparent button drawable leaves the background selector to show
     * the checked state.
     */
    private void setRadioButtonStyle(final RadioButton radioButton) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(AppConfig.dp2px(5), 0, AppConfig.dp2px(5), AppConfig.dp2px(10));
        radioButton.setButtonDrawable(new ColorDrawable(ContextCompat.getColor(rootView.getContext(), R.color.transparent)));
        radioButton.setPadding(DisplayUtils.dp2px(rootView.getContext(), 16),
                DisplayUtils.dp2px(rootView.getContext(), 4),
                DisplayUtils.dp2px(rootView.getContext(), 16),
                DisplayUtils.dp2px(rootView.getContext(), 4));
        radioButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        radioButton.setMaxWidth(DisplayUtils.getScreenWidth(rootView.getContext()) - AppConfig.dp2px(30));//radiobutton的最大宽度为屏幕宽减去30dp
        radioButton.setMinHeight(AppConfig.dp2px(30));

        radioButton.setTextColor(ContextCompat.getColorStateList(rootView.getContext(), R.color.spec_text_color));
        radioButton.setBackgroundResource(R.drawable.spec_tag_bg1_selector);
        radioButton.setLayoutParams(params);
    }
    
    /**
     * Size table column: vertical, width 0 with weight 1 so every column gets an equal share of
     * the row, full height.
     */
    private LinearLayout getSizeInfoLayout(){
        LinearLayout linearLayout = new LinearLayout(rootView.getContext());
        linearLayout.removeAllViews();
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1));
        linearLayout.setPadding(0,AppConfig.dp2px(4),0,AppConfig.dp2px(4));
        return linearLayout;
    }

    /**
     * Upper half of a column, top-aligned and taking half the height by weight; the bottom-aligned
     * value from getSizeInfoValue fills the other half.
     */
    private CustomTextView getSizeInfoTitle(String title){
        title = title.replaceAll("\n","\n");
        CustomTextView titleTextView = new CustomTextView(rootView.getContext());
        titleTextView.setCustomText(title);
        titleTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,1));
        titleTextView.setTextSize(12);
        titleTextView.setTextColor(ContextCompat.getColor(rootView.getContext(),R.color.title_text_color));
        titleTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        return titleTextView;
    }

    private CustomTextView getSizeInfoValue(String value){
        CustomTextView valueTextView = new CustomTextView(rootView.getContext());
        valueTextView.setCustomText(value);
        valueTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,1));
        valueTextView.setTextSize(12);
        valueTextView.setTextColor(ContextCompat.getColor(rootView.getContext(),R.color.title_text_color));
        valueTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        return valueTextView;
    }

    @Override
    public int getMyItemCount() {
        return propertyListEntities == null ? 0 : propertyListEntities.size();
    }

    /**
     * Keeps references to the caller's list and product; clicks change the choose and enable flags
     * of that same list in place.
     */
    public void setData(ProductDetailEntity productEntity,final List<PropertyListEntity> propertyListEntities, final boolean isAllPropertyValuesSingle, View rootView) {
        this.propertyListEntities = propertyListEntities;
        this.isAllPropertyValuesSingle = isAllPropertyValuesSingle;
        this.rootView = rootView;
        this.productEntity = productEntity;
        notifyDataSetChanged();
    }

    /**
     * Optional; with no listener, selections and the all-single case are not reported.
     */
    public void setChooseSkuListener(OnChooseSkuListener chooseSkuListener) {
        this.chooseSkuListener = chooseSkuListener;
    }

    /**
     * Row views for one group; the size intro text and its clickable span are built once per
     * holder.
     */
    class ViewHolder extends CustomViewHolder {

        private SkuFlowLayout skuFlowLayout;
        private CustomTextView tvSpecName;
        private CustomTextView tvOther;
        private CustomTextView tvSizeIntro;
        private LinearLayout layoutSizeInfo;

        private ViewHolder(final View itemView) {
            super(itemView);
            tvSpecName = (CustomTextView) itemView.findViewById(R.id.tv_specName);
            this.tvOther = itemView.findViewById(R.id.tv_other);
            skuFlowLayout = (SkuFlowLayout) itemView.findViewById(R.id.sku_flow_layout);
            layoutSizeInfo = itemView.findViewById(R.id.layout_size_info);
            tvSizeIntro = (CustomTextView) itemView.findViewById(R.id.tv_size_intro);
            // The span covers characters 20 to 25 of this fixed text, so changing the text means
            // changing the indices at the span call.
            SpannableStringBuilder sb = new SpannableStringBuilder("尺码对照来自该品牌海外官网，选择有问题可点击咨询客服");
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // With share data, the customer service page gets the share title, image and
                    // URL and a "¥"-prefixed price, after the share's image list is set from the
                    // product images; without it, page params are null.
                    if(productEntity!=null && productEntity.getShare()!=null){
                        productEntity.getShare().setImageList(productEntity.getImageList());
                        CSUtil.CSPageParams csPageParams = new CSUtil.CSPageParams();
                        csPageParams.setTitle("尺码帮助")
                                .setDesc(Utils.nullToEmpty(productEntity.getShare().getTitle()))
                                .setImage(productEntity.getShare().getImage())
                                .setUrl(productEntity.getShare().getUrl())
                                .setNote("¥" + productEntity.getRMBPrice());
                        CSUtilFactory.getUtil().setPageParams(productEntity.getShare().getUrl(),
                                "尺码帮助",
                                csPageParams);
                    }else {
                        CSUtilFactory.getUtil().setPageParams(null,
                                "尺码帮助",
                                null);
                    }
                    CSUtilFactory.getUtil().start(widget.getContext());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Opaque ARGB text color without underline sets the link part apart.
                    ds.setColor(0xFFFF7171);
                    ds.setUnderlineText(false);
                }
            },20,26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSizeIntro.setText(sb);
            // The movement method is what lets the ClickableSpan receive taps.
            tvSizeIntro.setMovementMethod(LinkMovementMethod.getInstance());
            // Both start hidden; onBind shows them only for the size group once its table is
            // loaded.
            tvSizeIntro.setVisibility(View.GONE);
            layoutSizeInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Host callbacks; onChooseSku runs after the flags are updated and before the rebind.
     */
    public interface OnChooseSkuListener {
        void onChooseSku(int groupIndex, int skuIndex);

        void onAllSingle();
    }


    /**
     * Returns early when there is no product, the slot is already loaded, or the same index is in
     * flight; otherwise the query holds only the product fields and value attributes that are
     * present.
     */
    private void requestSizeInfo(ProductDetailEntity productDetailInfoEntity, String size, String crowd, final int valueIndex) {
        if(productDetailInfoEntity==null || isSizeRequested(valueIndex) || requestingValueIndex==valueIndex){
            return;
        }
        requestingValueIndex = valueIndex;
        Map<String, Object> params = new ArrayMap<>();
        if(productDetailInfoEntity.getCategoryId()!=null){
            params.put("categoryId",productDetailInfoEntity.getCategoryId());
        }
        if(productDetailInfoEntity.getBrandId()!=null){
            params.put("brandId",productDetailInfoEntity.getBrandId());
        }
        if(productDetailInfoEntity.getGender()!=null){
            params.put("productGender",productDetailInfoEntity.getGender());
        }
        if(productDetailInfoEntity.getCountryName()!=null){
            params.put("country",productDetailInfoEntity.getCountryName());
        }
        if(productDetailInfoEntity.getPlatformId()!=null){
            params.put("platformId",productDetailInfoEntity.getPlatformId());
        }
        if(productDetailInfoEntity.getId()!=null){
            params.put("goodsId",productDetailInfoEntity.getId());
        }
        if(!TextUtils.isEmpty(size)){
            params.put("size",size);
        }
        if(!TextUtils.isEmpty(crowd)){
            params.put("crowd",crowd);
        }

        HttpUtil.get(IDs.M_PRODUCT_DETAIL_SIZE_INFO,params,new BaseResponse<SizeInfosEntity.DataBean>() {
            @Override
            public void success(SizeInfosEntity.DataBean dataBean) {
                // A response for an index beyond the cache is dropped, but the rebind still runs;
                // setting the value index is what makes isSizeRequested treat the slot as loaded.
                if (sizeInfoListCache.size() > valueIndex) {
                    dataBean.setValueIndex(valueIndex);
                    sizeInfoListCache.set(valueIndex, dataBean);
                }
                notifyDataSetChanged();
            }

            @Override
            public void finish(boolean success) {
                super.finish(success);
                requestingValueIndex = -1;
            }
        });

    }

    /**
     * True only when the cache exists, has a slot at the index, and that slot's bean carries the
     * same value index.
     */
    private boolean isSizeRequested(int valueIndex){
        return !(sizeInfoListCache == null || sizeInfoListCache.isEmpty()) && !(sizeInfoListCache.size() <= valueIndex) && !(sizeInfoListCache.get(valueIndex) == null) && sizeInfoListCache.get(valueIndex).getValueIndex() == valueIndex;
    }

}
