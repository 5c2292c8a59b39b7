/*
 * Extends the share popup with a goods poster card: choosing SS_ImageCard closes the share menu
 * and opens a ShareGoodsPopWindow, passing itself as that window's click listener. When a button
 * on the card is tapped, onClick closes the card and then does one of two things. For download it
 * saves the card view as a PNG into the camera folder; for the others it renders the card to a PNG
 * under a cache folder and hands the file path to the share utility for the mapped SSType. Both
 * paths first request storage permissions through RxPermissions, which needs the activity cast to
 * FragmentActivity.
 */
package com.seldafen.haitao.com3rd.sharesdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.entity.ShareCardGoods;
import com.seldafen.haitao.com3rd.sharesdk.shareService.SSType;
import com.seldafen.haitao.com3rd.sharesdk.shareService.SSUtilFactory;
import com.seldafen.haitao.frame.view.toast.CustomToast;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//分享产品二维码图片
public class ShareCardPopWindow extends SharePopupWindow implements View.OnClickListener {
    /**
     * Maps the card window's button ids to share targets; only the five-argument constructor fills
     * it, and onClick looks up every non-download button here.
     */
    private Map<Integer, SSType> resIdSSTypeMap = new HashMap<>();
    private ShareGoodsPopWindow cardPopWindow;
    private ShareCardGoods goods;

    /**
     * Leaves goods null and the button map empty, so choosing SS_ImageCard only dismisses the
     * menu; subclasses that render their own view use this form.
     */
    public ShareCardPopWindow(Activity activity, String url, int scene, ShareModel shareModel) {
        super(activity, url, scene, shareModel);
    }

    public ShareCardPopWindow(Activity activity, String url, int scene, ShareModel shareModel, ShareCardGoods goods) {
        super(activity, url, scene, shareModel);
        this.goods = goods;
        resIdSSTypeMap.put(R.id.ll_weixin, SSType.SS_Wechat);
        resIdSSTypeMap.put(R.id.ll_pengyouquan, SSType.SS_WechatMoments);
        resIdSSTypeMap.put(R.id.ll_qq, SSType.SS_QQ);
        resIdSSTypeMap.put(R.id.ll_qqkongjian, SSType.SS_QZone);
    }

    @Override
    protected ArrayList<ShareViewData> createShareViewDataList() {
        ArrayList<ShareViewData> list = new ArrayList<>();
        list.add(new ShareViewData(R.mipmap.icon_share_card, SSType.SS_ImageCard));
        list.add(new ShareViewData(R.mipmap.weixin, SSType.SS_Wechat));
        list.add(new ShareViewData(R.mipmap.pengyouquan, SSType.SS_WechatMoments));
        list.add(new ShareViewData(R.mipmap.qq, SSType.SS_QQ));
        list.add(new ShareViewData(R.mipmap.qqkongjian, SSType.SS_QZone));
        list.add(new ShareViewData(R.mipmap.weibo, SSType.SS_SinaWeibo));
        list.add(new ShareViewData(R.mipmap.link, SSType.SS_CopyLinkName));
        return list;
    }

    @Override
    protected void shareTo(SSType ssType) {
        // The image card is handled here rather than by the parent share logic, and the menu is
        // dismissed first so only the card popup is on screen.
        if (SSType.SS_ImageCard == ssType) {
            dismiss();
            if (goods != null) {
                cardPopWindow = new ShareGoodsPopWindow(activity, goods, this);
                cardPopWindow.show(activity.getWindow().getDecorView());
            }
            return;
        }
        super.shareTo(ssType);
    }

    @SuppressLint("CheckResult")
    void shareCardImage(final SSType ssType, final View view) {
        new RxPermissions((FragmentActivity) activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (!aBoolean) {
                    CustomToast.toastShort("请允许使用存储权限");
                    return;
                }
                // Called with false, so the file goes to the cache folder and no media scan or
                // toast happens; an empty path means the write failed and nothing is shared.
                String path = viewToImageSave(activity, view, false);
                if (path == null || path.isEmpty()) {
                    return;
                }
                ShareModel shareModel = new ShareModel();
                shareModel.setImagePath(path);
                shareModel.setType(2);
                SSUtilFactory.getUtil().share(activity, ssType, shareModel);
            }
        });
    }

    /**
     * @param cView  需要生成图片的view
     * @param saving 是否保存到本地相册
     * @return 生成的图片路径
     */
    private String viewToImageSave(Context context, View cView, boolean saving) {
        cView.setDrawingCacheEnabled(true);
        cView.setDrawingCacheQuality(1024 * 1024);
        cView.setDrawingCacheBackgroundColor(Color.parseColor("#FFFFFF"));

        // The bitmap comes from drawing the view onto a fresh canvas, and the drawing cache
        // enabled above is destroyed once the file is written.
        Bitmap bmp = loadBitmapFromView(cView);
        FileOutputStream ou = null;
        // Stays empty unless a file was opened, which is how callers detect failure; on success it
        // holds a name built from the current millisecond count, such as .../Htyh/12345.png.
        String storage = "";
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path;
                //保存到本地相册还是缓存文件下
                if (saving) {
                    path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                            + File.separator + "Camera" + File.separator;
                } else {
                    path = Environment.getExternalStorageDirectory()
                            .toString()
                            + "/Htyh/";
                }
                // Creates the folder on first use; if it cannot, opening the stream throws and the
                // path stays empty.
                new File(path).mkdirs();
                File file = new File(path, String.valueOf(System
                        .currentTimeMillis()
                        + ".png"));

                ou = new FileOutputStream(file);
                storage = file.getAbsolutePath();
                bmp.compress(Bitmap.CompressFormat.PNG, 90, ou);

                ou.flush();
            } else {
                // Unmounted storage goes to the same catch as I/O failures, so both leave the path
                // empty.
                throw new Exception("创建文件失败!");
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (ou != null) ou.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        cView.destroyDrawingCache();

        // Only album saves are passed to the media scanner, so the image shows up in the gallery.
        if (saving) {
            //保存到本地相册需要通知更新
            MediaScannerConnection.scanFile(context, new String[]{storage}, null, null);
            CustomToast.toastShort("保存成功");
        }

        return storage;
    }


    /**
     * Draws the view onto a white ARGB_8888 bitmap of its current size, so the view must already
     * have a nonzero width and height; ShareOrderPopWindow measures and lays out its offscreen
     * view for this reason.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        c.drawColor(Color.WHITE);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View view) {
        // The card popup is closed on every tap, but its view object stays reachable, so the card
        // can still be rendered after dismissal.
        if (cardPopWindow != null) {
            cardPopWindow.dismiss();
        }
        if (R.id.ll_download == view.getId()) {
            // 动态申请权限
            new RxPermissions((FragmentActivity) activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        viewToImageSave(activity, cardPopWindow.getLinearLayout(), true);
                    } else {
                        CustomToast.toastShort("请允许使用存储权限");
                    }
                }
            });
        } else {
            // Any id other than download is looked up in the button map, where the card's four
            // share buttons map to SS_Wechat, SS_WechatMoments, SS_QQ and SS_QZone.
            shareCardImage(resIdSSTypeMap.get(view.getId()), cardPopWindow.getLinearLayout());
        }
    }

}
