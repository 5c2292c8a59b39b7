/*
 * Lays out the VIP-center member card from a VipInfoBean. It has a header with background, avatar,
 * name, and a timer and buttons that depend on type, a savings section, and a paged grid of
 * privileges. The view starts hidden and is made visible by setData with a non-null bean, which
 * then fills the top, center and bottom blocks in that order. One shared click listener dispatches
 * by view id to web pages, dialogs or the home screen.
 */
package com.seldafen.haitao.act.vipCenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.vipCenter.module.VipCenterModule;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.util.CustomSpannableString;
import com.seldafen.haitao.util.FormatTools;
import com.seldafen.haitao.util.StringUtil;
import com.seldafen.haitao.customview.CircleImageView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class CVVipInfoView extends FrameLayout {
    private CircleImageView cvHeaderView;
    private CustomTextView tvUserName;
    private TextView btVipRecord, btVipBuy;
    private CustomTextView tvVipCenterDetail;
    private TextView btVipActivity;
    private LinearLayout llVipActivity;
    private RelativeLayout layoutVipCenterHeader;
    private VipCenterModule.VipInfoBean vipInfo;
    private CustomTextView tvDiscountFee;
    private CustomTextView tvDiscovery;
    private CustomTextView tvMore;
    private CVTimerCountView cvTimeCountView;
    /**
     * Copied from the bean in setData before setTopBlock reads it for the name icon.
     */
    private boolean isVip;
    private ViewGroup centerView;
    private CVVipRightsView vipRightsView;
    private CVVipSaveView vipSaveView;


    public CVVipInfoView(Context context) {
        super(context);
        init(context);
    }

    public CVVipInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CVVipInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * The three button backgrounds are rounded shapes built in code. The view stays GONE until
     * setData receives data.
     */
    private void init(Context context) {
        inflate(context, R.layout.vip_info_view, this);
        cvHeaderView = (CircleImageView) findViewById(R.id.cv_header_view);
        tvUserName = (CustomTextView) findViewById(R.id.tv_user_name);
        btVipRecord = (TextView) findViewById(R.id.bt_vip_record);
        btVipBuy = (TextView) findViewById(R.id.bt_vip_buy);
        tvVipCenterDetail = (CustomTextView) findViewById(R.id.tv_vip_center_detail);
        btVipActivity = (TextView) findViewById(R.id.bt_vip_activity);
        llVipActivity = (LinearLayout) findViewById(R.id.ll_vip_activity);
        layoutVipCenterHeader = (RelativeLayout) findViewById(R
                .id.vip_center_header_view);

        tvDiscountFee = (CustomTextView) findViewById(R.id.tv_discount_fee);
        tvDiscovery = (CustomTextView) findViewById(R.id.tv_discovery);
        tvMore = (CustomTextView) findViewById(R.id.tv_more);
        cvTimeCountView = (CVTimerCountView) findViewById(R
                .id.cv_time_count_view);
        centerView = (ViewGroup) findViewById(R.id.vip_center_save_view);
        vipRightsView = (CVVipRightsView) findViewById(R
                .id.vip_rights_view);
        vipSaveView = (CVVipSaveView) findViewById(R
                .id.vip_save_view);

        btVipRecord.setBackground(AppConfig.getRoundShape(3, 0xffa87737));
        btVipBuy.setBackground(AppConfig.getRoundShape(3, 0xffefaa43));
        btVipActivity.setBackground(AppConfig.getRoundShape(3, 0xffefaa43));
        setVisibility(GONE);
    }


    /**
     * A null bean is still stored, but the method returns before any view changes, so visibility
     * stays as it was.
     */
    public void setData(VipCenterModule.VipInfoBean info) {
        this.vipInfo = info;
        if (vipInfo == null) {
            return;
        }
        setVisibility(VISIBLE);
        int type = vipInfo.getType();
        isVip = vipInfo.isVip();

        setTopBlock(type);
        setCenterBlock(type);
        setBottomBlock();

    }

    /**
     * Splits the privileges into pages of eight for vipRightsView. For 17 items pageCount is 2 + 1
     * = 3 and the pages hold 8, 8 and 1, because the inner loop breaks once position equals the
     * size. The see-all link gets its click handler only when there is at least one privilege.
     */
    private void setBottomBlock() {
        List<VipCenterModule.VipInfoBean.PrivilegesBean> beanList = vipInfo
                .getPrivileges();
        if (beanList == null || beanList.isEmpty()) {
            return;
        }
        // 每页最多8个特权
        int pageCount = beanList.size() % 8 == 0 ? beanList.size() / 8 : beanList
                .size() / 8 + 1;
        List<List<VipCenterModule.VipInfoBean.PrivilegesBean>> temp = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            List<VipCenterModule.VipInfoBean.PrivilegesBean> list = new ArrayList<>();
            for (int j = 0; j < 8; j++) {
                int position = i * 8 + j;
                if (beanList.size() == position) {
                    break;
                } else {
                    list.add(beanList.get(position));
                }
            }
            temp.add(list);
        }
        vipRightsView.setData(temp);
        tvMore.setOnClickListener(onClickListener);
    }


    /**
     * With no amount groups the whole savings container is hidden, and the discount line and its
     * detail link are left untouched.
     */
    private void setCenterBlock(int type) {
        List<List<VipCenterModule.VipInfoBean.VipAmount>> amountGroup = vipInfo
                .getAmountGroup();
        double totalAmount = vipInfo.getTotalAmount();
        if (amountGroup != null && !amountGroup.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.append(getContext().getString(R.string
                    .VIP_CENTER_06, FormatTools
                    .formatDouble(totalAmount)));
            CustomSpannableString string = new CustomSpannableString(builder);
            // The red span covers the last getStrLength(formatted amount) + 1 characters and ends
            // at the end of the built string, so only the tail of the VIP_CENTER_06 text is
            // colored.
            int start = builder.length() - StringUtil.getStrLength(FormatTools
                    .formatDouble(totalAmount)) - 1;
            int end = builder.length();

            string.setColorSpan(getContext(), start, end, R.color.red);
            tvDiscountFee.setCustomText(string);
            tvDiscovery.setOnClickListener(onClickListener);

            vipSaveView.setData(amountGroup, type, vipInfo.getForward());

        } else {
            centerView.setVisibility(GONE);
        }
    }


    /**
     * Loads the header images into the background layout and the circle avatar. The type checks
     * below only ever set views VISIBLE. After a later setData with another type, views shown for
     * the earlier type therefore stay shown.
     */
    private void setTopBlock(int type) {
        HttpUtil.getImage(vipInfo.getBackDropImage(),
                layoutVipCenterHeader, 0);
        HttpUtil.getImage(vipInfo.getAvatar(),
                cvHeaderView, 0);
        tvUserName.setCustomText(vipInfo.getNickName());
        if (isVip) {
            tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R
                    .mipmap.vip, 0);
        } else {
            tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                    0);
        }
        //未开通
        if (type == 5) {
            tvVipCenterDetail.setVisibility(VISIBLE);
            tvVipCenterDetail.setCustomText(vipInfo.getPrivilegeDescr());
            btVipBuy.setVisibility(VISIBLE);

        }
        //未续费
        if (type == 2 || type == 3 || type == 4) {
            // Types 2 to 4 start the countdown and relabel the buy button. Type 1 below sets the
            // time without calling start, so its timer does not tick.
            cvTimeCountView.setVisibility(VISIBLE);
            cvTimeCountView.setTvTime(vipInfo.getExpireTime());
            cvTimeCountView.start();
            btVipBuy.setVisibility(VISIBLE);
            btVipBuy.setText("续费VIP");
        }

        if (type == 1) {
            cvTimeCountView.setVisibility(VISIBLE);
            cvTimeCountView.setTvTime(vipInfo.getExpireTime());
            llVipActivity.setVisibility(VISIBLE);
        }

        // All three handlers are attached for every type, including to buttons that stay hidden.
        btVipBuy.setOnClickListener(onClickListener);
        btVipActivity.setOnClickListener(onClickListener);
        btVipRecord.setOnClickListener(onClickListener);
    }


    /**
     * Shared by the header buttons and the two text links. A click on a view with any other id
     * falls through the switch and does nothing.
     */
    View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_vip_buy:
                    // Both web targets open through ActManager, with URLs from IDs and null for
                    // the last two arguments.
                    String url = IDs.M_BUY_VIP;
                    ActManager.instance().forwardHaitaoWebActivity
                            (v.getContext(), url, null, null);
                    break;
                case R.id.bt_vip_activity:
                    ActManager.instance().goHome();
                    break;
                case R.id.bt_vip_record:
                    DialogTools.instance().showVipRecordDialog(v
                            .getContext());
                    break;
                case R.id.tv_more://查看全部特权
                    String privilegeUrl = IDs.M_PRIVLEGE;
                    ActManager.instance().forwardHaitaoWebActivity
                            (v.getContext(), privilegeUrl, null, null);
                    break;

                case R.id.tv_discovery://查看优惠明细
                    DialogTools.instance().showVipSaveDialog(v
                            .getContext());
                    break;
            }


        }
    };
}
