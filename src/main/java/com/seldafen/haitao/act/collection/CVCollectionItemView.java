/*
 * Displays one collected item as a card and tracks its selection. `setData` writes the item's
 * title, image, price, promotion tag, platform name and logo, status overlay and check icon into
 * the inflated views. It also rebinds both click handlers each time. Outside check mode a card tap
 * opens the item's forward target through `SecondForwardHelper`. In check mode a tap on the check
 * area flips the icon and reports the bound position to the `ICheckListener`. That listener must
 * be set through `setCheckChangeListener` before such a tap, since the handler calls it directly.
 */
package com.seldafen.haitao.act.collection;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class CVCollectionItemView extends LinearLayout {
    private ImageView productImgView;
    private ImageView checkImgView;
    private CollectionListEntity.DataBean dataBean;
    private TextView tvTag;
    private CustomTextView tvPlatform, tvPrice, tvTitle;
    private RelativeLayout layoutCheck;
    private TextView tvLose;
    private LinearLayout layout;
    /**
     * Selection shown by the icon, seeded from `data.isSelect()` on every bind and flipped locally
     * by taps. This view never writes it back to `data`; the listener receives only the position.
     */
    private boolean isCheck = false;

    public CVCollectionItemView(Context context) {
        super(context);
        initViews(context);
    }

    public CVCollectionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.collection_production_view, this, true);
        // Full parent width and content height for the card.
        LinearLayoutCompat.LayoutParams param = new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(param);

        layout = findViewById(R.id.layout_item);
        layoutCheck = findViewById(R.id.layout_check);
        checkImgView = findViewById(R.id.check_img);
        productImgView = findViewById(R.id.img_product);
        tvLose = findViewById(R.id.tv_lose);
        tvPlatform = findViewById(R.id.tv_platform);
        tvTitle = findViewById(R.id.tv_title);
        tvPrice = findViewById(R.id.tv_price);
        tvTag = findViewById(R.id.tv_tag);

        tvTag.setBackground(Utils.getShapeDrawable(AppConfig.dp2px(3.0F), 0xFFFF7171));
        // `80 << 24` is `0x50000000`; read as an ARGB color, that is black at alpha 80 of 255.
        tvLose.setBackground(AppConfig.getCircleShape(80 << 24));
    }

    /**
     * The view is recycled, so an empty title, image, price or status clears what the previous
     * item left.
     */
    public void setData(CollectionListEntity.DataBean data, final boolean showCheck, final int position) {
        dataBean = data;
        isCheck = data.isSelect();

        if (showCheck) {
            layoutCheck.setVisibility(VISIBLE);
        } else {
            layoutCheck.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(data.getTitle())) {
            tvTitle.setText(data.getTitle());
        } else {
            tvTitle.setText("");
        }

        if (!TextUtils.isEmpty(data.getImageUrl())) {
            HttpUtil.getImage(data.getImageUrl(), productImgView, 0);
        } else {
            productImgView.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(data.getRmbPrice())) {
            // The yuan sign is prefixed to the raw price string, so "12.5" shows as "¥12.5".
            tvPrice.setText(TextUtils.concat("¥", data.getRmbPrice()));
        } else {
            tvPrice.setText("");
        }

        // Promotion is JSON text whose "title" becomes the tag, e.g. `{"title":"Sale"}` gives
        // "Sale". Malformed JSON or a missing "title" throws `JSONException`, so `tag` stays null
        // and the tag view is hidden.
        String promotion = data.getPromotion();
        String tag = null;
        if (!TextUtils.isEmpty(promotion)) {
            try {
                JSONObject promotionJson = new JSONObject(promotion);
                tag = promotionJson.getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(tag)) {
            tvTag.setVisibility(GONE);
        } else {
            tvTag.setVisibility(VISIBLE);
            tvTag.setText(tag);
        }

        if (!TextUtils.isEmpty(data.getPlatformName())) {
            // The platform name gets a leading space, and the logo is loaded into the same text
            // view below.
            tvPlatform.setText(TextUtils.concat(" ", data.getPlatformName()));
        }
        if (!TextUtils.isEmpty(data.getPlatformLogo())) {
            HttpUtil.getImage(data.getPlatformLogo(), tvPlatform, 0, true, false, false, false);
        }
        if (!TextUtils.isEmpty(data.getStatus())) {
            // Status "1" shows the overlay label; any other status, empty too, hides it.
            if (TextUtils.equals(data.getStatus(), "1")) {
                tvLose.setVisibility(VISIBLE);
            } else {
                tvLose.setVisibility(GONE);
            }
        } else {
            tvLose.setVisibility(GONE);
        }

        if (data.isSelect()) {
            checkImgView.setImageResource(R.mipmap.elected);
        } else {
            checkImgView.setImageResource(R.mipmap.no_elected);
        }

        // Both listeners are rebuilt on each bind so they capture the current `showCheck` and
        // `position`. `dataBean` is read when the click happens.
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showCheck) {
                    SecondForwardHelper.forward(v.getContext(), dataBean.getForwardWeb(), dataBean.getForwardUrl(), dataBean.getShare());
                }
            }
        });

        layoutCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showCheck) {
                    // The icon is switched before `isCheck` flips, so it reflects the new state.
                    // The listener is then told the position captured at bind time.
                    if (isCheck) {
                        checkImgView.setImageResource(R.mipmap.no_elected);
                    } else {
                        checkImgView.setImageResource(R.mipmap.elected);
                    }
                    isCheck = !isCheck;
                    checkListener.onCheck(position);
                }
            }
        });
    }

    public void setCheckChangeListener(ICheckListener listener) {
        checkListener = listener;
    }

    public interface ICheckListener {
        void onCheck(int position);
    }

    private ICheckListener checkListener;
}
