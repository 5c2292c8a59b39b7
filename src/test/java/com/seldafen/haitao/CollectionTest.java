/*
 * Signs in from the mine tab, then checks favourites end to end. The product page's 收藏 is toggled
 * on, off and on, and a community post is favourited. 我的收藏 lists both, and its edit mode deletes
 * the product after a confirm dialog. The 内容 tab lists posts, and the mine tab's count updates.
 * Each screen is left by its own back control and the test waits for it to finish before returning
 * to main.
 */
package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.act.forward.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.target;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class CollectionTest extends ProgramTest {

    /**
     * The product page's 收藏 adds the product to 我的收藏 and takes it out again; in the list,
     * editing deletes the chosen one; the posts the user holds show under 内容, one without
     * pictures favourited on its page.
     */
    @Test
    public void theProductPageAddsAndRemovesAFavouriteAndTheListDeletesIt() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        TabLayout tabs = main.tabLayout;
        tabs.getTabAt(4).select();
        see(root, "登录/注册");
        // Tapping the header of the mine tab is what starts the sign-in here.
        host.signIn(main, main.findViewById(R.id.layout_header));
        see(root, "海淘小白");
        host.show("mine", main);

        tabs.getTabAt(0).select();
        see(root, "极光 焕亮精华液");
        tap(target(root, "极光 焕亮精华液"));
        Activity product = host.follow();
        View page = product.getWindow().getDecorView();
        see(page, "329.00");
        tap(product.findViewById(R.id.tv_collect));
        see(page, "已收藏");
        // a second tap takes it out again, a third puts it back
        tap(product.findViewById(R.id.tv_collect));
        TextView collect = product.findViewById(R.id.tv_collect);
        // The label changes back only after the tap is handled, so the test waits for it before
        // asserting the exact text.
        runUntil(() -> "收藏".contentEquals(collect.getText()));
        assertEquals("收藏", collect.getText().toString());
        tap(product.findViewById(R.id.tv_collect));
        see(page, "已收藏");
        tap(product.findViewById(R.id.iv_left));
        runUntil(product::isFinishing);
        host.back(main);

        // Tab index 2 is the community, and favouriting the post raises its count to 收藏1.
        tabs.getTabAt(2).select();
        tap(root, "焕亮精华两个月，肤色亮了一些");
        Activity post = host.follow();
        tap(post.findViewById(R.id.iv_collection));
        see(post.getWindow().getDecorView(), "收藏1");
        tap(post.findViewById(R.id.title_left));
        runUntil(post::isFinishing);
        host.back(main);

        tabs.getTabAt(4).select();
        tap(main.findViewById(R.id.tv_my_collection1));
        Activity list = host.follow();
        View screen = list.getWindow().getDecorView();
        see(screen, "极光 焕亮精华液");
        see(screen, "雪松 通勤双肩包");
        host.show("favourites", list);
        // tv_editor turns on edit mode, which puts a layout_check on each row.
        tap(list.findViewById(R.id.tv_editor));
        RecyclerView rows = list.findViewById(R.id.recycler);
        // Only row 0 is checked; the wait below for 极光 to leave the list shows it was that row.
        tap(rows.getChildAt(0).findViewById(R.id.layout_check));
        tap(list.findViewById(R.id.tv_delete));
        // Delete asks first in a dialog, so the test waits until it shows before tapping its
        // button2.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        runUntil(() -> !text(screen).contains("极光 焕亮精华液"));
        host.show("deleted", list);
        assertFalse(text(screen).contains("极光 焕亮精华液"));
        see(screen, "雪松 通勤双肩包");

        // The 内容 tab lists favourited posts, separate from the products.
        tap(target(screen, "内容"));
        see(screen, "跑鞋开箱");
        see(screen, "精华空瓶");
        host.show("content", list);
        tap(list.findViewById(R.id.img_back));
        runUntil(list::isFinishing);
        host.back(main);
        // The mine tab's favourites count is read after the deletion.
        see(main.findViewById(R.id.tv_my_collection), "2");
    }
}
