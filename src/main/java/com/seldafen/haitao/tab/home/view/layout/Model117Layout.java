/*
 * Shows a home-page module as a header row, with an optional icon, a title and a "more" link,
 * above a vertical list of item rows that ends in a footer repeating the "more" link. The
 * constructors build the views and listeners once, and setData later fills them from an
 * MHomeModelEntity. Tapping a row reports an analytics event chosen by type and position, then
 * forwards to that row's target. Tapping a row's close button sends a dislike request for its id.
 * The header link and the footer share one MMoreEntity tag, which onClick reads back.
 */
package com.seldafen.haitao.tab.home.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.tab.home.view.HomeModelBase;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class Model117Layout extends LinearLayout implements View.OnClickListener, HomeModelBase {
  private ImageView ivIcon;

  private CustomTextView tvMore;

  private TextView tvTitle;
  /**
   * Last entity passed to setData; the close handler reads its data list, which is also the list
   * shown by the adapter.
   */
  private MHomeModelEntity modelEntity;
  private BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> quickAdapter;

  private TextView tvFooterView;

  /**
   * Stays 0 unless setType is called; only the value 1 switches the item click to position-based
   * event IDs.
   */
  private int type;

  public Model117Layout(@NonNull Context context) {
    super(context);
    init(context);
  }

  public Model117Layout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    setOrientation(VERTICAL);
    setShowDividers(SHOW_DIVIDER_MIDDLE);
    setBackgroundColor(Color.WHITE);

    // The header is attached to this layout first, so it sits above the RecyclerView that init
    // adds last.
    LayoutInflater.from(context).inflate(R.layout.home_title_include_view, this, true);
    ivIcon = findViewById(R.id.img_icon);
    tvMore = findViewById(R.id.tv_more);
    tvTitle = findViewById(R.id.tv_hot_recommend);
    tvMore.setOnClickListener(this);

    RecyclerView recyclerView = new RecyclerView(context);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    quickAdapter = new Model117Adapter();

    quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MHomeItemEntity data = quickAdapter.getItem(position);
        if (null != data) {
          // With type 1, position 0 reports P001_70 and every later position reports P001_71; any
          // other type reports P041_02 for all rows; the event is sent before forwarding.
          if (type == 1) {
            if (position == 0) {
              AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_70);
            } else {
              AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_71);
            }
          } else {
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P041_02);
          }
          SecondForwardHelper.forward(view.getContext(), data.getForwardWeb(), data.getForwardUrl(), data.getShare());
        }
      }
    });

    quickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MHomeItemEntity data = quickAdapter.getItem(position);
        if (data == null) {
          return;
        }
        if (view.getId() == R.id.tv_close) {//移除数据
          // An empty list leaves nothing to dismiss, so the tap is ignored.
          if (modelEntity.getData().size() <= 0) {
            return;
          }
          final String id = data.getId();
          if (TextUtils.isEmpty(id)) {
            return;
          }

          // The item id is the only query parameter of the dislike request; items without an id
          // send nothing.
          Map<String, String> map = new ArrayMap<>();
          map.put("id", id);

          HttpUtil.get(IDs.M_DISLIKE, map, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
              // Success only posts an AdBean carrying the id on the default EventBus; this layout
              // does not remove the row itself.
              EventBus.getDefault().post(new AdBean().setAdId(id));
            }

            @Override
            public void onFailure(int errorType, Throwable e, String message) {
              // A failed request shows a short toast and leaves the list unchanged.
              CustomToast.toastShort("操作失败，请重试");
            }
          });
        }
      }
    });
    // The footer is inflated without attaching, because the adapter adds it after the last row;
    // its text view shares onClick with the header's more link.
    View viewFooter = LayoutInflater.from(context).inflate(R.layout.footer_view, this, false);
    quickAdapter.setFooterView(viewFooter);
    tvFooterView = viewFooter.findViewById(R.id.tv_footer_view);
    tvFooterView.setOnClickListener(this);
    recyclerView.setAdapter(quickAdapter);
    addView(recyclerView);
  }

  @Override
  public void setData(boolean showMargin, int top, MHomeModelEntity modelEntity) {
    if (modelEntity == null) {
      return;
    }
    if (showMargin) {
      LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
      // The top argument becomes the bottom margin: 0 or less gives dp2px(8f), while for example
      // top = 24 gives 24 px.
      layoutParams.setMargins(0, 0, 0, top <= 0 ? AppConfig.dp2px(8f) : top);
      setLayoutParams(layoutParams);
    }
    this.modelEntity = modelEntity;

    // getTitle() and getMore() must not be null here; a blank or whitespace-only title hides the
    // whole ll_title row.
    if (TextUtils.isEmpty(this.modelEntity.getTitle().trim())) {
      findViewById(R.id.ll_title).setVisibility(View.GONE);
    }
    tvMore.setText(this.modelEntity.getMore().getForwardTitle());
    tvTitle.setText(this.modelEntity.getTitle());
    if (!Utils.isNull(modelEntity.getIcon())) {
      ivIcon.setVisibility(VISIBLE);
      HttpUtil.getImage(modelEntity.getIcon(), ivIcon, 0);
    } else {
      ivIcon.setVisibility(GONE);
    }

    // The header link and the footer get the same MMoreEntity as a tag, so onClick forwards to one
    // target from either view.
    tvMore.setTag(this.modelEntity.getMore());
    // setNewData replaces the adapter's list with the entity's list, so rows are not added to
    // earlier ones.
    quickAdapter.setNewData(this.modelEntity.getData());
    tvFooterView.setText(this.modelEntity.getMore().getForwardTitle());
    tvFooterView.setTag(this.modelEntity.getMore());
  }

  @Override
  public void onClick(View v) {
    // A missing tag (setData not yet run) or a placeholder entity with defaultInit set makes the
    // tap do nothing.
    if (v == tvMore || v == tvFooterView) {
      Object tag = v.getTag();
      if (tag != null) {
        MMoreEntity moreEntity = (MMoreEntity) tag;
        if (!moreEntity.defaultInit) {
          AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_107);
          SecondForwardHelper.forward(v.getContext(), moreEntity.getForwardWeb(), moreEntity.getForwardUrl(),
            moreEntity.getShare());
        }
      }
    }
  }

  /**
   * Returns this for chaining; the value is read when a row is tapped, so a later call changes
   * which events later taps report.
   */
  public Model117Layout setType(int type) {
    this.type = type;
    return this;
  }

  /**
   * convert only forwards to bindItem, which fills one home_worth_buy_item row per entity.
   */
  static class Model117Adapter extends BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> {
    Model117Adapter() {
      super(R.layout.home_worth_buy_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MHomeItemEntity item) {
      bindItem(helper, item);
    }

    /**
     * setGone(id, true) shows a view and false removes it from layout, while setVisible(false)
     * only makes tv_introduce invisible, keeping its space; registering tv_close routes its taps
     * to onItemChildClick.
     */
    protected void bindItem(@NonNull BaseViewHolder helper, MHomeItemEntity item) {
      // The close button is shown only for items whose category id is "1000", so only those items
      // can be dismissed. getCategory() must not be null.
      helper.setGone(R.id.tv_close, TextUtils.equals(item.getCategory().getId(), "1000"))
        .setGone(R.id.tv_top, !TextUtils.isEmpty(item.getCornerMark()))
        .setVisible(R.id.tv_introduce, !TextUtils.isEmpty(item.getIntroduction()))
        .setText(R.id.tv_top, item.getCornerMark())
        .setText(R.id.tv_introduce, item.getIntroduction())
        .setText(R.id.hot_goods_title, item.getTitle())
        .setText(R.id.hot_goods_sub_title, item.getSubtitle())
        .setText(R.id.tv_shipper, item.getPlatformName())
        .addOnClickListener(R.id.tv_close);
      // Glide shows ic_default when the image fails to load and caches the source data on disk.
      Glide.with(mContext)
        .load(item.getImageUrl())
        .error(R.mipmap.ic_default)
        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .into((ImageView) helper.getView(R.id.hot_goods_image));

      // The logo view is removed when the item has no logo URL; otherwise it is shown and loaded
      // through HttpUtil.
      if (Utils.isNull(item.getPlatformLogo())) {
        helper.setGone(R.id.iv_logo, false);
      } else {
        helper.setGone(R.id.iv_logo, true);
        HttpUtil.getImage(item.getPlatformLogo(), helper.getView(R.id.iv_logo), 0);
      }
    }
  }
}
