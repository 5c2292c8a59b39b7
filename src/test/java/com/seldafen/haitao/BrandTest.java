/*
 * Drives the app from the main screen into one brand's page and checks it only through visible
 * text. The brand list, the product list, the filter panel and the articles are each reached by
 * walking the view tree from a known view, and the test waits whenever a list reloads.
 */
package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.customview.CustomRefreshView;

import org.junit.Test;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.target;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BrandTest extends ProgramTest {

    /**
     * A brand of the category tab's brand index opens its page: its intro, its products, which its
     * category filter narrows, and its articles on the 活动/种草 page.
     */
    @Test
    public void aBrandOpensWithItsProductsFiltersAndArticles() throws Exception {
        MainActivity main = host.start();
        // Tab index 1 is the category tab, whose 品牌 entry holds the brand list tapped next.
        main.tabLayout.getTabAt(1).select();
        View root = main.getWindow().getDecorView();
        tap(root, "品牌");
        tap(root, "Aurora");

        Activity brand = host.follow();
        View page = brand.getWindow().getDecorView();
        View products = brand.findViewById(R.id.recyclerView);
        see(page, "Aurora 极光");
        see(products, "极光 保湿修护面霜 50ml");
        see(products, "极光 焕亮精华液");
        see(page, "8折及以下");

        View bar = brand.findViewById(R.id.ll_head);
        // The filter panel is looked up under the bar's parent, not the whole window, so the 精华
        // and 确定 taps hit the panel's own views.
        View panel = ((View) bar.getParent()).findViewById(R.id.view_pager);
        tap(bar, "分类");
        tap(panel, "精华");
        tap(panel, "确定");
        // The products are read again only after the cream has left the list, so finding the serum
        // afterwards shows what the filter kept, not the old list.
        runUntil(() -> !text(products).contains("保湿修护面霜"));
        see(products, "极光 焕亮精华液");
        host.show("brand", brand);

        // the brand's own articles, the newest first; none of another brand's
        tap(page, "活动/种草");
        runUntil(() -> target(page, "全部") != null);
        View tabs = target(page, "全部");
        while (!(tabs instanceof TabLayout)) tabs = (View) tabs.getParent();
        View articles = ((View) tabs.getParent()).findViewById(R.id.recycler);
        see(articles, "极光 会员日 面霜买一送一");
        see(articles, "活动期间下单面霜加赠小样");
        // Newest first is checked by position in the list's text: 使用心得 must come before 会员日.
        assertTrue(text(articles).indexOf("使用心得") < text(articles).indexOf("会员日"));
        // The whole page is searched, so another brand's article may not show anywhere, not only
        // in the list.
        assertFalse(text(page).contains("绽放口红 试色合集"));
        host.show("brand articles", brand);

        // a pull loads the articles again, and the refresh ends
        CustomRefreshView refresh = (CustomRefreshView) articles.getParent();
        // Child 0 of the refresh view is taken as its header, and its turning GONE marks the end
        // of the refresh.
        View header = refresh.getChildAt(0);
        // autoRefresh() must report true before the test waits for the header.
        assertTrue(refresh.autoRefresh());
        assertTrue(runUntil(() -> header.getVisibility() == View.GONE));
        see(articles, "极光 会员日 面霜买一送一");
    }
}
