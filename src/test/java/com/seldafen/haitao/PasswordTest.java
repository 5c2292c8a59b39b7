/*
 * Walks a guest from the mine tab to the password login and resets the password with an SMS code.
 * It then checks that the old password fails and the new one signs in, changes the password again
 * from the profile, and signs in with the newest after logging out. Each step opens a screen with
 * a tap and takes it with host.follow. It then waits for that screen to finish before host.back
 * returns to the screen beneath.
 */
package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.toastsShown;
import static com.seldafen.haitao.SignInTest.enterCode;
import static org.junit.Assert.assertEquals;

public class PasswordTest extends ProgramTest {

    /**
     * 忘记密码 on the password login screen resets the password by SMS code: the old password is
     * refused, the new one signs in; then the profile's password row changes it by code again,
     * and the newest signs in after logging out.
     */
    @Test
    public void aForgottenPasswordIsResetAndTheProfileChangesIt() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        // The fifth tab holds the login header, which reads 登录/注册 while signed out.
        main.tabLayout.getTabAt(4).select();
        see(root, "登录/注册");
        tap(main.findViewById(R.id.layout_header));
        Activity smsLogin = host.follow();
        tap(smsLogin.findViewById(R.id.btn_psw_login));
        Activity login = host.follow();
        ((EditText) login.findViewById(R.id.tv_user_name)).setText("13800000000");
        tap(login.findViewById(R.id.tv_forget_pwd));
        Activity forgot = host.follow();
        see(forgot.getWindow().getDecorView(), "找回密码");
        // Reuses SignInTest's helper to fill in the phone and the texted code.
        enterCode(forgot, "13800000000");
        ((EditText) forgot.findViewById(R.id.tv_user_pwd)).setText("new12345");
        ((EditText) forgot.findViewById(R.id.tv_re_enter_user_pwd)).setText("new12345");
        host.show("forgot", forgot);
        // toastsShown hands back the thread's name, which is kept so it can be put back once the
        // login toasts have been checked.
        String thread = toastsShown();
        tap(forgot.findViewById(R.id.btn_submit));
        runUntil(forgot::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        host.back(login);
        ((EditText) login.findViewById(R.id.tv_user_pwd)).setText("123456");
        tap(login.findViewById(R.id.btn_login));
        // The refusal arrives after the tap, so the test waits for the toast before asserting it.
        // 123456 is the password from before the reset.
        runUntil(() -> "手机号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        Thread.currentThread().setName(thread);
        ((EditText) login.findViewById(R.id.tv_user_pwd)).setText("new12345");
        tap(login.findViewById(R.id.btn_login));
        // A successful login finishes the login screen, and that is what the wait looks for.
        runUntil(login::isFinishing);
        host.back(main);
        see(root, "海淘小白");

        tap(main.findViewById(R.id.layout_header));
        Activity profile = host.follow();
        see(profile.getWindow().getDecorView(), "修改");
        tap(profile.findViewById(R.id.layout_psw));
        Activity change = host.follow();
        // Requests a code. The confirmation names the phone, and the code itself is read back from
        // StubServer for that phone.
        tap(change.findViewById(R.id.btn_get_code));
        see(change.getWindow().getDecorView(), "验证码已发送至13800000000");
        ((EditText) change.findViewById(R.id.et_validate_code)).setText(StubServer.textedCode("13800000000"));
        ((EditText) change.findViewById(R.id.tv_psw)).setText("abc67890");
        host.show("change-password", change);
        tap(change.findViewById(R.id.tv_change_psw));
        runUntil(change::isFinishing);
        host.back(profile);
        tap(profile.findViewById(R.id.title_back));
        runUntil(profile::isFinishing);
        host.back(main);

        host.logOut(main);
        // Only the password set on the profile, abc67890, is used to sign back in.
        host.signIn(main, main.findViewById(R.id.layout_header), "13800000000", "abc67890");
        see(root, "海淘小白");
    }
}
