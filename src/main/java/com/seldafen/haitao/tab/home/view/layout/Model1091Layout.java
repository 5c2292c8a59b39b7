/*
 * Shows the block's items as a two-column grid of images, each half as wide as
 * AppConfig.getWidth() with its height kept to the bitmap's proportions. initViews builds the
 * adapter, its click handling and the RecyclerView once, and setData only hands a new list to that
 * adapter. A tap logs an event picked by the item's position and forwards through
 * SecondForwardHelper.
 */
package com.seldafen.haitao.tab.home.view.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.RecyclerGridLayoutManager;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.view.HomeModelBase;
import com.seldafen.haitao.util.STEventIDs;

/**
 * 用于 模版109_1
 */
public class Model1091Layout extends LinearLayout implements HomeModelBase {

    private RecyclerView recyclerView;
    private BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> quickAdapter;

    public Model1091Layout(Context context) {
        super(context);
        initViews(context);
    }

    public Model1091Layout(Context context, AttributeSet set) {
        super(context, set);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        // The adapter is created once and kept, so repeated setData calls replace its list rather
        // than the adapter.
        quickAdapter = new Model1091Adapter();
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MHomeItemEntity item = (MHomeItemEntity) adapter.getItem(position);
                assert item != null;

                // Positions 0 to 7 each log their own event; positions 8 and up log nothing but
                // still forward.
                switch (position) {
                    case 0:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_50);
                        break;
                    case 1:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_51);
                        break;
                    case 2:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_52);
                        break;
                    case 3:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_53);
                        break;
                    case 4:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_54);
                        break;
                    case 5:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_55);
                        break;
                    case 6:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_56);
                        break;
                    case 7:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_57);
                        break;
                }

                SecondForwardHelper.forward(getContext(), item.getForwardWeb(),
                        item.getForwardUrl(), item.getShare());
            }
        });
        recyclerView = new RecyclerView(context);
        // Two columns, matching the half-width image size set in setImage.
        RecyclerGridLayoutManager layoutManager = new RecyclerGridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(quickAdapter);

        addView(recyclerView);
        // addView gives the RecyclerView default LinearLayout params; before that call
        // getLayoutParams would return null, so this width assignment must come after it.
        recyclerView.getLayoutParams().width = AppConfig.getWidth();
    }

    @Override
    public void setData(boolean isLastModel, int margin, MHomeModelEntity entity) {
        if (entity == null || ((entity.getData() == null) || (entity.getData().isEmpty()))) return;
        if (isLastModel) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, margin > 0 ? margin : AppConfig.dp2px(8));
            setLayoutParams(params);
        }
        // The whole list is bound; no limit on the number of items is applied here.
        quickAdapter.setNewData(entity.getData());
    }

    static class Model1091Adapter extends BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> {

        Model1091Adapter() {
            super(R.layout.home_img_activity_item_view);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, MHomeItemEntity item) {
            bindImage(helper, item);
        }

        /**
         * The previous Glide target stored on the item view is cleared first, so a recycled cell
         * does not receive the bitmap of the item it showed before.
         */
        protected void bindImage(@NonNull final BaseViewHolder holder, MHomeItemEntity entity) {
            Object previous = holder.itemView.getTag();
            if (previous instanceof SimpleTarget) {
                Glide.clear((SimpleTarget<?>) previous);
            }
            // DiskCacheStrategy.SOURCE keeps the downloaded original on disk; the returned target
            // goes into the view's tag for the next bind to clear.
            holder.itemView.setTag(Glide.with(holder.itemView.getContext()).load(entity.getImageUrl())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // holder.itemView is cast to ImageView, so the root of the item layout
                            // must be an ImageView.
                            setImage((ImageView) holder.itemView, resource);
                        }
                    }));
        }

        private synchronized void setImage(final ImageView imageView, final Bitmap bitmap) {
            // The sizing runs later on the UI thread through the view's message queue, not inside
            // the Glide callback itself.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.width = AppConfig.getWidth() / 2;
                    // Height follows the bitmap's aspect ratio: if getWidth() returns 1080 the
                    // width is 540, and a 750 × 400 bitmap gives 540 × 400 / 750 = 288, truncated
                    // to an int.
                    double rate = params.width * 1.0 * bitmap.getHeight() / bitmap.getWidth();
                    params.height = (int) (rate);
                    imageView.setImageBitmap(bitmap);
                }
            });
        }
    }
}
