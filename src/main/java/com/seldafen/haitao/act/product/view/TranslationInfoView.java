/*
 * Shows a product's description and features as HTML and toggles them between the source text and
 * a server translation. update stores the entity, builds the source HTML with getTranslationInfo,
 * and shows either that or the entity's translated text, depending on its translate flag. Clicking
 * the icon or the label flips isTranslated. Switching on calls request, which posts both raw texts
 * and formats the reply the same way as the source. Switching off restores translationSrc. update
 * must run before a click so that request has an entity and a source to work with.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.ProductDetailEntity;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：商品描述信息栏
 */
public class TranslationInfoView extends LinearLayout implements View.OnClickListener {

    private ImageView ivSelect;
    private CustomTextView tvTranslate;
    private CustomTextView tvTranslation;

    /**
     * Current toggle state; update seeds it from the entity and onClick flips it.
     */
    private boolean isTranslated = false;
    /**
     * Source HTML from getTranslationInfo, cached so that switching translation off needs no
     * rebuild; null until update runs.
     */
    private String translationSrc = null;

    /**
     * Inserted in place of each newline in the features: a line break followed by a bullet and a
     * tab in color #333333.
     */
    public static final String TRANSLATION_FONT_STYLE = "<font color=\"#333333\"><br /> \u2022 \t</font>";
    private ProductDetailEntity detailResp;

    public TranslationInfoView(Context context) {
        super(context);
        initViews(context);
    }

    public TranslationInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.product_translation_view, this, true);
        //一键翻译
        ivSelect = (ImageView) findViewById(R.id.iv_select);
        //一键翻译文本
        tvTranslate = (CustomTextView) findViewById(R.id.tv_translate);
        //描述、商品特性文本
        tvTranslation = (CustomTextView) findViewById(R.id.tv_translation);

        tvTranslate.setOnClickListener(this);
        ivSelect.setOnClickListener(this);
    }

    public void update(ProductDetailEntity detailResp) {
        this.detailResp = detailResp;
        // When the entity is already translated, its translate text is shown as given, without the
        // newline-to-break formatting applied to source and fetched text.
        isTranslated = detailResp.isTranslate();
        translationSrc = getTranslationInfo(detailResp);
        if (isTranslated) {
            setTranslationText(detailResp.getTranslateText());
            ivSelect.setImageResource(R.mipmap.icon_translate_select);
            tvTranslate.setText("已一键翻译");
        } else {
            setTranslationText(translationSrc);
            tvTranslate.setText("一键翻译");
            ivSelect.setImageResource(R.mipmap.icon_translate_unselect);
        }
    }

    /**
     * Description newlines become breaks followed by a blank line, then each feature newline
     * becomes a bulleted break. Example: description "Soft\nLight" and features "Cotton\nWashable"
     * give "Soft<br />Light<br /><br />Cotton", then the bullet markup, then "Washable", so the
     * first feature line has no bullet. Returns an empty string, never null, for a null entity.
     */
    public static String getTranslationInfo(ProductDetailEntity detailResp) {
        StringBuilder sourceBuilder = new StringBuilder();
        if (detailResp == null) {
            return sourceBuilder.toString();
        }
        if (!TextUtils.isEmpty(detailResp.getDescription())) {
            sourceBuilder.append(detailResp.getDescription().replaceAll("\n", "<br />"));
            sourceBuilder.append("<br /><br />");
        }
        if (!TextUtils.isEmpty(detailResp.getFeatures())) {
            sourceBuilder.append(detailResp.getFeatures().replaceAll("\n", TRANSLATION_FONT_STYLE));
        }
        return sourceBuilder.toString();
    }

    private void setTranslationText(String description) {
        tvTranslation.setCustomText(Html.fromHtml(description));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_select:
            case R.id.tv_translate:
                if (!isTranslated) {
                    isTranslated = true;
                    ivSelect.setImageResource(R.mipmap.icon_translate_select);
                    tvTranslate.setText("已一键翻译");
                    // translationSrc is non-null exactly when update has run, since
                    // getTranslationInfo never returns null. Before that, the icon and label
                    // change but no request is sent.
                    if (translationSrc != null) {
                        request();
                    }
                } else {
                    isTranslated = false;
                    tvTranslate.setText("一键翻译");
                    ivSelect.setImageResource(R.mipmap.icon_translate_unselect);
                    setTranslationText(Utils.nullToEmpty(translationSrc));
                }
                break;
        }
    }


    public void request() {
        // 翻译描述及商品特性
        List<String> sources = new ArrayList<>();
        // Order matters: index 0 is the description and index 1 the features, matching how success
        // reads the reply. A null entity sends an empty list.
        if (detailResp != null) {
            sources.add(Utils.nullToEmpty(detailResp.getDescription()));
            sources.add(Utils.nullToEmpty(detailResp.getFeatures()));
        }

        Map<String, Object> param = new ArrayMap<>(1);
        param.put("sources", sources);
        HttpUtil.postJson(IDs.M_FANYI, param, new BaseResponse<List<String>>() {

            @Override
            public void success(List<String> data) {

                List<String> shown = data;
                //两段文字加上样式
                if (data.size() > 1) {
                    List<String> sourceData = new ArrayList<>();
                    if (!TextUtils.isEmpty(data.get(0))) {
                        sourceData.add(data.get(0).replaceAll("\n", "<br />").concat("<br /><br />"));
                    }
                    if (!TextUtils.isEmpty(data.get(1))) {
                        sourceData.add(data.get(1).replaceAll("\n", TRANSLATION_FONT_STYLE));
                    }
                    shown = sourceData;
                }

                if (!shown.isEmpty()) {
                    setTranslationText(TextUtils.join("", shown));
                }
            }

            @Override
            public void failure(int resultCode, String description, Throwable tr) {
                super.failure(resultCode, description, tr);
                // Only a non-empty server message is toasted; the text view keeps whatever it
                // showed before.
                if (!TextUtils.isEmpty(description)) {
                    CustomToast.toastShort(description);
                }
            }
        });
    }
}
