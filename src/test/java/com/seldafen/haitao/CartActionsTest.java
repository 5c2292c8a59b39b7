package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.tab.shopcart.ShopCartFragment;

import org.junit.Test;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.target;
import static com.seldafen.haitao.ProgramHost.text;

public class CartActionsTest extends ProgramTest {

    /** The cart tab of the signed-in user: a lipstick, a sold-out one and expired boots of another site. */
    static MainActivity openCart(ProgramHost host) throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        main.tabLayout.getTabAt(3).select();
        see(root, "登录后可同步购物车中的商品");
        host.signIn(main, main.findViewById(R.id.btn_login));
        see(root, "北途 徒步登山靴");
        see(root, "结算(1)");
        return main;
    }

    /** Taps the cart tab's 编辑 (the home tab has a tv_edit too): it reads 完成 in edit mode. */
    static void edit(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof ShopCartFragment)) continue;
            View edit = tab.getView().findViewById(R.id.tv_edit);
            tap(edit);
            see(edit, "完成");
            return;
        }
        throw new AssertionError("no cart tab");
    }

    /** Taps the view of the id in the cart's row that shows the product. */
    static void tapInRow(View root, String title, int id) {
        View row = target(root, title);
        while (row.getId() != R.id.ll_item) row = (View) row.getParent();
        tap(row.findViewById(id));
    }

    /** Counts, add again, checks and select all; then clear invalid, move to favourites and delete in edit mode. */
    @Test
    public void cartActions() throws Exception {
        MainActivity main = openCart(host);
        View root = main.getWindow().getDecorView();
        tapInRow(root, "绽放 丝绒哑光口红", R.id.tv_add);
        see(root, "结算(2)");
        see(root, "合计：¥258.00");
        tapInRow(root, "绽放 丝绒哑光口红", R.id.tv_reduce);
        see(root, "结算(1)");

        // the expired boots come back unchecked, then are checked
        tapInRow(root, "北途 徒步登山靴", R.id.tv_add_card);
        runUntil(() -> !text(root).contains("商品已失效"));
        tapInRow(root, "北途 徒步登山靴", R.id.layout_check_product);
        see(root, "结算(2)");
        see(root, "合计：¥1428.00");
        tap(main.findViewById(R.id.iv_select_all));
        see(root, "结算(0)");
        tap(main.findViewById(R.id.iv_select_all));
        see(root, "结算(2)");
        host.show("cart-chosen", main);

        edit(main);
        tap(main.findViewById(R.id.btn_clear));
        runUntil(() -> !text(root).contains("库存不足"));
        tapInRow(root, "北途 徒步登山靴", R.id.layout_check_product);
        tap(main.findViewById(R.id.btn_collect));
        runUntil(() -> !text(root).contains("绽放 丝绒哑光口红"));
        host.show("cart-moved", main);
        tapInRow(root, "北途 徒步登山靴", R.id.layout_check_product);
        tap(main.findViewById(R.id.btn_delete));
        see(root, "购物车还是空的");

        // the mine tab's favourites hold the lipstick; the cart, opened again from there, stays empty
        main.tabLayout.getTabAt(4).select();
        see(root, "海淘小白");
        tap(main.findViewById(R.id.tv_my_collection1));
        Activity favourites = host.follow();
        see(favourites.getWindow().getDecorView(), "绽放 丝绒哑光口红");
        favourites.finish();
        host.back(main);
        tap(main.findViewById(R.id.tv_my_footmark1));
        see(host.follow().getWindow().getDecorView(), "购物车还是空的");
    }
}
