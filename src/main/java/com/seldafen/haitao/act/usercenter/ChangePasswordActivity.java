/*
 * A screen for changing the password of a given mobile number with an SMS code. The number comes
 * from the "mobile" intent extra and is handed to GetValidCodeView, which sends the code; when the
 * user asks for a code, a hint shows the target number. The change button checks the new password
 * against DataCheckUtil.checkPwdRegex, then posts the number, the password's MD5 digest, the
 * entered code and a sign. On success the screen closes; on failure a toast shows the server's
 * message.
 */
package com.seldafen.haitao.act.usercenter;

import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.usercenter.model.MGetValidateCode;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.ClearEditText;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.GetValidCodeView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.util.DataCheckUtil;
import com.seldafen.haitao.util.MD5;

public class ChangePasswordActivity extends BaseActivity<EmptyPresenter> {
    private ClearEditText tvPsw;
    private GetValidCodeView viewGetValidCode;
    private CustomTextView tvIntroduce;
    private String mobile;

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_change_psw;
    }

    @Override
    protected void initData() {
        super.initData();
        // There is no null check on this extra. The value goes straight into the code view, the
        // hint text and the request parameters.
        mobile = getIntent().getStringExtra("mobile");
        setLeftButtonRes(R.string.STR_USER_29, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        showTitleDivider();
        setRightButton(0, 0, 0, null);
        tvIntroduce = (CustomTextView) findViewById(R.id.tv_introduce);
        tvPsw = (ClearEditText) findViewById(R.id.tv_psw);
        viewGetValidCode = (GetValidCodeView) findViewById(R.id.view_get_valid_code);
        viewGetValidCode.setData(MGetValidateCode.ValidateCodeType.ChangePsw, mobile);
        viewGetValidCode.setOnGetCodeCilckListener(new GetValidCodeView.OnGetCodeCilckListener() {
            @Override
            public void onGetClick() {
                tvIntroduce.setVisibility(View.VISIBLE);
                tvIntroduce.setText(TextUtils.concat("验证码已发送至", mobile));
            }
        });
        View.OnClickListener btnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same listener is also attached to viewGetValidCode. Only the change button's
                // id starts a request, so clicks on the code view do nothing here.
                if (v.getId() == R.id.tv_change_psw) {
                    if (!DataCheckUtil.checkPwdRegex(tvPsw.getText().toString())) {
                        CustomToast.toastLong(R.string.STR_USER_14);
                        return;
                    }
                    requestChangePsw();
                }
            }
        };
        viewGetValidCode.setOnClickListener(btnListener);
        findViewById(R.id.tv_change_psw).setOnClickListener(btnListener);
    }

    public void requestChangePsw() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("mobile", mobile);
        // The password is sent only as its MD5 digest.
        params.put("password", MD5.md5(tvPsw.getText().toString()));
        params.put("mobileCode", viewGetValidCode.getCodeText());
        // The sign is the MD5 of the salt string, the mobile and the password digest joined in
        // that order. Changing any part or the order changes the sign value.
        params.put("sign", MD5.md5("SIGN_SALT_PLACEHOLDER" + mobile + MD5.md5(tvPsw.getText().toString())));
        HttpUtil.postWithHeaderResp(IDs.M_CHANGE_PSW, params, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                CustomToast.toastLong("修改密码成功");
                ActManager.instance().popActivity();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // An empty error body produces no toast, so the user then sees no message.
                if (!TextUtils.isEmpty(content)) {
                    CustomToast.toastShort(content);
                }
            }
        });
    }
}
