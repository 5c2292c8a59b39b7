package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.base.AppGlobal;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.toastsShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SignInRefusalTest extends ProgramTest {

    /**
     * Refused as the code checks: no phone for the code, no code to sign in; by the server: a
     * wrong code, a phone not registered for a reset.
     */
    @Test
    public void codesAreRefused() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        main.tabLayout.getTabAt(4).select();
        see(root, "登录/注册");
        tap(main.findViewById(R.id.layout_header));
        Activity smsLogin = host.follow();
        String thread = toastsShown();
        tap(smsLogin.findViewById(R.id.btn_get_code));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) smsLogin.findViewById(R.id.tv_user_name)).setText("13900000002");
        tap(smsLogin.findViewById(R.id.btn_login));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) smsLogin.findViewById(R.id.et_validate_code)).setText("000000");
        tap(smsLogin.findViewById(R.id.btn_login));
        runUntil(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(smsLogin.isFinishing());

        tap(smsLogin.findViewById(R.id.btn_psw_login));
        Activity login = host.follow();
        ((EditText) login.findViewById(R.id.tv_user_name)).setText("13900000002");
        tap(login.findViewById(R.id.tv_forget_pwd));
        Activity forgot = host.follow();
        tap(forgot.findViewById(R.id.btn_get_code));
        runUntil(() -> "该手机号未注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        Thread.currentThread().setName(thread);
        assertFalse(AppGlobal.getInstance().isLogin());
    }
}
