/*
 * Walks the message centre from the home tab's envelope through each screen it leads to, signed in
 * from the start, and checks the screen class, the shown text or the url at every step. Screens
 * are left with ForwardTest.leave, which presses back and returns to the screen below. Each opened
 * screen must therefore be left before the one beneath it is used again. Two helpers work on
 * pagers and tab bars by their text: aPageShows scans every page the pager has laid out, since the
 * current item isn't tracked, and selectTab taps the tabs whose text matches.
 */
package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.forward.Second99968Activity;
import com.seldafen.haitao.act.forward.Second99974Activity;
import com.seldafen.haitao.act.forward.Second99975Activity;
import com.seldafen.haitao.act.forward.Second99976Activity;
import com.seldafen.haitao.network.IDs;

import org.junit.Test;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MessageTest extends ProgramTest {

    /** Whether a page of the pager shows the one text without the other. */
    private static boolean aPageShows(ViewGroup pager, String shown, String hidden) {
        // Only pages already added as children are scanned, so a page not yet created counts as
        // not showing and callers poll with runUntil. Requiring the hidden text to be absent tells
        // a filtered page apart from one still listing everything.
        for (int i = 0; i < pager.getChildCount(); i++) {
            String page = text(pager.getChildAt(i));
            if (page.contains(shown) && !page.contains(hidden)) return true;
        }
        return false;
    }

    /** Selects the tab of the tab bar that shows the text. */
    private static void selectTab(TabLayout tabs, String title) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The text is trimmed before the comparison, and every matching tab is tapped, not
            // only the first. With no match nothing happens, and the assertion that follows fails.
            if (title.equals(text(tabs.getTabAt(i).view).trim())) tap(tabs.getTabAt(i).view);
        }
    }

    /**
     * The home tab's envelope opens the messages: 活动消息 lists the activity notices (99975), a
     * notice opens its web page; 系统消息 (99974) lists the system notices, whose 查看详情 opens
     * 我的积分 (99976: the points, the records by direction, the rules page) and the coupon goods
     * (99968, by category); the mine tab's 我的积分 opens the points centre's page.
     */
    @Test
    public void theEnvelopeOpensTheNoticesThePointsAndTheCoupons() throws Exception {
        MainActivity main = host.startSignedIn();
        View root = main.getWindow().getDecorView();

        main.tabLayout.getTabAt(0).select();
        tap(main.findViewById(R.id.iv_message));
        Activity messages = host.follow();
        View list = messages.getWindow().getDecorView();
        see(list, "系统消息");
        host.show("messages", messages);

        tap(list, "活动消息");
        Activity notices = host.follow();
        assertSame(Second99975Activity.class, notices.getClass());
        see(notices.getWindow().getDecorView(), "12月12日会员日，全场商品包邮");
        see(notices.getWindow().getDecorView(), "美妆节满299减50");
        host.show("notices", notices);
        tap(notices.getWindow().getDecorView(), "会员日全场包邮");
        Activity notice = host.follow();
        assertEquals("http://m.stage.example/help/vip.html", notice.getIntent().getStringExtra("url"));
        ForwardTest.leave(host, notice, notices);
        ForwardTest.leave(host, notices, messages);

        tap(list, "系统消息");
        Activity system = host.follow();
        assertSame(Second99974Activity.class, system.getClass());
        View systemScreen = system.getWindow().getDecorView();
        see(systemScreen, "订单DD241120001已完成，获得400积分");
        see(systemScreen, "领券后下单立减");
        host.show("system", system);

        tap(systemScreen, "查看详情");
        Activity points = host.follow();
        assertSame(Second99976Activity.class, points.getClass());
        View pointsScreen = points.getWindow().getDecorView();
        see(pointsScreen, "1280");
        see(pointsScreen, "( 400积分将于年底过期 )");
        see(pointsScreen, "+1000");
        see(pointsScreen, "-120");
        host.show("points", points);
        ViewGroup pager = points.findViewById(R.id.viewPager);
        selectTab(points.findViewById(R.id.sliding_tab), "支出");
        // The result of runUntil is not checked here, so the assertTrue after it is what fails if
        // the tab never switched.
        runUntil(() -> aPageShows(pager, "积分抵扣", "新用户注册"));
        assertTrue(aPageShows(pager, "积分抵扣", "新用户注册"));
        selectTab(points.findViewById(R.id.sliding_tab), "收入");
        runUntil(() -> aPageShows(pager, "购物返积分", "积分抵扣"));
        assertTrue(aPageShows(pager, "购物返积分", "积分抵扣"));
        tap(pointsScreen, "积分规则");
        Activity rules = host.follow();
        assertEquals(IDs.M_INTEGRAL_ABOUT, rules.getIntent().getStringExtra("url"));
        ForwardTest.leave(host, rules, points);
        ForwardTest.leave(host, points, system);

        // the second notice's 查看详情: the coupon goods
        runUntil(() -> false, 1000);
        ViewGroup rows = system.findViewById(R.id.recycler);
        // Each row carries its own 查看详情, so the second row's button is clicked directly instead of
        // tapping by text. The idle second before it keeps this jump from coming too soon after
        // the previous one, which the program would refuse.
        rows.getChildAt(1).findViewById(R.id.tv_click).performClick();
        Activity coupons = host.follow();
        assertSame(Second99968Activity.class, coupons.getClass());
        View couponScreen = coupons.getWindow().getDecorView();
        see(couponScreen, "领券好物");
        see(couponScreen, "玻尿酸补水面霜 50g");
        see(couponScreen, "30元券");
        host.show("coupons", coupons);
        ViewGroup couponPages = coupons.findViewById(R.id.viewpager);
        selectTab(coupons.findViewById(R.id.tab_layout), "口红");
        runUntil(() -> aPageShows(couponPages, "丝绒雾面口红", "面霜"));
        assertTrue(aPageShows(couponPages, "丝绒雾面口红", "面霜"));
        ForwardTest.leave(host, coupons, system);
        ForwardTest.leave(host, system, messages);
        // The messages screen is closed with its title bar's left button rather than the back key,
        // and then the main activity takes over again.
        tap(messages.findViewById(R.id.title_left));
        runUntil(messages::isFinishing);
        host.back(main);

        main.tabLayout.getTabAt(4).select();
        tap(main.findViewById(R.id.tv_my_integral1));
        Activity centre = host.follow();
        assertEquals(IDs.M_INTEGRAL_CENTER, centre.getIntent().getStringExtra("url"));
        // Beyond the url extra, this checks that the page's web view actually loaded the points
        // centre address.
        assertEquals(IDs.M_INTEGRAL_CENTER, ProgramHost.loadedUrl(centre.getWindow().getDecorView()));
    }
}
