/*
 * Full-screen popup that explains a third-party product. The constructor inflates the layout,
 * wires two close controls and fills the title and help text from a ProductDetailEntity. It then
 * sizes the window to match its parent over a dimmed backdrop. Callers show it with show and may
 * overwrite the texts through setData. When the entity is null the constructor returns right after
 * super, so no content view is set and both text fields stay null.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.ProductDetailEntity;
import com.seldafen.haitao.customview.CustomTextView;

import java.lang.reflect.Field;

/**
 * 三方商品，弹框
 */

public class ThirdPartyIntroPopup extends PopupWindow {


    private View contentView;
    private CustomTextView mTvTitle;
    private CustomTextView mTvIntroduce;


    public ThirdPartyIntroPopup(Context context, ProductDetailEntity data) {
        super(context);
        if (data == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.third_party_pop, null);

        mTvTitle = (CustomTextView) contentView.findViewById(R.id.tv_title);
        mTvIntroduce = (CustomTextView) contentView.findViewById(R.id.tv_introduce);

        contentView.findViewById(R.id.view_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ((ImageView) contentView.findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // An empty description falls back to the string resource STR_COMMON_22 for the title. The
        // help text has no fallback, so the layout's own text stays when getBuyHelp is empty.
        if (TextUtils.isEmpty(data.getIsCanBuyingDesc())) {
            mTvTitle.setText(contentView.getContext().getString(R.string.STR_COMMON_22));
        } else {
            mTvTitle.setText(data.getIsCanBuyingDesc());
        }
        if (!TextUtils.isEmpty(data.getBuyHelp())) {
            mTvIntroduce.setText(data.getBuyHelp());
        }
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take touches and the back key, so together with the background
        // set below it can be dismissed without the close controls.
        setFocusable(true);

        // ARGB with alpha 0xb0 (176 of 255, about 69 percent) gives a translucent black scrim
        // behind the content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);

        fitPopupWindowOverStatusBar(true);
    }

    /**
     * 使PopupWindow可以全屏，将会占着状态栏的位置
     * 支持范围：api>=21&&api<=28
     *
     * @param needFullScreen true：全屏，false：不能全屏（默认）
     */
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {

        /************** 通过 全屏的 PopupWindow 可以遮盖状态栏 start **************/
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // With the check above, only API 21 through 28 reach the reflection step; on other
        // versions the popup is left untouched.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return;
        }

        // Writes the PopupWindow field mLayoutInScreen by reflection. If the field is missing or
        // inaccessible, the exception is printed and the popup keeps its normal layout.
        try {
            Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
            mLayoutInScreen.setAccessible(true);
            mLayoutInScreen.set(this, needFullScreen);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        /************** 通过 全屏的 PopupWindow 可以遮盖状态栏 end **************/
    }

    public void show(View view) {
        if (view != null) {
            // Bottom gravity with zero offsets; the anchor view is used only to find its window,
            // and a null anchor shows nothing.
            this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 设置数据
     */
    public void setData(String title, String introduce) {
        // Empty arguments keep the current text, so either line can be updated on its own.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(introduce)) {
            mTvIntroduce.setText(introduce);
        }
    }
}
