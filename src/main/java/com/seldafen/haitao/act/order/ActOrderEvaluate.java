/*
 * Shows a form where the user rates logistics, customer service and goods on three star views and
 * may add a comment and a contact. When the activity is started with the isDetails extra set, it
 * instead shows an earlier evaluation read-only. initData binds the views and picks the mode: in
 * detail mode requestEvaluate fetches the saved evaluation and setData fills and locks the form;
 * otherwise showLevel attaches rating listeners that keep three flags and three labels in step
 * with the stars. The submit button runs checkSubmit, which reads those flags, before
 * submitEvaluate posts the ratings. Both requests are keyed by the orderGoodsUuid extra.
 */
package com.seldafen.haitao.act.order;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.MOrderEvaluateEntity;
import com.seldafen.haitao.act.product.view.CVRatingStar;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.edittext.CustomEditText;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

public class ActOrderEvaluate extends BaseActivity<EmptyPresenter> {
    private CVRatingStar           starViewLogistics , starViewService , starViewGoods;
    private CustomTextView         tvLogisticsLevel , tvServiceLevel , tvGoodsLevel , tvSubmit , tvQqTitle;
    private CustomEditText         editEvaluate , editQqnum;
    private LinearLayout           layoutMain;
    /**
     * Each flag is true only while the matching star view has a non-zero rating. The flags are set
     * only by the listeners in showLevel and read by checkSubmit, so without those listeners
     * submission is always refused.
     */
    private boolean                isLogisticsRating = false , isServiceRating = false , isGoodsRating = false;
    /**
     * Order-goods id taken from the launching intent; it is the key sent by both the submit
     * request and the fetch request.
     */
    private String                 orderGoodsUuid;

