/*
 * Shows a home-page module as a header with a title, an optional icon and a "more" link, above
 * rows added by hand to a LinearLayout. Each setData call with items rebuilds those rows, one
 * CVHotBillItemView per item. The more link's MMoreEntity is stored as the button's tag, and the
 * click listener reads it back to forward or ignore the tap.
 */
package com.seldafen.haitao.tab.home.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.tab.home.view.HomeModelBase;
import com.seldafen.haitao.tab.home.view.view.CVHotBillItemView;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

/**
 * Description 热门榜单
 */
public class Model120Layout extends LinearLayout implements HomeModelBase {
  private TextView mTextView;
  private CustomTextView mTvMore;
  private ImageView ivIcon;
  /**
   * Container inside the inflated layout that holds one CVHotBillItemView per item.
   */
  private LinearLayout mLayout;

  public Model120Layout(Context context) {
    super(context);
    initViews(context);
  }

  public Model120Layout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  private void initViews(Context context) {
    setOrientation(LinearLayout.VERTICAL);
    setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    LayoutInflater.from(context).inflate(R.layout.home_hot_bill_view, this, true);
    mTextView = (TextView) findViewById(R.id.tv_hot_recommend);
    mTvMore = (CustomTextView) findViewById(R.id.tv_more);
    ivIcon = (ImageView) findViewById(R.id.img_icon);
    mLayout = (LinearLayout) findViewById(R.id.layout);
    mTvMore.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Object tag = v.getTag();
        if (null != tag) {
          MMoreEntity moreEntity = (MMoreEntity) tag;
          // A placeholder more entity makes the tap do nothing; otherwise P001_34 is reported
          // before forwarding.
          if (moreEntity.defaultInit) {
            return;
          }
          AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_34);
          SecondForwardHelper.forward(v.getContext(), moreEntity.getForwardWeb(), moreEntity.getForwardUrl(),
            moreEntity.getShare());
        }
      }
    });
  }

  @Override
  public void setData(boolean showMargin, int bottom, MHomeModelEntity modelEntity) {
    if (modelEntity == null) {
      return;
    }
    if (showMargin) {
      LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
      // The bottom argument becomes the bottom margin: 0 or less gives dp2px(8f), for example
      // bottom = 20 gives 20 px.
      layoutParams.setMargins(0, 0, 0, bottom <= 0 ? AppConfig.dp2px(8f) : bottom);
      setLayoutParams(layoutParams);
    }

    updateData(modelEntity);
  }

  private void updateData(MHomeModelEntity entity) {
    // Without items nothing is touched, so the rows and header from an earlier call stay on
    // screen.
    if (entity == null || entity.getData() == null || entity.getData().isEmpty()) {
      return;
    }

    if (!TextUtils.isEmpty(entity.getTitle())) {
      mTextView.setText(entity.getTitle());
    }

    if (!Utils.isNull(entity.getIcon())) {
      ivIcon.setVisibility(VISIBLE);
      HttpUtil.getImage(entity.getIcon(), ivIcon, 0);
    } else {
      ivIcon.setVisibility(GONE);
    }
    // Old rows are removed first, so a list of 3 followed by a list of 2 leaves 2 rows, not 5.
    mLayout.removeAllViews();
    for (MHomeItemEntity item : entity.getData()) {
      CVHotBillItemView view = new CVHotBillItemView(getContext());
      view.setData(item);
      mLayout.addView(view);
    }
    MMoreEntity moreEntity = entity.getMore();
    // getMore() must not be null; a placeholder returns before the tag is set, so the tag from an
    // earlier call stays in use, or stays null on the first call so taps are ignored.
    if (moreEntity.defaultInit) {
      return;
    }
    // An empty forward title keeps the old button text, while the tag is still updated below.
    if (!TextUtils.isEmpty(moreEntity.getForwardTitle())) {
      mTvMore.setText(entity.getMore().getForwardTitle());
    }
    mTvMore.setTag(entity.getMore());
  }
}
