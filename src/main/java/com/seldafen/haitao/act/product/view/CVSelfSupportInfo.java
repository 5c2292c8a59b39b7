/*
 * Fills a self-support info block from one entity. It shows an image loaded through HttpUtil, a
 * row of equal-width, centered text cells built from the entity's lines, and a flow layout of
 * logistics labels, each with a small red dot. setData clears both containers before adding, so
 * each call replaces the content, while a null entity leaves the previous content shown.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.entity.SelfSupportGoodsInfoEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.flowview.CVFlowLayout;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;

import java.util.List;

public class CVSelfSupportInfo extends LinearLayout
{

  private ImageView ivSelftSupport;
  private LinearLayout layoutSelfSupportInfo;
  private CVFlowLayout cvFlowLayout;

  public CVSelfSupportInfo(Context context)
  {
    super(context);
    initViews(context);
  }

  public CVSelfSupportInfo(Context context, @Nullable AttributeSet attrs)
  {
    super(context, attrs);
    initViews(context);
  }

  /**
   * Fixes the block's look in code: vertical, 18dp top and 8dp bottom padding, white background,
   * then inflates the layout and caches the three containers setData fills.
   */
  private void initViews(Context context)
  {
    setOrientation(VERTICAL);
    setPadding(0, AppConfig.dp2px(18), 0, AppConfig.dp2px(8));
    setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    LayoutInflater.from(context).inflate(R.layout.product_self_support_view, this, true);
    ivSelftSupport = (ImageView) findViewById(R.id.iv_self_support);
    layoutSelfSupportInfo = (LinearLayout) findViewById(R.id.layout_self_support_info);
    cvFlowLayout = (CVFlowLayout) findViewById(R.id.cv_flow_layout);

  }

  public void setData(SelfSupportGoodsInfoEntity entity)
  {
    if (entity == null)
    {
      return;
    }
    HttpUtil.getImage(entity.getImage(), ivSelftSupport, 0);
    layoutSelfSupportInfo.removeAllViews();
    Context context = getContext();
    for (String str : entity.getLine())
    {
      CustomTextView customTextView = new CustomTextView(context);
      customTextView.setTextSize(12);
      customTextView.setTextColor(ContextCompat.getColor(context, R.color.title_text_color));
      // Zero width with weight 1 shares the row evenly; three lines each get one third of the row
      // width.
      LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
      layoutParams.weight = 1;
      customTextView.setLayoutParams(layoutParams);
      customTextView.setGravity(Gravity.CENTER);
      customTextView.setCustomText(str);
      layoutSelfSupportInfo.addView(customTextView);
    }
    cvFlowLayout.removeAllViews();
    // One params object is shared by every logistics label, so all get 30dp right and 10dp top
    // margins, and a change to it affects every label.
    ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    marginLayoutParams.rightMargin = AppConfig.dp2px(30);
    marginLayoutParams.topMargin = AppConfig.dp2px(10);
    List<String> logistics = entity.getLogistics();
    for (String str : logistics)
    {
      CustomTextView customTextView = new CustomTextView(context);
      customTextView.setTextSize(13);
      customTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color));
      customTextView.setLayoutParams(marginLayoutParams);
      customTextView.setCustomText(str);
      customTextView.setCompoundDrawablePadding(AppConfig.dp2px(3));
      // A new circle drawable per label with explicit 4dp bounds; setCompoundDrawables, unlike its
      // intrinsic-bounds variant, draws with the bounds already set on the drawable.
      Drawable drawable1 = AppConfig.getCircleShape(Color.RED);
      int drawableSize = AppConfig.dp2px(4);
      drawable1.setBounds(0, 0, drawableSize, drawableSize);
      customTextView.setCompoundDrawables(drawable1, null, null, null);
      cvFlowLayout.addView(customTextView);
    }
  }
}
