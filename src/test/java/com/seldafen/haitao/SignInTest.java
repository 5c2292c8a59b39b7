package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.forward.Second80001Activity;
import com.seldafen.haitao.act.usercenter.SetPasswordActivity;
import com.seldafen.haitao.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.toastsShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

public class SignInTest extends ProgramTest {

    /** Types the phone, asks for the code and types what the stand-in texted to it. */
    static void enterCode(Activity screen, String mobile) {
        ((EditText) screen.findViewById(R.id.tv_user_name)).setText(mobile);
        tap(screen.findViewById(R.id.btn_get_code));
        runUntil(() -> StubServer.textedCode(mobile) != null);
        ((EditText) screen.findViewById(R.id.et_validate_code)).setText(StubServer.textedCode(mobile));
    }

    /**
     * A new phone signs in by SMS code and is a new user, who sets a password; the mine tab shows
     * the new user, whom the community asks for a nickname before a post, and who signs in with
     * that password after logging out.
     */
    @Test
    public void aNewPhoneSignsInByCodeAndSetsAPassword() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        main.tabLayout.getTabAt(4).select();
        see(root, "登录/注册");
        tap(main.findViewById(R.id.layout_header));
        Activity smsLogin = host.follow();
        see(smsLogin.getWindow().getDecorView(), "未注册的手机号验证后将自动注册");
        enterCode(smsLogin, "13900000001");
        host.show("sms-login", smsLogin);
        tap(smsLogin.findViewById(R.id.btn_login));

        Activity setPassword = host.follow();
        // The set-password screen shows the same note as the sign-in screen.
        see(setPassword.getWindow().getDecorView(), "未注册的手机号验证后将自动注册");
        ((EditText) setPassword.findViewById(R.id.tv_psw)).setText("abc12345");
        host.show("set-password", setPassword);
        tap(setPassword.findViewById(R.id.tv_set_psw));
        runUntil(setPassword::isFinishing);
        host.back(main);
        // 13900000001 is shown as 海淘0001.
        see(root, "海淘0001");

        // the community asks the new user for a nickname before a post
        main.tabLayout.getTabAt(2).select();
        // The community tab builds its views after the tab is selected; iv_edit is waited for
        // before the tap.
        runUntil(() -> main.findViewById(R.id.iv_edit) != null);
        tap(main.findViewById(R.id.iv_edit));
        Activity verify = host.follow();
        see(verify.getWindow().getDecorView(), "请先设置昵称哦");
        ((EditText) verify.findViewById(R.id.tv_user_name)).setText("小新");
        tap(verify.findViewById(R.id.tv_save));
        runUntil(verify::isFinishing);
        Activity publish = host.follow();
        // Once the nickname is saved, the post screen opens; it is finished at once and not tested
        // here.
        assertEquals(Second80001Activity.class, publish.getClass());
        publish.finish();
        host.back(main);
        main.tabLayout.getTabAt(4).select();
        see(root, "小新");

        host.logOut(main);
        see(root, "登录/注册");
        host.signIn(main, main.findViewById(R.id.layout_header), "13900000001", "abc12345");
        see(root, "小新");

        // QQ and WeChat sign-in fail on their stand-ins and leave the code login open; a new phone
        // that skips the password sets it in the profile (SetPasswordActivity), whose password row
        // then offers to change it
        host.logOut(main);
        see(root, "登录/注册");
        tap(main.findViewById(R.id.layout_header));
        Activity codeLogin = host.follow();
        String thread = toastsShown();
        for (int button : new int[]{R.id.btn_qq_login, R.id.btn_wechat_login}) {
            // Cleared each time so the QQ button's 授权失败 cannot answer the WeChat button's wait.
            ShadowToast.reset();
            tap(codeLogin.findViewById(button));
            runUntil(() -> "授权失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
            // A failed authorisation keeps the code login open for the next attempt.
            assertFalse(codeLogin.isFinishing());
        }
        Thread.currentThread().setName(thread);

        enterCode(codeLogin, "13900000003");
        tap(codeLogin.findViewById(R.id.btn_login));
        Activity skipped = host.follow();
        // 跳过 leaves the new user without a password.
        tap(skipped.getWindow().getDecorView(), "跳过");
        runUntil(skipped::isFinishing);
        host.back(main);
        see(root, "海淘0003");

        tap(main.findViewById(R.id.layout_header));
        Activity profile = host.follow();
        // Without a password the profile's password row offers 去设置.
        see(profile.getWindow().getDecorView(), "去设置");
        tap(profile.findViewById(R.id.layout_psw));
        Activity set = host.follow();
        assertSame(SetPasswordActivity.class, set.getClass());
        ((EditText) set.findViewById(R.id.tv_psw)).setText("xyz12345");
        tap(set.findViewById(R.id.tv_set_psw));
        runUntil(set::isFinishing);
        host.back(profile);
        host.leave(profile, main);
        tap(main.findViewById(R.id.layout_header));
        Activity again = host.follow();
        // Reopened after the password is set, the row offers 修改 instead.
        see(again.getWindow().getDecorView(), "修改");
        host.leave(again, main);

        host.logOut(main);
        // The password set from the profile is the one that signs in.
        host.signIn(main, main.findViewById(R.id.layout_header), "13900000003", "xyz12345");
        see(root, "海淘0003");
    }
}
