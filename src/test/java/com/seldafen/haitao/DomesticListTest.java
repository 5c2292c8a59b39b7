/*
 * Drives the category tab to the 面霜 entry and its 国内 list, then checks that list's goods recycler
 * as it scrolls, sorts by price and applies the coupon filter. Each tap waits on text through the
 * ProgramHost helpers, so sorting and filtering act on the list already loaded.
 */
package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.act.forward.MainActivity;

import org.junit.Test;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DomesticListTest extends ProgramTest {

    /** The category's 国内 list pages as it scrolls, sorts by price and keeps only the goods with a coupon. */
    @Test
    public void theDomesticListPagesSortsByPriceAndKeepsCouponGoods() throws Exception {
        MainActivity main = host.start();
        main.tabLayout.getTabAt(1).select();
        tap(main.getWindow().getDecorView(), "面霜");
        Activity list = host.follow();
        tap(list.getWindow().getDecorView(), "国内");
        View bar = list.findViewById(R.id.ll_tab);
        // The recycler is taken from the tab bar's parent, so it is the list beside that bar and
        // not another view with the same id elsewhere in the window.
        RecyclerView goods = ((View) bar.getParent()).findViewById(R.id.recycler);
        see(goods, "玻尿酸补水面霜 50g");
        assertFalse(text(goods).contains("素颜霜懒人面霜"));
        goods.scrollToPosition(goods.getAdapter().getItemCount() - 1);
        see(goods, "素颜霜懒人面霜");

        tap(bar.findViewById(R.id.tv_price));
        see(goods, "维E滋润面霜");
        assertTrue(runUntil(() -> before(goods, "维E滋润面霜", "男士控油面霜")));

        tap(bar, "有券");
        runUntil(() -> !text(goods).contains("维E滋润面霜"));
        see(goods, "婴儿润肤面霜");
        assertTrue(before(goods, "婴儿润肤面霜", "玻尿酸补水面霜 50g"));
        assertFalse(text(goods).contains("男士控油面霜"));
        host.show("coupon goods", list);
    }

    /**
     * Both texts must be present, because indexOf returns -1 for an absent text and would
     * otherwise let a missing item pass as coming first.
     */
    private static boolean before(View list, String first, String second) {
        String text = text(list);
        return text.contains(first) && text.contains(second) && text.indexOf(first) < text.indexOf(second);
    }
}
