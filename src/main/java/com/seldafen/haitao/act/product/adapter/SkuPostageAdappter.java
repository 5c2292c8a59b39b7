/*
 * A RecyclerView adapter that shows the shipping-line choices for a product SKU. Each row is a
 * checkable option with its name, tariff text, total price, combined freight, delivery cycle,
 * price tag and, while checked, a tappable tag description. setData swaps in the list and
 * refreshes the rows. Tapping a row flips its check mark, posts a sticky NotityFeeEvent with the
 * position when the row becomes checked, passes the position and the shared list to
 * ProductDataHelper.updatePostageCheckStatus, and then notifies the optional listener.
 */
package com.seldafen.haitao.act.product.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.entity.NotityFeeEvent;
import com.seldafen.haitao.act.product.model.entity.PostageListEntity;
import com.seldafen.haitao.act.product.view.VIPIntroducePopup;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.text.FontCustom;
import com.seldafen.haitao.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SkuPostageAdappter extends CustomRecyclerAdapter {

    /**
     * The view given at construction, not a row view; it is used only as the anchor for the VIP
     * popup.
     */
    private View itemView;
    private List<PostageListEntity> dataList;
    private OnCheckChangeListener checkChangeListener;
    /**
     * The last popup created, kept so that a second tap while it is still showing does not open
     * another one.
     */
    private VIPIntroducePopup popup = null;

    /**
     * Package-private, so only code in this package can create the adapter.
     */
    SkuPostageAdappter(View view) {
        itemView = view;
    }

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row is not attached here.
        View view = View.inflate(parent.getContext(), R.layout.sku_postage_item_view, null);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // No row is bound before setData, because getMyItemCount reports 0 while dataList is null.
        // If the entity is null, nothing below runs and a recycled holder keeps its earlier
        // content.
        final PostageListEntity entity = dataList.get(position);
        if (entity != null) {
            viewHolder.postage.setEnabled(entity.isEnable());
            viewHolder.postage.setChecked(entity.isChoose());
            viewHolder.postage.setTypeface(FontCustom.setFont(viewHolder.postage.getContext()));
            viewHolder.postageName.setText(entity.getLinesName());
            // The listener is rebuilt on every bind and keeps the position from that bind.
            viewHolder.postage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's own check mark is flipped before anything else, and the fee event
                    // is posted only when the row has just become checked.
                    viewHolder.postage.setChecked(!viewHolder.postage.isChecked());
                    if (viewHolder.postage.isChecked()) {
                        // 通知运费
                        EventBus.getDefault().postSticky(new NotityFeeEvent(position));
                    }
                    // 更新邮寄可选状态
                    ProductDataHelper.instance().updatePostageCheckStatus(position, dataList);
                    if (checkChangeListener != null) {
                        checkChangeListener.onChecked(position);
                    }
                }
            });
            viewHolder.makeup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tariff text opens the entity's about-channel address in the
                    // in-app web page.
                    ActManager.instance().forwardHaitaoWebActivity(v.getContext(), entity.getAboutChannel(), null, null);
                }
            });

            // 处理关务或者关税
            if (!TextUtils.isEmpty(entity.getTariff())) {
                String tariff = "";
                // Maps the line type to a tariff label. Type 1 is fully subsidised, types 4 and 5
                // are self-paid, and types 2, 3, 6 and 7 show the tariff amount. Any other type
                // leaves the text empty.
                switch (entity.getLinesType()) {
                    case "1":
                        tariff = "关税:全额补贴";
                        break;
                    case "2":
                    case "3":
                    case "6":
                    case "7":
                        tariff = "关税:¥" + entity.getTariff();
                        break;
                    case "4":
                    case "5":
                        tariff = "关税:关税自理";
                        break;
                }
                ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#ff7171"));
                ForegroundColorSpan color2 = new ForegroundColorSpan(Color.parseColor("#999999"));
                SpannableStringBuilder spannabler = new SpannableStringBuilder(tariff);
                // The first three characters are the label "关税:". For "关税:¥12" (length 6), 0–3 is
                // coloured grey and 3–6 red. An empty label skips the spans.
                if (tariff.length() > 4) {
                    spannabler.setSpan(color2, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannabler.setSpan(color, 3, tariff.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                viewHolder.makeup.setText(spannabler);
            } else {
                viewHolder.makeup.setText("");
            }

            // 总价
            if (!TextUtils.isEmpty(entity.getTotal())) {
                viewHolder.priceTotal.setVisibility(View.VISIBLE);
                ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#ff7171"));
                ForegroundColorSpan color2 = new ForegroundColorSpan(Color.parseColor("#999999"));
                SpannableStringBuilder spannabler = new SpannableStringBuilder("总价:¥" + entity.getTotal());
                // The prefix "总价:¥" is four characters, so the fixed 0–3 grey range always fits,
                // and the red range starts at the currency sign.
                spannabler.setSpan(color2, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannabler.setSpan(color, 3, spannabler.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.priceTotal.setText(spannabler);
            } else {
                viewHolder.priceTotal.setVisibility(View.GONE);
            }

            // 运费
            if (!TextUtils.isEmpty(entity.getFee()) && !TextUtils.isEmpty(entity.getOutFee())) {
                // Both fees must be present, because Double.valueOf throws on an empty string. The
                // two are added before formatting, so a fee of "10" and an out fee of "5.5" show
                // as the sum 15.5 passed through Utils.filterPrice. When either one is missing,
                // the freight text is cleared.
                Double fee = Double.valueOf(entity.getFee()) + Double.valueOf(entity.getOutFee());
                viewHolder.freight.setText("¥" + Utils.filterPrice(fee.toString()));
            } else {
                viewHolder.freight.setText("");
            }

            // 时间
            if (!TextUtils.isEmpty(entity.getLinesCycle())) {
                viewHolder.postageTag.setVisibility(View.VISIBLE);
                viewHolder.postageTag.setText(entity.getLinesCycle());
            } else {
                viewHolder.postageTag.setVisibility(View.GONE);
            }

            // 价格标签
            if (!TextUtils.isEmpty(entity.getPriceTag())) {
                viewHolder.priceTag.setVisibility(View.VISIBLE);
                viewHolder.priceTag.setText(entity.getPriceTag());
            } else {
                viewHolder.priceTag.setVisibility(View.GONE);
            }

            // 标签描述
            if (viewHolder.postage.isChecked()) {
                if (!TextUtils.isEmpty(entity.getTagDescr())) {
                    viewHolder.postageIntroduce.setText(entity.getTagDescr() + ">>");
                    viewHolder.postageIntroduce.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.postageIntroduce.setVisibility(View.GONE);
                }
                // The click handler is attached even when the description is hidden, but a hidden
                // view receives no taps.
                viewHolder.postageIntroduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no jump address, the VIP introduction popup is shown instead of a
                        // web page.
                        if (TextUtils.isEmpty(entity.getTagJumpUrl())) {
                            showVipPopwindow(v.getContext());
                        } else {
                            ActManager.instance().forwardHaitaoWebActivity(v.getContext(), entity.getTagJumpUrl(), "", null);
                        }
                    }
                });
            } else {
                viewHolder.postageIntroduce.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens a popup only when none exists or the previous one is closed. The popup type is VIP or
     * NORMAL, depending on the product detail response held by ProductDataHelper, and it is
     * anchored to the constructor's view.
     */
    private void showVipPopwindow(Context context) {
        if (popup == null || !popup.isShow()) {
            if (ProductDataHelper.instance().getmProductDetailResp().isVip()) {
                popup = new VIPIntroducePopup(context, VIPIntroducePopup.SelectSkuPopType.VIP);
            } else {
                popup = new VIPIntroducePopup(context, VIPIntroducePopup.SelectSkuPopType.NORMAL);
            }
            popup.show(itemView);
        }
    }

    /**
     * Looks up every row child once at creation, so binding does not search the layout again.
     */
    static class ViewHolder extends CustomViewHolder {
        CheckedTextView postage;
        CustomTextView makeup;
        CustomTextView postageName;
        CustomTextView postageTag;
        CustomTextView freight;
        CustomTextView postageIntroduce;
        CustomTextView priceTotal;
        CustomTextView priceTag;

        public ViewHolder(View itemView) {
            super(itemView);
            postage = (CheckedTextView) itemView.findViewById(R.id.tv_postage);
            makeup = (CustomTextView) itemView.findViewById(R.id.tv_makeup);
            postageName = (CustomTextView) itemView.findViewById(R.id.tv_postage_name);
            postageTag = (CustomTextView) itemView.findViewById(R.id.tv_postage_tag);
            freight = (CustomTextView) itemView.findViewById(R.id.tv_freight);
            postageIntroduce = (CustomTextView) itemView.findViewById(R.id.tv_postag_introduce);
            priceTotal = (CustomTextView) itemView.findViewById(R.id.tv_price_total);
            priceTag = (CustomTextView) itemView.findViewById(R.id.tv_price_tag);
        }

    }

    /**
     * Optional; the click path checks for null, so rows work without a listener.
     */
    void setCheckChangeListener(OnCheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    /**
     * Called after a row's check mark and the helper's status update, with the tapped row's
     * position.
     */
    public interface OnCheckChangeListener {
        void onChecked(int position);
    }

    @Override
    public int getMyItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 设置邮寄数据
     */
    public void setData(List<PostageListEntity> list) {
        dataList = list;
        notifyDataSetChanged();
    }
}
