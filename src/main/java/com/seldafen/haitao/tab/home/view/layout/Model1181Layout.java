/*
 * Shows a home-page module as a header with an icon, a title and a "more" button, above a
 * three-column grid of items. The constructors inflate the layout and wire the listeners once.
 * setData fills the header, keeps the module's MMoreEntity and hands the item list to the adapter.
 * Tapping either the "more" button or any grid item calls goToNext, which forwards to that one
 * stored link.
 */
package com.seldafen.haitao.tab.home.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.RecyclerGridLayoutManager;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.adapter.Model1181Adapter;
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.tab.home.view.HomeModelBase;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class Model1181Layout extends LinearLayout implements View.OnClickListener, HomeModelBase {
  private Model1181Adapter adapter;
  /**
   * Replaced on every setData; while it is null, goToNext does nothing.
   */
  private MMoreEntity more;
  private ImageView ivIcon;
  private CustomTextView tvMore;
  private TextView tvTitle;

  public Model1181Layout(Context context) {
    super(context);
    initViews();
  }

  public Model1181Layout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    setOrientation(VERTICAL);
    setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

    LayoutInflater.from(getContext()).inflate(R.layout.model_1181_layout, this, true);
    // These default params apply until setData is called with showStyle true, which replaces them
    // with params that carry a bottom margin.
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    ivIcon = findViewById(R.id.img_icon);
    tvMore = findViewById(R.id.tv_more);
    tvTitle = findViewById(R.id.tv_title);
    tvMore.setOnClickListener(this);
    // The more button gets a rounded background with radius 5f in a fixed red.
    tvMore.setBackground(AppConfig.getRoundShape(5f, 0xFFFF3D4C));
    RecyclerView recycler = findViewById(R.id.recycler);
    recycler.setLayoutManager(new RecyclerGridLayoutManager(getContext(), 3));
    if (adapter == null) {
      adapter = new Model1181Adapter(null);
    }
    // Every item tap goes to the module's more link, not to a target of the tapped item.
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        goToNext();
      }
    });
    recycler.setAdapter(adapter);
  }

  @Override
  public void setData(boolean showStyle, int top, MHomeModelEntity entity) {
    if (entity == null) {
      return;
    }
    if (showStyle) {
      LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
      // The top argument becomes the bottom margin: 0 or less gives dp2px(8f), for example top =
      // 12 gives 12 px.
      layoutParams.setMargins(0, 0, 0, top <= 0 ? AppConfig.dp2px(8f) : top);
      setLayoutParams(layoutParams);
    }
    // Reported on every setData call with a non-null entity, before any other field is checked.
    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_120);

    more = entity.getMore();
    // A null more entity leaves the button text from the previous call.
    if (more != null) {
      tvMore.setText(Utils.getString(more.getForwardTitle()));
    }
    tvTitle.setText(entity.getTitle());

    if (!Utils.isNull(entity.getIcon())) {
      ivIcon.setVisibility(View.VISIBLE);
      HttpUtil.getImage(entity.getIcon(), ivIcon, 0);
    } else {
      ivIcon.setVisibility(GONE);
    }

    // Items come from getDataNew(), not getData(); a null wrapper leaves the previous list in the
    // adapter.
    MHomeGoodsItemEntity goodsEntity = entity.getDataNew();
    if (goodsEntity != null) {
      List<MHomeItemEntity> data = goodsEntity.getData();
      adapter.setNewData(data);
    }
  }

  @Override
  public void onClick(View v) {
    if (v == tvMore) {
      goToNext();
    }
  }

  /**
   * Reports P001_121 and then forwards using the stored link's web flag, URL and share data.
   */
  private void goToNext() {
    if (more != null) {
      AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_121);
      SecondForwardHelper.forward(getContext(), more.getForwardWeb(), more.getForwardUrl(), more.getShare());
    }
  }
}
