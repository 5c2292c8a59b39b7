package com.seldafen.haitao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.forward.Second99960Activity;
import com.seldafen.haitao.act.forward.Second99961Activity;
import com.seldafen.haitao.act.forward.Second99963Activity;
import com.seldafen.haitao.act.forward.Second99965Activity;
import com.seldafen.haitao.act.forward.Second99967Activity;
import com.seldafen.haitao.act.forward.Second99977Activity;
import com.seldafen.haitao.act.forward.Second99979Activity;
import com.seldafen.haitao.act.forward.Second99981Activity;
import com.seldafen.haitao.act.forward.Second99982Activity;
import com.seldafen.haitao.act.forward.Second99985Activity;
import com.seldafen.haitao.act.forward.Second99986Activity;
import com.seldafen.haitao.act.forward.Second99989Activity;
import com.seldafen.haitao.act.forward.Second99992Activity;
import com.seldafen.haitao.act.forward.Second99994Activity;
import com.seldafen.haitao.act.forward.Second99995Activity;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.webview.Second99999Activity;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.golbalmarket.GlobalMarketFragment;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.target;
import static com.seldafen.haitao.ProgramHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class ForwardTest extends ProgramTest {

    /** The 频道 tab of the home feed: its grids hold an item for each forward id. */
    static View channels(MainActivity main) {
        View root = main.getWindow().getDecorView();
        // The tab must be shown before it is tapped; 新品首发 showing means the grids have loaded.
        see(root, "频道");
        tap(target(root, "频道"));
        see(root, "新品首发");
        return root;
    }

    /** The back key, as a person leaves a screen; then the screen below it again. */
    static void leave(ProgramHost host, Activity screen, Activity below) throws Exception {
        // Captured before the key, while the screen is still on top.
        host.show(screen.getClass().getSimpleName(), screen);
        // A key down alone; the wait for finishing comes before the screen below is resumed.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        runUntil(screen::isFinishing);
        host.back(below);
    }

    /**
     * Each item of the 频道 grids opens the screen of its forward id with the id, param and title
     * that screen reads; 99983 opens the VIP centre's page, 99993 the category tab, 99966 the login
     * and then its own forward, and an id the program doesn't know only says so. A forward to 99985
     * without a param opens it under its title bar, and 全球购 turned on the phone keeps one market
     * page, the one restored.
     */
    @Test
    public void eachForwardIdOpensItsScreenWithTheExtrasItReads() throws Exception {
        MainActivity main = host.start();
        View root = channels(main);
        // Each row holds the item's title, the screen expected, and the "web" and "param" extras,
        // null where none is passed. Several ids share a screen: 99962 and 99973 both open
        // Second99961Activity.
        Object[][] screens = {
                {"新品首发", Second99960Activity.class, "99960", "{\"categoryId\":1}"},
                {"品类榜单", Second99961Activity.class, "99961", "{\"rank\":\"sales\"}"},
                {"今日爆品", Second99961Activity.class, "99962", "{\"rank\":\"sales\"}"},
                {"好价榜", Second99961Activity.class, "99973", "{\"rank\":\"discount\"}"},
                {"领券中心", Second99963Activity.class, "99963", "{\"categoryId\":0}"},
                {"品牌特卖", Second99965Activity.class, "99965", "{\"brandId\":\"201\"}"},
                {"值得买", Second99967Activity.class, "99967", "{\"categoryId\":0}"},
                {"种草好物", Second99979Activity.class, "99979", "{\"type\":1,\"categoryId\":1}"},
                {"活动列表", Second99981Activity.class, "99981", "{\"categoryId\":0}"},
                {"发现好物", Second99982Activity.class, "99982", "{\"categoryId\":0}"},
                {"定制专区", Second99985Activity.class, "99985", "{\"title\":\"绽放\",\"showSearchInput\":0}"},
                {"我的库存", Second99986Activity.class, "99986", null},
                {"账单精选", Second99989Activity.class, "99989", "{\"categoryId\":0}"},
                {"全球购", Second99992Activity.class, "99992", null},
                {"海淘国内", Second99994Activity.class, "99994", "{\"brandIds\":\"202\"}"},
                {"美妆专题", Second99995Activity.class, "99995", "{\"categoryId\":1}"},
                {"全域搜索", Second99977Activity.class, "99977", "{\"tabPosition\":0,\"keyword\":\"口红\"}"},
        };
        for (Object[] screen : screens) {
            tap(target(root, (String) screen[0]));
            Activity opened = host.follow();
            Intent intent = opened.getIntent();
            assertSame(screen[1], opened.getClass());
            assertEquals(screen[2], intent.getStringExtra("web"));
            assertEquals(screen[3], intent.getStringExtra("param"));
            // Each item must be tapped from the feed, so every screen is left before the next tap.
            leave(host, opened, main);
        }
        // the fifth entry of a 115 or 127 grid, past their four tracked ones, opens its screen too
        View feed = target(root, "新品首发");
        while (feed.getId() != R.id.recycler) feed = (View) feed.getParent();
        RecyclerView modules = (RecyclerView) feed;
        // The last modules are laid out only once scrolled to; the 115 and 127 grids sit there.
        modules.scrollToPosition(modules.getAdapter().getItemCount() - 1);
        for (Object[] fifth : new Object[][]{{"保健专场", Second99960Activity.class}, {"全场券", Second99963Activity.class}}) {
            tap(root, (String) fifth[0]);
            Activity opened = host.follow();
            assertSame(fifth[1], opened.getClass());
            leave(host, opened, main);
        }
        // Back to the top, so the items tapped below are on screen.
        modules.scrollToPosition(0);

        MHomeForwardEntity forwardUrl = new MHomeForwardEntity();
        forwardUrl.setTitle("定制专区");
        // at a person's pace, as tap(): the program refuses a second jump within 900 ms
        runUntil(() -> false, 1000);
        // With a null param the screen takes its title from the entity.
        SecondForwardHelper.forward(main, "99985", forwardUrl, null);
        Activity custom = host.follow();
        assertSame(Second99985Activity.class, custom.getClass());
        see(custom.getWindow().getDecorView(), "定制专区");
        leave(host, custom, main);

        tap(target(root, "全球购"));
        Activity market = host.follow();
        // Recreating as on a turn of the phone; idling lets the new instance come up, which
        // ActManager then holds as current.
        market.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Activity turned = ActManager.instance().currentActivity();
        assertNotSame(market, turned);
        assertSame(Second99992Activity.class, turned.getClass());
        // Exactly one GlobalMarketFragment: the restored page, with no second one added on top.
        int pages = 0;
        for (Fragment fragment : ((FragmentActivity) turned).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GlobalMarketFragment) pages++;
        }
        assertEquals(1, pages);
        leave(host, turned, main);

        tap(target(root, "会员中心"));
        Activity vip = host.follow();
        assertSame(Second99999Activity.class, vip.getClass());
        // 99983 opens the web screen with the VIP centre's address as its "url" extra.
        assertEquals(IDs.M_VIP_CENTER_URL, vip.getIntent().getStringExtra("url"));
        leave(host, vip, main);

        // CustomToast shows toasts on the thread a phone names "main"
        String thread = Thread.currentThread().getName();
        Thread.currentThread().setName("main");
        tap(target(root, "敬请期待"));
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Restored before the assert, so a failure doesn't leave the thread renamed for other
        // tests.
        Thread.currentThread().setName(thread);
        // An unknown id only shows a toast naming it; no screen opens.
        assertEquals("配置错误:99000", ShadowToast.getTextOfLatestToast());

        // 99966 asks for the login first, then opens its forward (99986)
        host.signIn(main, target(root, "登录看清单"));
        Activity inventory = host.follow();
        assertSame(Second99986Activity.class, inventory.getClass());
        leave(host, inventory, main);

        tap(target(root, "逛分类"));
        // 99993 opens no screen; it selects main's tab 1, the category tab.
        runUntil(() -> main.tabLayout.getSelectedTabPosition() == 1);
        assertEquals(1, main.tabLayout.getSelectedTabPosition());
    }
}
