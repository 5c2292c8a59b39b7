package com.seldafen.haitao;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.forward.PayResultActivity;
import com.seldafen.haitao.act.forward.Second99998Activity;
import com.seldafen.haitao.act.webview.Second99988Activity;
import com.seldafen.haitao.act.webview.Second99999Activity;
import com.seldafen.haitao.act.webview.js.WebJsInterface;
import com.seldafen.haitao.customview.dialog.ThreePointDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.seldafen.haitao.ProgramHost.loadedUrl;
import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.target;
import static com.seldafen.haitao.ProgramHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page (99999): its URL, buttons and the bridge (YiHaiTaoApp) its page calls. */
public class WebTest extends ProgramTest {

    /** The bridge the screen's web view gives its page. */
    private static WebJsInterface bridge(View root) {
        // The first web view found decides: its YiHaiTaoApp object, or null if it has none, and no
        // later web view is searched.
        if (root instanceof android.webkit.WebView) {
            return (WebJsInterface) shadowOf((android.webkit.WebView) root).getJavascriptInterface("YiHaiTaoApp");
        }
        // The instanceof test in the condition ends the loop for a leaf view before any cast; the
        // search goes depth first, so the earliest child wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            WebJsInterface found = bridge(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The screen's system web view, where the X5 view hands its page. */
    private static android.webkit.WebView webView(View root) {
        if (root instanceof android.webkit.WebView) return (android.webkit.WebView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            android.webkit.WebView found = webView(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the first platform of the share panel shown last; the share stand-in answers. */
    private static void shareToFirstPlatform() {
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView platforms = share.getContentView().findViewById(R.id.share_gridview);
        // Cleared first, so a toast left from an earlier share cannot end the wait.
        ShadowToast.reset();
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * 北美百货 opens the foreign site's page (99988), which shows the bar of the product its page is
     * on (a group buy's progress, what it lacks and its time left); 帮助中心 opens the page of its
     * URL with the share button of its item; the page's bridge receives the VIP gift (after the
     * login it asks for), copies, forwards, shares and pays (WeChat isn't there: the pay result
     * says so).
     */
    @Test
    public void theWebPagesAndWhatTheirBridgeDoes() throws Exception {
        // The name returned here is set back on this thread when the test ends.
        String thread = ProgramHost.toastsShown();
        MainActivity main = host.start();
        View channels = ForwardTest.channels(main);
        // 99988: the site's page; on a product page of the site the bridge
        // says so (isConditionUrl), and the product's bar and the share button come; the page
        // translates when its script is ready (initTranslation)
        tap(target(channels, "北美百货"));
        Activity site = host.follow();
        assertSame(Second99988Activity.class, site.getClass());
        View siteRoot = site.getWindow().getDecorView();
        // The page loads after the activity starts, so the URL is read only once it is there.
        runUntil(() -> loadedUrl(siteRoot) != null);
        assertEquals("http://na-store.example/", loadedUrl(siteRoot));

        // the person follows a link of the site to a product, whose page script tells the app
        webView(siteRoot).loadUrl("http://www.stage.example/item/1004");
        WebJsInterface sitePage = bridge(siteRoot);
        // Robolectric runs no page script, so the calls the product page's script would make are
        // made here by hand.
        sitePage.initTranslation();
        sitePage.isConditionUrl(true, "detail", "product", "");
        see(siteRoot, "单价:¥599.00");
        host.show("site product", site);
        tap(site.findViewById(R.id.btn_translation));
        // The translation button answers by loading a javascript: URL, which loadedUrl then
        // returns.
        assertEquals("javascript:yhtApp.event.startTranslator();", loadedUrl(siteRoot));
        tap(site.findViewById(R.id.title_right));
        shareToFirstPlatform();
        // a product of a group buy (2人成团 at ¥128, for a day): the bar tells its progress, what is
        // missing and the time left
        webView(siteRoot).loadUrl("http://www.stage.example/item/1006");
        // Called again for the new product, so the bar shows the group buy rather than the earlier
        // product.
        sitePage.isConditionUrl(true, "detail", "product", "");
        View groupBuy = site.findViewById(R.id.cv_share_bill);
        // Two people at ¥128 need 2 × 128 = 256.00; at 0% none of it is there yet.
        see(groupBuy, "拼单进度0%，还差256.00元成团");
        String left = ((TextView) groupBuy.findViewById(R.id.tv_day)).getText() + ":" + ((TextView) groupBuy.findViewById(R.id.tv_hour)).getText();
        // A whole day left reads 01:00 (days:hours); once any of it has passed it reads 00:23.
        assertTrue(left, left.equals("01:00") || left.equals("00:23"));
        host.show("site group buy", site);

        tap(site.findViewById(R.id.title_sub_right));
        assertTrue(runUntil(site::isFinishing));
        host.back(main);

        tap(target(channels, "帮助中心"));
        Activity web = host.follow();
        assertSame(Second99999Activity.class, web.getClass());
        View root = web.getWindow().getDecorView();
        runUntil(() -> loadedUrl(root) != null);
        assertEquals("http://m.stage.example/help/index.html", loadedUrl(root));
        host.show("help page", web);

        tap(web.findViewById(R.id.title_sub_right));
        shareToFirstPlatform();

        WebJsInterface page = bridge(root);
        // a key the page sends bare, not as the request's JSON, asks for nothing: the spinner
        // shown for it goes again
        page.receiveGifts("NEWVIP");
        // Waits until the latest dialog is the spinner and it is hidden again.
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof ThreePointDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        assertSame(ThreePointDialog.class, ShadowDialog.getLatestDialog().getClass());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Not signed in yet: the JSON form is answered through getVipCallback, with 40000009 in
        // it.
        page.receiveGifts("{\"giftKey\":\"NEWVIP\"}");
        runUntil(() -> loadedUrl(root).startsWith("javascript:getVipCallback("));
        assertTrue(loadedUrl(root), loadedUrl(root).contains("40000009"));

        // signIn needs a view to tap; this one's click is the page asking the bridge for login,
        // naming onLogin as its callback.
        View loginButton = new View(web);
        loginButton.setOnClickListener(v -> page.forwardLoginPageEx("onLogin"));
        host.signIn(web, loginButton);
        runUntil(() -> "javascript:onLogin()".equals(loadedUrl(root)));
        assertEquals("javascript:onLogin()", loadedUrl(root));

        // Signed in now: the first claim grants the gift and its 200 points, and the second finds
        // it already taken, so their order matters.
        page.receiveGifts("{\"giftKey\":\"NEWVIP\"}");
        runUntil(() -> loadedUrl(root).contains("新会员礼包"));
        assertTrue(loadedUrl(root), loadedUrl(root).contains("\"points\":200"));
        page.receiveGifts("{\"giftKey\":\"NEWVIP\"}");
        runUntil(() -> loadedUrl(root).contains("已领取过该礼包"));
        assertTrue(loadedUrl(root), loadedUrl(root).contains("已领取过该礼包"));

        // The data goes to the clipboard, and the function named by success is called with true.
        page.copyContent("{\"success\":\"copied\",\"data\":\"HAITAO2024\"}");
        runUntil(() -> loadedUrl(root).startsWith("javascript:window.copied"));
        assertEquals("javascript:window.copied(true)", loadedUrl(root));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HAITAO2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        page.share("分享给好友", "{\"title\":\"海淘帮助中心\",\"url\":\"http://m.stage.example/help/index.html\"}");
        runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        see(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "分享给好友");
        shareToFirstPlatform();
        // a share whose title comes in coloured parts, one of them without a colour, shows them all
        page.share("分享给好友", "{\"title\":\"海淘帮助中心\",\"url\":\"http://m.stage.example/help/index.html\",\"awardType\":1,"
                + "\"popContents\":[{\"text\":\"分享得\",\"color\":\"\"},{\"text\":\"200积分\",\"color\":\"#ff5000\"}]}");
        runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The parts are joined in order: 分享得 + 200积分.
        see(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "分享得200积分");
        shareToFirstPlatform();

        // forwardWeb 99998 picks the product screen, whose title comes from forwardUrl.
        page.forwardVipGoods("{\"forwardWeb\":\"99998\",\"forwardUrl\":{\"title\":\"北途 轻跑运动鞋\",\"param\":{\"productId\":\"1004\"}}}");
        Activity product = host.follow();
        assertSame(Second99998Activity.class, product.getClass());
        see(product.getWindow().getDecorView(), "北途 轻跑运动鞋");
        ForwardTest.leave(host, product, web);

        runUntil(() -> false, 1000);
        // WeChat is not there, so the pay ends on the failure result and the web page finishes.
        page.pay(12, "{\"appid\":\"wx0001\",\"orderId\":\"HT1001\",\"totalPrice\":\"¥599.00\"}", "599.00", "HT1001");
        Activity result = host.follow();
        assertSame(PayResultActivity.class, result.getClass());
        see(result.getWindow().getDecorView(), "抱歉,该订单未能支付成功,您可以进入我的订单重新支付.");
        assertTrue(web.isFinishing());

        // the gift's points are the user's: the mine tab shows them (1280 + 200)
        tap(result.findViewById(R.id.btn_home));
        runUntil(result::isFinishing);
        host.back(main);
        main.tabLayout.getTabAt(4).select();
        see(main.getWindow().getDecorView(), "1480");
        Thread.currentThread().setName(thread);
    }
}
