/*
 * Extends the base share popup with a product share-card option. Picking that option closes this
 * popup and opens a ShareGoodsPopWindow, whose buttons call back into this object's onClick. The
 * card view is then drawn into a white-backed PNG. The PNG is either saved to the camera folder
 * and media-scanned, or saved to a share folder and sent to WeChat, Moments, QQ or QZone through
 * the share utility. Both paths first request storage permissions through RxPermissions and stop
 * with a toast if they are refused. Every other share target is logged and then handed to the base
 * class.
 */
package com.seldafen.haitao.thirdhelper.sharesdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.entity.ShareCardGoods;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.thirdhelper.multi_image_selector.utils.FileUtils;
import com.seldafen.haitao.thirdhelper.sharesdk.shareService.SSType;
import com.seldafen.haitao.thirdhelper.sharesdk.shareService.SSUtilFactory;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.rxpermission.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareCardPopWindow extends SharePopupWindow implements View.OnClickListener {
    private String goodsId;
    /**
     * Maps the card popup's share-button ids to share targets, so onClick can turn a tapped view
     * into an SSType. Only the five-argument constructor fills it; with the four-argument
     * constructor it stays empty.
     */
    private Map<Integer, SSType> resIdSSTypeMap = new HashMap<>();
    /**
     * Holds the card popup so onClick can dismiss it and capture its card view; it stays null
     * until the image-card target is chosen with a goodsId.
     */
    private ShareGoodsPopWindow cardPopWindow;
    private ShareCardGoods goods;

    public ShareCardPopWindow(Activity activity, String url, int shareScene, ShareModel shareModel) {
        super(activity, url, shareScene, shareModel);
    }

    public ShareCardPopWindow(Activity activity, String url, int shareScene, ShareModel shareModel, String goodsId) {
        super(activity, url, shareScene, shareModel);
        this.goodsId = goodsId;
        resIdSSTypeMap.put(R.id.ll_weixin, SSType.SS_Wechat);
        resIdSSTypeMap.put(R.id.ll_pengyouquan, SSType.SS_WechatMoments);
        resIdSSTypeMap.put(R.id.ll_qq, SSType.SS_QQ);
        resIdSSTypeMap.put(R.id.ll_qqkongjian, SSType.SS_QZone);
    }

    @Override
    protected ArrayList<ShareViewData> createShareViewDataList() {
        ArrayList<ShareViewData> shareViewDataList = new ArrayList<>();
        // The image-card entry comes first, and shareTo handles it locally instead of passing it
        // to the base class.
        shareViewDataList.add(new ShareViewData(R.mipmap.icon_share_card, SSType.SS_ImageCard));
        shareViewDataList.add(new ShareViewData(R.mipmap.weixin, SSType.SS_Wechat));
        shareViewDataList.add(new ShareViewData(R.mipmap.pengyouquan, SSType.SS_WechatMoments));
        shareViewDataList.add(new ShareViewData(R.mipmap.qq, SSType.SS_QQ));
        shareViewDataList.add(new ShareViewData(R.mipmap.qqkongjian, SSType.SS_QZone));
        shareViewDataList.add(new ShareViewData(R.mipmap.weibo, SSType.SS_SinaWeibo));
        shareViewDataList.add(new ShareViewData(R.mipmap.link, SSType.SS_CopyLinkName));
        return shareViewDataList;
    }

    @Override
    protected void shareTo(SSType type) {
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P000_05);
        if (SSType.SS_ImageCard == type) {
            dismiss();
            // With no goodsId the card popup cannot be requested, so this popup simply closes. The
            // finishing check keeps the new window from being shown on an activity that is going
            // away.
            if (goodsId != null) {
                cardPopWindow = new ShareGoodsPopWindow(activity, goodsId, this);
                if (activity != null && !activity.isFinishing()) {
                    cardPopWindow.show(activity.getWindow().getDecorView());
                }
            }
            return;
        }
        super.shareTo(type);
    }

    @SuppressLint("CheckResult")
    void shareCardImage(final SSType type, final View view) {
        // Casts the inherited activity to FragmentActivity, so callers must supply one.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) activity);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (!granted) {
                    CustomToast.toastShort("请允许使用存储权限");
                    return;
                }
                String url = viewToImageSave(activity, view, false);
                // An empty path means the capture or the write failed, so nothing is shared.
                if (url == null || url.isEmpty()) return;
                ShareModel shareModel = new ShareModel();
                shareModel.setImagePath(url);//添加图片路径
                shareModel.setType(2);
                SSUtilFactory.getUtil().share(activity, type, shareModel);
            }
        });
    }

    private String viewToImageSave(Context context, View view, boolean isDownload) {
        view.setDrawingCacheEnabled(true); // 启用DrawingCache
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = loadBitmapFromView(view);
        if (bitmap == null)
            return "";

        File file = null;
        FileOutputStream fos = null;
        String savePath = "";
        try {
            // Writes only when external storage is mounted. Otherwise savePath stays empty and
            // callers treat "" as failure.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断SDcard卡存在；
                String cameraPathFileName;
                String otherPathFileName;
                cameraPathFileName = System.currentTimeMillis() + ".png";
                otherPathFileName = System.currentTimeMillis() + ".png";
                // Downloads go to the camera folder and share captures to the share folder. Each
                // file is named by the current milliseconds plus .png, e.g. <millis>.png.
                String filePath = isDownload ? FileUtils.SHARE_CARD_CAMMERA + cameraPathFileName : FileUtils.SHARE_CARD_HTYH + otherPathFileName;
                file = new File(filePath);
                File file1 = file.getParentFile();
                if (!file1.exists()) {//不存在文件夹
                    file1.mkdirs();//建立多级文件夹
                }
                file.createNewFile();
                //将图形内容以位图的格式写入到文件中
                fos = new FileOutputStream(file);
                // PNG is lossless, so the quality argument 90 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
                savePath = file.getAbsolutePath();
            }
        } catch (FileNotFoundException error) {
            error.printStackTrace();
        } catch (IOException error) {
            error.printStackTrace();
        }
        view.destroyDrawingCache();
        // Only user downloads are media-scanned so they show in the gallery, and only they get the
        // saved toast; share captures stay silent.
        if (isDownload) {
            MediaScannerConnection.scanFile(context, new String[]{savePath}, null, null);
            CustomToast.toastShort("保存成功");
        }
        return savePath;
    }

    private Bitmap loadBitmapFromView(View v) {
        // Reads the view's current size, so the view must already be laid out. The result is a
        // fresh ARGB_8888 bitmap of exactly that size.
        int w = v.getWidth();
        int h = v.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        v.layout(0, 0, w, h);
        // Draws the view onto the white-filled canvas after placing it at the origin at its own
        // size.
        v.draw(c);

        return bmp;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(final View v) {
        // The card popup is closed before any action, so the snapshot below is taken from its card
        // view after dismissal.
        if (cardPopWindow != null)
            cardPopWindow.dismiss();
        if (R.id.ll_download == v.getId()) {//下载
            RxPermissions rxPermissions = new RxPermissions((FragmentActivity) activity);
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (granted) {
                        viewToImageSave(activity, cardPopWindow.getLinearLayout(), true);
                    } else {
                        CustomToast.toastShort("请允许使用存储权限");
                    }

                }
            });
        } else {
            // Every other button is looked up in resIdSSTypeMap to find the share target for the
            // card image.
            shareCardImage(resIdSSTypeMap.get(v.getId()), cardPopWindow.getLinearLayout());
        }
    }
}
