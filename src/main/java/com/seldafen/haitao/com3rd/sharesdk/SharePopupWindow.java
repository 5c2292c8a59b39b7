/*
 * Shows a bottom popup with a grid of share targets and sends the picked target, with the current
 * ShareModel, to the shared SSUtil instance. The constructor fixes the scene, the title and the
 * target list, then buildView inflates the layout, fills the grid and the title, and wires the
 * cancel button, the dismiss handling and item clicks. show dims the activity window to 0.6 alpha
 * and the dismiss listener sets it back to 1, so the two must stay paired. A grid tap goes through
 * onItemClick to shareTo, which logs an event by scene, starts the share and closes the popup.
 */
package com.seldafen.haitao.com3rd.sharesdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.seldafen.haitao.R;
import com.seldafen.haitao.com3rd.sharesdk.shareService.SSType;
import com.seldafen.haitao.com3rd.sharesdk.shareService.SSUtil;
import com.seldafen.haitao.com3rd.sharesdk.shareService.SSUtilFactory;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.ArrayList;
import java.util.List;

public class SharePopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    protected Activity activity;
    private ArrayList<ShareViewData> shareViewDataList;
    protected ShareModel shareModel;
    private SSUtil.ShareActionListener shareActionListener;
    /**
     * Selects the mode: 0 lists all six targets; 1 is the red-envelope mode with four targets,
     * four columns and a default title; any other value gets the four targets with neither the
     * column count nor the default title.
     */
    protected int scene;
    /**
     * Stays 0 unless scene is 1; buildView only calls setNumColumns when it is non-zero, so
     * otherwise the layout's own column setting applies.
     */
    private int numberOfGridColumns = 0;//默认为自动
    private String tittle;

    /**
     * Only changes what later shares send; the title segments and the icon were built from the
     * model given at construction and are not rebuilt.
     */
    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    public SharePopupWindow(Activity activity, ShareModel shareModel) {
        this(activity, shareModel, null);
    }

    public SharePopupWindow(Activity activity, ShareModel shareModel, SSUtil.ShareActionListener shareActionListener) {
        this(activity, null, 0, shareModel, shareActionListener);
    }

    /**
     * The shorter constructors land here with a null title and scene 0, which yields six targets,
     * no title override and the layout's column count.
     */
    public SharePopupWindow(Activity activity, String tittle, int scene, ShareModel shareModel, SSUtil.ShareActionListener shareActionListener) {
        this.activity = activity;
        this.tittle = tittle;
        this.scene = scene;
        this.shareModel = shareModel;
        // Must come after the scene assignment, because createShareViewDataList reads scene to
        // decide whether to add Weibo and copy-link.
        this.shareViewDataList = createShareViewDataList();
        this.shareActionListener = shareActionListener;
        if (scene == 1) {
            if (TextUtils.isEmpty(this.tittle)) {
                this.tittle = "分享领红包";
            }
            this.numberOfGridColumns = 4;
        }
        // Runs last, since it reads the target list, the title and the column count set above.
        buildView();
    }

    public SharePopupWindow(Activity activity, String tittle, int scene, ShareModel shareModel) {
        this(activity, tittle, scene, shareModel, null);
    }

    /**
     * Final, so subclasses shape the popup only through createShareViewDataList and shareTo. The
     * title set first is overwritten by the coloured segments when award type 1 supplies a
     * non-empty PopContents list.
     */
    protected final void buildView() {
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.share_layout, null);
        GridView shareGridView = (GridView) contentView.findViewById(R.id.share_gridview);
        CustomTextView shareTittleView = (CustomTextView) contentView.findViewById(R.id.share_title);
        ShareAdapter shareAdapter = new ShareAdapter(activity);
        shareAdapter.setData(shareViewDataList);
        shareGridView.setAdapter(shareAdapter);
        if(numberOfGridColumns!=0){
            shareGridView.setNumColumns(numberOfGridColumns);
        }
        CustomButton btnCancel = (CustomButton) contentView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // An empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(tittle)) {
            shareTittleView.setCustomText(tittle);
        }

        // Award type 1 replaces the plain title with coloured segments, one per PopContents entry
        // in list order; a segment with an empty, null or malformed colour keeps the title's colour.
        if (shareModel != null && shareModel.getAwardType() == 1) {
            List<ShareModel.PopContents> popContentsList = shareModel.getPopContents();
            if (popContentsList != null && !popContentsList.isEmpty()) {
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
                for (ShareModel.PopContents contents : popContentsList) {
                    SpannableString str = new SpannableString(contents.getText());
                    if (!TextUtils.isEmpty(contents.getColor())) {
                        try {
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(contents.getColor()));
                            str.setSpan(colorSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    spannableBuilder.append(str);
                }
                shareTittleView.setText(spannableBuilder);
            }

            // The logo icon is only made visible for award type 1 with a non-empty URL; otherwise
            // it keeps the visibility the layout gives it.
            String logoIconUrl = shareModel.getPopIcon();
            if (!TextUtils.isEmpty(logoIconUrl)) {
                ImageView logoIcon = (ImageView) contentView.findViewById(R.id.iv_logo);
                logoIcon.setVisibility(View.VISIBLE);
                HttpUtil.getImage(logoIconUrl, logoIcon, R.drawable.icon_gold_coin);
            }
        }

        // Undoes the dimming from show whenever the popup closes, whether through the cancel
        // button, through shareTo or otherwise.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // backgroundAlpha adds FLAG_DIM_BEHIND even when restoring alpha 1, so the flag
                // has to be cleared after that call, as done below.
                backgroundAlpha(1f);
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = (1f);
                Window window = activity.getWindow();
                window.setAttributes(attributes);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.popumAnimation);
        this.setFocusable(true);
        // A background drawable together with focusable lets the platform dismiss the popup on
        // outside touches and the back key.
        this.setBackgroundDrawable(new ColorDrawable());
        // Taps land in onItemClick, whose positions index shareViewDataList, the same list handed
        // to the adapter, so cell order and target order match.
        shareGridView.setOnItemClickListener(this);
    }

    /**
     * A null parent returns without showing or dimming. Otherwise the popup is anchored to the
     * bottom of the parent's window with no offset, and then the activity window is dimmed to 0.6.
     */
    public void show(View parent) {
        if (parent == null) {
            return;
        }
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
    }

    /**
     * Sets the activity window's alpha and turns on FLAG_DIM_BEHIND; show calls it with 0.6 and
     * the dismiss listener with 1.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(attributes);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        shareTo(shareViewDataList.get(position).getSsType());
    }

    /**
     * Protected so subclasses can supply other targets; it runs from the constructor after scene
     * is set. The first four targets are added in every scene, and scene 0 adds Weibo and
     * copy-link for six, so scene 1 gives four cells that fill its four columns in one row.
     */
    protected ArrayList<ShareViewData> createShareViewDataList() {
        ArrayList<ShareViewData> list = new ArrayList<ShareViewData>();
        list.add(new ShareViewData(R.mipmap.weixin, SSType.SS_Wechat));
        list.add(new ShareViewData(R.mipmap.pengyouquan, SSType.SS_WechatMoments));
        list.add(new ShareViewData(R.mipmap.qq, SSType.SS_QQ));
        list.add(new ShareViewData(R.mipmap.qqkongjian, SSType.SS_QZone));
        if(scene == 0){
            list.add(new ShareViewData(R.mipmap.weibo, SSType.SS_SinaWeibo));
            list.add(new ShareViewData(R.mipmap.link, SSType.SS_CopyLinkName));
        }
        return list;

    }

    /**
     * Logs P027_02 for the red-envelope scene and P000_05 otherwise, then hands the share to the
     * shared SSUtil.
     */
    protected void shareTo(SSType ssType) {

        if (scene == 1) {
            // 分享领红包
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P027_02);
        } else {
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P000_05);
        }
        // Without a listener the three-argument share is used, which in AbstractSSUtil substitutes
        // a DefaultShareActionListener that reports results by toast.
        if (shareActionListener != null) {
            SSUtilFactory.getUtil().share(activity, ssType, shareModel, shareActionListener);
        } else {
            SSUtilFactory.getUtil().share(activity, ssType, shareModel);
        }
        // Closes the popup right after starting the share, whatever share returned; platform
        // outcomes are reported through the listener, not here.
        dismiss();
    }
}
