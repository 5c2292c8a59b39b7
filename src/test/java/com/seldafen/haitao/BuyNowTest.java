package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;

import com.seldafen.haitao.act.forward.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BuyNowTest extends ProgramTest {

    /** The page of a product of the home feed. */
    private Activity productPage(MainActivity main, String title) throws Exception {
        main.tabLayout.getTabAt(0).select();
        tap(main.getWindow().getDecorView(), title);
        Activity product = host.follow();
        see(product.getWindow().getDecorView(), title);
        return product;
    }

    /** Taps the SKU pop-up's value and its button; the confirm screen opens. */
    private Activity chooseSku(String value) throws Exception {
        View sku = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(sku, value);
        tap(sku.findViewById(R.id.btn_second));
        return host.follow();
    }

    /** 提交订单 and the way to pay: the result screen opens, as the pay tool reports. */
    private Activity pay(Activity confirm, String way) throws Exception {
        tap(confirm.findViewById(R.id.btn_confirm));
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(sheet, way);
        tap(sheet.findViewById(R.id.btn_confirm));
        return host.follow();
    }

    /**
     * 立即购买 of a SKU (refused without the service agreement) paid by Alipay, then 发起拼单 of a product with a group buy: nothing is paid and
     * the result screens show the orders unpaid; the mine tab's 我的账单 holds the bill, whose detail opens.
     */
    @Test
    public void buyNowAndBill() throws Exception {
        MainActivity main = CartActionsTest.openCart(host);
        View root = main.getWindow().getDecorView();
        Activity product = productPage(main, "极光 焕亮精华液");
        tap(product.findViewById(R.id.tv_buy_now));
        Activity confirm = chooseSku("50ml");
        View page = confirm.getWindow().getDecorView();
        see(page, "收货人：李海");
        see(page, "共1件 合计:¥489");
        host.show("buy-now", confirm);
        // the service agreement unchecked is refused
        tap(confirm.findViewById(R.id.agreement_checkbox));
        String thread = ProgramHost.toastsShown();
        try {
            tap(confirm.findViewById(R.id.btn_confirm));
            assertEquals("请同意服务协议", ShadowToast.getTextOfLatestToast());
        } finally {
            Thread.currentThread().setName(thread);
        }
        tap(confirm.findViewById(R.id.agreement_checkbox));
        Activity result = pay(confirm, "支付宝");
        host.show("alipay", result);
        see(result.getWindow().getDecorView(), "抱歉,该订单未能支付成功,您可以进入我的订单重新支付.");
        tap(result.findViewById(R.id.btn_order));
        Activity orders = host.follow();
        see(orders.getWindow().getDecorView(), "489.00");
        orders.finish();
        result.finish();
        product.finish();
        host.back(main);

        product = productPage(main, "维他加 复合维生素 90粒");
        see(product.getWindow().getDecorView(), "拼单到手价:  ¥128.00");
        tap(product.findViewById(R.id.group_buy_layout));
        confirm = chooseSku("90粒");
        see(confirm.getWindow().getDecorView(), "共1件 合计:¥148");
        result = pay(confirm, "微信支付");
        // a bill (its number starts with 7) unpaid is bought again, not paid from the order list
        see(result.getWindow().getDecorView(), "抱歉,该订单未能支付成功,您可以返回重新购买.");
        result.finish();
        product.finish();
        host.back(main);

        main.tabLayout.getTabAt(4).select();
        tap(root, "我的账单");
        Activity bills = host.follow();
        View list = bills.getWindow().getDecorView();
        see(list, "维他加 复合维生素 90粒");
        host.show("bills", bills);
        tap(list, "维他加 复合维生素 90粒");
        Activity detail = host.follow();
        see(detail.getWindow().getDecorView(), "待付款");
        host.show("bill-detail", detail);
    }
}
