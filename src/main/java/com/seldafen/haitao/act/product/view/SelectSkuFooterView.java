/*
 * Quantity stepper under the SKU chooser. Reduce and add taps go to addOrReduce, which computes
 * the next count, keeps it between 1 and 5 and within stock, stores it on the product entity and
 * reports it to the listener. Taps do nothing until setData has given a non-empty stock value.
 * They also do nothing unless the entity came in through the two-argument constructor.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.ProductDetailEntity;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.util.Utils;

public class SelectSkuFooterView extends LinearLayout {
    private CustomTextView tvProductNum;
    /**
     * Stock as a string. "-1" skips the stock cap, and any other value must parse as an integer.
     */
    private String inventory = null; //库存

    private ProductDetailEntity productEntity;

    public SelectSkuFooterView(Context context, final ProductDetailEntity productEntity) {
        super(context);
        this.productEntity = productEntity;
        initViews();
    }

    public SelectSkuFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.product_choose_sku_footer, this, true);
        CustomTextView tvReduce = findViewById(R.id.tv_reduce);
        tvProductNum = findViewById(R.id.tv_product_num);
        CustomTextView tvAdd = findViewById(R.id.tv_add);

        tvReduce.setOnClickListener(onClickListener);
        tvAdd.setOnClickListener(onClickListener);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_reduce:
                    addOrReduce(false);
                    break;
                case R.id.tv_add:
                    addOrReduce(true);
                    break;
            }
        }
    };

    private void addOrReduce(boolean add) {//true加 false减
        if (productEntity == null) {
            return;
        }
        if (TextUtils.isEmpty(inventory)) {
            return;
        }
        // The count is read back from the label, so the label text is the only source of the
        // quantity and must be an integer string.
        String tempProductNum = tvProductNum.getText().toString();
        if (add) {
            if (!productEntity.isCanBuyingForPostage()) {
                CustomToast.toastShort(TextUtils.isEmpty(productEntity.getIsCanBuyingForPostageDesc()) ? "程序累了" : productEntity.getIsCanBuyingForPostageDesc());
                return;
            }

            // An exact label text of "5" stops adding with a toast, so the count tops out at five.
            if (TextUtils.equals(tempProductNum, "5")) {
                CustomToast.toastShort("最多选" + 5 + "件");
                return;
            }
            tempProductNum = Utils.add(tempProductNum, "1");
        } else {
            if (TextUtils.equals(tempProductNum, "1")) {
                CustomToast.toastShort("最少选" + 1 + "件");
                return;
            }
            tempProductNum = Utils.subtract(tempProductNum, "1");
        }

        if (Integer.parseInt(tempProductNum) < 1) {
            tempProductNum = "1";
        }

        //购买件数不能大于库存
        if (Integer.parseInt(tempProductNum) > Integer.parseInt(inventory) && !TextUtils.equals("-1", inventory)) {
            // Example: label 3, stock 2 and add give 4, which is cut back to the stock of 2 with a
            // toast.
            tempProductNum = inventory;
            CustomToast.toastShort(R.string.STR_PRODUCT_19);
        }

        // The new count is stored on the entity before the listener hears of it; the label itself
        // is not updated here.
        productEntity.setTempProductCount(tempProductNum);

        if (productCountChangeListener != null) {
            productCountChangeListener.onChangeProductCount(tempProductNum);
        }
    }

    private IProductCountChangeListener productCountChangeListener = null;

    public void setProductCountChangeListener(IProductCountChangeListener productCountChangeListener) {
        this.productCountChangeListener = productCountChangeListener;
    }

    /**
     * Sets the label and the stock; both are needed before taps take effect.
     */
    public void setData(String quantity, String inventory) {
        tvProductNum.setCustomText(quantity);
        this.inventory = inventory;
    }

    public interface IProductCountChangeListener {
        void onChangeProductCount(String tempProductNum);
    }
}
