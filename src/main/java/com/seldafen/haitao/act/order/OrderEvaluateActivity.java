/*
 * Lets the user rate an order item's logistics, service and goods with stars and add a comment and
 * contact, or view an earlier evaluation read-only. initData binds the views and, based on the
 * "isDetails" extra, either fetches the saved evaluation (requestEvaluate then setData) or
 * attaches rating listeners (showLevel). The listeners keep the three isXRating flags in step with
 * the stars. checkSubmit reads those flags and the comment length, and submitEvaluate posts the
 * star values and texts for orderGoodsUuid. Both requests use the same IDs endpoint: a GET to read
 * and a JSON POST to submit.
 */
package com.seldafen.haitao.act.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.MOrderEvaluateEntity;
import com.seldafen.haitao.act.product.view.RatingStar;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomEditText;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

/**
 * 订单评价
 */

public class OrderEvaluateActivity extends BaseActivity<EmptyPresenter> {
    private RatingStar starViewLogistics;
    private CustomTextView tvLogisticsLevel;
    private RatingStar starViewService;
    private CustomTextView tvServiceLevel;
    private RatingStar starViewGoods;
    private CustomTextView tvGoodsLevel;
    private CustomEditText editEvaluate;
    private CustomEditText editQqnum;
    private CustomTextView tvSubmit;

    /**
     * The three flags are set only by the listeners from showLevel, and checkSubmit refuses to
     * submit until all are true.
     */
    private boolean isLogisticsRating = false;//物流是否选中
    private boolean isServiceRating = false;//服务是否选中
    private boolean isGoodsRating = false;//商品是否选中

