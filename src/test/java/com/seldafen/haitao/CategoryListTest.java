/*
 * Drives the category tab and a home-banner promotion page against the stub data, checking the
 * shown text after each step. The test opens a sub-category's list and applies, in turn, a price
 * sort, the discount filter and a price floor that leaves the empty view. It then returns to main,
 * opens the promotion from the banner, and repeats the sort and filter there, also checking that
 * its countdown drops one second per idled second. `openCategory` must run first because it fills
 * the `main` field that the second half uses. `before` judges order by position in the list's
 * joined text, `secondsLeft` parses the countdown, and `hinted` searches the view tree.
 */
package com.seldafen.haitao;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seldafen.haitao.act.forward.MainActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CategoryListTest extends ProgramTest {

    /**
     * A sub-category of the category tab lists its products; the sort puts the cheaper first, the
     * 8折 button keeps the discounted one, and a price floor above it leaves the empty view.
     */
    @Test
    public void aCategorysProductsSortFilterAndEndInTheEmptyView() throws Exception {
        // Sets `main` as a side effect; the promotion part of the test depends on it.
        Activity list = openCategory("口红");
        View products = list.findViewById(R.id.recyclerView);
        View bar = list.findViewById(R.id.ll_head);
        // The view pager is looked up inside the head bar's parent, so the panel found is the one
        // opened beside this bar.
        View panel = ((View) bar.getParent()).findViewById(R.id.view_pager);
        see(products, "绽放 丝绒哑光口红");
        see(products, "绽放 水润唇釉");
        // Only this category's products are listed; a product of the other brand must be absent.
        assertFalse(text(products).contains("极光"));

        tap(bar, "综合");
        tap(panel, "价格从低到高");
        see(bar, "价格从低到高");
        // The `runUntil` result is asserted, so a sort that never lands fails here. The order
        // flips from lipstick-first to lip-glaze-first.
        assertTrue(runUntil(() -> before(products, "水润唇釉", "丝绒哑光口红")));

        tap(bar, "8折及以下");
        runUntil(() -> !text(products).contains("丝绒哑光口红"));
        see(products, "绽放 水润唇釉");

        tap(bar, "筛选");
        see(panel, "价格区间");
        // The search finds the shown EditText whose hint is the minimum-price hint; no product
        // costs 100 or more, so the list empties.
        hinted(panel, "最低价").setText("100");
        tap(panel, "确定");
        see(products, "暂无相关商品");
        host.show("no product left", list);
        host.leave(list, main);

        // the home banner's promotion (99980): its products, with the list's own sort and filter
        main.tabLayout.getTabAt(0).select();
        runUntil(() -> main.findViewById(R.id.banner) != null);
        // The banner's ViewPager is its first child. `setCurrentItem(2, false)` jumps to page 2
        // without a smooth scroll, so no animation has to finish before the tap.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        banner.setCurrentItem(2, false);
        tap(SearchTest.page(banner));
        Activity promotion = host.follow();
        View goods = promotion.findViewById(R.id.recyclerView);
        see(promotion.getWindow().getDecorView(), "唇妆专场 满199减30");
        see(goods, "绽放 丝绒哑光口红");
        assertTrue(before(goods, "丝绒哑光口红", "水润唇釉"));
        assertFalse(text(goods).contains("极光"));
        View sorts = promotion.findViewById(R.id.view_pager);
        // The sort tabs sit two parents above the sort pager, so the lookup climbs there first.
        View tabs = ((View) sorts.getParent().getParent()).findViewById(R.id.tab_layout);
        tap(tabs, "综合");
        tap(SearchTest.page(sorts), "价格从低到高");
        assertTrue(runUntil(() -> before(goods, "水润唇釉", "丝绒哑光口红")));
        // its countdown, shown again by the sort's reload, still takes one second a second
        TextView left = promotion.findViewById(R.id.promotion).findViewById(R.id.tv_time);
        // For "距结束1110天12时41分53秒" this gives 95949713; after one idled second the text must give
        // 95949712.
        long shown = secondsLeft(left);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(shown - 1, secondsLeft(left));
        tap(tabs, "筛选");
        tap(SearchTest.page(sorts), "8折及以下");
        tap(SearchTest.page(sorts), "确定");
        assertTrue(runUntil(() -> !text(goods).contains("丝绒哑光口红")));
        see(goods, "绽放 水润唇釉");
        host.show("promotion", promotion);
    }

    private MainActivity main;

    private Activity openCategory(String name) throws Exception {
        main = host.start();
        main.tabLayout.getTabAt(1).select();
        tap(main.getWindow().getDecorView(), name);
        return host.follow();
    }

    /**
     * Gives false when either text is missing. Otherwise it compares first occurrences, so a
     * duplicate further down does not change the answer.
     */
    private static boolean before(View list, String first, String second) {
        String text = text(list);
        return text.contains(first) && text.contains(second) && text.indexOf(first) < text.indexOf(second);
    }

    /** The seconds a countdown such as "距结束1110天12时41分53秒" shows. */
    private static long secondsLeft(TextView countdown) {
        // `matches()` needs the whole text to fit the pattern. The assertion's message is the
        // actual text, so a format change shows what was displayed.
        Matcher time = Pattern.compile("距结束(\\d+)天(\\d+)时(\\d+)分(\\d+)秒").matcher(countdown.getText());
        assertTrue(countdown.getText().toString(), time.matches());
        // Converts to seconds: days × 24 + hours, × 60 + minutes, × 60 + seconds.
        return ((Long.parseLong(time.group(1)) * 24 + Long.parseLong(time.group(2))) * 60 + Long.parseLong(time.group(3))) * 60 + Long.parseLong(time.group(4));
    }

    /** The EditText of the panel whose hint is the given one. */
    private static EditText hinted(View view, String hint) {
        // Only a shown EditText qualifies, so a hidden field with the same hint is skipped.
        if (view instanceof EditText && view.isShown() && hint.contentEquals(((EditText) view).getHint())) return (EditText) view;
        // The loop condition rechecks `instanceof`, so a leaf view runs zero iterations. The walk
        // is depth-first and returns the first match in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = hinted(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }
}
