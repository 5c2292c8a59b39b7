/*
 * Shows a home-page module as a header with a title, an optional icon and a "more" link, above a
 * vertical list built in code. setData keeps the entity's item list, and updateData fills the
 * header and adapter only when that list is non-empty. The more link's MMoreEntity is stored as
 * the button's tag, which the click listener reads back to forward or ignore the tap.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.tab.home.view.HomeModelBase;
import com.seldafen.haitao.tab.home.view.adapter.Model119Adapter;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.List;

/**
 * Description 精选草
 */
public class Model119Layout extends LinearLayout implements  HomeModelBase {
  private TextView mTextView;
  private CustomTextView mTvMore;
  private ImageView ivIcon;
  CustomRecyclerView recyclerView;
  /**
   * Built once in initViews and reused by every setData; it receives the list through its own
   * setData.
   */
  Model119Adapter adapter;
  /**
   * Read once in initViews while it is still 0; a later setType passes the new value on to the
   * adapter.
   */
  private int type;
  /**
   * List from the latest setData; null or empty makes updateData change nothing.
   */
  private List<MHomeItemEntity> data = null;

  public Model119Layout(Context context) {
    super(context);
    initViews(context);
  }

  public Model119Layout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  private void initViews(Context context) {
    setOrientation(LinearLayout.VERTICAL);
    setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    LayoutInflater.from(context).inflate(R.layout.home_handpick_grass_view, this, true);
    // The list is created in code and added after the inflated header, so it sits below it.
    recyclerView = new CustomRecyclerView(getContext());
    mTextView = (TextView) findViewById(R.id.tv_hot_recommend);
    mTvMore = (CustomTextView) findViewById(R.id.tv_more);
    ivIcon = (ImageView) findViewById(R.id.img_icon);
    recyclerView.initLinearViews(LinearLayoutManager.VERTICAL);
    adapter = new Model119Adapter().setType(type);
    recyclerView.setAdapter(adapter);
    addView(recyclerView);
    mTvMore.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Object tag = v.getTag();
        if (null != tag) {
          MMoreEntity moreEntity = (MMoreEntity) tag;
          // A placeholder more entity makes the tap do nothing; otherwise P001_34 is reported
          // before forwarding.
          if(moreEntity.defaultInit){
            return;
          }
          AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_34);
          SecondForwardHelper.forward(v.getContext(), moreEntity.getForwardWeb(), moreEntity.getForwardUrl(), moreEntity.getShare());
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
      // bottom = 16 gives 16 px.
      layoutParams.setMargins(0, 0, 0, bottom <= 0 ? AppConfig.dp2px(8f) : bottom);
      setLayoutParams(layoutParams);
    }
    // The list is stored before updateData because updateData checks the field, not the entity.
    this.data = modelEntity.getData();
    updateData(modelEntity);
  }

  private void updateData(MHomeModelEntity modelEntity) {
    // With no items the title, icon, rows and more link all keep what an earlier call set.
    if (data == null || data.isEmpty()) {
      return;
    }

    // An empty title keeps the text already shown instead of clearing it.
    if (!TextUtils.isEmpty(modelEntity.getTitle())) {
      mTextView.setText(modelEntity.getTitle());
    }

    if (!Utils.isNull(modelEntity.getIcon())) {
      ivIcon.setVisibility(VISIBLE);
      HttpUtil.getImage(modelEntity.getIcon(), ivIcon, 0);
    } else {
      ivIcon.setVisibility(GONE);
    }

    adapter.setData(data);
    MMoreEntity moreEntity = modelEntity.getMore();
    // getMore() must not be null. A placeholder more entity leaves the previous button text in
    // place; its tag replaces the old one, so taps are ignored.
    if(moreEntity.defaultInit){
      mTvMore.setTag(moreEntity);
      return;
    }
    // An empty forward title keeps the old button text, but the next line still replaces the tag,
    // so taps use the new link.
    if (!TextUtils.isEmpty(moreEntity.getForwardTitle())) {
      mTvMore.setText(moreEntity.getForwardTitle());
    }
    mTvMore.setTag(moreEntity);
  }




  /**
   * Returns this for chaining; the field is set and the adapter built with the view is given the
   * same value.
   */
  public Model119Layout setType(int type) {
    this.type = type;
    adapter.setType(type);
    return this;
  }
}
