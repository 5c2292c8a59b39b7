package com.seldafen.haitao;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.seldafen.haitao.act.forward.MainActivity;

import org.junit.Test;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static org.junit.Assert.assertTrue;

public class ProductPageTest extends ProgramTest {

    /** data.json's placeholder colours: products, banners. */
    private static final int PRODUCT = Color.parseColor("#F2A65A");
    private static final int BANNER = Color.parseColor("#5B8DEF");

    /** The home tab shows the server's pictures: the banner's, and each product's of the feed. */
    @Test
    public void theHomeTabShowsThePicturesOfTheServersData() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        see(root, "极光 焕亮精华液");
        // the banner, 750x300, across the screen; eight product pictures of the feed
        assertTrue(runUntil(() -> shown(root, BANNER) > 100_000));
        assertTrue(runUntil(() -> shown(root, PRODUCT) > 8 * 2000));
        host.show("home pictures", main);
    }

    /** How many pixels of the colour the screen shows; Glide decodes as RGB 565, near enough. */
    private static int shown(View root, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int count = 0;
        for (int pixel : pixels) {
            if (Math.abs(Color.red(pixel) - Color.red(colour)) < 8 && Math.abs(Color.green(pixel) - Color.green(colour)) < 8
                    && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 8) count++;
        }
        return count;
    }
}
