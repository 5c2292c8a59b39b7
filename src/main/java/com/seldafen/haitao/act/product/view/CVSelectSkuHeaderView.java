/*
 * Fills the header of the SKU selection panel from ProductDataHelper's shared product detail and
 * selection state: product image, price, promotion rows, count badge, postage note and a pay-info
 * line. setData chooses the normal or group-buy fill, and the group-buy path falls back to the
 * normal one when no group-buy postage entry exists. updateProductImage shows the chosen SKU's
 * image, else the first chosen property value's image, else the product's main image. It keeps the
 * matching list in imageList so a tap on the image opens the full list in BigImageActivity. Every
 * call reads the helper afresh, so the helper must be filled before setData.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.BigImageActivity;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.helper.ProductPostageHelper;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.act.product.model.entity.PostageListEntity;
import com.seldafen.haitao.act.product.model.entity.PromotionEntity;
import com.seldafen.haitao.act.product.model.entity.PropertyListEntity;
import com.seldafen.haitao.act.product.model.entity.SkuListEntity;
import com.seldafen.haitao.act.product.model.entity.ValuesEntity;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.CustomSpannableString;
import com.seldafen.haitao.frame.view.text.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class CVSelectSkuHeaderView extends LinearLayout
{
  private ImageView ivClose;
  private ImageView ivProductImage;
  private CustomTextView tvProductPrice;
  private CustomTextView tvPayInfo;
  private CustomTextView tvProductDesc;
  private CustomTextView tvDesc;
  private CustomTextView tvProductCount;
  private LinearLayout layoutPromotionContent;
  /**
   * Image list handed to the big-image screen on tap; starts empty and is replaced by
   * updateProductImage to match the picture shown.
   */
  private List<String> imageList = new ArrayList<String>();


  public CVSelectSkuHeaderView(Context context)
  {
    super(context);
    initViews(context);
  }

  public CVSelectSkuHeaderView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initViews(context);
  }

  /**
   * Inflates the header layout and caches its child views; the close button gets its listener
   * later through setCloseOnClickListener.
   */
  private void initViews(Context context)
  {
    setOrientation(VERTICAL);
    LayoutInflater.from(context).inflate(R.layout.product_choose_sku_header, this, true);
    ivClose = (ImageView) findViewById(R.id.iv_close);
    ivProductImage = (ImageView) findViewById(R.id.iv_product_image);
    tvProductPrice = (CustomTextView) findViewById(R.id.tv_product_price);
    tvPayInfo = (CustomTextView) findViewById(R.id.tv_pay_info);
    tvProductDesc = (CustomTextView) findViewById(R.id.tv_product_desc);
    tvDesc = (CustomTextView) findViewById(R.id.tv_desc);
    tvProductCount = (CustomTextView) findViewById(R.id.tv_product_count);
    layoutPromotionContent = (LinearLayout) findViewById(R.id.layout_promotion_content);


  }

  /**
   * Returns at once when the helper holds no product detail. In group-buy mode the count badge is
   * hidden after the fill, overriding the visibility setProductData sets when it runs as the
   * fallback.
   */
  public void setData(boolean isGroupBuy, String count)
  {
    MProductDetailResp mProductDetailResp = ProductDataHelper.instance().getmProductDetailResp();
    if (mProductDetailResp == null)
    {
      return;
    }
    if (isGroupBuy)
    {
      setGroupBuyProductData(mProductDetailResp, count);
      tvProductCount.setVisibility(GONE);
    }
    else
    {
      setProductData(mProductDetailResp, count);
    }
  }

  /**
   * Order of the fill: image, normal promotions, count badge, postage threshold note, then price
   * and pay info. An empty RMB price returns before the price, description and pay-info views are
   * touched, so they keep earlier content.
   */
  private void setProductData(MProductDetailResp mProductDetailResp, String count)
  {
    updateProductImage();
    setPromotion(false);

    if (TextUtils.isEmpty(count))
    {
      tvProductCount.setVisibility(GONE);
    }
    else
    {
      tvProductCount.setVisibility(VISIBLE);
      tvProductCount.setCustomText(count);
      tvProductCount.setBackgroundColor(Color.parseColor("#FF71C4FF"));
    }

    // The threshold note appears only when postage is checked and the checked-or-first postage
    // entry has a non-empty threshold description.
    if (ProductDataHelper.instance().getCheckedOrFirstPostage() != null && !TextUtils.isEmpty(ProductDataHelper.instance().getCheckedOrFirstPostage().getOutFeeSillDesc()) && ProductDataHelper.instance().isCheckPostage())
    {
      tvDesc.setVisibility(VISIBLE);
      tvDesc.setCustomText(ProductDataHelper.instance().getCheckedOrFirstPostage().getOutFeeSillDesc());
    }
    else
    {
      tvDesc.setVisibility(GONE);
    }

    String price = mProductDetailResp.getRMBPrice();
    if (TextUtils.isEmpty(price))
    {
      return;
    }
    CustomSpannableString normalPrice = new CustomSpannableString(getResources().getString(R.string.STR_PRODUCT_07, price));
    // Colors the tail of the formatted string, from length - price.length - 1 to the end, which
    // covers the price and the one character before it. Example: a 10-character text with price
    // "99" is colored from index 7 to 10.
    normalPrice.setColorSpan(getContext(), normalPrice.length() - price.length() - 1, normalPrice.length(), R.color.red_71);
    tvProductPrice.setCustomText(normalPrice);

    if (!TextUtils.isEmpty(mProductDetailResp.getSelfSupportDescr()))
    {
      tvProductDesc.setVisibility(GONE);
      tvProductDesc.setCustomText(mProductDetailResp.getSelfSupportDescr());
    }
    else
    {
      tvProductDesc.setVisibility(GONE);
    }

    // Pay info takes the first matching case: a property still unselected prompts for it;
    // otherwise, without checked postage, a fixed string is shown; otherwise the postage total and
    // its lines.
    PropertyListEntity firstUnselectedPropertyListEntity = ProductDataHelper.instance().getUnselectedProperty();
    if (firstUnselectedPropertyListEntity != null)
    {
      tvPayInfo.setCustomText(getResources().getString(R.string.STR_PRODUCT_23) + firstUnselectedPropertyListEntity.getDescr());
      tvProductDesc.setVisibility(GONE);
    }
    else if (!ProductDataHelper.instance().isCheckPostage())
    {
      tvPayInfo.setCustomText(getResources().getString(R.string.STR_PRODUCT_24));
    }
    else
    {
      PostageListEntity postageListEntity = ProductDataHelper.instance().getCheckedOrFirstPostage();
      if (postageListEntity == null)
      {
        // The helper can still return no postage entry here, in which case pay info keeps its
        // previous text.
        return;
      }
      StringBuilder sb = new StringBuilder();
      String part1PayInfo = getResources().getString(R.string.STR_PRODUCT_22_01);
      String part2PayInfo = getResources().getString(R.string.STR_PRODUCT_22_02, postageListEntity.getTotal());
      sb.append(part1PayInfo);
      sb.append(part2PayInfo);
      // The span covers only the second part, which holds the total; the lines appended afterwards
      // stay unstyled. Example: part one of 4 characters and part two of 6 give a span from 4 to
      // 10.
      int startIndex = part1PayInfo.length();
      int endIndex = sb.length();
      sb.append(ProductPostageHelper.getLinesForHeader(postageListEntity));
      CustomSpannableString spannableString = new CustomSpannableString(sb);
      spannableString.setColorAndSizeSpan(getContext(), startIndex, endIndex, R.color.red_71, 16);
      tvPayInfo.setCustomText(spannableString);
    }

  }


  /**
   * Group-buy fill: the price line shows the group-buy postage total in light red instead of the
   * RMB price, and the count badge and threshold note are not updated here. Pay info follows the
   * same three cases as setProductData but checks group-buy postage and can add a stock text.
   */
  private void setGroupBuyProductData(MProductDetailResp mProductDetailResp, String count)
  {
    PostageListEntity postageListEntity = ProductDataHelper.instance().getCheckedOrFirstGroupBuyPostage();
    if (postageListEntity == null)
    {
      setProductData(mProductDetailResp, count);
      return;
    }
    updateProductImage();
    setPromotion(true);

    tvProductPrice.setCustomText(getContext().getString(R.string.STR_PRODUCT_48, postageListEntity.getTotal()));
    tvProductPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.light_red));


    if (!TextUtils.isEmpty(mProductDetailResp.getSelfSupportDescr()))
    {
      tvProductDesc.setVisibility(GONE);
      tvProductDesc.setCustomText(mProductDetailResp.getSelfSupportDescr());
    }
    else
    {
      tvProductDesc.setVisibility(GONE);
    }

    PropertyListEntity firstUnselectedPropertyListEntity = ProductDataHelper.instance().getUnselectedProperty();
    if (firstUnselectedPropertyListEntity != null)
    {
      tvPayInfo.setCustomText(getResources().getString(R.string.STR_PRODUCT_23) + firstUnselectedPropertyListEntity.getDescr());
      tvProductDesc.setVisibility(GONE);
    }
    else if (!ProductDataHelper.instance().isCheckGroupBuyPostage())
    {
      tvPayInfo.setCustomText(getResources().getString(R.string.STR_PRODUCT_24));
    }
    else
    {
      String inventoryStr = "";
      // The stock text is built only when the postage entry carries a count; when it stays empty,
      // STR_PRODUCT_56 formats the postage lines alone.
      if (!TextUtils.isEmpty(postageListEntity.getCount()))
      {
        // "-1" means unlimited stock
        inventoryStr = getResources().getString(R.string.STR_PRODUCT_64, TextUtils.equals("-1", mProductDetailResp.getInventory()) ? "\u5145\u8db3" : mProductDetailResp.getInventory() + "件");
      }
      String detail = ProductPostageHelper.getLines(postageListEntity);
      if (TextUtils.isEmpty(inventoryStr))
      {
        tvPayInfo.setCustomText(getResources().getString(R.string.STR_PRODUCT_56, detail));
      }
      else
      {
        tvPayInfo.setCustomText(getResources().getString(R.string.STR_PRODUCT_55, detail, inventoryStr));
      }


    }


  }

  private void updateProductImage()
  {
    MProductDetailResp mProductDetailResp = ProductDataHelper.instance().getmProductDetailResp();
    if (mProductDetailResp == null)
    {
      return;
    }
    // The chosen SKU wins when it has at least one image, and imageList then refers to that SKU's
    // list.
    SkuListEntity skuListEntity = ProductDataHelper.instance().getIsChooseSkuList();
    if (skuListEntity != null && skuListEntity.getImageList() != null && !skuListEntity.getImageList().isEmpty())
    {
      imageList = skuListEntity.getImageList();
      updateProductImage(skuListEntity.getImageList().get(0));
      return;
    }
    // With no property list at all, the main image is shown and imageList keeps its previous
    // value.
    List<PropertyListEntity> propertyListEntityList = ProductDataHelper.instance().getPropertyListEntity();
    if (propertyListEntityList == null)
    {
      updateProductImage(mProductDetailResp.getImage());
      return;
    }
    // Scans chosen properties and their chosen values in order; the first chosen value with a
    // non-empty image list supplies both the picture and imageList.
    for (PropertyListEntity entity : propertyListEntityList)
    {
      if (entity != null && entity.isChoose())
      {

        List<ValuesEntity> valuesEntityList = entity.getValues();
        if (valuesEntityList == null)
        {
          continue;
        }
        for (ValuesEntity valuesEntity : valuesEntityList)
        {
          if (valuesEntity != null && valuesEntity.isChoose())
          {
            // imageList is replaced even when the value's list is empty or null; the fallback
            // below then replaces it again.
            imageList = valuesEntity.getImageList();
            if (imageList != null && !imageList.isEmpty())
            {
              updateProductImage(imageList.get(0));
              return;
            }
          }
        }
      }
    }
    // With the product main image shown, imageList falls back to the product image list too.
    imageList = mProductDetailResp.getImageList();
    updateProductImage(mProductDetailResp.getImage());
  }

  /**
   * An empty URL leaves the image, the helper's selected URL and the click listener unchanged.
   * Otherwise the URL is recorded in the helper first, and the picture is loaded asynchronously
   * through Glide with the application object as context.
   */
  private void updateProductImage(String url)
  {
    if (TextUtils.isEmpty(url))
    {
      return;
    }
    ProductDataHelper.instance().setSelectImageUrl(url);
    Glide.with(AppGlobal.getInstance()).load(url).into(new SimpleTarget<GlideDrawable>()
    {
      @Override
      public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> animation)
      {
        // The drawable arrives later through Glide's callback, so the view is checked before use.
        if (ivProductImage != null)
        {
          ivProductImage.setImageDrawable(glideDrawable.getCurrent());
        }
      }
    });
    // imageList is read when the image is clicked, not when this listener is set, so a later
    // updateProductImage changes what the big-image screen gets. FLAG_ACTIVITY_NEW_TASK lets
    // startActivity work even when the view's context is not an Activity.
    ivProductImage.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        Intent intent = new Intent(view.getContext(), BigImageActivity.class);
        String[] arrays = new String[imageList.size()];
        for (int i = 0; i < imageList.size(); i++)
        {
          arrays[i] = imageList.get(i);
        }
        intent.putExtra("list", arrays);
        intent.putExtra("isFinish", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
      }
    });
  }

  public void setCloseOnClickListener(View.OnClickListener listener)
  {
    ivClose.setOnClickListener(listener);
  }

  /**
   * Rebuilds the promotion rows from the group-buy or the normal list. A null list leaves the old
   * rows in place, and the first entry of type "VIP" ends the method, so it and every entry after
   * it get no row.
   */
  private void setPromotion(boolean isGroupBuy)
  {
    List<PromotionEntity> promotionEntities;
    if (isGroupBuy)
    {
      promotionEntities = ProductDataHelper.instance().getGroupBuyPromotion();
    }
    else
    {
      promotionEntities = ProductDataHelper.instance().getPromotion();
    }
    if (promotionEntities != null)
    {
      layoutPromotionContent.removeAllViews();
      for (PromotionEntity entity : promotionEntities)
      {
        if (TextUtils.equals(entity.getType(), "VIP"))
        {
          return;
        }
        CVPromotionView cvPromotionView = new CVPromotionView(getContext(), 0);
        cvPromotionView.setData(entity, false, false);
        layoutPromotionContent.addView(cvPromotionView);
      }
    }
  }


}
