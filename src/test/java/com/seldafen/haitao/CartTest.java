/*
 * Signs in on the cart tab, opens a home-feed product, adds its 50ml SKU through the SKU pop-up,
 * and checks that the cart lists it with the new subtotal and count.
 */
package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.act.forward.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.target;
import static com.seldafen.haitao.ProgramHost.tap;
import static org.robolectric.Shadows.shadowOf;

public class CartTest extends ProgramTest {

    /** A product of the home feed, its 50ml SKU added to the cart from its page; the cart lists it. */
    @Test
    public void addsAProductOfTheFeedToTheCart() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        TabLayout tabs = main.tabLayout;
        // Tab index 3 is the cart, where signing in first puts the stored lipstick in view.
        tabs.getTabAt(3).select();
        see(root, "登录后可同步购物车中的商品");
        host.signIn(main, main.findViewById(R.id.btn_login));
        see(root, "绽放 丝绒哑光口红");

        tabs.getTabAt(0).select();
        see(root, "极光 焕亮精华液");
        tap(target(root, "极光 焕亮精华液"));
        Activity product = host.follow();
        View page = product.getWindow().getDecorView();
        see(page, "极光 焕亮精华液");
        see(page, "329.00");

        tap(product.findViewById(R.id.tv_join2cart));
        // The SKU sheet is a PopupWindow, so it is taken from Robolectric's latest pop-up, not
        // from the product activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sku = popup.getContentView();
        see(sku, "50ml");
        tap(target(sku, "50ml"));
        // Choosing 50ml changes the shown price from the page's 329.00 to 469.00.
        see(sku, "469.00");
        tap(sku.findViewById(R.id.btn_second));
        // The page is left only after the pop-up closes.
        runUntil(() -> !popup.isShowing());

        tap(product.findViewById(R.id.iv_left));
        runUntil(product::isFinishing);
        host.back(main);
        tabs.getTabAt(3).select();
        see(root, "极光 焕亮精华液");
        // 598.00 is 469.00 for the serum plus 129.00 for the lipstick already checked;
        // CartActionsTest shows two lipsticks at ¥258.00.
        see(root, "598.00");
        see(root, "结算(2)");
    }
}
