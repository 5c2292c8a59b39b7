package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.base.AppGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {

    private ProgramHost host;

    @Before
    public void startServer() throws Exception {
        host = new ProgramHost();
    }

    @After
    public void stopServer() {
        host.close();
    }

    /** The mine tab shows the server's user once signed in, and the guest again after logging out in settings. */
    @Test
    public void signInShowsTheUserAndLogOutInSettingsShowsTheGuest() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        main.tabLayout.getTabAt(4).select();
        see(root, "登录/注册");

        host.signIn(main, main.findViewById(R.id.layout_header));
        see(root, "海淘小白");
        see(root, "1280");

        tap(itemWithText(root, "设置"));
        Activity settings = host.follow();
        tap(settings.findViewById(R.id.btn_loginout));
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        runUntil(settings::isFinishing);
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
        Thread.currentThread().setName(thread);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(AppGlobal.getInstance().isLogin());
    }

    /** The list row (a RecyclerView's child) that shows the text. */
    private static View itemWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = itemWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
