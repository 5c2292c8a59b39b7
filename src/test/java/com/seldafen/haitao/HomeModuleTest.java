package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.forward.Second99998Activity;
import com.seldafen.haitao.tab.topic.community.TabScrollFragmentAdapter;

import org.junit.Test;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.target;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertSame;

/** The home modules that list products by tab: explosive goods (122) and the web flow (128). */
public class HomeModuleTest extends ProgramTest {

    /** The home feed's tab of that title, the page it shows. */
    private static View homeTab(MainActivity main, String title) {
        View root = main.getWindow().getDecorView();
        see(root, title);
        tap(target(root, title));
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The tap moves the pager later; waits until its current page bears that title.
        runUntil(() -> title.equals(pager.getAdapter().getPageTitle(pager.getCurrentItem())));
        // The page is the fragment's view; the cast holds only while the pager uses
        // TabScrollFragmentAdapter.
        return ((TabScrollFragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /**
     * Each module first lists all products, then swaps to the chosen tab's; the lipstick leaving
     * shows the list was replaced.
     */
    @Test
    public void explosiveAndFlowModulesListTheProductsOfTheTabChosen() throws Exception {
        MainActivity main = host.start();

        // 122: the best sellers of all, then of the tab chosen (M_CID_EXPLOSIVE); each opens its page
        View explosive = homeTab(main, "爆款");
        see(explosive, "绽放 丝绒哑光口红");
        tap(target(explosive, "服饰鞋包"));
        // Waits for the old item to leave, so see() can't match the old list.
        runUntil(() -> !text(explosive).contains("绽放 丝绒哑光口红"));
        see(explosive, "北途 轻跑运动鞋");
        tap(target(explosive, "北途 轻跑运动鞋"));
        Activity product = host.follow();
        assertSame(Second99998Activity.class, product.getClass());
        see(product.getWindow().getDecorView(), "北途 轻跑运动鞋");
        ForwardTest.leave(host, product, main);

        // 128: the flow's cards, then those of the tab chosen (M_128)
        View flow = homeTab(main, "好物流");
        see(flow, "绽放 丝绒哑光口红");
        tap(target(flow, "母婴保健"));
        runUntil(() -> !text(flow).contains("绽放 丝绒哑光口红"));
        see(flow, "维他加 复合维生素 90粒");
        host.show("flow", main);
    }
}
