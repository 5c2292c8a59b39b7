/*
 * Shows a product's brand block: a logo, the brand name, a goods count, and a sideways-scrolling
 * list of that brand's goods. updateData fills the views, hands the goods list to the adapter, and
 * stores the entity. When there are more than nine goods it also appends a "more" footer wired to
 * this view's onClick. The header row and that footer both open the brand page, built from the
 * stored entity. Tapping a single item instead follows that item's own forward module, and
 * freeMemory drops the entity so later header or footer taps do nothing.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.Second99964Activity;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.product.adapter.BrandInfoAdapter;
import com.seldafen.haitao.act.product.model.ProductDetailEntity;
import com.seldafen.haitao.act.product.model.entity.BrandGoodsEntity;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CircleImageView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.RecyclerLayoutManager;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

/**
 * 品牌信息
 */
public class BrandsInfoView extends LinearLayout implements View.OnClickListener {

    private CircleImageView ivBrandsImage;
    private TextView tvBrandsName;
    private CustomTextView tvBrandNum;
    private RecyclerView recyclerView;
    private BrandInfoAdapter adapter;
    /**
     * Entity from the last non-null updateData call, read by onClick; it is null before the first
     * update and after freeMemory.
     */
    ProductDetailEntity productDetailEntity;
    public BrandsInfoView(Context context) {
        super(context);
        initViews(context);
    }

    public BrandsInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Shared by both constructors; inflating with attachToRoot true makes the layout's children
     * children of this LinearLayout, so the findViewById calls below search this view.
     */
    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.product_brands_view, this, true);

        ivBrandsImage = findViewById(R.id.iv_brands_image);
        tvBrandsName = findViewById(R.id.tv_brands_name);
        tvBrandNum = findViewById(R.id.tv_brand_num);
        recyclerView = findViewById(R.id.recycler);

        // Horizontal orientation makes the goods row scroll sideways instead of stacking.
        RecyclerLayoutManager recyclerLayoutManager = new RecyclerLayoutManager(getContext());
        recyclerLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(recyclerLayoutManager);
        adapter = new BrandInfoAdapter();
        // Looks up the tapped BrandGoodsEntity; items without a forward module do nothing, others
        // log event P007_16 and navigate through SecondForwardHelper.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BrandGoodsEntity  brandGoodsEntity = (BrandGoodsEntity)adapter.getItem(position);
                assert brandGoodsEntity != null;
                ForwardModule forward = brandGoodsEntity.getForward();
                if (forward != null){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_16);
                    SecondForwardHelper.forward(view.getContext(),forward.getForwardWeb(),forward.getForwardUrl(),null);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // The whole header row routes to onClick, which opens the brand page.
        findViewById(R.id.layout_brands).setOnClickListener(this);
    }

    /**
     * A null argument is ignored, so the views, adapter data and stored entity from the previous
     * call stay as they were.
     */
    public void updateData(ProductDetailEntity productDetailEntity) {
        if (productDetailEntity == null) {
            return;
        }
        this.productDetailEntity = productDetailEntity;
        HttpUtil.getImage(productDetailEntity.getBrandImage(), ivBrandsImage, 0);
        tvBrandsName.setText(Utils.getString(productDetailEntity.getBrandName()));
        // The count is wrapped as "共…件商品", so a value that Utils.getString renders as "12" reads
        // "共12件商品".
        tvBrandNum.setCustomText("共" + Utils.getString(productDetailEntity.getBrandTotalGoodsCount()) + "件商品");

        // The footer appears only past nine goods: a list of 10 gets it, a list of 9 or a null
        // list does not.
        if (productDetailEntity.getBrandGoodsList() != null && productDetailEntity.getBrandGoodsList().size() > 9) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.home_more_view1, recyclerView, false);
            adapter.setFooterView(view);
            // Sizes the adapter's footer container to 80dp by 200dp with a 10dp left gap and
            // centres the footer inside it; the cast relies on that container being a direct child
            // of the RecyclerView.
            LinearLayout linearLayout = adapter.getFooterLayout();
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.width = AppConfig.dp2px(80);
            layoutParams.height = AppConfig.dp2px(200);
            layoutParams.leftMargin = AppConfig.dp2px(10);
            linearLayout.setGravity(Gravity.CENTER);

            // The footer's click reaches onClick, which acts only for the ids it lists.
            view.setOnClickListener(this);
        }
        if (adapter != null) {
            // setNewData replaces the adapter's current list with this entity's goods.
            adapter.setNewData(productDetailEntity.getBrandGoodsList());
        }
    }

    @Override
    public void onClick(View view) {
        // The footer and header ids share one branch: with no stored entity it returns, otherwise
        // it logs P007_16 and starts Second99964Activity with the brand id and name as the
        // "brandId" and "title" extras.
        switch (view.getId()) {
            case R.id.iv_more_view:
            case R.id.layout_brands: {
                if (productDetailEntity == null) {
                    return;
                }
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_16);
                Intent intent = new Intent(getContext(), Second99964Activity.class);
                intent.putExtra("brandId", productDetailEntity.getBrandId());
                intent.putExtra("title", productDetailEntity.getBrandName());
                ActManager.instance().forwardActivity(getContext(), intent);
            }
            break;
            default:
                break;
        }
    }
    /**
     * Clearing the reference turns later header and footer taps into no-ops until updateData runs
     * again.
     */
    public void freeMemory() {
        if (productDetailEntity != null) {
            productDetailEntity = null;
        }
    }
}
