/*
 * Hosts a web view that shows the VIP introduction page for one order. initViews creates and
 * configures the web view, setData syncs cookies into it and loads the page keyed by the order
 * uuid, and onDestroy detaches and destroys it. setData must not run after onDestroy, because the
 * field is then null.
 */
package com.seldafen.haitao.act.order.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.seldafen.haitao.act.order.model.OrderDetailEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderEntity;
import com.seldafen.haitao.act.webview.x5.CVWebView;
import com.seldafen.haitao.act.webview.x5.WebViewHelper;
import com.seldafen.haitao.network.IDs;

public class CVOrderDetailVipView extends LinearLayout {

    private CVWebView cvWeb;

    public CVOrderDetailVipView(Context context) {
        super(context);
        initViews();
    }

    public CVOrderDetailVipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        cvWeb = new CVWebView(getContext());
        addView(cvWeb);
        WebViewHelper.initWebSettings(cvWeb);
    }

    @SuppressLint("StringFormatMatches")
    public void setData(OrderDetailEntity data) {
        // Returns without loading when there is no regular order, for example on a bill-only
        // detail.
        MOrderEntity order = data.getOrder();
        if (order == null) {
            return;
        }
        // Cookies are synced before loadUrl so that the page request carries them.
        WebViewHelper.syncCookieToWebView(getContext(), cvWeb);
        cvWeb.loadUrl(IDs.M_VIP_INTRO + order.getOrderUuid());
    }

    public void onDestroy() {
        if (cvWeb != null) {
            ViewParent parent = cvWeb.getParent();
            // The web view is removed from its parent before webDestroy, and the field is cleared
            // afterwards so that a second onDestroy does nothing.
            if (parent != null) {
                ((ViewGroup) parent).removeView(cvWeb);
            }
            cvWeb.webDestroy();
            cvWeb = null;
        }
    }
}
