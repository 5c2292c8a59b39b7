/*
 * Shows home-screen images in a three-column grid whose cells take each bitmap's aspect ratio.
 * Each cell loads its image with Glide as a bitmap, center-crops and rounds it, and hands it to a
 * SimpleTarget kept in the cell's tag. setImage then sizes the cell from the view's measured width
 * and the bitmap's proportions. Clicks forward through SecondForwardHelper, and setData applies an
 * optional bottom margin and an optional background color before replacing the list.
 */
package com.seldafen.haitao.tab.home.view.imgactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.seldafen.haitao.tab.home.model.MExtraEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;

import java.util.List;

public class HomeImageView extends LinearLayout {
    private RecyclerView recyclerView;
    private BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> quickAdapter;

    public HomeImageView(Context context) {
        super(context);
        initViews(context);
    }

    public HomeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(final Context context) {
        this.setOrientation(VERTICAL);
        quickAdapter = new BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>(R.layout.item_home_img) {
            @Override
            protected void convert(BaseViewHolder helper, MHomeItemEntity item) {
                bindEntity(helper, item);

            }

            protected void bindEntity(final BaseViewHolder helper, MHomeItemEntity item) {

                // The holder's earlier target is cleared, so its late bitmap does not reach the
                // cell.
                Object previous = helper.itemView.getTag();
                if (previous instanceof SimpleTarget) {
                    Glide.clear((SimpleTarget<?>) previous);
                }
                // The target returned by into() is stored as the tag, so the next bind of this
                // holder can find it and clear it. The two transforms run in order: center-crop
                // first, then corner rounding.
                helper.itemView.setTag(Glide.with(context).load(item.getImageUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(context), new BitmapTransformation(context) {
                            // Rounds the corners of the loaded bitmap
                            @Override
                            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                                // Sets the corner radius to 5 dp in pixels, so the corners keep
                                // the same physical size at any screen density.
                                int r = AppConfig.dp2px(5.0f);

                                Bitmap output = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(output);
                                final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                RectF rectF = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
                                // The rounded rectangle is drawn first as a mask. SRC_IN then
                                // keeps bitmap pixels only where the mask is opaque, so the
                                // corners of the ARGB_8888 output stay transparent.
                                canvas.drawRoundRect(rectF, r, r, paint);
                                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                canvas.drawBitmap(toTransform, 0, 0, paint);
                                return output;
                            }

                            @Override
                            public String getId() {
                                // In this Glide API the id becomes part of the cache key for
                                // transformed results, and every instance of this transformation
                                // returns the same one.
                                return "image";
                            }
                        }).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The cast requires the root view of the item layout to be an ImageView.
                        setImage((ImageView) helper.itemView, resource);
                    }
                }));

            }

        };
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MHomeItemEntity item = quickAdapter.getItem(position);
                if (item != null) {
                    SecondForwardHelper.forward(view.getContext(), item.getForwardWeb(), item.getForwardUrl(), item.getShare());
                }
            }
        });

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(quickAdapter);
        addView(recyclerView);
        recyclerView.setPadding(AppConfig.dp2px(6.0f), 0, AppConfig.dp2px(6.0f), AppConfig.dp2px(8.0f));
        // addView has already given the recycler default layout params, so getLayoutParams is
        // non-null here, and its width is then fixed to AppConfig.getWidth().
        recyclerView.getLayoutParams().width = AppConfig.getWidth();
    }

    private synchronized void setImage(final ImageView imageView, final Bitmap bitmap) {
        // Posting defers the sizing to a later turn of the UI thread's queue, after the view has
        // had a chance to be measured, so getMeasuredWidth is read then and not at delivery.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.width = imageView.getMeasuredWidth();
                // Keeps the bitmap's aspect ratio at the measured width, and the factor 1.0 makes
                // the division floating-point. For example, a width of 300 with a 600x400 bitmap
                // gives 300*400/600 = 200.
                lp.height = (int) (1.0 * lp.width * bitmap.getHeight() / bitmap.getWidth());
                imageView.setImageBitmap(bitmap);
            }
        });

    }

    public void setData(boolean margin, String marginbottom, MHomeModelEntity data) {
        // With margin false the layout params are untouched. Otherwise marginbottom is parsed as a
        // bottom margin in pixels, non-numeric text throws NumberFormatException, and an empty or
        // null value gives 10.
        if (margin) {

            if (!TextUtils.isEmpty(marginbottom)) {
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, Integer.parseInt(marginbottom));
                setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 10);
                setLayoutParams(params);
            }
        }
        List<MHomeItemEntity> list = data.getData();
        // A null or empty list returns before the background color or the list changes, so the
        // previous contents stay.
        if (list == null || list.isEmpty()) return;
        MExtraEntity extra = data.getExtra();
        if (extra != null) {
            String backColor = extra.getBackColor();
            if (!TextUtils.isEmpty(backColor)) {
                // backColor is hex text without the leading '#', so "FFFFFF" becomes "#FFFFFF".
                // Color.parseColor throws IllegalArgumentException for text it cannot parse.
                recyclerView.setBackgroundColor(Color.parseColor("#".concat(backColor)));
            }
        }
        quickAdapter.setNewData(list);
    }
}
