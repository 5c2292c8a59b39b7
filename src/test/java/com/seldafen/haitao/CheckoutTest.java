/*
 * Checks out the signed-in cart's one chosen item. It changes the shipping line, swaps the gift,
 * applies points, pays by WeChat, sees the failed-payment result, and confirms the order list and
 * the cart afterwards. Each change is checked by the total text on the confirm screen, so the
 * steps depend on their order. The gift screen's result reaches the confirm screen by hand.
 */
package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.order.view.LineSelectView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.target;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutTest extends ProgramTest {

    /** The shipping line of the confirm screen that has the name. */
    private static LineSelectView lineView(View root, String name) {
        // Depth-first search. A LineSelectView matches when its tv_line_name text equals the name,
        // and contentEquals compares a CharSequence without toString.
        if (root instanceof LineSelectView && name.contentEquals(((TextView) root.findViewById(R.id.tv_line_name)).getText())) {
            return (LineSelectView) root;
        }
        // Only ViewGroups are descended into. Children are tried in order, the first match wins,
        // and the method returns null when nothing matches.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            LineSelectView found = lineView(((ViewGroup) root).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }

    /** 结算 of the cart: the address, a shipping line, a gift, points and the total; the order placed awaits payment. */
    @Test
    public void checkoutFromTheCart() throws Exception {
        MainActivity main = CartActionsTest.openCart(host);
        tap(main.findViewById(R.id.btn_oper));
        Activity confirm = host.follow();
        View page = confirm.getWindow().getDecorView();
        see(page, "收货人：李海");
        see(page, "共1件 合计:¥149（返149积分）");

        // Choosing the 保税仓发货 line lowers the total from ¥149 to ¥140.74.
        tap(lineView(page, "保税仓发货").findViewById(R.id.cb_select));
        see(page, "合计:¥140.74");

        tap(target(page, "更换赠品"));
        Activity gifts = host.follow();
        View giftPage = gifts.getWindow().getDecorView();
        see(giftPage, "极光 保湿修护面霜 50ml");
        host.show("gifts", gifts);
        tap(target(giftPage, "极光 保湿修护面霜 50ml"));
        tap(gifts.findViewById(R.id.tv_sure));
        runUntil(gifts::isFinishing);
        // The result set by the finished gift screen is passed to the confirm screen with
        // receiveResult (its intent, result code and data). Without this, the new gift would not
        // show.
        shadowOf(confirm).receiveResult(gifts.getIntent(), shadowOf(gifts).getResultCode(), shadowOf(gifts).getResultIntent());
        host.back(confirm);
        see(page, "极光 保湿修护面霜 50ml");

        tap(confirm.findViewById(R.id.cb_select_points));
        // Using points takes ¥12.80 off: 140.74 − 12.80 = 127.94.
        see(page, "合计:¥127.94");
        host.show("confirm", confirm);
        tap(confirm.findViewById(R.id.btn_confirm));
        // The payment sheet is another PopupWindow, found through the application's latest pop-up.
        PopupWindow ways = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sheet = ways.getContentView();
        see(sheet, "微信支付");
        host.show("pay-ways", sheet);
        tap(target(sheet, "微信支付"));
        tap(sheet.findViewById(R.id.btn_confirm));
        Activity result = host.follow();
        View resultPage = result.getWindow().getDecorView();
        see(resultPage, "抱歉,该订单未能支付成功,您可以进入我的订单重新支付.");
        host.show("pay-result", result);

        // the order list shows the order awaiting payment; the cart no longer holds its goods
        tap(result.findViewById(R.id.btn_order));
        Activity orders = host.follow();
        // The order shows 140.74, the total before the points.
        see(orders.getWindow().getDecorView(), "140.74");
        host.show("orders", orders);
        orders.finish();
        host.back(main);
        View root = main.getWindow().getDecorView();
        // The cart is polled until a 豆沙色 row remains and no 正红色 row does.
        assertTrue(runUntil(() -> text(root).contains("豆沙色") && !text(root).contains("正红色")));
    }
}
