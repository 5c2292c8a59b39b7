/*
 * Shows the product's translation text from ProductDataHelper as HTML, with a toggle button that
 * switches between the source text and a fetched translation. The view registers itself as
 * listener of its own MTranslation. A tap in the untranslated state requests a translation, whose
 * success callback sets the translated text and flag; a tap in the translated state restores the
 * source. update reloads the source from the helper only while untranslated, and it sets the
 * button label for the current state.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.model.MTranslation;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;

import java.util.List;

public class CVTranslationInfo extends LinearLayout implements MTranslation.IBaiduListener
{
  private CustomTextView ivTranslate;
  private CustomTextView tvTranslation;

  /**
   * True while tvTranslation shows translated text; update then keeps that text instead of
   * reloading the source.
   */
  private boolean isTranslated = false;
  /**
   * Source text last read by update. It stays null until then, and while it is null, taps in the
   * untranslated state do nothing.
   */
  private String translationSrc = null;
  private MTranslation translation = new MTranslation();

  public CVTranslationInfo(Context context)
  {
    super(context);
    initViews(context);
  }

  public CVTranslationInfo(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initViews(context);
  }

  private void initViews(Context context)
  {
    isTranslated = false;
    translation.setListener(this);
    setOrientation(VERTICAL);
    setPadding(AppConfig.dp2px(10), 0, AppConfig.dp2px(10), 0);
    setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    LayoutInflater.from(context).inflate(R.layout.product_translation_view, this, true);
    ivTranslate = (CustomTextView) findViewById(R.id.iv_translate);
    tvTranslation = (CustomTextView) findViewById(R.id.tv_translation);
    ivTranslate.setBackground(AppConfig.getRoundShape(2, -36495));
    ivTranslate.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Untranslated: only starts a request, and the view changes later in onSuccess or
        // onFailure. Translated: resets the flag and label and shows the stored source again
        // without asking the helper.
        if (!isTranslated)
        {
          if (translationSrc != null)
          {
            translation.requestBaiduFanyi();
          }
          return;
        }
        isTranslated = false;
        ivTranslate.setText("\u4e00\u952e\u7ffb\u8bd1");
        setTransLationText(translationSrc);
      }
    });
  }

  /**
   * Call after the helper's data changes. A translation on screen is not overwritten, and only the
   * button label is refreshed.
   */
  public void update()
  {
    if (!isTranslated)
    {
      translationSrc = ProductDataHelper.instance().getTranslationInfo();
      setTransLationText(translationSrc);
      ivTranslate.setText("\u4e00\u952e\u7ffb\u8bd1");
    }
    else
    {
      ivTranslate.setText("\u6062\u590d\u539f\u6587");
    }
  }

  @Override
  public void onSuccess(List<String> texts)
  {
    // An empty result leaves the flag false, so update then redraws the source text.
    if (!texts.isEmpty())
    {
      isTranslated = true;
      setTransLationText(TextUtils.join("", texts));
    }
    update();
  }

  private void setTransLationText(String text)
  {
    // Html.fromHtml parses the text as HTML, so tags in the source or the translation render as
    // formatting.
    tvTranslation.setCustomText(Html.fromHtml(text));
  }

  @Override
  public void onFailure(int errorNo, String errorMsg)
  {
    if (!TextUtils.isEmpty(errorMsg))
    {
      CustomToast.toastShort(errorMsg);
    }
    update();


  }
}
