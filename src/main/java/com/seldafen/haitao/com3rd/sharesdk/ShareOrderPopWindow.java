/*
 * Shares an order poster instead of a link for SS_Wechat and SS_WechatMoments. The constructor
 * inflates share_order_card_layout offscreen, fills it from the ShareCardGoods and measures it
 * against the screen size. shareTo hands that view to the inherited shareCardImage, which renders
 * it to a PNG and shares the file. Every other target gets the original ShareModel through the
 * share utility. Each share first records an analytics event chosen by scene, and the menu is
 * dismissed afterwards.
 */
package com.seldafen.haitao.com3rd.sharesdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.entity.ShareCardGoods;
import com.seldafen.haitao.com3rd.sharesdk.shareService.SSType;
import com.seldafen.haitao.com3rd.sharesdk.shareService.SSUtilFactory;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.ArrayList;

//分享订单图片
public class ShareOrderPopWindow extends ShareCardPopWindow {
    /**
     * Offscreen poster view built once in the constructor; it stays null when goods is null, and
     * shareTo checks goods before using it.
     */
    private View view;
    private ImageView ivPic;
    /**
     * Kept here because the four-argument parent constructor leaves the parent's own goods field
     * null.
     */
    private ShareCardGoods goods;

    public ShareOrderPopWindow(Activity activity, String url, int scene, ShareModel shareModel, ShareCardGoods goods) {
        super(activity, url, scene, shareModel);
        this.goods = goods;
        // With no goods the view is left unbuilt, and shareTo then shows a toast instead of
        // sharing an image.
        if (goods == null){
            return;
        }
        view = measureSize(activity, goods);
    }

    @Override
    protected ArrayList<ShareViewData> createShareViewDataList() {
        // Same targets as the parent list minus SS_ImageCard, since this window shares its own
        // poster rather than opening the card popup.
        ArrayList<ShareViewData> list = new ArrayList<>();
        list.add(new ShareViewData(R.mipmap.weixin, SSType.SS_Wechat));
        list.add(new ShareViewData(R.mipmap.pengyouquan, SSType.SS_WechatMoments));
        list.add(new ShareViewData(R.mipmap.qq, SSType.SS_QQ));
        list.add(new ShareViewData(R.mipmap.qqkongjian, SSType.SS_QZone));
        list.add(new ShareViewData(R.mipmap.weibo, SSType.SS_SinaWeibo));
        list.add(new ShareViewData(R.mipmap.link, SSType.SS_CopyLinkName));
        return list;
    }

    private View measureSize(Activity activity, ShareCardGoods goods) {
        View v = LayoutInflater.from(activity).inflate(R.layout.share_order_card_layout, null);
        ivPic = (ImageView) v.findViewById(R.id.iv_pic);
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Uses the full display size as the measuring bounds, for example 1080 by 1920 pixels on
        // such a screen.
        return layoutView(v, outMetrics.widthPixels, outMetrics.heightPixels, goods, activity);
    }

    private View layoutView(final View v, int width, int height, ShareCardGoods goods, Activity activity) {
        // The three Glide loads finish asynchronously and write their bitmaps into the already
        // laid-out view; SimpleTarget does not apply the placeholder, so a share made before a
        // load completes renders without that image.
        Glide.with(activity).load(Utils.getString(goods.getUserAvatar())).asBitmap().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ((ImageView) v.findViewById(R.id.cv_header_view)).setImageBitmap(resource);
            }
        });
        ((TextView) v.findViewById(R.id.tv_user_name)).setText(Utils.getString(goods.getPosterText()));
        if (goods.getBrand() != null) {
            ((TextView) v.findViewById(R.id.tv_brand)).setText(Utils.getString(goods.getBrand().getTitle()));
        } else {
            ((TextView) v.findViewById(R.id.tv_brand)).setVisibility(View.GONE);
        }
        ((TextView) v.findViewById(R.id.tv_title)).setText(Utils.getString(goods.getTitle()));
        ((TextView) v.findViewById(R.id.tv_price)).setText(activity.getResources().getString(R.string.price_sign) + Utils.getString(goods.getRmbPrice()));
        if (goods.getPromotion() != null) {
            ((TextView) v.findViewById(R.id.tv_discount)).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.tv_discount)).setText(Utils.getString(goods.getPromotion().getTitle()));
        } else {
            ((TextView) v.findViewById(R.id.tv_discount)).setVisibility(View.GONE);
        }
        Glide.with(activity).load(Utils.getString(goods.getAppletCode())).asBitmap().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ((ImageView) v.findViewById(R.id.iv_code)).setImageBitmap(resource);
            }
        });
        Glide.with(activity).load(Utils.getString(goods.getImage())).asBitmap().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ivPic.setImageBitmap(resource);
            }
        });
        v.layout(0, 0, width, height);
        // Width is forced to the screen width while height may only grow up to the screen height;
        // the second layout then uses the measured size, e.g. content needing 1400 px on a
        // 1080x1920 screen gives 1080x1400, while content needing 2500 px is held to 1920.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        v.measure(widthSpec, heightSpec);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }

    @Override
    protected void shareTo(SSType ssType) {
        // scene 1 logs P027_02 and any other scene logs P000_05, before the target is handled.
        if (scene == 1){
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P027_02);
        } else {
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P000_05);
        }
        switch (ssType) {
            case SS_Wechat:
            case SS_WechatMoments: {
                if (goods != null) {
                    // Goes through the parent's permission request and PNG render of this
                    // offscreen view, not through the card popup.
                    shareCardImage(ssType, view);
                } else {
                    CustomToast.toastShort("所分享的商品不存在");
                }
                break;
            }
            default: {
                // This switch never calls the parent's shareTo, so its SS_ImageCard branch is not
                // reached from here; all other targets share the ShareModel given to the
                // constructor.
                SSUtilFactory.getUtil().share(activity,ssType,shareModel);
                break;
            }
        }
        dismiss();
    }
}
