/*
 * Renders a home-feed section with a title, a subtitle on a rounded background, an optional
 * gradient corner tag and a three-column grid of the first three child items. It follows the same
 * layout and flow as the other section view but uses a HomeG301Adapter and different tag colors.
 * init inflates the s101 layout and sets the grid layout manager once; setData fills the header,
 * creates the adapter and wires the clicks. Header taps and grid-cell taps both forward to the
 * parent entity's target.
 */
package com.seldafen.haitao.tab.home.view.presidentRecommend;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.RecyclerGridLayoutManager;
import com.seldafen.haitao.tab.home.goodsview.HomeG301Adapter;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class Type9View extends LinearLayout implements View.OnClickListener {
    RecyclerView recyclerView;
    private MHomeItemEntity homeItemEntity;
    private int type;
    private TextView tvTitle, tvTag, tvSubTitle;
    /**
     * Replaced by a new instance on each setData call that has at least three children.
     */
    HomeG301Adapter adapter;
    private ConstraintLayout ctl;

    public Type9View setType(int type) {
        this.type = type;

        return this;
    }

    public Type9View(@NonNull Context context) {
        super(context);
        init(context);
    }

    public Type9View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Type9View(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.s101_layout, this, true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The bottom margin is carried by the LinearLayout params this view sets on itself,
        // spacing the section from what follows.
        params.bottomMargin = AppConfig.dp2px(10.0F);
        setLayoutParams(params);
        ctl = findViewById(R.id.ctl);

        tvTitle = findViewById(R.id.tv_title);
        tvTag = findViewById(R.id.tv_tag);
        tvSubTitle = findViewById(R.id.tv_sub_title);

        recyclerView = findViewById(R.id.recycler);
        recyclerView = findViewById(R.id.recycler);
        // Three columns, so the three children kept in setData fill exactly one row.
        recyclerView.setLayoutManager(new RecyclerGridLayoutManager(getContext(), 3));

    }

    public void setData(MHomeItemEntity item) {
        this.homeItemEntity = item;
        tvTitle.setText(Utils.getString(item.getTitle()));
        tvSubTitle.setText(Utils.getString(item.getSubtitle()));
        // The background drawable is rebuilt on every setData call, with radius argument 10 and a
        // fixed color.
        tvSubTitle.setBackground(AppConfig.getRoundShape(10.0F, Color.parseColor("#fff3f4")));
        // The tag shows only when the corner mark passes Utils.isNull. Otherwise it is set to
        // GONE, so a reused view loses an old tag.
        if (!Utils.isNull(item.getCornerMark())) {
            tvTag.setVisibility(VISIBLE);
            tvTag.setText(item.getCornerMark());
            tvTag.setBackground(AppConfig.getGradientDrawable(
                    new int[]{
                            Color.parseColor("#a342ff"),
                            Color.parseColor("#aa64ff")
                    }, 7, 0, 0, 7));
        } else {
            tvTag.setVisibility(GONE);
        }

        List<MHomeItemEntity> beans = item.getChildList();
        // With fewer than three children, or a null list, no new adapter is set and the grid keeps
        // any adapter it already had. Longer lists are cut to the first three; for example, four
        // children show indices 0 to 2.
        if (beans != null && beans.size() >= 3) {
            // subList gives a view backed by the entity's own list rather than a copy.
            beans = beans.subList(0, 3);
            // The result of Utils.hasDiscount over the three kept children is passed to the
            // adapter constructor.
            adapter = new HomeG301Adapter(Utils.hasDiscount(beans));
            recyclerView.setAdapter(adapter);
            adapter.setNewData(beans);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Uses the captured parent item rather than the tapped position, so each cell
                    // opens the same target as the header.
                    SecondForwardHelper.forward(getContext(), item.getForwardWeb(), item.getForwardUrl(), item.getShare());

                }
            });
        }
        // ctl gets its listener only here, so header taps do nothing before the first setData.
        ctl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (homeItemEntity != null) {
            // Reads the entity at tap time, so the target follows the latest setData.
            SecondForwardHelper.forward(getContext(), homeItemEntity.getForwardWeb(), homeItemEntity.getForwardUrl(), homeItemEntity.getShare());
        }
    }
}
