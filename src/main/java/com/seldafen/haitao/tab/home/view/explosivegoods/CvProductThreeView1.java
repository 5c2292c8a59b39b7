/*
 * Builds a home-page block as children of this vertical LinearLayout: a header with icon, title
 * and a "more" text, rows of up to three product cards each, and a footer. Row views are inflated
 * on demand and kept in viewHolders so that later setData calls reuse them. Each call first hides
 * every row and clears its slots, then refills as many as the list needs. Clicks on the header,
 * footer and cards all go to onClick, which tells them apart by identity and by the tag each view
 * carries. The footer is added once, on the first setData call.
 */
package com.seldafen.haitao.tab.home.view.explosivegoods;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MExtraEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.ArrayList;
import java.util.List;

public class CvProductThreeView1 extends LinearLayout implements View.OnClickListener {

    /**
     * Row holders in child order; the holder at index n shows items 3n to 3n+2.
     */
    private List<ViewHolder> viewHolders = new ArrayList<>();
    private CustomTextView tvTitle;
    private TextView tvFooterView;
    private ImageView ivIcon;
    private CustomTextView tvMore;

    public CvProductThreeView1(Context context) {
        super(context);
        initViews();
    }

    public CvProductThreeView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(getContext()).inflate(R.layout.home_title_include_view, this, true);
        ivIcon = findViewById(R.id.img_icon);
        tvMore = findViewById(R.id.tv_more);
        tvTitle = findViewById(R.id.tv_hot_recommend);
        tvMore.setOnClickListener(this);
    }

    /**
     * Expects getMore(), getData() and getExtra() to be non-null, because each is dereferenced
     * without a check. The tag on tvMore lets onClick read the more entity back.
     */
    public void setData(MHomeModelEntity data) {
        tvMore.setText(data.getMore().getForwardTitle());
        tvMore.setTag(data.getMore());
        tvTitle.setCustomText(data.getTitle());
        HttpUtil.getImage(data.getIcon(), ivIcon, 0);
        List<MHomeItemEntity> list = data.getData();
        // Rows and slots from an earlier call are hidden and cleared until they are refilled below.
        for (ViewHolder holder : viewHolders) {
            // Empty slots are INVISIBLE rather than GONE, so they keep their space in the row. A
            // whole unused row is GONE and takes no space.
            holder.root.setVisibility(GONE);
            holder.view1.setVisibility(INVISIBLE);
            holder.view1.setTag(null);
            holder.view2.setVisibility(INVISIBLE);
            holder.view2.setTag(null);
            holder.view3.setVisibility(INVISIBLE);
            holder.view3.setTag(null);
        }

        // Each pass fills one row and advances i itself after slots one and two, so, with the
        // loop's own increment, i starts every pass at a multiple of three. For seven items: pass
        // one uses items 0–2, pass two uses 3–5, pass three uses item 6, then i reaches 7 and the
        // loop ends.
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size()) {
                break;
            }
            // Row number of the current item, e.g. i = 6 gives row 2.
            int index = i / 3;
            ViewHolder viewHolder = null;
            // Reuses the holder from an earlier call when one exists; only a missing row is
            // inflated and appended.
            if (viewHolders.size() > index) {
                viewHolder = viewHolders.get(index);
            }
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
                // Inflated with a null parent, so the row gets its layout params from the addView
                // call below.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.home_explosive_three_product, null);
                viewHolder.tvTitle = (CustomTextView) view.findViewById(R.id.tv_title);
                viewHolder.tvIntroduce = (CustomTextView) view.findViewById(R.id.tv_introduce);
                viewHolder.img1 = (ImageView) view.findViewById(R.id.img_1);
                viewHolder.img2 = (ImageView) view.findViewById(R.id.img_2);
                viewHolder.img3 = (ImageView) view.findViewById(R.id.img_3);

                viewHolder.tvTitle1 = (CustomTextView) view.findViewById(R.id.tv_product_title1);
                viewHolder.tvTitle2 = (CustomTextView) view.findViewById(R.id.tv_product_title2);
                viewHolder.tvTitle3 = (CustomTextView) view.findViewById(R.id.tv_product_title3);

                viewHolder.tvPrice1 = (CustomTextView) view.findViewById(R.id.tv_product_price1);
                viewHolder.tvPrice2 = (CustomTextView) view.findViewById(R.id.tv_product_price2);
                viewHolder.tvPrice3 = (CustomTextView) view.findViewById(R.id.tv_product_price3);

                viewHolder.tvShipper1 = (CustomTextView) view.findViewById(R.id.tv_shipper1);
                viewHolder.tvShipper2 = (CustomTextView) view.findViewById(R.id.tv_shipper2);
                viewHolder.tvShipper3 = (CustomTextView) view.findViewById(R.id.tv_shipper3);

                viewHolder.tvDiscount1 = (CustomTextView) view.findViewById(R.id.tv_discount1);
                viewHolder.tvDiscount2 = (CustomTextView) view.findViewById(R.id.tv_discount2);
                viewHolder.tvDiscount3 = (CustomTextView) view.findViewById(R.id.tv_discount3);

                viewHolder.view1 = view.findViewById(R.id.layout_1);
                viewHolder.view2 = view.findViewById(R.id.layout_2);
                viewHolder.view3 = view.findViewById(R.id.layout_3);

                viewHolder.line = view.findViewById(R.id.line);
                viewHolder.root = view;
                // Rows are created in order, so index equals the list size here and the add
                // appends.
                viewHolders.add(index, viewHolder);
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // setData never makes these two per-row views visible again.
                viewHolder.tvTitle.setVisibility(GONE);
                viewHolder.tvIntroduce.setVisibility(GONE);
                // All three slots share this view's onClick, which reads the item back from the
                // slot's tag.
                viewHolder.view1.setOnClickListener(this);
                viewHolder.view2.setOnClickListener(this);
                viewHolder.view3.setOnClickListener(this);
            }

            viewHolder.root.setVisibility(VISIBLE);
            // 数据统一处理
            viewHolder.view1.setVisibility(VISIBLE);
            viewHolder.view1.setTag(list.get(i));
            // 标题和spannable处理
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            // Builds the block title with a black span over its text, followed by a space, and
            // sets it on the row's hidden title view.
            if (!TextUtils.isEmpty(data.getTitle())) {
                String text = data.getTitle();
                spannable.append(text).append(" ");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black));
                spannable.setSpan(colorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvTitle.setCustomText(spannable);
            }
            if (!TextUtils.isEmpty(list.get(i).getImageUrl()))
                HttpUtil.getImage(list.get(i).getImageUrl(), viewHolder.img1, 0);
            if (!TextUtils.isEmpty(list.get(i).getTitle()))
                viewHolder.tvTitle1.setCustomText(list.get(i).getTitle());

            // An empty subtitle is shown as a price of zero, so the card reads "¥ 0" rather than a
            // bare currency sign.
            String price1 = list.get(i).getSubtitle();
            if (TextUtils.isEmpty(price1)) {
                price1 = "0";
            }
            viewHolder.tvPrice1.setCustomText("¥ " + price1);
            // The platform logo and name are set only when both are present; the logo goes into
            // the text view through HttpUtil's longer getImage overload.
            if (!TextUtils.isEmpty(list.get(i).getPlatformLogo()) && !TextUtils.isEmpty(list.get(i).getPlatformName())) {
                HttpUtil.getImage(list.get(i).getPlatformLogo(), viewHolder.tvShipper1, 0, true, false, false, false);
                viewHolder.tvShipper1.setCustomText(list.get(i).getPlatformName());
            }
            // When the corner mark is empty, the badge is INVISIBLE rather than GONE, so it still
            // keeps its space.
            if (!TextUtils.isEmpty(list.get(i).getCornerMark())) {
                viewHolder.tvDiscount1.setVisibility(VISIBLE);
                viewHolder.tvDiscount1.setCustomText(list.get(i).getCornerMark());
            } else {
                viewHolder.tvDiscount1.setVisibility(INVISIBLE);
            }
            i++;

            // The list ended mid-row. Later slots of this row are not filled.
            if (i == list.size()) break;
            viewHolder.view2.setVisibility(VISIBLE);
            viewHolder.view2.setTag(list.get(i));
            if (!TextUtils.isEmpty(list.get(i).getImageUrl()))
                HttpUtil.getImage(list.get(i).getImageUrl(), viewHolder.img2, 0);
            if (!TextUtils.isEmpty(list.get(i).getTitle()))
                viewHolder.tvTitle2.setCustomText(list.get(i).getTitle());

            String price2 = list.get(i).getSubtitle();
            if (TextUtils.isEmpty(price2)) {
                price2 = "0";
            }
            viewHolder.tvPrice2.setCustomText("¥ " + price2);
            if (!TextUtils.isEmpty(list.get(i).getPlatformLogo()) && !TextUtils.isEmpty(list.get(i).getPlatformName())) {
                HttpUtil.getImage(list.get(i).getPlatformLogo(), viewHolder.tvShipper2, 0, true, false, false, false);
                viewHolder.tvShipper2.setCustomText(list.get(i).getPlatformName());
            }
            if (!TextUtils.isEmpty(list.get(i).getCornerMark())) {
                viewHolder.tvDiscount2.setVisibility(VISIBLE);
                viewHolder.tvDiscount2.setCustomText(list.get(i).getCornerMark());
            } else {
                viewHolder.tvDiscount2.setVisibility(INVISIBLE);
            }
            i++;

            // The same early stop is applied before slot three, so a row with two items keeps the
            // third slot invisible from the reset above.
            if (i == list.size()) break;
            viewHolder.view3.setVisibility(VISIBLE);
            viewHolder.view3.setTag(list.get(i));
            if (!TextUtils.isEmpty(list.get(i).getImageUrl()))
                HttpUtil.getImage(list.get(i).getImageUrl(), viewHolder.img3, 0);
            if (!TextUtils.isEmpty(list.get(i).getTitle()))
                viewHolder.tvTitle3.setCustomText(list.get(i).getTitle());

            String price3 = list.get(i).getSubtitle();
            if (TextUtils.isEmpty(price3)) {
                price3 = "0";
            }
            viewHolder.tvPrice3.setCustomText("¥ " + price3);
            if (!TextUtils.isEmpty(list.get(i).getPlatformLogo()) && !TextUtils.isEmpty(list.get(i).getPlatformName())) {
                HttpUtil.getImage(list.get(i).getPlatformLogo(), viewHolder.tvShipper3, 0, true, false, false, false);
                viewHolder.tvShipper3.setCustomText(list.get(i).getPlatformName());
            }
            if (!TextUtils.isEmpty(list.get(i).getCornerMark())) {
                viewHolder.tvDiscount3.setVisibility(VISIBLE);
                viewHolder.tvDiscount3.setCustomText(list.get(i).getCornerMark());
            } else {
                viewHolder.tvDiscount3.setVisibility(INVISIBLE);
            }

            // At this point i indexes the third slot's item, so the divider is visible only when
            // that item is the last one in the list.
            viewHolder.line.setVisibility(i == list.size() - 1 ? VISIBLE : GONE);
        }

        // 添加footer view
        if (tvFooterView == null) {
            // Created once and appended after the rows that exist at that moment; later calls only
            // update its tag and text.
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.footer_view, null);
            tvFooterView = (TextView) rootView.findViewById(R.id.tv_footer_view);
            addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            tvFooterView.setOnClickListener(this);
        }

        // 间隔
        MExtraEntity extraEntity = data.getExtra();
        // When defaultInit is true, the layout params are left unchanged. Otherwise the splitter
        // height sets the bottom margin in pixels with a minimum of 8, so "3" gives 8 and "20"
        // gives 20; an empty value gives 10. A non-empty value must parse as an integer.
        if (!extraEntity.defaultInit) {
            String lastHeight = extraEntity.getSplitterHeight();
            if (!TextUtils.isEmpty(lastHeight)) {
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                );
                int height = Integer.parseInt(lastHeight);
                layoutParams.setMargins(0, 0, 0, Math.max(8, height));
                this.setLayoutParams(layoutParams);
            } else {
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                );
                layoutParams.setMargins(0, 0, 0, 10);
                this.setLayoutParams(layoutParams);
            }
        }
        // Set after the rows, so the header and footer both carry the same more entity.
        tvFooterView.setTag(data.getMore());
        tvFooterView.setText(data.getMore().getForwardTitle());
    }

    /**
     * The header and footer are matched by identity and carry MMoreEntity tags. Any other view is
     * a product slot whose tag is an MHomeItemEntity, so both casts depend on setData having set
     * those tags.
     */
    @Override
    public void onClick(View view) {
        if (view == tvFooterView || view == tvMore) {
            MMoreEntity moreEntity = (MMoreEntity) view.getTag();
            // A more entity with defaultInit set does nothing.
            if (moreEntity != null && !moreEntity.defaultInit) {
                SecondForwardHelper.forward(view.getContext(), moreEntity.getForwardWeb(), moreEntity.getForwardUrl(), moreEntity.getShare());
            }
        } else {
            // The event is logged for every slot click, before the null-tag check that guards
            // forwarding.
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_72);
            MHomeItemEntity itemEntity = (MHomeItemEntity) view.getTag();
            if (itemEntity != null)
                SecondForwardHelper.forward(view.getContext(), itemEntity.getForwardWeb(), itemEntity.getForwardUrl(), itemEntity.getShare());
        }
    }

    /**
     * Views of one three-slot row; the numbered fields 1 to 3 belong to view1 to view3, and root
     * is the inflated row itself.
     */
    private static class ViewHolder {
        private CustomTextView tvTitle;
        private CustomTextView tvIntroduce;

        private CustomTextView tvTitle1, tvTitle2, tvTitle3;
        private ImageView img1, img2, img3;

        private CustomTextView tvPrice1, tvPrice2, tvPrice3;
        private CustomTextView tvShipper1, tvShipper2, tvShipper3;
        private CustomTextView tvDiscount1, tvDiscount2, tvDiscount3;

        /**
         * Slot containers, which carry both the visibility and the click target for their slot,
         * with the bound item as their tag.
         */
        private View view1, view2, view3;
        private View line;
        private View root;
    }

}
