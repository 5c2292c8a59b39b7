/*
 * Drives the program from its start to a signed-in main screen, then through the home tab's
 * channel list to a product page, and checks four things. The page's same-category list opens
 * another product screen. Its share button builds a poster card whose WeChat item reports success
 * in a toast. Its add-to-cart popup shows the chosen size's chart row. The mine tab's app share
 * also reports success. Popups are read through popup(), so each read must come right after the
 * tap that opened them.
 */
package com.seldafen.haitao;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.forward.Second99998Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.target;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the product page the same category's recommendations, the size chart and the share card; the mine tab's share. */
public class ProductShareTest extends ProgramTest {

    /**
     * The last popup window the application shadow recorded; this is the one the tap just before
     * the call opened.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The share stand-in answers the platform tapped (CustomToast shows toasts on the thread named "main"). */
    private static void shared(View platform) {
        // Clearing the toast record first makes the wait end on the toast from this click, not on
        // one left from an earlier step.
        ShadowToast.reset();
        platform.performClick();
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recommendationsSizesAndShares() throws Exception {
        // Keeps the runner thread's old name so the last line can restore it; until then the
        // thread is named "main" so toasts are shown.
        String thread = ProgramHost.toastsShown();
        MainActivity main = host.start();
        // Tab index 4 is the mine tab, whose header offers sign-in; signIn returns to main once
        // the login screens finish.
        main.tabLayout.getTabAt(4).select();
        see(main.getWindow().getDecorView(), "登录/注册");
        host.signIn(main, main.findViewById(R.id.layout_header));
        main.tabLayout.getTabAt(0).select();
        View channels = ForwardTest.channels(main);
        tap(target(channels, "好价榜"));
        Activity list = host.follow();
        tap(list.getWindow().getDecorView(), "北途 轻跑运动鞋");
        Activity product = host.follow();
        View page = product.getWindow().getDecorView();
        see(page, "北途 轻跑运动鞋");

        // M_SAME_RECOMMEND: the category's products; one opens its page
        see(page, "同类推荐");
        see(page, "北途 徒步登山靴");
        host.show("same recommend", product);
        tap(page, "北途 徒步登山靴");
        Activity other = host.follow();
        // The recommendation row opens a screen of exactly this class, with the other product's
        // price 1299.00.
        assertSame(Second99998Activity.class, other.getClass());
        see(other.getWindow().getDecorView(), "1299.00");
        ForwardTest.leave(host, other, product);

        // the share card of the page: its poster shared to WeChat (the share stand-in)
        tap(product.findViewById(R.id.tv_right));
        GridView targets = popup().getContentView().findViewById(R.id.share_gridview);
        // Item 0 of the share grid asks for the card; the wait ends when the latest popup holds
        // ll_weixin, so card is that new popup, not the grid.
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        runUntil(() -> popup().getContentView().findViewById(R.id.ll_weixin) != null);
        View card = popup().getContentView();
        see(card, "长按识别小程序码，查看商品");
        host.show("share card", card);
        // Set before the WeChat tap, so the program finds external storage mounted while it shares
        // the card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shared(card.findViewById(R.id.ll_weixin));

        // M_PRODUCT_DETAIL_SIZE_INFO: the chart's row of the size chosen
        tap(product.findViewById(R.id.tv_join2cart));
        PopupWindow skus = popup();
        View sku = skus.getContentView();
        see(sku, "US 9");
        tap(target(sku, "US 9"));
        see(sku, "脚长(cm)");
        see(sku, "27");
        // Checked once with contains rather than see, since the chart is already shown after the
        // two see calls above.
        assertTrue(text(sku).contains("42"));
        host.show("size chart", sku);
        // Closed here so the size popup does not stay open over the product page once it is left.
        skus.dismiss();

        // Each leave taps the title bar's back button, waits for that screen to finish and brings
        // the one below back.
        ForwardTest.leave(host, product, list);
        ForwardTest.leave(host, list, main);

        // the mine tab's share of the app
        main.tabLayout.getTabAt(4).select();
        tap(main.getWindow().getDecorView(), "分享App");
        GridView platforms = popup().getContentView().findViewById(R.id.share_gridview);
        // Same steps as shared(), but on a grid item click rather than a view click.
        ShadowToast.reset();
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        Thread.currentThread().setName(thread);
    }
}