    /**
     * Read from the intent in initData; the same key identifies the item in both the GET and the
     * POST.
     */
    private String orderGoodsUuid;//商品详情编号
    private LinearLayout layoutMain;
    private CustomTextView tvQqTitle;

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_order_evaluate;
    }

    @Override
    protected void initData() {
        super.initData();
        setLeftButtonRes(R.string.STR_ORDER_71, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        showTitleDivider();

        starViewLogistics = (RatingStar) findViewById(R.id.star_view_logistics);
        tvLogisticsLevel = (CustomTextView) findViewById(R.id.tv_logistics_level);
        starViewService = (RatingStar) findViewById(R.id.star_view_service);
        tvServiceLevel = (CustomTextView) findViewById(R.id.tv_service_level);
        starViewGoods = (RatingStar) findViewById(R.id.star_view_goods);
        tvGoodsLevel = (CustomTextView) findViewById(R.id.tv_goods_level);
        editEvaluate = (CustomEditText) findViewById(R.id.edit_evaluate);
        editQqnum = (CustomEditText) findViewById(R.id.edit_qqnum);
        tvSubmit = (CustomTextView) findViewById(R.id.tv_submit);
        layoutMain = (LinearLayout) findViewById(R.id.layout_main);
        tvQqTitle = (CustomTextView) findViewById(R.id.tv_qq_title);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless all three ratings are present and the comment is short
                // enough.
                if (checkSubmit()) {
                    submitEvaluate();
                }
            }
        });
        orderGoodsUuid = getIntent().getStringExtra("orderGoodsUuid");
        // With "isDetails" true, the saved evaluation is loaded for display. Otherwise the stars
        // get listeners for entry, so the listeners are never attached in the read-only mode.
        if (getIntent().getBooleanExtra("isDetails", false)) {
            requestEvaluate();
        } else {
            showLevel();
        }
        tvSubmit.setBackground(AppConfig.getRoundShape(5, 0xFFFF7171));
    }

    /**
     * Each listener follows the same rule: a rating of 0 hides the label with INVISIBLE, which
     * keeps its space, and clears the flag. Any other value shows the label and sets the flag.
     */
    private void showLevel() {
        starViewLogistics.setRatingChangeListener(new RatingStar.onRatingChangeListener() {
            @Override
            public void onChange() {
                if (starViewLogistics.getRating() == 0) {
                    tvLogisticsLevel.setVisibility(View.INVISIBLE);
                    isLogisticsRating = false;
                } else {
                    tvLogisticsLevel.setVisibility(View.VISIBLE);
                    isLogisticsRating = true;
                    // Thresholds run from high to low, so the first one reached picks the text.
                    // For example, a rating of 4 fails ">= 5", matches ">= 4" and shows 满意.
                    if (starViewLogistics.getRating() >= 5) {
                        tvLogisticsLevel.setCustomText("非常满意");
                    } else if (starViewLogistics.getRating() >= 4) {
                        tvLogisticsLevel.setCustomText("满意");
                    } else if (starViewLogistics.getRating() >= 3) {
                        tvLogisticsLevel.setCustomText("一般");
                    } else if (starViewLogistics.getRating() >= 2) {
                        tvLogisticsLevel.setCustomText("不满意");
                    } else if (starViewLogistics.getRating() >= 1) {
                        tvLogisticsLevel.setCustomText("非常不满意");
                    }
                }
            }
        });
        // Same rule as the logistics stars, driving tvServiceLevel and isServiceRating.
        starViewService.setRatingChangeListener(new RatingStar.onRatingChangeListener() {
            @Override
            public void onChange() {
                if (starViewService.getRating() == 0) {
                    tvServiceLevel.setVisibility(View.INVISIBLE);
                    isServiceRating = false;
                } else {
                    tvServiceLevel.setVisibility(View.VISIBLE);
                    isServiceRating = true;
                    if (starViewService.getRating() >= 5) {
                        tvServiceLevel.setCustomText("非常满意");
                    } else if (starViewService.getRating() >= 4) {
                        tvServiceLevel.setCustomText("满意");
                    } else if (starViewService.getRating() >= 3) {
                        tvServiceLevel.setCustomText("一般");
                    } else if (starViewService.getRating() >= 2) {
                        tvServiceLevel.setCustomText("不满意");
                    } else if (starViewService.getRating() >= 1) {
                        tvServiceLevel.setCustomText("非常不满意");
                    }
                }
            }
        });
        // Same rule again, for tvGoodsLevel and isGoodsRating.
        starViewGoods.setRatingChangeListener(new RatingStar.onRatingChangeListener() {
            @Override
            public void onChange() {
                if (starViewGoods.getRating() == 0) {
                    tvGoodsLevel.setVisibility(View.INVISIBLE);
                    isGoodsRating = false;
                } else {
                    tvGoodsLevel.setVisibility(View.VISIBLE);
                    isGoodsRating = true;
                    if (starViewGoods.getRating() >= 5) {
                        tvGoodsLevel.setCustomText("非常满意");
                    } else if (starViewGoods.getRating() >= 4) {
                        tvGoodsLevel.setCustomText("满意");
                    } else if (starViewGoods.getRating() >= 3) {
                        tvGoodsLevel.setCustomText("一般");
                    } else if (starViewGoods.getRating() >= 2) {
                        tvGoodsLevel.setCustomText("不满意");
                    } else if (starViewGoods.getRating() >= 1) {
                        tvGoodsLevel.setCustomText("非常不满意");
                    }
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and only the first missing rating is toasted. The comment must
     * be under 500 characters, so 499 passes and 500 is refused.
     */
    private boolean checkSubmit() {
        if (!isLogisticsRating) {
            CustomToast.toastShort("请对物流进行打分");
        } else if (!isServiceRating) {
            CustomToast.toastShort("请对服务进行打分");
        } else if (!isGoodsRating) {
            CustomToast.toastShort("请对商品进行打分");
        } else {
            if (editEvaluate.getText().length() < 500) {
                return true;
            } else {
                CustomToast.toastShort("最多不能超过500字哦");
            }
        }
        return false;
    }

    /**
     * 提交评价
     */
    public void submitEvaluate() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("orderGoodsUuid", orderGoodsUuid);
        // The (int) cast drops any fractional part, and each rating is sent as a decimal string
        // such as "4".
        params.put("logisticsSatisfaction", String.valueOf((int) starViewLogistics.getRating()));
        params.put("customerServiceSatisfaction", String.valueOf((int) starViewService.getRating()));
        params.put("goodsSatisfaction", String.valueOf((int) starViewGoods.getRating()));
        // An empty comment is still sent, under the same key, as an empty string.
        if (!TextUtils.isEmpty(editEvaluate.getText().toString())) {
            params.put("userComment", editEvaluate.getText().toString());
        } else {
            params.put("userComment", "");
        }
        // The contact field follows the same rule: always present, empty when nothing was typed.
        if (!TextUtils.isEmpty(editQqnum.getText().toString())) {
            params.put("contactWay", editQqnum.getText().toString());
        } else {
            params.put("contactWay", "");
        }

        HttpUtil.postJson(IDs.M_SUBMIT_EVALUATE, params, new BaseResponse<Integer>() {
            @Override
            public void success(Integer s) {
                // On success the screen is popped first and the thank-you toast is shown
                // afterwards.
                ActManager.instance().popActivity();
                CustomToast.toastShort("感谢您的评价");
            }

            @Override
            public void failure(int code, String message, Throwable ex) {
                // The base handling runs before the failure toast.
                super.failure(code, message, ex);
                CustomToast.toastShort("评价失败");
            }
        });

    }

    /**
     * 请求评价详情
     */
    public void requestEvaluate() {
        Map<String, String> params = new ArrayMap<>();
        params.put("orderGoodsUuid", orderGoodsUuid);
        // A GET to the same endpoint id that submitEvaluate posts to, keyed only by
        // orderGoodsUuid.
        HttpUtil.get(IDs.M_SUBMIT_EVALUATE, params, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                MOrderEvaluateEntity data = Utils.parseJson(response, MOrderEvaluateEntity.class);
                // If parsing yields null, the screen is left as it was, without a message.
                if (data != null) {
                    setData(data);
                }
            }

            @Override
            public void onFailure(int httpCode, Throwable error, String errorMsg) {
                // On failure the whole content turns INVISIBLE, keeping the layout space, and a
                // toast reports it.
                layoutMain.setVisibility(View.INVISIBLE);
                CustomToast.toastShort("获取数据失败");
            }
        });

    }

    private void setData(MOrderEvaluateEntity data) {
        if (data == null) {
            layoutMain.setVisibility(View.GONE);
        } else {
            // Read-only display: both text fields lose focus and the submit button is hidden. Each
            // star view gets setIndicator(true) before its saved rating is applied.
            editQqnum.setFocusable(false);
            editEvaluate.setFocusable(false);
            tvSubmit.setVisibility(View.GONE);
            starViewLogistics.setIndicator(true);
            starViewLogistics.setRating(data.getLogisticsSatisfaction());
            starViewService.setIndicator(true);
            starViewService.setRating(data.getCustomerServiceSatisfaction());
            starViewGoods.setIndicator(true);
            starViewGoods.setRating(data.getGoodsSatisfaction());
            // An empty saved comment hides the comment box rather than showing an empty field.
            if (!TextUtils.isEmpty(data.getUserComment())) {
                editEvaluate.setText(data.getUserComment());
            } else {
                editEvaluate.setVisibility(View.GONE);
            }
            // The contact title and field are shown only when a contact was saved; otherwise both
            // are removed with GONE.
            if (!TextUtils.isEmpty(data.getContactWay())) {
                tvQqTitle.setVisibility(View.VISIBLE);
                editQqnum.setText(data.getContactWay());
            } else {
                tvQqTitle.setVisibility(View.GONE);
                editQqnum.setVisibility(View.GONE);
            }
        }

    }
}
