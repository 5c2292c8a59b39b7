/*
 * Row view for one favourite goods item. setData fills in the title, image, price, promotion tag,
 * platform name and logo, and the lost mark from a DataBean. It shows the check area only in edit
 * mode and sets the check image from the item's select flag. Outside edit mode, a tap on the row
 * forwards to the item's target through SecondForwardHelper. In edit mode, a tap on the check area
 * flips the local check state and image and reports the bound position. The click handler calls
 * the check listener without a null check, so setCheckChangeListener must be called before any
 * such tap. The tap changes only isCheck and the image, not the DataBean's select flag.
 */
package com.seldafen.haitao.act.userbehaviour.collection.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.userbehaviour.collection.model.CollectionListEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class CVCollectionItemView extends LinearLayout {

    private ImageView productImgView, checkImgView;
    private TextView tvTag;
    private TextView tvLose;
    private CustomTextView tvPlatform, tvTitle, tvPrice;
    private LinearLayout layout;
    /**
     * Local check state; each setData loads it from the item's select flag, and taps on the check
     * area flip it.
     */
    private boolean isCheck = false;
    private RelativeLayout layoutCheck;
    private ICheckListener checkListener;
    private CollectionListEntity.DataBean dataBean;

    public CVCollectionItemView(Context context) {
        super(context);
        initViews(context);
    }

    public CVCollectionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.collection_production_view, this, true);
        // Match-parent width, so the row fills the list.
        setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout = (LinearLayout) findViewById(R.id.layout_item);
        layoutCheck = (RelativeLayout) findViewById(R.id.layout_check);
        checkImgView = (ImageView) findViewById(R.id.check_img);
        productImgView = (ImageView) findViewById(R.id.img_product);
        tvLose = (TextView) findViewById(R.id.tv_lose);
        tvPlatform = (CustomTextView) findViewById(R.id.tv_platform);
        tvTitle = (CustomTextView) findViewById(R.id.tv_title);
        tvPrice = (CustomTextView) findViewById(R.id.tv_price);
        tvTag = (TextView) findViewById(R.id.tv_tag);
        // The tag gets a rounded background with a 3dp radius; the lost mark gets a translucent
        // circle.
        tvTag.setBackground(Utils.getShapeDrawable(AppConfig.dp2px(3), 0xffff7171));
        tvLose.setBackground(AppConfig.getCircleShape(0x50000000));


    }

    public void setData(final CollectionListEntity.DataBean dataBean, final boolean isEditor, final int position) {
        this.dataBean = dataBean;
        // Starting from the item's flag makes a recycled row show this item's state rather than
        // the state last toggled on the view.
        isCheck = dataBean.isSelect();
        if (isEditor) {
            layoutCheck.setVisibility(VISIBLE);
        } else {
            layoutCheck.setVisibility(GONE);
        }
        // Empty fields clear the earlier text or image, so a recycled row shows only this
        // item's values.
        if (!TextUtils.isEmpty(dataBean.getTitle())) {
            tvTitle.setText(dataBean.getTitle());
        } else {
            tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(dataBean.getImageUrl())) {
            HttpUtil.getImage(dataBean.getImageUrl(), productImgView, 0);
        } else {
            productImgView.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(dataBean.getRmbPrice())) {
            // Example: rmbPrice "99.00" is shown as "¥99.00".
            tvPrice.setText(TextUtils.concat("¥", dataBean.getRmbPrice()));

        } else {
            tvPrice.setText("");
        }
        // The promotion field holds a JSON string whose "title" becomes the tag. A parse error or
        // a missing "title" makes getString throw; the exception is caught, tag stays empty and
        // the tag view is hidden.
        String reduceState = dataBean.getPromotion();
        String tag = "";
        if (!TextUtils.isEmpty(reduceState)) {
            try {
                JSONObject jsonObject = new JSONObject(reduceState);
                tag = jsonObject.getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(tag)) {
            tvTag.setVisibility(View.GONE);

        }else{

            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(tag);
        }

        if (!TextUtils.isEmpty(dataBean.getPlatformName())) {
            // The name gets a leading space; a logo URL, when present, is loaded by
            // HttpUtil.getImage into the same text view.
            tvPlatform.setText(TextUtils.concat(" ", dataBean.getPlatformName()));

        }
        if (!TextUtils.isEmpty(dataBean.getPlatformLogo())) {
            HttpUtil.getImage(dataBean.getPlatformLogo(), tvPlatform, 0, true, false, false, false);
        }
        // Status "1" shows the lost mark; an empty status hides it.
        if (!TextUtils.isEmpty(dataBean.getStatus())) {
            if (TextUtils.equals(dataBean.getStatus(), "1")){
                tvLose.setVisibility(VISIBLE);
            }else{
                tvLose.setVisibility(GONE);
            }
        } else {
            tvLose.setVisibility(GONE);
        }

        // Reads the item's flag, which has the same value as isCheck at this point.
        if (dataBean.isSelect()) {
            checkImgView.setImageResource(R.mipmap.elected);
        } else {
            checkImgView.setImageResource(R.mipmap.no_elected);
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isEditor is captured at bind time, so the click follows the mode of the latest
                // setData and not any later change.
                if (!isEditor) {
                    SecondForwardHelper.forward(view.getContext(), dataBean.getForwardWeb(), dataBean.getForwardUrl(), dataBean.getShare());

                }
            }
        });
        layoutCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEditor) {
                    // The image is chosen from the state before the flip. Example: tapping an
                    // unchecked row shows elected and sets isCheck to true.
                    if (isCheck) {
                        checkImgView.setImageResource(R.mipmap.no_elected);
                    } else {
                        checkImgView.setImageResource(R.mipmap.elected);
                    }
                    isCheck = !isCheck;
                    // Reports the position captured at bind time; CollectionListAdapter passes it
                    // on to its own listener.
                    checkListener.onCheck(position);
                }

            }
        });


    }

    /**
     * CollectionListAdapter sets a new listener after each setData.
     */
    public void setCheckChangeListener(ICheckListener listener) {
        this.checkListener = listener;
    }

    public interface ICheckListener {
        void onCheck(int position);
    }
}
