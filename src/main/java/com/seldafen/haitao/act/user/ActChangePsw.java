/*
 * Screen for changing the password of the account whose mobile number arrives in the intent extra
 * "mobile". GetValidCodeView is bound to that number to request a verification code, and once a
 * code is requested the introduction text says where it was sent. Tapping tv_change_psw checks the
 * new password against DataCheckUtil's rule, then posts the mobile, the MD5 of the password, the
 * code and a signature to M_CHANGE_PSW. A success shows a toast and closes the screen; a failure
 * only shows the server's message.
 */
package com.seldafen.haitao.act.user;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.user.model.MGetValidateCode;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.tools.DataCheckUtil;
import com.seldafen.haitao.frame.tools.MD5;
import com.seldafen.haitao.frame.view.edittext.ClearEditText;
import com.seldafen.haitao.frame.view.getvalidcode.GetValidCodeView;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;

import java.util.Map;

/**
 * 修改密码
 *
 */
public class ActChangePsw extends BaseActivity<EmptyPresenter> {

    private CustomTextView tvIntroduce;
    private ClearEditText tvPsw;
    private GetValidCodeView viewGetValidCode;
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.act_change_psw;
    }

    @Override
    protected void initData() {
        super.initData();
        // Null if the extra is missing; the value is used unchanged for the code request, the hint
        // text and the request parameters.
        mobile = getIntent().getStringExtra("mobile");
        setBackTitle(R.string.STR_USER_29, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The back button pops this activity from ActManager's stack.
                ActManager.instance().popActivity();
            }
        });
        setupTitleBar();
        setTitleRightButton(0, 0, 0, null);
        tvIntroduce = (CustomTextView) findViewById(R.id.tv_introduce);
        tvPsw = (ClearEditText) findViewById(R.id.tv_psw);
        viewGetValidCode = (GetValidCodeView) findViewById(R.id.view_get_valid_code);
        // The ChangePsw type and the mobile from the intent decide where and for what purpose the
        // code is sent.
        viewGetValidCode.setData(MGetValidateCode.ValidateCodeType.ChangePsw, mobile);
        viewGetValidCode.setOnGetCodeCilckListener(new GetValidCodeView.OnGetCodeCilckListener() {
            @Override
            public void onGetClick() {
                tvIntroduce.setVisibility(View.VISIBLE);
                tvIntroduce.setText(TextUtils.concat("验证码已发送至", mobile));
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int vId = v.getId();
                if (vId == R.id.tv_change_psw) {
                    //修改密码
                    if(!DataCheckUtil.checkPwdRegex(tvPsw.getText().toString())) {
                        CustomToast.toastLong(R.string.STR_USER_14);
                        return;
                    }
                    requestChangePsw();
                }
            }
        };
        viewGetValidCode.setOnClickListener(onClickListener);
        findViewById(R.id.tv_change_psw).setOnClickListener(onClickListener);
    }


    public void requestChangePsw() {
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", mobile);
        // The password is sent as the digest from the MD5 helper, not as typed.
        params.put("password", MD5.md5(tvPsw.getText().toString()));
        params.put("mobileCode", viewGetValidCode.getCodeText());
        /*
         * sign：md5(key + mobile + md5(password))
         */
        params.put("sign", MD5.md5("YOUR_SIGN_KEY" + mobile + MD5.md5(tvPsw.getText().toString())));
        HttpUtil.postWithHeaderResp(IDs.M_CHANGE_PSW, params, new IRequestListener() {

            @Override
            public void onSuccess(String result) {
                CustomToast.toastLong("修改密码成功");
                // The activity closes only after the server accepts the change.
                ActManager.instance().popActivity();
            }

            @Override
            public void onFailure(int errorNo, Throwable e, String msg) {
                // A failure with an empty message gives the user no feedback.
                if (!TextUtils.isEmpty(msg)) {
                    CustomToast.toastShort(msg);
                }
            }
        });
    }

}
