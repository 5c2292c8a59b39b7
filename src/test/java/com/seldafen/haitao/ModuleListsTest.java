package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.forward.Second99960Activity;
import com.seldafen.haitao.act.forward.Second99998Activity;

import org.junit.Test;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.target;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/** The lists of modules, topics and searches behind the forward ids of the 频道 tab. */
public class ModuleListsTest extends ProgramTest {

    /**
     * Set at the start of the test; open() taps on channels, so main must be on top.
     */
    private MainActivity main;
    private View channels;

    /**
     * Taps an item of the 频道 tab and returns the screen it opens.
     */
    private Activity open(String item) throws Exception {
        tap(target(channels, item));
        return host.follow();
    }

    /** Taps the text and sees the screen it opens, of that type, showing the text expected. */
    private void opens(Activity list, String tap, Class<?> type, String shows) throws Exception {
        tap(target(list.getWindow().getDecorView(), tap));
        Activity next = host.follow();
        assertSame(type, next.getClass());
        see(next.getWindow().getDecorView(), shows);
        // Goes back to the list, so the caller can go on from it.
        ForwardTest.leave(host, next, list);
    }

    @Test
    public void eachListShowsItsModulesAndOpensTheirItems() throws Exception {
        main = host.start();
        channels = ForwardTest.channels(main);

        // 99981: a row of products a category; its 查看更多 opens the category's list
        Activity activities = open("活动列表");
        see(activities.getWindow().getDecorView(), "美妆个护专场");
        see(activities.getWindow().getDecorView(), "极光 焕亮精华液");
        // 共4件: the category's list holds its four products.
        opens(activities, "查看更多", Second99960Activity.class, "共4件");
        ForwardTest.leave(host, activities, main);

        // 99986: an inventory a category
        Activity inventory = open("我的库存");
        see(inventory.getWindow().getDecorView(), "4件好物");
        opens(inventory, "美妆个护好物清单", Second99960Activity.class, "共4件");
        ForwardTest.leave(host, inventory, main);

        // 99989: per category a banner and its products
        Activity bill = open("账单精选");
        see(bill.getWindow().getDecorView(), "极光 保湿修护面霜 50ml");
        opens(bill, "极光 保湿修护面霜 50ml", Second99998Activity.class, "极光 保湿修护面霜 50ml");
        ForwardTest.leave(host, bill, main);

        // 99995: the topic's text and products
        Activity topic = open("美妆专题");
        see(topic.getWindow().getDecorView(), "美妆专题");
        see(topic.getWindow().getDecorView(), "美妆个护专题，共4件好物");
        opens(topic, "极光 焕亮精华液", Second99998Activity.class, "极光 焕亮精华液");
        ForwardTest.leave(host, topic, main);

        // 99992: the sites of the global market
        Activity global = open("全球购");
        see(global.getWindow().getDecorView(), "伦敦时装屋");
        ForwardTest.leave(host, global, main);

        // 99977: the all-search screen searches the param's word
        Activity search = open("全域搜索");
        // The field holds the param's keyword before anything is typed.
        assertEquals("口红", ((EditText) search.findViewById(R.id.et_search_text)).getText().toString());
        see(search.getWindow().getDecorView(), "绽放 丝绒哑光口红");
        opens(search, "绽放 丝绒哑光口红", Second99998Activity.class, "绽放 丝绒哑光口红");
        ForwardTest.leave(host, search, main);

        // 99985 and the dislike of a home module's item (M_DISLIKE): the module of the param's
        // word; an item disliked leaves it and stays away when the list is opened again
        Activity custom = open("定制专区");
        View root = custom.getWindow().getDecorView();
        see(root, "绽放精选");
        see(root, "绽放 水润唇釉");
        // The dislike button is looked up inside the view target gives for the item's title.
        tap(target(root, "绽放 丝绒哑光口红").findViewById(R.id.tv_close));
        runUntil(() -> !text(root).contains("绽放 丝绒哑光口红"));
        see(root, "绽放 水润唇釉");
        ForwardTest.leave(host, custom, main);
        // Opened again, the disliked item must still be gone.
        Activity again = open("定制专区");
        see(again.getWindow().getDecorView(), "绽放 水润唇釉");
        assertFalse(text(again.getWindow().getDecorView()).contains("绽放 丝绒哑光口红"));
    }
}
