/*
 * Shows a three-column grid of home images, each with rounded corners and a height fitted to its
 * bitmap's aspect ratio. setData takes the item list and an optional background color from a home
 * model and hands the list to a nested adapter, whose convert loads each image through Glide into
 * a SimpleTarget. The adapter remembers one target per item view, so a recycled view's earlier
 * request is cleared first. A tap logs an event chosen by position and forwards to the item's
 * destination with its share data.
 */
package com.seldafen.haitao.tab.home.view.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.RecyclerGridLayoutManager;
import com.seldafen.haitao.tab.home.model.MExtraEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.view.HomeModelBase;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Model123Layout extends LinearLayout implements HomeModelBase {
    private BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> quickAdapter;
    private RecyclerView recyclerView;

    public Model123Layout(Context context) {
        super(context);
        initViews(context);
    }

    public Model123Layout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Builds the view tree once per instance; the adapter and RecyclerView created here are reused
     * by every later setData call.
     */
    private void initViews(Context context) {
        setOrientation(VERTICAL);

        quickAdapter = new Model123Adapter();

        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MHomeItemEntity entity = quickAdapter.getItem(position);
                if (entity != null) {
                    // The first cell reports P001_100 and every other cell P001_101, so reordering
                    // the items changes which one is counted as first.
                    if (position == 0) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_100);
                    } else {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_101);
                    }
                    SecondForwardHelper.forward(view.getContext(), entity.getForwardWeb(),
                            entity.getForwardUrl(), entity.getShare());
                }
            }
        });

        recyclerView = new RecyclerView(context);
        // Three spans with no span lookup, so items fill rows of three in list order.
        recyclerView.setLayoutManager(new RecyclerGridLayoutManager(context, 3));
        recyclerView.setAdapter(quickAdapter);
        addView(recyclerView);
        recyclerView.setPadding(
                AppConfig.dp2px(6),
                AppConfig.dp2px(8),
                AppConfig.dp2px(6),
                AppConfig.dp2px(8)
        );

        // The width is set after addView because addView gives the RecyclerView default layout
        // params; before that call getLayoutParams would return null.
        recyclerView.getLayoutParams().width = AppConfig.getWidth();
    }

    @Override
    public void setData(boolean needMarginTop, int marginTop, MHomeModelEntity model) {
        // An absent or empty list returns before any change, so the view keeps whatever data,
        // margin and color it showed before.
        if (model == null || model.getData() == null || model.getData().isEmpty()) {
            return;
        }
        List<MHomeItemEntity> lists = model.getData();
        if (needMarginTop) {
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
            // The margin is applied below this view: marginTop when it is positive, otherwise 8dp,
            // so 0 gives dp2px(8).
            layoutParams.setMargins(0, 0, 0, marginTop > 0 ? marginTop : AppConfig.dp2px(8));
            setLayoutParams(layoutParams);
        }

        MExtraEntity entity = model.getExtra();
        if (entity != null) {
            String color = entity.getBackColor();
            if (!TextUtils.isEmpty(color)) {
                // The extra color arrives without a leading '#', so "FF5500" becomes "#FF5500";
                // Color.parseColor throws IllegalArgumentException for text that is not a valid
                // hex color.
                recyclerView.setBackgroundColor(Color.parseColor("#" + color));
            }
        }

        // Replacing the data rebinds every visible cell through convert and loadImage.
        quickAdapter.setNewData(lists);
    }

    static class Model123Adapter extends BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> {
        /**
         * Maps each item view to its latest Glide target; the weak keys let discarded views drop
         * out of the map without explicit removal.
         */
        private final Map<View, SimpleTarget<Bitmap>> targets = new WeakHashMap<>();

        public Model123Adapter() {
            super(R.layout.item_home_img);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, MHomeItemEntity item) {
            loadImage(helper, item);
        }

        /**
         * Bitmaps are delivered to a SimpleTarget rather than into the ImageView, so the target
         * of the holder's earlier item is cleared before a new one is loaded.
         */
        protected void loadImage(@NonNull final BaseViewHolder helper, MHomeItemEntity entity) {
            // Clearing the old target cancels a request still loading for the item this view held
            // before, so a slow earlier image cannot land on top of the new one.
            SimpleTarget<Bitmap> previous = targets.get(helper.itemView);
            if (previous != null) {
                Glide.clear(previous);
            }
            targets.put(helper.itemView, Glide.with(AppGlobal.getAppContext())
                    .load(entity.getImageUrl())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new CenterCrop(helper.itemView.getContext()), new BitmapTransformation(
                            AppGlobal.getAppContext()) {
                        @Override
                        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
                                                   int outHeight) {
                            // The rounded rectangle fills an output bitmap of the same size, and
                            // SRC_IN then keeps the source pixels only where that rectangle was
                            // drawn, leaving transparent corners with a 5dp radius.
                            int radius = AppConfig.dp2px(5);
                            Bitmap output = Bitmap.createBitmap(toTransform.getWidth(),
                                    toTransform.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(output);

                            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            final RectF rectF = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
                            canvas.drawRoundRect(rectF, radius, radius, paint);
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                            canvas.drawBitmap(toTransform, 0, 0, paint);
                            return output;
                        }

                        @Override
                        public String getId() {
                            // Glide uses this id when building cache keys, so the constant has to
                            // change if the rounding changes, or earlier cached results would be
                            // reused.
                            return "image";
                        }
                    })
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The cast relies on the root view of the item layout being an
                            // ImageView.
                            setImage((ImageView) helper.itemView, resource);
                        }
                    }));
        }

        private synchronized void setImage(final ImageView imageView, final Bitmap bitmap) {
            // Posting defers the work until the view's message queue runs, by which time the view
            // normally has a measured width to size against.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.width = imageView.getMeasuredWidth();
                    // The height keeps the bitmap's aspect ratio: a 300px-wide view and a 600x400
                    // bitmap give 300 * 400 / 600 = 200px.
                    layoutParams.height = (int) (layoutParams.width * 1.0 * bitmap.getHeight() / bitmap.getWidth());
                    imageView.setImageBitmap(bitmap);
                }
            });
        }
    }
}
