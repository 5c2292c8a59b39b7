/*
 * Robolectric scenario for signing in and out. The mine tab shows the guest label, then the
 * server's user name and number after the host signs in through the header. Settings logout is
 * confirmed in its dialog, settings closes, and the guest label returns. Then a wrong password
 * from the password login screen is refused with the server's message, the screen stays open and
 * no one is signed in.
 */
package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.base.AppGlobal;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.target;
import static com.seldafen.haitao.ProgramHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AccountTest extends ProgramTest {

    /** The mine tab shows the server's user once signed in, and the guest again after logging out in settings. */
    @Test
    public void signInShowsTheUserAndLogOutInSettingsShowsTheGuest() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        main.tabLayout.getTabAt(4).select();
        see(root, "登录/注册");

        // Uses the host's default account, whose details the server answers with.
        host.signIn(main, main.findViewById(R.id.layout_header));
        see(root, "海淘小白");
        see(root, "1280");

        tap(target(root, "设置"));
        Activity settings = host.follow();
        tap(settings.findViewById(R.id.btn_loginout));
        // The confirm dialog shows asynchronously, so it is polled for before its button is
        // tapped.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // button2 is the dialog's confirming button here; tapping it logs out and closes settings.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        runUntil(settings::isFinishing);
        // Brings MainActivity back to the foreground so its header refreshes to the guest state.
        host.back(main);
        see(root, "登录/注册");

        // a wrong password is refused with the server's message and leaves the person signed out;
        // CustomToast shows toasts on the thread a phone names "main"
        String thread = Thread.currentThread().getName();
        Thread.currentThread().setName("main");
        tap(main.findViewById(R.id.layout_header));
        Activity smsLogin = host.follow();
        tap(smsLogin.findViewById(R.id.btn_psw_login));
        Activity login = host.follow();
        ((EditText) login.findViewById(R.id.tv_user_name)).setText("13800000000");
        ((EditText) login.findViewById(R.id.tv_user_pwd)).setText("654321");
        tap(login.findViewById(R.id.btn_login));
        runUntil(() -> "手机号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Restored once the toast has been seen, before the assertions, so a failing assertion
        // doesn't leave the thread renamed.
        Thread.currentThread().setName(thread);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused password leaves the login screen open.
        assertFalse(login.isFinishing());
        // The refusal doesn't leave a session behind.
        assertFalse(AppGlobal.getInstance().isLogin());
    }
}
