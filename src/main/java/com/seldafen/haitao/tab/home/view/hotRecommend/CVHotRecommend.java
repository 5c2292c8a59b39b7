/*
 * Home section with a header above a recycler of website tiles. The header holds a title, an icon
 * or a fallback tag image, and a "more" link. setData stores the section's entry list and can set
 * a bottom margin. updateData then fills the header and passes the first entry's websites to a
 * HotRecommendAdapter that initViews creates once. The more link's target travels through the view
 * tag: updateData stores the MMoreEntity there, and the click listener reads it back.
 */
package com.seldafen.haitao.tab.home.view.hotRecommend;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.recyclerview.DividerItemDecoration;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.tab.home.view.hotRecommend.adapter.HotRecommendAdapter;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

public class CVHotRecommend extends LinearLayout {

    private ImageView imgIcon;//图标
    RecyclerView imageRecyclerView;//图标下面的图片
    private ImageView imageView;
    private TextView textView;//标题
    private CustomTextView tvMore;//更多
    private List<MHomeItemEntity> data = null;

    /**
     * Created on first use and then reused, so later setData calls change the margins of the same
     * params object.
     */
    private LinearLayout.LayoutParams params;
    HotRecommendAdapter adapter;

    public CVHotRecommend(Context context) {
        super(context);
        initViews(context);
    }


    public CVHotRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.home_hot_recommend_view, this, true);
        imageRecyclerView = (RecyclerView) findViewById(R.id.image_rvview);
        imageView = (ImageView) findViewById(R.id.iv_tag);
        textView = (TextView) findViewById(R.id.tv_hot_recommend);
        tvMore = (CustomTextView) findViewById(R.id.tv_more);
        imgIcon = (ImageView) findViewById(R.id.img_icon);

        imageRecyclerView.addItemDecoration(new DividerItemDecoration(context,LinearLayoutManager.HORIZONTAL));
        imageRecyclerView.addItemDecoration(new DividerItemDecoration(context,LinearLayoutManager.VERTICAL));
        //适配器
        adapter = new HotRecommendAdapter((int) (AppConfig.getWidth()/3.5));
        imageRecyclerView.setAdapter(adapter);

        tvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MMoreEntity itemEntity = (MMoreEntity) v.getTag();
                // Forwards only when an entity is tagged and its defaultInit flag is false; in
                // every other case the click does nothing.
                if (itemEntity != null && !itemEntity.defaultInit){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_34);
                    SecondForwardHelper.forward(v.getContext(),itemEntity.getForwardWeb(),itemEntity.getForwardUrl(),itemEntity.getShare());
                }
            }
        });
    }

    public void setData(boolean setmargins,String margins, MHomeModelEntity data) {

        // Has to be assigned before updateData runs, because its empty check reads this field and
        // not the argument.
        this.data = data.getData();
        if (setmargins){
            if (params == null) {
                params = new LinearLayout.LayoutParams(-1,-2);
            }
            if (!TextUtils.isEmpty(margins)){
                // A margins string that is not an integer makes Integer.parseInt throw
                // NumberFormatException.
                params.setMargins(0,0,0, Integer.parseInt(margins));
            }else {
                params.setMargins(0, 0, 0,10);
            }
            setLayoutParams(params);
        }
       updateData(data);
    }


    private void updateData(MHomeModelEntity homeModelEntity){

        // With no entries, the title, icon, more link and tiles all keep their earlier content.
        if(data == null || data.isEmpty()) return;

        if (!TextUtils.isEmpty(homeModelEntity.getTitle())){
            textView.setText(homeModelEntity.getTitle());
        }

        if (!TextUtils.isEmpty(homeModelEntity.getIcon())){
            imgIcon.setVisibility(VISIBLE);
            HttpUtil.getImage(homeModelEntity.getIcon(),imgIcon,0);
        }else{
            imageView.setVisibility(VISIBLE);
            imgIcon.setVisibility(GONE);
        }

        // The link text changes only when a forward web is present, but the tag is set in every
        // case. That leaves the click listener to decide from the entity's defaultInit flag.
        if (!TextUtils.isEmpty(homeModelEntity.getMore().getForwardWeb())){
            tvMore.setText(homeModelEntity.getMore().getForwardTitle());
        }
        tvMore.setTag(homeModelEntity.getMore());


        // Only the first entry's website list reaches the adapter; other entries in the section
        // are not displayed.
        adapter.setData(data.get(0).getWebsites());
    }
}
