/*
 * Checks the checkout refusals of a second account: a signed-out 立即购买 asks for a sign-in, and the
 * confirm screen without an address shows a prompt, refuses to submit with a toast, and opens the
 * address form from that prompt.
 */
package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;

import com.seldafen.haitao.act.address.EditAddressActivity;
import com.seldafen.haitao.act.forward.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutRefusalsTest extends ProgramTest {

    /**
     * 立即购买 signed out asks for a sign-in; the confirm screen
     * of a user with no address asks for one, refuses to submit without it, and its prompt opens
     * the address form.
     */
    @Test
    public void checkoutRefusals() throws Exception {
        MainActivity main = host.start();
        tap(main.getWindow().getDecorView(), "极光 焕亮精华液");
        Activity product = host.follow();
        // signIn gets the product activity and its buy button, and signs in as an account other
        // than the cart tests' one; this account has no address.
        host.signIn(product, product.findViewById(R.id.tv_buy_now), "13800000002", "123456");
        tap(product.findViewById(R.id.tv_buy_now));
        View sku = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The 30ml SKU gives the ¥349 total checked below.
        tap(sku, "30ml");
        tap(sku.findViewById(R.id.btn_second));
        Activity confirm = host.follow();
        View page = confirm.getWindow().getDecorView();
        see(page, "共1件 合计:¥349");
        see(page, "请添加收货地址");
        assertFalse(text(page).contains("共1280积分")); // the points are the other user's
        host.show("no-address", confirm);
        // Whatever toastsShown() returns is restored as the thread's name in finally, the same
        // pattern CartRefusalsTest follows by hand.
        String thread = ProgramHost.toastsShown();
        try {
            tap(confirm.findViewById(R.id.btn_confirm));
            assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        } finally {
            Thread.currentThread().setName(thread);
        }
        // The 请添加收货地址 prompt (tv_no_address) is what opens the address form.
        tap(confirm.findViewById(R.id.tv_no_address));
        assertTrue(host.follow() instanceof EditAddressActivity);
    }
}
