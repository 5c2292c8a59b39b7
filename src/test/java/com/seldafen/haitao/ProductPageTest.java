package com.seldafen.haitao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.seldafen.haitao.act.forward.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.loadedUrl;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.target;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductPageTest extends ProgramTest {

    /** data.json's placeholder colours: products, banners. */
    private static final int PRODUCT = Color.parseColor("#F2A65A");
    private static final int BANNER = Color.parseColor("#5B8DEF");

    /**
     * The home tab shows the server's pictures. A product of the feed shows its page from the
     * server's data: the pictures of its banner (a tap shows them big), prices, discount and
     * title, the promotion row (its product list), the shipper's row (更多: its site), the service
     * row (the popup), the introduction, 种草 (its articles), the brand row (its count and
     * products; 更多: the brand's page), 同类推荐 (查看更多: its category's list), and the 详情 and
     * 须知 pages. A product of the brand without an introduction hides that row.
     */
    @Test
    public void theProductPageShowsTheServersDataAndOpensWhatItsRowsOpen() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        see(root, "极光 焕亮精华液");
        // the home tab: the banner, 750x300, across the screen; eight product pictures of the feed
        assertTrue(runUntil(() -> shown(root, BANNER) > 100_000));
        // Eight feed pictures of more than 2000 pixels each: more than 16,000 pixels of the
        // product colour.
        assertTrue(runUntil(() -> shown(root, PRODUCT) > 8 * 2000));
        host.show("home pictures", main);

        tap(root, "极光 焕亮精华液");
        Activity product = host.follow();
        View page = product.getWindow().getDecorView();
        see(page, "¥329.00  ¥399.00");
        for (String shown : new String[]{"8.2折", "极光 焕亮精华液", "满件折", "护肤精选 满2件9折", "发货方：东京药妆", "日本药妆专营",
                "海外正品 · 支付无忧 · 物流跟踪 · 退陪保障", "维C焕亮精华，质地轻薄易吸收", "Aurora", "共2件商品", "极光 保湿修护面霜 50ml"}) {
            see(page, shown);
        }
        // the banner's picture across the screen, 360dp square
        assertTrue(runUntil(() -> shown(page, PRODUCT) > 400_000));
        LinearLayout sections = product.findViewById(R.id.ll_layout);
        // Children 1 and 2 of the sections are the web views of the 详情 and 须知 pages.
        assertEquals("http://www.stage.example/item/1002/detail", loadedUrl(sections.getChildAt(1)));
        assertEquals("http://www.stage.example/notice/2", loadedUrl(sections.getChildAt(2)));
        host.show("product page", product);

        androidx.viewpager.widget.ViewPager pictures = product.findViewById(R.id.vPager);
        tap(pictures.getChildAt(0));
        Activity big = host.follow();
        // The banner's three pictures go to the big view in the "list" extra.
        assertEquals(3, big.getIntent().getStringArrayListExtra("list").size());
        assertTrue(runUntil(() -> shown(big.getWindow().getDecorView(), PRODUCT) > 400_000));
        big.onBackPressed();
        host.back(product);

        // Each row below is tapped from the product page again, so every opened screen is left
        // before the next tap.
        tap(page, "护肤精选 满2件9折");
        Activity promotion = host.follow();
        see(promotion.getWindow().getDecorView(), "极光 焕亮精华液");
        assertFalse(text(promotion.getWindow().getDecorView()).contains("口红"));
        host.leave(promotion, product);

        tap(page, "更多");
        Activity site = host.follow();
        assertEquals("http://tokyo-beauty.example", loadedUrl(site.getWindow().getDecorView()));
        host.leave(site, product);

        tap(page, "海外正品 · 支付无忧 · 物流跟踪 · 退陪保障");
        // The service row opens a popup, not a screen, so there is nothing to follow; it is
        // dismissed before the next tap.
        PopupWindow service = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        see(service.getContentView(), "退陪保障");
        service.dismiss();

        tap(page, "极光精华 一个月使用心得");
        Activity article = host.follow();
        assertEquals("http://www.stage.example/art/r2", loadedUrl(article.getWindow().getDecorView()));
        host.leave(article, product);

        tap(page, "共2件商品");
        Activity brand = host.follow();
        see(brand.getWindow().getDecorView(), "Aurora 极光");
        see(brand.getWindow().getDecorView(), "极光 保湿修护面霜 50ml");
        host.leave(brand, product);

        // 同类推荐: the best sellers of its category, 精华; 查看更多 lists that category
        see(page, "同类推荐");
        // Searched within the recommendation view, since the page's own price "¥329.00  ¥399.00"
        // would also contain this text.
        see(product.findViewById(R.id.same_recommend_view), "¥329.00");
        tap(page, "查看更多");
        Activity same = host.follow();
        see(same.getWindow().getDecorView(), "极光 焕亮精华液");
        assertFalse(text(same.getWindow().getDecorView()).contains("口红"));
        host.leave(same, product);

        tap(page, "极光 保湿修护面霜 50ml");
        Activity other = host.follow();
        View otherPage = other.getWindow().getDecorView();
        see(otherPage, "¥199.00  ¥259.00");
        see(otherPage, "护肤精选 满2件9折");
        // The second product has no introduction, so its page must not show that row.
        assertFalse(text(otherPage).contains("商品介绍"));
    }

    /** How many pixels of the colour the screen shows; Glide decodes as RGB 565, near enough. */
    private static int shown(View root, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int count = 0;
        for (int pixel : pixels) {
            // RGB 565 keeps 5 bits of red and blue (steps of 8) and 6 of green (steps of 4), so a
            // decoded channel may be up to 7 below the source; a difference under 8 still counts.
            if (Math.abs(Color.red(pixel) - Color.red(colour)) < 8 && Math.abs(Color.green(pixel) - Color.green(colour)) < 8
                    && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 8) count++;
        }
        return count;
    }
}
