/*
 * Checks the footprint history: signing in on the mine tab, opening a product from the home tab so
 * it is recorded, then reading, deleting and clearing the footprint list. Today's heading comes
 * from LocalDate.now(), so it matches whatever day the test runs. The 2024-12-10 group and its
 * shoe entry appear without being opened here, so they come from the signed-in account's existing
 * data.
 */
package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.act.forward.MainActivity;

import org.junit.Test;

import java.time.LocalDate;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.target;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertFalse;

public class FootprintTest extends ProgramTest {

    /**
     * A product page seen signed in is a footprint of the day in 我的足迹, grouped by date; the
     * chosen one is deleted, then 全选 clears them all.
     */
    @Test
    public void aProductSeenIsAFootprintOfTheDayAndDeletingClearsThem() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        TabLayout tabs = main.tabLayout;
        tabs.getTabAt(4).select();
        see(root, "登录/注册");
        // A product is recorded only when it is viewed signed in, so the sign-in has to come
        // before the product page is opened.
        host.signIn(main, main.findViewById(R.id.layout_header));
        see(root, "海淘小白");

        tabs.getTabAt(0).select();
        see(root, "极光 焕亮精华液");
        tap(target(root, "极光 焕亮精华液"));
        Activity product = host.follow();
        see(product.getWindow().getDecorView(), "329.00");
        // Closing the product and waiting for it to finish hands control back to the main activity
        // before its tabs are used again.
        tap(product.findViewById(R.id.iv_left));
        runUntil(product::isFinishing);
        host.back(main);

        tabs.getTabAt(4).select();
        tap(main.findViewById(R.id.tv_footprint1));
        Activity footprints = host.follow();
        View screen = footprints.getWindow().getDecorView();
        see(screen, LocalDate.now().toString());
        see(screen, "极光 焕亮精华液");
        see(screen, "2024-12-10");
        see(screen, "北途 轻跑运动鞋");
        host.show("footprints", footprints);

        tap(footprints.findViewById(R.id.tv_edit));
        RecyclerView rows = footprints.findViewById(R.id.recycler);
        // Child 1, which follows today's date heading, is the product just viewed, as the
        // assertion after the delete confirms.
        tap(rows.getChildAt(1));
        tap(footprints.findViewById(R.id.btn_delete));
        runUntil(() -> !text(screen).contains("极光 焕亮精华液"));
        host.show("deleted", footprints);
        assertFalse(text(screen).contains("极光 焕亮精华液"));
        see(screen, "北途 轻跑运动鞋");

        // With every row selected, a single delete empties the list and brings up the empty-state
        // text.
        tap(footprints.findViewById(R.id.tv_select));
        tap(footprints.findViewById(R.id.btn_delete));
        see(screen, "您还没有浏览过商品哦~");
        host.show("cleared", footprints);
        tap(footprints.findViewById(R.id.title_back1));
        runUntil(footprints::isFinishing);
        host.back(main);
        // Back on the mine tab, the footprint count shows 0, so the deletes also reached the count
        // shown there.
        see(main.findViewById(R.id.tv_footprint2), "0");
    }
}
