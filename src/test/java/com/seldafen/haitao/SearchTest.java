package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.seldafen.haitao.act.forward.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.seldafen.haitao.ProgramHost.loadedUrl;
import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends ProgramTest {

    /**
     * A word searched from the home tab lists the server's products that hold it, and stays in the
     * history. The hot words open their search; the 海淘 page's bar sorts and filters, the 活动 page
     * lists the word's activities, the 淘宝 page sorts by price and sales, keeps the goods with a
     * coupon, off again after a new search, and opens a goods' shop through its CPS jump; a word
     * matching nothing shows the empty views; the history is cleared for good; a brand hidden by
     * the 品牌 panel's search stays chosen.
     */
    @Test
    public void searchListsTheMatchingProductsOnItsPagesAndKeepsTheWord() throws Exception {
        MainActivity main = host.start();
        tap(main.findViewById(R.id.tv_new_search));
        Activity search = host.follow();
        EditText box = search.findViewById(R.id.et_search_text);
        // no word: the program asks for one and stays
        String thread = ProgramHost.toastsShown();
        // As below: a key pressed within 900 ms of the last jump would be ignored.
        ProgramHost.runUntil(() -> false, 1000);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Thread.currentThread().setName(thread);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        // The empty word starts no screen; only the toast answers it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        box.setText("极光");
        // the search key at a person's pace, as tap(): the program refuses a second jump within 900 ms
        ProgramHost.runUntil(() -> false, 1000);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Activity results = host.follow();
        View root = results.getWindow().getDecorView();
        see(root, "极光 保湿修护面霜 50ml");
        see(root, "极光 焕亮精华液");
        host.show("search results", results);
        // Only the goods holding the word are listed: a 绽放 product is left out.
        assertFalse(text(root).contains("绽放 丝绒哑光口红"));

        tap(results.findViewById(R.id.tv_back));
        host.back(search);
        // The word just searched is now in the history list.
        see(search.findViewById(R.id.itemsRecyclerView), "极光");

        // the hot words open their search; the other pages of a search
        View hot = search.findViewById(R.id.recycler);
        see(hot, "极光");
        host.show("hot words", search);
        tap(hot, "4. 北途");
        results = host.follow();
        root = results.getWindow().getDecorView();
        View goods = results.findViewById(R.id.recyclerView);
        View panel = results.findViewById(R.id.view_pager);
        // The tab bar is not inside the pager; it sits under the pager's grandparent.
        View bar = ((View) panel.getParent().getParent()).findViewById(R.id.tab_layout);
        see(goods, "北途 轻跑运动鞋");
        // The default order lists 轻跑运动鞋 first; 价格从高到低 has to put 徒步登山靴 ahead of it.
        assertTrue(before(goods, "轻跑运动鞋", "徒步登山靴"));
        tap(bar, "综合");
        tap(page(panel), "价格从高到低");
        assertTrue(runUntil(() -> before(goods, "徒步登山靴", "轻跑运动鞋")));
        tap(bar, "筛选");
        // The 8折及以下 filter drops 徒步登山靴 and keeps 轻跑运动鞋.
        tap(page(panel), "8折及以下");
        tap(page(panel), "确定");
        assertTrue(runUntil(() -> !text(goods).contains("徒步登山靴")));
        see(goods, "北途 轻跑运动鞋");
        host.show("haitao page", results);

        tap(root, "活动");
        see(root, "北途 跑鞋新品首发");
        host.show("activities page", results);
        tap(root, "淘宝");
        // 北途 has no 淘宝 goods, so that page shows its empty view and suggestions.
        see(root, "暂无相关商品，看看大家都在搜");
        host.show("taobao page empty", results);

        // the 淘宝 page of another word: its sorts, its coupon filter and a goods' CPS jump
        box = results.findViewById(R.id.et_search_text);
        box.setText("面霜");
        runUntil(() -> false, 1000);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Scoped to the coordinator so the 淘宝 page's list is the one found, not another view with
        // the same id.
        View cps = results.findViewById(R.id.coordinator).findViewById(R.id.recycler);
        see(cps, "玻尿酸补水面霜 50g");
        // The first and second taps on 价格 give different orders, each checked on its own pair of
        // goods.
        tap(results.findViewById(R.id.tv_price));
        assertTrue(runUntil(() -> before(cps, "维E滋润面霜", "男士控油面霜")));
        tap(results.findViewById(R.id.tv_price));
        assertTrue(runUntil(() -> before(cps, "胶原蛋白紧致面霜", "视黄醇抗皱面霜")));
        tap(results.findViewById(R.id.tv_sell));
        assertTrue(runUntil(() -> before(cps, "烟酰胺亮白面霜", "素颜霜懒人面霜")));
        tap(results.findViewById(R.id.tv_coupon));
        // The coupon filter drops 维E滋润面霜 and keeps 婴儿润肤面霜, which is then opened.
        assertTrue(runUntil(() -> !text(cps).contains("维E滋润面霜")));
        see(cps, "婴儿润肤面霜");
        host.show("taobao page", results);
        tap(cps, "婴儿润肤面霜");
        Activity shop = host.follow();
        runUntil(() -> loadedUrl(shop.getWindow().getDecorView()) != null);
        // The shop page loads the goods' link with the pid attached.
        assertEquals("http://item.taobao.example/item/t06.htm?pid=mm_guest", loadedUrl(shop.getWindow().getDecorView()));
        host.show("taobao shop", shop);
        host.leave(shop, results);
        // a new search from the box turns the coupon filter off, and the next tap on 券 turns it on
        runUntil(() -> false, 1000);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        see(cps, "积雪草修护面霜");
        tap(results.findViewById(R.id.tv_coupon));
        assertTrue(runUntil(() -> !text(cps).contains("积雪草修护面霜")));
        see(cps, "玻尿酸补水面霜 50g");

        // a word that matches nothing: the 海淘 page's empty view
        box.setText("巴黎");
        runUntil(() -> false, 1000);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tap(root, "海淘");
        see(goods, "抱歉，没有找到与“巴黎”相关的商品");
        host.show("nothing found", results);

        // a word of two brands on two sites: the 品牌 and 平台 filters
        box.setText("美妆");
        runUntil(() -> false, 1000);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        see(goods, "绽放 丝绒哑光口红");
        see(goods, "极光 保湿修护面霜 50ml");
        tap(bar, "品牌");
        tap(page(panel), "Bloom");
        tap(page(panel), "确定");
        assertTrue(runUntil(() -> !text(goods).contains("极光")));
        see(goods, "绽放 水润唇釉");
        tap(bar, "平台");
        tap(page(panel), "东京药妆");
        tap(page(panel), "确定");
        // With the Bloom brand chosen, no goods are left on 东京药妆, so the empty view names the
        // word.
        see(goods, "抱歉，没有找到与“美妆”相关的商品");
        host.show("brand and site", results);

        // the words searched, cleared for good
        tap(results.findViewById(R.id.tv_back));
        host.back(search);
        View history = search.findViewById(R.id.itemsRecyclerView);
        see(history, "面霜");
        tap(history.findViewById(R.id.iv_clear_record));
        // Clearing the history asks first; the dialog must be showing before its 确定 is tapped.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(runUntil(() -> !text(history).contains("面霜")));
        tap(search.findViewById(R.id.tv_cancel));
        host.back(main);
        tap(main.findViewById(R.id.tv_new_search));
        Activity again = host.follow();
        see(again.findViewById(R.id.recycler), "北途");
        // A fresh search screen still has the hot words but no 最近搜索 section: the clearing stuck.
        assertFalse(text(again.getWindow().getDecorView()).contains("最近搜索"));

        // a brand chosen stays in the filter when the panel's search hides it and another is chosen
        box = again.findViewById(R.id.et_search_text);
        box.setText("美妆");
        runUntil(() -> false, 1000);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity two = host.follow();
        View list = two.findViewById(R.id.recyclerView);
        View filters = two.findViewById(R.id.view_pager);
        see(list, "绽放 丝绒哑光口红");
        tap(((View) filters.getParent().getParent()).findViewById(R.id.tab_layout), "品牌");
        View brands = page(filters);
        tap(brands, "Bloom");
        ((EditText) brands.findViewById(R.id.et_search)).setText("Aur");
        // Bloom, tapped before, is now hidden by the panel's search but must stay chosen.
        assertTrue(runUntil(() -> !text(brands).contains("Bloom")));
        tap(brands, "Aurora");
        tap(brands, "确定");
        runUntil(() -> false, 3000);
        // Both the hidden Bloom and the visible Aurora filter the list, so goods of both brands
        // show.
        see(list, "绽放 丝绒哑光口红");
        see(list, "极光 保湿修护面霜 50ml");
        host.show("two brands", two);

        // a reset clears the brand the panel's search hides too
        tap(((View) filters.getParent().getParent()).findViewById(R.id.tab_layout), "品牌");
        // 重置 runs while Bloom is still hidden by "Aur".
        tap(brands, "重置");
        runUntil(() -> false, 3000);
        tap(((View) filters.getParent().getParent()).findViewById(R.id.tab_layout), "品牌");
        ((EditText) brands.findViewById(R.id.et_search)).setText("");
        tap(brands, "确定");
        runUntil(() -> false, 3000);
        see(list, "极光 保湿修护面霜 50ml");
    }

    /** The page a pager shows (its current item, by the page's position; here the pager's scroll isn't drawn). */
    static View page(View panel) throws Exception {
        // Lets the panel open and its pages lay out before the current one is looked for.
        runUntil(() -> false, 1000);
        ViewPager pager = (ViewPager) panel;
        // The pager's child order is not its page order, and neighbouring pages are children too;
        // only the private position field in each child's layout params ties a child to its page.
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (position.getInt(pager.getChildAt(i).getLayoutParams()) == pager.getCurrentItem()) return pager.getChildAt(i);
        }
        // No child holds the current item, e.g. the pager has not laid out its pages yet.
        throw new AssertionError("no page shown");
    }

    /**
     * True only when both texts are in the list and the first occurrence of first comes before the
     * first occurrence of second.
     */
    private static boolean before(View list, String first, String second) {
        String text = text(list);
        return text.contains(first) && text.contains(second) && text.indexOf(first) < text.indexOf(second);
    }
}
