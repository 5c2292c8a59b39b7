/*
 * A quantity stepper footer: the reduce and add buttons move a count between 1 and 5, capped by
 * the stock value passed to setData. Each change is written to the shared product detail held by
 * ProductDataHelper and then reported to the registered listener. addOrReduce never writes the new
 * count back into tvProductNum, so the displayed number changes only when setData is called again.
 * Until setData supplies a non-empty inventory, every click is ignored.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.util.Utils;

public class CVSelectSkuFooterView extends LinearLayout
{

  private CustomTextView tvProductNum;
  /**
   * Stock limit as a decimal string. Null or empty disables both buttons, and "-1" removes the
   * stock cap.
   */
  private String inventory = null;

  public CVSelectSkuFooterView(Context context)
  {
    super(context);
    initViews();
  }

  public CVSelectSkuFooterView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initViews();
  }

  /**
   * Inflates the footer layout into this view and routes both buttons to one shared listener;
   * tvProductNum is kept as a field because addOrReduce reads the current count from its text.
   */
  private void initViews()
  {
    setOrientation(VERTICAL);
    LayoutInflater.from(getContext()).inflate(R.layout.product_choose_sku_footer, this, true);
    CustomTextView tvReduce = (CustomTextView) findViewById(R.id.tv_reduce);
    tvProductNum = (CustomTextView) findViewById(R.id.tv_product_num);
    CustomTextView tvAdd = (CustomTextView) findViewById(R.id.tv_add);
    tvReduce.setOnClickListener(onClickListener);
    tvAdd.setOnClickListener(onClickListener);
  }

  /**
   * Dispatches on the clicked view's id; clicks from any other id do nothing.
   */
  private View.OnClickListener onClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      switch (view.getId())
      {
      case R.id.tv_reduce:
        addOrReduce(false);
        break;
      case R.id.tv_add:
        addOrReduce(true);
        break;
      }

    }
  };

  /**
   * Works on the text shown, not on a stored number. The bound checks happen before the
   * arithmetic: a shown "5" with add, or "1" with reduce, only toasts and returns, so the shared
   * detail and the listener are not touched. After the arithmetic the result is clamped to at
   * least 1 and then to the stock.
   */
  private void addOrReduce(boolean add)
  {
    // With no stock known yet, neither button changes anything.
    if (TextUtils.isEmpty(inventory))
    {
      return;
    }
    String count = tvProductNum.getText().toString();
    if (add)
    {
      // Exact string comparison, so only a shown "5" is stopped here; any other text goes on to
      // Utils.add.
      if (TextUtils.equals(count, "5"))
      {
        CustomToast.toastShort("\u6700\u591a\u90095\u4ef6");
        return;
      }
      count = Utils.add(count, "1");
    }
    else
    {
      if (TextUtils.equals(count, "1"))
      {
        CustomToast.toastShort("\u6700\u5c11\u90091\u4ef6");
        return;
      }
      count = Utils.subtract(count, "1");
    }
    // Raises any result below 1 back to "1" before the stock check.
    if (Integer.parseInt(count) < 1)
    {
      count = "1";
    }
    // "-1" means unlimited stock
    if (Integer.parseInt(count) > Integer.parseInt(inventory) && !TextUtils.equals("-1", inventory))
    {
      // The count becomes the stock string itself. Example: the new count parses to 3 with
      // inventory "2", so "2" is stored and reported, and a long toast is shown.
      count = inventory;
      CustomToast.toastLong(R.string.STR_PRODUCT_19);
    }

    // The shared product detail is updated before the listener runs, so a listener that reads the
    // helper already sees the new count.
    MProductDetailResp mProductDetailResp = ProductDataHelper.instance().getmProductDetailResp();
    if (mProductDetailResp != null)
// notify modify productCount
    {
      mProductDetailResp.setTempProductCount(count);
    }
    if (productCountChangeListener != null)
    {
      productCountChangeListener.onChangeProductCount(count);
    }

  }

  public interface IProductCountChangeListener
  {
    void onChangeProductCount(String count);
  }

  /**
   * One listener at a time: setting another replaces it, and null stops notifications.
   */
  private IProductCountChangeListener productCountChangeListener = null;

  public void setProductCountChangeListener(IProductCountChangeListener productCountChangeListener)
  {
    this.productCountChangeListener = productCountChangeListener;
  }

  /**
   * Shows count exactly as given and stores the stock bound that later clicks check against;
   * passing an empty inventory turns the buttons off again.
   */
  public void setData(String count, String inventory)
  {
    tvProductNum.setCustomText(count);
    this.inventory = inventory;

  }

}
