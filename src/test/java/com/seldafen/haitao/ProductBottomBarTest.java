package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.product.BigImageActivity;
import com.seldafen.haitao.tab.shopcart.ShopCartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.target;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductBottomBarTest extends ProgramTest {

    /**
     * The product page's bottom bar: signed out, 购物车 asks for the login. The SKU pop-up: a SKU
     * out of stock can't be chosen, the header's picture opens the product's pictures (before and
     * after a choice; a size's own once it is chosen, the product's again once it is not), the count
     * stops at the stock (the boots have 3); the lipstick added from it is on the cart screen that
     * 购物车 opens, with the cart's other lines. 客服 says that online service is not available.
     */
    @Test
    public void theSkuPopupKeepsItsRulesAndTheCartButtonOpensTheCart() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        String thread = ProgramHost.toastsShown();
        try {
            tap(root, "北途 徒步登山靴");
            Activity boots = host.follow();
            see(boots.getWindow().getDecorView(), "¥1299.00");
            // signed out, the bar's buttons open the login first
            host.signIn(boots, boots.findViewById(R.id.tv_shoping_cart));
            tap(boots.findViewById(R.id.tv_join2cart));
            View sku = popup().getContentView();
            see(sku, "US 9");
            TextView count = sku.findViewById(R.id.tv_product_num);
            for (int i = 0; i < 3; i++) tap(sku.findViewById(R.id.tv_add));
            runUntil(() -> "3".contentEquals(count.getText()));
            assertEquals("已达到库存上限", ShadowToast.getTextOfLatestToast());
            assertEquals("3", count.getText().toString());
            host.show("sku count", sku);
            popup().dismiss();

            // a size with pictures of its own: the header opens them once chosen, the product's once unchosen
            tap(boots.getWindow().getDecorView(), "北途 轻跑运动鞋");
            Activity shoes = host.follow();
            tap(shoes.findViewById(R.id.tv_join2cart));
            View shoesSku = popup().getContentView();
            tap(target(shoesSku, "US 8"));
            tap(shoesSku.findViewById(R.id.iv_product_image));
            Activity sizePictures = host.follow();
            assertEquals(Arrays.asList("http://image.stage.example/p/1004-us8.png"), sizePictures.getIntent().getStringArrayListExtra("list"));
            sizePictures.onBackPressed();
            host.back(shoes);
            tap(target(shoesSku, "US 8"));
            tap(shoesSku.findViewById(R.id.iv_product_image));
            Activity productPictures = host.follow();
            assertEquals(Arrays.asList("http://image.stage.example/p/1004.png", "http://image.stage.example/p/1004-2.png",
                    "http://image.stage.example/p/1004-3.png"), productPictures.getIntent().getStringArrayListExtra("list"));
            productPictures.onBackPressed();
            host.back(shoes);
            popup().dismiss();
            tap(shoes.findViewById(R.id.iv_left));
            runUntil(shoes::isFinishing);
            host.back(boots);

            tap(boots.findViewById(R.id.iv_left));
            runUntil(boots::isFinishing);
            host.back(main);

            tap(root, "绽放 丝绒哑光口红");
            Activity lipstick = host.follow();
            tap(lipstick.findViewById(R.id.tv_join2cart));
            PopupWindow popup = popup();
            View lipstickSku = popup.getContentView();
            see(lipstickSku, "豆沙色");
            View soldOut = target(lipstickSku, "豆沙色");
            assertFalse(soldOut.isEnabled());
            assertTrue(target(lipstickSku, "正红色").isEnabled());

            tap(lipstickSku.findViewById(R.id.iv_product_image));
            Activity big = host.follow();
            assertTrue(big instanceof BigImageActivity);
            assertEquals(Arrays.asList("http://image.stage.example/p/1003.png", "http://image.stage.example/p/1003-2.png",
                    "http://image.stage.example/p/1003-3.png"), big.getIntent().getStringArrayListExtra("list"));
            big.onBackPressed();
            host.back(lipstick);

            tap(target(lipstickSku, "正红色"));
            // once a SKU is chosen too (it has no pictures of its own)
            tap(lipstickSku.findViewById(R.id.iv_product_image));
            Activity chosen = host.follow();
            assertEquals(big.getIntent().getStringArrayListExtra("list"), chosen.getIntent().getStringArrayListExtra("list"));
            chosen.onBackPressed();
            host.back(lipstick);
            tap(lipstickSku.findViewById(R.id.btn_second));
            runUntil(() -> !popup.isShowing());

            tap(lipstick.findViewById(R.id.tv_shoping_cart));
            Activity cart = host.follow();
            assertTrue(cart instanceof ShopCartActivity);
            View cartScreen = cart.getWindow().getDecorView();
            see(cartScreen, "合计：¥258.00");
            see(cartScreen, "北途 徒步登山靴");
            host.show("cart screen", cart);
            cart.onBackPressed();
            host.back(lipstick);

            tap(lipstick.findViewById(R.id.tv_customer));
            runUntil(() -> "在线客服暂不可用".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("在线客服暂不可用", ShadowToast.getTextOfLatestToast());
        } finally {
            Thread.currentThread().setName(thread);
        }
    }

    private static PopupWindow popup() {
        runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
