/*
 * Compound view that shows a brand logo, a name line and an expandable description. Both
 * constructors inflate the layout into this view and look up the three children. Either setData
 * overload then fills those children, from a brand-description entity or from a brand bean.
 */
package com.seldafen.haitao.tab.sort.list.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.text.CustomExpandCollapseTextView;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.sort.list.model.DiscoveryBean;
import com.seldafen.haitao.tab.sort.list.model.MBrandDescEntity;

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
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true makes the layout's views children of this
        // RelativeLayout, so the lookups below find them.
        inflater.inflate(R.layout.discovery_brand_intro_view, this, true);
        cvBrandLogo = findViewById(R.id.cv_brand_logo);
        tvBrandName = findViewById(R.id.tv_brand_name);
        tvBrandIntro = findViewById(R.id.tv_brand_intro);
    }

    /**
     * The name line is the title, then a tab and the subtitle when each is non-empty; e.g. "Acme"
     * and "Shoes" give "Acme\tShoes", and a subtitle alone gives "\tShoes". A non-empty
     * description is trimmed, and an empty or null one is passed through unchanged.
     */
    public void setData(MBrandDescEntity brandDesc) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(brandDesc.getTitle()))
            stringBuilder.append(brandDesc.getTitle());
        if (!TextUtils.isEmpty(brandDesc.getSubtitle()))
            stringBuilder.append("\t").append(brandDesc.getSubtitle());
        tvBrandName.setCustomText(stringBuilder);
        String descr = brandDesc.getReservedTitle();
        if (!TextUtils.isEmpty(descr))
            descr = descr.trim();
        tvBrandIntro.setText(descr);
        HttpUtil.getImage(brandDesc.getPlatformLogo(), cvBrandLogo, 0);
    }

    public void setData(DiscoveryBean.BrandBean brand){
        // A null brand leaves the current contents untouched.
        if(brand==null)
            return;
        tvBrandName.setCustomText(brand.getName());
        tvBrandIntro.setText(brand.getDescr());
        HttpUtil.getImage(brand.getUrl(), cvBrandLogo, 0);
    }
}