    @Override
    protected void initData() {
        super.initData();
        initTitle(R.string.STR_ORDER_71, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        initTitleBar();
        starViewLogistics = (CVRatingStar)findViewById(R.id.star_view_logistics);
        tvLogisticsLevel = (CustomTextView)findViewById(R.id.tv_logistics_level);
        starViewService = (CVRatingStar)findViewById(R.id.star_view_service);
        tvServiceLevel = (CustomTextView)findViewById(R.id.tv_service_level);
        starViewGoods = (CVRatingStar)findViewById(R.id.star_view_goods);
        tvGoodsLevel = (CustomTextView)findViewById(R.id.tv_goods_level);
        editEvaluate = (CustomEditText)findViewById(R.id.edit_evaluate);
        editQqnum = (CustomEditText)findViewById(R.id.edit_qqnum);
        tvSubmit = (CustomTextView)findViewById(R.id.tv_submit);
        layoutMain = (LinearLayout)findViewById(R.id.layout_main);
        tvQqTitle = (CustomTextView)findViewById(R.id.tv_qq_title);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkSubmit()) {
                    submitEvaluate();
                }
            }
        });
        // This must be read before requestEvaluate runs on the next lines, because that request
        // sends this id.
        orderGoodsUuid = getIntent().getStringExtra("orderGoodsUuid");
        // isDetails defaults to false, so a caller that omits it gets the editable form.
        if(getIntent().getBooleanExtra("isDetails" , false)) {
            requestEvaluate();
        } else {
            showLevel();
        }
        // Round background with radius argument 5 in the solid color 0xffff7171.
        tvSubmit.setBackground(AppConfig.getRoundShape(5 , 0xffff7171));
    }

    /**
     * Attaches one listener per star view. Each listener maps the current rating to a label by
     * descending thresholds: 5 or more gives 非常满意, 4 gives 满意, 3 gives 一般, 2 gives 不满意, 1 gives
     * 非常不满意. For example, 3.5 fails >= 5 and >= 4, then matches >= 3 and shows 一般. A rating of 0
     * hides the label with INVISIBLE, which keeps its space in the layout, and clears the flag.
     */
    private void showLevel() {
        starViewLogistics.setRatingChangeListener(new CVRatingStar.onRatingChangeListener() {
            @Override
            public void onChange() {
                if (starViewLogistics.getRating() == 0) {
                    tvLogisticsLevel.setVisibility(View.INVISIBLE);
                    isLogisticsRating = false;
                } else {
                    tvLogisticsLevel.setVisibility(View.VISIBLE);
                    isLogisticsRating = true;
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
        // Same threshold mapping as the logistics listener, here driving tvServiceLevel and
        // isServiceRating.
        starViewService.setRatingChangeListener(new CVRatingStar.onRatingChangeListener() {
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
        // Same threshold mapping again, here driving tvGoodsLevel and isGoodsRating.
        starViewGoods.setRatingChangeListener(new CVRatingStar.onRatingChangeListener() {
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
	 * Checks run in a fixed order and only the first failing one shows its toast: logistics, then
	 * service, then goods rating, then comment length. Returns true only when all pass. The length
	 * rule refuses 500 or more characters, so 499 is the longest comment accepted.
	 */
	private boolean checkSubmit() {
        if(!isLogisticsRating) {
            CustomToast.toastShort("请对物流进行打分");
        } else if(!isServiceRating) {
            CustomToast.toastShort("请对服务进行打分");
        } else if(!isGoodsRating) {
            CustomToast.toastShort("请对商品进行打分");
        } else if(editEvaluate.getText().length() >= 500) {
            CustomToast.toastShort("最多不能超过500字哦");
        } else {
            return true;
        }
        return false;
	}

	/**
	 * Builds a JSON body from the item id and the three ratings, each cast to int and turned into
	 * a string, so any fractional part is dropped (4.5 would be sent as "4"). The comment and the
	 * contact are added to the same body.
	 */
	public void submitEvaluate() {
        Map<String, String> params = new ArrayMap<>();
        params.put("orderGoodsUuid", orderGoodsUuid);
        params.put("logisticsSatisfaction", String.valueOf((int)starViewLogistics.getRating()));
        params.put("customerServiceSatisfaction", String.valueOf((int)starViewService.getRating()));
        params.put("goodsSatisfaction", String.valueOf((int)starViewGoods.getRating()));
        // An empty field is still sent as an empty string, so userComment and contactWay are
        // always present in the body.
        if(!TextUtils.isEmpty(editEvaluate.getText().toString())) {
            params.put("userComment", editEvaluate.getText().toString());
        } else {
            params.put("userComment", "");
        }
        if(!TextUtils.isEmpty(editQqnum.getText().toString())) {
            params.put("contactWay", editQqnum.getText().toString());
        } else {
            params.put("contactWay", "");
        }

        // On success the screen is closed before the thank-you toast appears. On failure the base
        // handling runs first, then a failure toast is shown and the form stays open for another
        // try.
        HttpUtil.post(IDs.M_SUBMIT_EVALUATE, Utils.json2String(params), new BaseResponse<Integer>() {
            @Override
            public void success (Integer integer) {
                ActManager.instance().popActivity();
                CustomToast.toastShort("感谢您的评价");
            }

            @Override
            public void failure (int statusCode , String msg , Throwable t) {
                super.failure(statusCode , msg , t);
                CustomToast.toastShort("评价失败");
            }

        });
	}

	/**
	 * Fetches the saved evaluation with a GET to the same endpoint id used for submission, keyed
	 * by orderGoodsUuid. A response that does not parse into an entity is ignored and the form
	 * stays as laid out. A request failure hides the main layout and shows a toast.
	 */
	public void requestEvaluate() {
        Map<String, String> st = new ArrayMap<>();
        st.put("orderGoodsUuid", orderGoodsUuid);
        HttpUtil.get(IDs.M_SUBMIT_EVALUATE, st, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                MOrderEvaluateEntity entity = Utils.parseJson(result , MOrderEvaluateEntity.class);
                if(entity != null) {
                    setData(entity);
                }
            }

            @Override
            public void onFailure(int tag , Throwable throwable , String errorMsg) {
               layoutMain.setVisibility(View.INVISIBLE);
                CustomToast.toastShort("获取数据失败");
			}
		});
	}

    /**
     * Switches the form to display mode. Both text fields lose focusability so they cannot be
     * typed into, the submit button is removed, and each star view gets setIndicator(true) before
     * its saved rating is applied.
     */
    private void setData(MOrderEvaluateEntity entity) {
        if(entity == null) {
            layoutMain.setVisibility(View.GONE);
            return;
        }
        editQqnum.setFocusable(false);
        editEvaluate.setFocusable(false);
        tvSubmit.setVisibility(View.GONE);

        starViewLogistics.setIndicator(true);
        starViewLogistics.setRating(entity.getLogisticsSatisfaction());

        starViewService.setIndicator(true);
        starViewService.setRating(entity.getCustomerServiceSatisfaction());

        starViewGoods.setIndicator(true);
        starViewGoods.setRating(entity.getGoodsSatisfaction());

        // An empty comment or contact removes that field with GONE, and for the contact also its
        // title, so no blank rows are left on screen.
        if(!TextUtils.isEmpty(entity.getUserComment())) {
            editEvaluate.setText(entity.getUserComment());
        } else {
            editEvaluate.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(entity.getContactWay())) {
            tvQqTitle.setVisibility(View.VISIBLE);
            editQqnum.setText(entity.getContactWay());
        } else {
            tvQqTitle.setVisibility(View.GONE);
            editQqnum.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_order_evaluate;
    }
}
