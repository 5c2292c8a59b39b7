/*
 * Checks the 官网 tab of the second main tab. Typing in its search box narrows the site list, and a
 * word that matches nothing gives the empty message. Tapping a site opens a choice dialog. One
 * choice opens the site's web page, whose title buttons are tried; the other opens a product list
 * limited to that site. shown picks the visible search box among views sharing an id, and choice
 * waits for the dialog before its buttons are tapped.
 */
package com.seldafen.haitao;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.webview.Second99988Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.seldafen.haitao.ProgramHost.loadedUrl;
import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SiteTest extends ProgramTest {

    /**
     * The 官网 market's search keeps the sites whose name holds the word (none: the empty view); a
     * site opens its web page, whose buttons work, or its products.
     */
    @Test
    public void aSiteOfTheMarketOpensItsWebPageOrItsProducts() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        main.tabLayout.getTabAt(1).select();
        tap(root, "官网");
        see(root, "北美百货官网");
        // Several views in the screen can carry this id; shown returns the one that is shown,
        // where findViewById could return a hidden one.
        EditText search = shown(root, R.id.et_search_text);
        search.setText("巴黎");
        see(root, "抱歉，没有找到与“巴黎”相关的商品");
        search.setText("东京");
        see(root, "东京药妆");
        assertFalse(text(root).contains("北美百货官网"));
        host.show("sites found", main);

        tap(root, "东京药妆");
        Dialog choice = choice();
        tap(choice.getWindow().getDecorView(), "访问官网");
        Activity web = host.follow();
        assertTrue(web instanceof Second99988Activity);
        runUntil(() -> loadedUrl(web.getWindow().getDecorView()) != null);
        assertEquals("http://www.tokyo-beauty.example/", loadedUrl(web.getWindow().getDecorView()));
        host.show("site web page", web);
        tap(web.findViewById(R.id.title_right));
        see(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "购物车");
        // The popup is dismissed so it no longer covers the title bar before the next tap.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        tap(web.findViewById(R.id.title_sub_right));
        assertTrue(runUntil(web::isFinishing));
        host.back(main);

        tap(root, "东京药妆");
        tap(choice().getWindow().getDecorView(), "平台商品");
        Activity products = host.follow();
        View list = products.findViewById(R.id.recyclerView);
        see(list, "极光 保湿修护面霜 50ml");
        see(list, "极光 焕亮精华液");
        // Only that site's products are listed, so no 绽放 item appears.
        assertFalse(text(list).contains("绽放"));
        host.show("site products", products);
    }

    private static Dialog choice() {
        // Waits until a dialog is showing and holds the 请选择查看方式 prompt, so an older dialog that is
        // still the latest is not returned.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请选择查看方式"));
        return ShadowDialog.getLatestDialog();
    }

    /** The shown view of the screen with the id. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T shown(View view, int id) {
        // Depth-first and in child order: the view itself is tested first, then each child.
        // isShown also needs every ancestor to be visible, so a match inside a hidden group is
        // skipped.
        if (view.getId() == id && view.isShown()) return (T) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        // Returns null when no shown view has the id, including when the view is not a ViewGroup.
        return null;
    }
}
