/*
 * Share popup for a product that builds an off-screen share card from a ShareCardGoods in its
 * constructor. For WeChat and Moments it shares a snapshot of that card through the inherited
 * shareCardImage; other targets share the regular ShareModel directly. The card is inflated with
 * no parent and filled from the goods. It is then measured and laid out by hand at screen width,
 * so it has a size to draw. Its images arrive later from Glide and are set into the same views.
 */
package com.seldafen.haitao.thirdhelper.sharesdk;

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
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.thirdhelper.sharesdk.shareService.SSType;
import com.seldafen.haitao.thirdhelper.sharesdk.shareService.SSUtilFactory;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;

public class ShareOrderPopWindow extends ShareCardPopWindow {

    private ImageView ivPic;
    private ShareCardGoods goods;
    private View view;

    public ShareOrderPopWindow(Activity activity, String url, int shareScene, ShareModel shareModel, ShareCardGoods goods) {
        // Uses the four-argument parent constructor, so no goodsId or button map is set; only the
        // image-card flow uses them, and this subclass leaves that flow out.
        super(activity, url, shareScene, shareModel);
        this.goods = goods;
        // With null goods no card view is built, and shareTo answers WeChat and Moments with a
        // loading toast instead.
        if (null == goods) {
            return;
        }
        view = measureSize(activity, goods);
    }

    @Override
    protected ArrayList<ShareViewData> createShareViewDataList() {
        ArrayList<ShareViewData> shareViewDataList = new ArrayList<>();
        shareViewDataList.add(new ShareViewData(R.mipmap.weixin, SSType.SS_Wechat));
        shareViewDataList.add(new ShareViewData(R.mipmap.pengyouquan, SSType.SS_WechatMoments));
        shareViewDataList.add(new ShareViewData(R.mipmap.qq, SSType.SS_QQ));
        shareViewDataList.add(new ShareViewData(R.mipmap.qqkongjian, SSType.SS_QZone));
        shareViewDataList.add(new ShareViewData(R.mipmap.weibo, SSType.SS_SinaWeibo));
        shareViewDataList.add(new ShareViewData(R.mipmap.link, SSType.SS_CopyLinkName));
        return shareViewDataList;
    }

    private View measureSize(final Activity activity, final ShareCardGoods goods) {
        //1.加载布局文件
        View rootView = LayoutInflater.from(activity).inflate(R.layout.share_order_card_layout, null);

        // Kept in a field so the Glide callback in layoutView can set the product picture later.
        ivPic = rootView.findViewById(R.id.iv_pic);

        //2.获得手机屏幕的宽高
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // The full screen size bounds the card: the width is used exactly and the height only as a
        // maximum.
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        //3.指定位置宽度和高度
        return layoutView(rootView, width, height, goods, activity);
    }

    private View layoutView(final View rootView, int width, int height, ShareCardGoods goods, Activity activity) {
        // Each image loads into a SimpleTarget that sets the bitmap when Glide delivers it, so the
        // measuring and layout below do not wait for the images.
        Glide.with(activity)
                .load(Utils.getString(goods.getUserAvatar()))
                .asBitmap()
                .error(R.mipmap.ic_default)
                .placeholder(R.mipmap.ic_default)
                .into(new SimpleTarget<Bitmap>() {
                          @Override
                          public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                              ((ImageView) rootView.findViewById(R.id.cv_header_view)).setImageBitmap(resource);
                          }
                      }
                );
        ((TextView) rootView.findViewById(R.id.tv_user_name)).setText(Utils.getString(goods.getPosterText()));
        if (goods.getBrand() != null)
            ((TextView) rootView.findViewById(R.id.tv_brand)).setText(Utils.getString(goods.getBrand().getTitle()));
        else
            ((TextView) rootView.findViewById(R.id.tv_brand)).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(Utils.getString(goods.getTitle()));
        ((TextView) rootView.findViewById(R.id.tv_price)).setText(activity.getResources().getString(R.string.price_sign) + Utils.getString(goods.getRmbPrice()));

        if (goods.getPromotion() != null) {
            ((TextView) rootView.findViewById(R.id.tv_discount)).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.tv_discount)).setText(Utils.getString(goods.getPromotion().getTitle()));
        } else
            ((TextView) rootView.findViewById(R.id.tv_discount)).setVisibility(View.GONE);

        Glide.with(activity).load(Utils.getString(goods.getAppletCode())).asBitmap()
                .error(R.mipmap.ic_default)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                        ((ImageView) rootView.findViewById(R.id.iv_code)).setImageBitmap(bitmap);
                    }
                });

        Glide.with(activity)
                .load(Utils.getString(goods.getImage()))
                .asBitmap()
                .error(R.mipmap.ic_default)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                          @Override
                          public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                              ivPic.setImageBitmap(resource);
                          }
                      }
                );

        // The view has no parent or window, so it must be sized by hand. Example: on a 1080 by
        // 1920 screen the width spec is EXACTLY 1080 and the height spec AT_MOST 1920. Content
        // measuring 1500 tall is then laid out as 0,0,1080,1500, which is the size
        // loadBitmapFromView later captures.
        rootView.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        //3.调用measure
        rootView.measure(measuredWidth, measuredHeight);
        //指定位置长度和宽度
        rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
        return rootView;
    }

    @Override
    protected void shareTo(SSType type) {
        // Scene 1 logs its own analytics event; every other scene logs the same event as the
        // parent.
        if (shareScene == 1)
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P027_02);
        else
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P000_05);
        switch (type) {
            case SS_Wechat:
            case SS_WechatMoments:
                // WeChat targets get the rendered card image. goods is checked because the card
                // view is built only when goods was given.
                if (null != goods)
                    shareCardImage(type, view);
                else
                    CustomToast.toastShort("商品加载中");
                break;// 分享图片到微信
            default:// 分享到其他平台
                SSUtilFactory.getUtil().share(activity, type, shareModel);
                break;
        }
        // The popup closes after every choice, including the loading-toast case; the permission
        // request and the share carry on from shareCardImage's callback.
        dismiss();
    }
}
