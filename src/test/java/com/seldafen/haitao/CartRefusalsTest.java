/*
 * Checks, through toasts and totals, what the signed-in cart refuses: a sixth lipstick, boots
 * beyond their stock, and delete or clear with nothing to act on. The thread's name is changed for
 * the whole body and restored in finally, so every toast assertion runs under the name the comment
 * there gives.
 */
package com.seldafen.haitao;

import android.view.View;

import com.seldafen.haitao.act.forward.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.seldafen.haitao.CartActionsTest.edit;
import static com.seldafen.haitao.CartActionsTest.openCart;
import static com.seldafen.haitao.CartActionsTest.tapInRow;
import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertEquals;

public class CartRefusalsTest extends ProgramTest {

    /** What the cart refuses: a count past 5 or past the stock, and edit actions with nothing to act on. */
    @Test
    public void cartRefusals() throws Exception {
        MainActivity main = openCart(host);
        View root = main.getWindow().getDecorView();
        // The old name is kept so finally can restore it, even when an assertion fails.
        String thread = Thread.currentThread().getName();
        Thread.currentThread().setName("main"); // CustomToast shows toasts on the thread a phone names "main"
        try {
            // The cart opens with one lipstick, so the taps take it from 2 to 5, each checked in
            // 结算. The next tap would be the sixth.
            for (int count = 2; count <= 5; count++) {
                tapInRow(root, "绽放 丝绒哑光口红", R.id.tv_add);
                see(root, "结算(" + count + ")");
            }
            tapInRow(root, "绽放 丝绒哑光口红", R.id.tv_add);
            assertEquals("最多选5件", ShadowToast.getTextOfLatestToast());

            // the boots' stock is 3
            tapInRow(root, "北途 徒步登山靴", R.id.tv_add_card);
            // The boots' 失效 label must be gone before their + button is tapped.
            runUntil(() -> !text(root).contains("商品已失效"));
            tapInRow(root, "北途 徒步登山靴", R.id.tv_add);
            tapInRow(root, "北途 徒步登山靴", R.id.tv_add);
            tapInRow(root, "北途 徒步登山靴", R.id.tv_add);
            // The stock toast may come after the taps return, so the test waits for it before
            // asserting.
            runUntil(() -> "商品库存不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());

            // Unchecking the lipstick leaves nothing chosen (结算(0)), so delete in edit mode has
            // nothing to act on.
            tapInRow(root, "绽放 丝绒哑光口红", R.id.layout_check_product);
            see(root, "结算(0)");
            edit(main);
            tap(main.findViewById(R.id.btn_delete));
            assertEquals("没有商品被选中", ShadowToast.getTextOfLatestToast());
            // The first clear removes the 库存不足 row. The second clear then finds nothing invalid.
            tap(main.findViewById(R.id.btn_clear));
            runUntil(() -> !text(root).contains("库存不足"));
            tap(main.findViewById(R.id.btn_clear));
            assertEquals("没有失效商品", ShadowToast.getTextOfLatestToast());
        } finally {
            Thread.currentThread().setName(thread);
        }
    }
}
