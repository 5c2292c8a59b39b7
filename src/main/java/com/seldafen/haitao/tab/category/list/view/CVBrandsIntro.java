/*
 * Custom layout that shows a brand's logo, a name line and an expandable description. Both
 * constructors inflate the layout and look up the three child views, so setData can be called on
 * any instance. One setData overload builds the name from an MBrandDescEntity's title and
 * subtitle; the other fills the same views from a DiscoveryBean.BrandBean.
 */
package com.seldafen.haitao.tab.category.list.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomExpandCollapseTextView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.category.model.DiscoveryBean;
import com.seldafen.haitao.tab.category.model.MBrandDescEntity;

public class CVBrandsIntro extends RelativeLayout {

    private ImageView cvBrandLogo;
    private CustomTextView tvBrandName;
    private CustomExpandCollapseTextView tvBrandIntro;

    public CVBrandsIntro(Context context) {
        super(context);
        initViews(context);
    }

    public CVBrandsIntro(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with attachToRoot true adds the layout's views under this RelativeLayout,
        // which is why findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.discovery_brand_intro_view, this, true);
        cvBrandLogo = (ImageView) findViewById(R.id.cv_brand_logo);
        tvBrandName = (CustomTextView) findViewById(R.id.tv_brand_name);
        tvBrandIntro = (CustomExpandCollapseTextView) findViewById(R.id.tv_brand_intro);
    }

    public void setData(MBrandDescEntity brandDesc) {
        // The title and subtitle are joined with a tab only when the subtitle is non-empty: "A"
        // and "B" give "A\tB", and only "B" gives "\tB".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(brandDesc.getTitle())) {
            builder.append(brandDesc.getTitle());
        }
        if (!TextUtils.isEmpty(brandDesc.getSubtitle())) {
            builder.append("\t");
            builder.append(brandDesc.getSubtitle());
        }
        tvBrandName.setCustomText(builder);
        String reservedTitle = brandDesc.getReservedTitle();
        if (!TextUtils.isEmpty(reservedTitle)) {
            // A non-empty reserved title is trimmed before display; null or empty values are
            // passed to the text view unchanged.
            reservedTitle = reservedTitle.trim();
        }
        tvBrandIntro.setText(reservedTitle);
        HttpUtil.getImage(brandDesc.getPlatformLogo(), cvBrandLogo, 0);
    }

    public void setData(DiscoveryBean.BrandBean brand) {
        // A null brand returns without touching the views, so they keep whatever they showed
        // before.
        if (brand == null) return;
        tvBrandName.setCustomText(brand.getName());
        tvBrandIntro.setText(brand.getDescr());
        HttpUtil.getImage(brand.getUrl(), cvBrandLogo, 0);
    }
}
