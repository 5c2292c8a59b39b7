package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.forward.Second99998Activity;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;

import org.junit.Test;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.target;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/** The product lists behind the forward ids of the 频道 tab, each with the server's data and its taps. */
public class ProductListsTest extends ProgramTest {

    private MainActivity main;
    private View channels;

    /** The screen of the 频道 grid's item with that title. */
    private Activity open(String item) throws Exception {
        tap(target(channels, item));
        return host.follow();
    }

    /** Taps the product and sees its page, then goes back to the list. */
    private void product(Activity list, String title) throws Exception {
        tap(target(list.getWindow().getDecorView(), title));
        Activity product = host.follow();
        assertSame(Second99998Activity.class, product.getClass());
        see(product.getWindow().getDecorView(), title);
        ForwardTest.leave(host, product, list);
    }

    @Test
    public void eachListShowsItsProductsAndOpensTheirPages() throws Exception {
        main = host.start();
        channels = ForwardTest.channels(main);

        // 99960: the category's head and products; past the last page the others' best sellers
        Activity arrivals = open("新品首发");
        View root = arrivals.getWindow().getDecorView();
        see(root, "美妆个护");
        see(root, "共4件");
        see(root, "极光 保湿修护面霜 50ml");
        ((CustomRefreshView) arrivals.findViewById(R.id.refresh_layout)).autoLoadMore();
        RecyclerView recycler = arrivals.findViewById(R.id.recycler);
        runUntil(() -> recycler.getAdapter().getItemCount() > 4);
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        see(root, "维他加 复合维生素 90粒");
        product(arrivals, "维他加 复合维生素 90粒");
        ForwardTest.leave(host, arrivals, main);

        // 99965: the same list of a brand
        Activity brand = open("品牌特卖");
        root = brand.getWindow().getDecorView();
        see(root, "Aurora");
        see(root, "共2件好物");
        see(root, "极光 焕亮精华液");
        assertFalse(text(root).contains("绽放 丝绒哑光口红"));
        ForwardTest.leave(host, brand, main);

        // 99961: a tab a category, a filter within it
        Activity ranking = open("品类榜单");
        View rankingRoot = ranking.getWindow().getDecorView();
        see(rankingRoot, "服饰鞋包");
        see(rankingRoot, "绽放 丝绒哑光口红");
        tap(target(rankingRoot, "直邮"));
        runUntil(() -> !text(rankingRoot).contains("绽放 丝绒哑光口红"));
        see(rankingRoot, "维他加 复合维生素 90粒");
        tap(target(rankingRoot, "服饰鞋包"));
        see(rankingRoot, "雪松 通勤双肩包");
        ForwardTest.leave(host, ranking, main);
        // 99962 and 99973: the same screen with their own lists
        Activity hot = open("今日爆品");
        see(hot.getWindow().getDecorView(), "今日爆品");
        see(hot.getWindow().getDecorView(), "绽放 丝绒哑光口红");
        ForwardTest.leave(host, hot, main);
        Activity bargains = open("好价榜");
        see(bargains.getWindow().getDecorView(), "北途 轻跑运动鞋");
        ForwardTest.leave(host, bargains, main);

        // 99963: the products on sale with what they save, a tab a category
        Activity coupons = open("领券中心");
        View couponsRoot = coupons.getWindow().getDecorView();
        see(couponsRoot, "直降60元");
        see(couponsRoot, "月销860件");
        tap(target(couponsRoot, "服饰鞋包"));
        runUntil(() -> !text(couponsRoot).contains("直降60元"));
        see(couponsRoot, "雪松 通勤双肩包");
        product(coupons, "雪松 通勤双肩包");
        ForwardTest.leave(host, coupons, main);

        // 99967: the worth-buying tabs
        Activity worth = open("值得买");
        root = worth.getWindow().getDecorView();
        see(root, "Aurora 极光");
        tap(target(root, "母婴保健"));
        see(root, "维他加 复合维生素 90粒");
        product(worth, "维他加 复合维生素 90粒");
        // a tab's row of four products (type 2) fills its three slots
        tap(target(root, "服饰鞋包"));
        see(root, "出行好物");
        ForwardTest.leave(host, worth, main);

        // 99979: the articles of the param's category
        Activity grass = open("种草好物");
        root = grass.getWindow().getDecorView();
        see(root, "极光 保湿修护面霜 50ml");
        assertFalse(text(root).contains("北途"));
        product(grass, "极光 保湿修护面霜 50ml");
        ForwardTest.leave(host, grass, main);

        // 99982: the discovered products
        Activity discovery = open("发现好物");
        see(discovery.getWindow().getDecorView(), "直降70元");
        product(discovery, "极光 焕亮精华液");
        ForwardTest.leave(host, discovery, main);
        // a forward to 99982 without a param lists every product
        MHomeForwardEntity forwardUrl = new MHomeForwardEntity();
        forwardUrl.setTitle("发现好物");
        runUntil(() -> false, 1000);
        SecondForwardHelper.forward(main, "99982", forwardUrl, null);
        Activity everything = host.follow();
        see(everything.getWindow().getDecorView(), "直降70元");
        ForwardTest.leave(host, everything, main);

        // 99994: the 海淘 list of the param's brand
        Activity brandList = open("海淘国内");
        root = brandList.getWindow().getDecorView();
        see(root, "绽放 水润唇釉");
        assertFalse(text(root).contains("极光"));
        product(brandList, "绽放 水润唇釉");
    }
}
