package com.seldafen.haitao;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.act.forward.MainActivity;

import org.junit.Test;

import static com.seldafen.haitao.ProgramHost.see;

public class StartTest extends ProgramTest {

    /** From the launcher to the main screen; each tab shows what the server holds. */
    @Test
    public void startsToTheMainScreenAndEachTabShowsTheServersData() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        TabLayout tabs = main.tabLayout;
        // Tab 0 is the one on screen after start, so its product shows without a tap.
        see(root, "极光 保湿修护面霜 50ml");
        tabs.getTabAt(1).select();
        see(root, "美妆个护");
        tabs.getTabAt(2).select();
        see(root, "极光面霜用完第三瓶了，秋冬必备");
        tabs.getTabAt(4).select();
        see(root, "收货地址");

        // the cart is the signed-in user's: sign in from it, then it lists what the server holds
        tabs.getTabAt(3).select();
        // Before sign-in the cart shows only its sign-in prompt.
        see(root, "登录后可同步购物车中的商品");
        host.signIn(main, main.findViewById(R.id.btn_login));
        see(root, "绽放 丝绒哑光口红");
    }
}
