/*
 * Builds and shows a full-screen bottom share panel over an Activity: a grid of platform icons, a
 * title, and cancel targets that dismiss it. The constructor stores the scene and model, builds
 * the icon list and then calls initView, which inflates the layout, binds the list to the grid and
 * dims the Activity window on show until dismissal. Tapping an icon looks up its SSType by grid
 * position and hands the model to the shared SSUtil from SSUtilFactory, then dismisses. The red
 * packet scene gets four icons in four columns and a default title.
 */
package com.seldafen.haitao.thirdhelper.sharesdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.thirdhelper.sharesdk.shareService.SSType;
import com.seldafen.haitao.thirdhelper.sharesdk.shareService.SSUtil;
import com.seldafen.haitao.thirdhelper.sharesdk.shareService.SSUtilFactory;
import com.seldafen.haitao.util.STEventIDs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：分享弹窗
 */
public class SharePopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    /**
     * Title text for the panel; left as the layout's own title when empty, except in the red
     * packet scene, which fills in a default.
     */
    private String tittle;
    /**
     * 分享类型
     * 0 : 默认分享
     * 1: 红包分享
     */
    protected int shareScene;
    /**
     * Read once by initView for the award-type title and logo, and again at share time, so
     * replacing it through setShareModel changes only what gets shared.
     */
    protected ShareModel shareModel;
    protected Activity activity;
    /**
     * Zero keeps the column count from the layout; only the red packet scene sets it, to 4.
     */
    private int numberOfGridColumns = 0;
    /**
     * Serves as both the adapter data and the lookup for clicks, so a grid position maps straight
     * to an index in this list.
     */
    private ArrayList<ShareViewData> shareViewDataList;

    /**
     * When null, shareTo uses the three-argument share, which falls back to
     * DefaultShareActionListener.
     */
    private SSUtil.ShareActionListener shareActionListener;

    public SSUtil.ShareActionListener getShareActionListener() {
        return shareActionListener;
    }

    public void setShareActionListener(SSUtil.ShareActionListener shareActionListener) {
        this.shareActionListener = shareActionListener;
    }

    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    public SharePopupWindow(Activity context, ShareModel shareModel) {
        this(context, shareModel, null);

    }

    public SharePopupWindow(Activity context, ShareModel shareModel, SSUtil.ShareActionListener shareActionListener) {
        this(context, null, 0, shareModel, shareActionListener);
    }

    public SharePopupWindow(Activity activity, String tittle, int shareScene, ShareModel shareModel) {
        this(activity, tittle, shareScene, shareModel, null);
    }

    public SharePopupWindow(Activity activity, String tittle, int shareScene, ShareModel shareModel, SSUtil.ShareActionListener shareActionListener) {
        // Returning here skips initView as well, so no content view is built for a missing or
        // finishing Activity.
        if (activity == null || activity.isFinishing()) {
            //activity不存在不需要显示分享按钮
            return;
        }
        this.activity = activity;
        this.tittle = tittle;
        this.shareScene = shareScene;
        this.shareModel = shareModel;
        // Must run after shareScene is assigned, because createShareViewDataList reads it to
        // decide whether to add the Weibo and copy-link icons.
        this.shareViewDataList = createShareViewDataList();
        this.shareActionListener = shareActionListener;
        //红包分享展示四个icon
        if (shareScene == ThirdShareHelper.SHARE_RED_PACKET) {
            numberOfGridColumns = 4;
            if (TextUtils.isEmpty(this.tittle)) {
                this.tittle = "\u5206\u4eab\u9886\u7ea2\u5305";
            }
        }
        initView();
    }

    /**
     * 初始化弹窗
     */
    protected final void initView() {
        // Inflated without a parent; the popup becomes its owner through setContentView.
        View layout = LayoutInflater.from(activity).inflate(R.layout.share_layout, null);
        GridView gridView = layout.findViewById(R.id.share_gridview);
        CustomTextView shareTittle = layout.findViewById(R.id.share_title);
        View view = layout.findViewById(R.id.view_cancel);
        ShareAdapter adapter = new ShareAdapter(activity);
        adapter.setData(shareViewDataList);
        gridView.setAdapter(adapter);
        if (numberOfGridColumns != 0)
            gridView.setNumColumns(numberOfGridColumns);
        CustomButton btn_cancel = layout.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (!TextUtils.isEmpty(tittle)) {
            shareTittle.setCustomText(tittle);
        }
        // An award type of 1 replaces the plain title with coloured segments and may show a logo.
        // A segment whose colour is empty or that Color.parseColor cannot parse keeps the title's
        // colour.
        if (shareModel != null && shareModel.getAwardType() == 1) {
            List<ShareModel.PopContents> popContents = shareModel.getPopContents();
            // A null or empty segment list leaves the title set just above in place.
            if (popContents != null && !popContents.isEmpty()) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                for (ShareModel.PopContents content : popContents) {
                    SpannableString span = new SpannableString(content.getText());
                    String color = content.getColor();
                    if (!TextUtils.isEmpty(color)) {
                        try {
                            span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    builder.append(span);
                }
                shareTittle.setText(builder);
            }
            String popIcon = shareModel.getPopIcon();
            if (!TextUtils.isEmpty(popIcon)) {
                ImageView iv_logo = layout.findViewById(R.id.iv_logo);
                iv_logo.setVisibility(View.VISIBLE);
                HttpUtil.getImage(popIcon, iv_logo, R.drawable.icon_gold_coin);
            }
        }

        // The area outside the panel dismisses it too, alongside the cancel button.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        // Restores full opacity on every dismissal path, undoing the 0.6 dimming applied in show.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        //设置弹窗的View
        this.setContentView(layout);
        //设置弹窗的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹窗的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹窗可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹窗的背景
        this.setBackgroundDrawable(dw);

        // Always asks for layout in screen, so the full-height popup can also cover the status
        // bar.
        fitPopupWindowOverStatusBar(true);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Sets PopupWindow's private mLayoutInScreen by reflection, only on API levels from Lollipop
     * through P; on other levels nothing changes, and reflection failures are printed and ignored.
     */
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {
        //只处理5.0到9.0版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(this, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public void show(View parent) {
        // A null anchor shows nothing and leaves the Activity undimmed.
        if (parent == null) return;
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
    }

    /**
     * 设置弹窗背景阴影
     *
     * @param bgAlpha 透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // Without an Activity or window there is nothing to dim, so the call is a no-op.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the adapter was given, so the grid order is the list
        // order.
        shareTo(shareViewDataList.get(position).getSsType());
    }

    /**
     * Always lists Wechat, Moments, QQ and QZone in that order; only DEFAULT adds Weibo and copy
     * link, so any other scene value also gets four icons.
     */
    protected ArrayList<ShareViewData> createShareViewDataList() {
        ArrayList<ShareViewData> shareViewDataList = new ArrayList<>();
        shareViewDataList.add(new ShareViewData(R.mipmap.weixin, SSType.SS_Wechat));
        shareViewDataList.add(new ShareViewData(R.mipmap.pengyouquan, SSType.SS_WechatMoments));
        shareViewDataList.add(new ShareViewData(R.mipmap.qq, SSType.SS_QQ));
        shareViewDataList.add(new ShareViewData(R.mipmap.qqkongjian, SSType.SS_QZone));
        //红包分享不加微博和复制链接
        if (shareScene == ThirdShareHelper.DEFAULT) {
            shareViewDataList.add(new ShareViewData(R.mipmap.weibo, SSType.SS_SinaWeibo));
            shareViewDataList.add(new ShareViewData(R.mipmap.link, SSType.SS_CopyLinkName));
        }
        return shareViewDataList;
    }

    protected void shareTo(SSType ssType) {
        // Logs a scene-specific analytics event before sharing; the literal 1 matches
        // SHARE_RED_PACKET.
        if (shareScene == 1) {
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P027_02);
        } else {
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P000_05);
        }
        if (shareActionListener != null) {
            SSUtilFactory.getUtil().share(activity, ssType, shareModel, shareActionListener);
        } else {
            SSUtilFactory.getUtil().share(activity, ssType, shareModel);
        }
        // Dismisses whatever share returns, including false for a null model or a platform type
        // with no mapping.
        dismiss();
    }
}
