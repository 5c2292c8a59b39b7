/*
 * Robolectric scenario driving the app from MainActivity through the test host to check refusals.
 * A user who is blocked, once signed in, tries to post and sees the server's block message. After
 * logging out, the SMS login screen refuses an empty phone and an empty code on the spot and a
 * wrong code from the server. From password login, forgot password is refused as unregistered. The
 * thread name kept from toastsShown is restored at the end.
 */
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

public class AccountRefusalTest extends ProgramTest {

    /**
     * Refused by the server: a blocked user's post (with the block's end), a wrong code, a phone
     * not registered for a reset; as the code checks: no phone for the code, no code to sign in.
     */
    @Test
    public void aBlockedUsersPostAndWrongCodesAreRefused() throws Exception {
        // Tab 4 is the mine tab, whose header starts sign-in.
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        String thread = toastsShown();
        main.tabLayout.getTabAt(4).select();
        see(root, "登录/注册");
        // a blocked user's post is refused with the end of the block
        host.signIn(main, main.findViewById(R.id.layout_header), "13800000002", "123456");
        see(root, "路人甲");
        // Tab 2 holds the post button; its view is polled for since the tab's content appears
        // after selection.
        main.tabLayout.getTabAt(2).select();
        runUntil(() -> main.findViewById(R.id.iv_edit) != null);
        tap(main.findViewById(R.id.iv_edit));
        String blocked = "抱歉，您的账户目前处于封禁状态，无法发帖、评论,2030-01-01后解禁";
        // The server's answer arrives later, so the latest toast is polled for before the
        // assertion.
        runUntil(() -> blocked.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(blocked, ShadowToast.getTextOfLatestToast());
        // Logs out so the next steps start from the guest state.
        host.logOut(main);

        see(root, "登录/注册");
        tap(main.findViewById(R.id.layout_header));
        Activity smsLogin = host.follow();
        ((EditText) smsLogin.findViewById(R.id.tv_user_name)).setText("");
        tap(smsLogin.findViewById(R.id.btn_get_code));
        // Asserted right after the tap with no polling, since the screen refuses an empty phone
        // itself before any request.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) smsLogin.findViewById(R.id.tv_user_name)).setText("13900000002");
        tap(smsLogin.findViewById(R.id.btn_login));
        // Same local check: with a phone but no code, sign-in is refused without contacting the
        // server.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) smsLogin.findViewById(R.id.et_validate_code)).setText("000000");
        tap(smsLogin.findViewById(R.id.btn_login));
        runUntil(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the SMS login screen open.
        assertFalse(smsLogin.isFinishing());

        tap(smsLogin.findViewById(R.id.btn_psw_login));
        Activity login = host.follow();
        ((EditText) login.findViewById(R.id.tv_user_name)).setText("13900000002");
        tap(login.findViewById(R.id.tv_forget_pwd));
        Activity forgot = host.follow();
        // The reset screen's code request goes to the server, which answers that the number isn't
        // registered.
        tap(forgot.findViewById(R.id.btn_get_code));
        runUntil(() -> "该手机号未注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts left anyone signed in.
        assertFalse(AppGlobal.getInstance().isLogin());
        // Restores the thread name kept at the start.
        Thread.currentThread().setName(thread);
    }
}
