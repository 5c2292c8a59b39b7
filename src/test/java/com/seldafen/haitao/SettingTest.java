/*
 * Walks the mine tab's service entries and the settings screen against the stub server. The steps
 * run in a fixed order: sign in through the header, then the VIP page, customer service, feedback,
 * then settings. In settings the test checks the version, publishes a newer version on the server,
 * checks again, and downloads and installs the update. It then clears the cache and opens the
 * suggestion screen. `dialogShowing` waits for the latest dialog to be shown and to contain a
 * given text before handing it back. The thread name returned by `toastsShown` is put back on the
 * current thread at the end.
 */
package com.seldafen.haitao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.stubserver.StubServer;
import com.seldafen.haitao.tab.mine.setting.SuggestionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.toastsShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends ProgramTest {

    /** The dialog shown last, once it shows the text. */
    private static Dialog dialogShowing(String text) {
        // Polls until the latest dialog is showing and contains the text. The `see` that follows
        // then asserts it, so a timeout still fails with the dialog's text.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ProgramHost.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        Dialog dialog = ShadowDialog.getLatestDialog();
        see(dialog.getWindow().getDecorView(), text);
        return dialog;
    }

    /**
     * The mine tab's 会员中心 opens the VIP centre's page, 联系客服 says online service is not
     * available, 意见反馈 refuses empty text and sends the feedback; in settings the version check
     * finds the app up to date, then shows the update dialog once the server states a newer
     * version, whose package is downloaded into the app's own storage and installed from there,
     * and the cache is cleared.
     */
    @Test
    public void theMineTabsServiceFeedbackAndSettingsRun() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        // The returned name is set back on the current thread as the test's last step.
        String thread = toastsShown();
        main.tabLayout.getTabAt(4).select();
        // Signed out, the header shows the login prompt; after sign-in it shows the user's
        // nickname.
        see(root, "登录/注册");
        host.signIn(main, main.findViewById(R.id.layout_header));
        see(root, "海淘小白");

        tap(main.findViewById(R.id.tv_vip_btn));
        Activity vip = host.follow();
        assertEquals(IDs.M_VIP_CENTER_URL, vip.getIntent().getStringExtra("url"));
        // The URL is checked twice: once in the intent extra and once as the page actually loaded.
        assertEquals(IDs.M_VIP_CENTER_URL, ProgramHost.loadedUrl(vip.getWindow().getDecorView()));
        ForwardTest.leave(host, vip, main);

        tap(root, "联系客服");
        runUntil(() -> "在线客服暂不可用".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("在线客服暂不可用", ShadowToast.getTextOfLatestToast());

        tap(root, "意见反馈");
        Activity feedback = host.follow();
        tap(feedback.findViewById(R.id.btn_commit));
        // The empty-text toast is asserted without waiting, so the tap itself must show it.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_suggestion)).setText("希望多上新一些母婴用品");
        host.show("feedback", feedback);
        tap(feedback.findViewById(R.id.btn_commit));
        Dialog sent = dialogShowing("感谢");
        host.show("feedback-sent", sent.getWindow().getDecorView());
        // Closing the thanks dialog finishes the feedback screen, which brings main back.
        tap(sent.findViewById(R.id.btn_close));
        runUntil(feedback::isFinishing);
        host.back(main);

        tap(root, "设置");
        Activity settings = host.follow();
        View screen = settings.getWindow().getDecorView();
        see(screen, "1.8.3");
        tap(settings.findViewById(R.id.btn_checknewversion));
        // The first check runs before anything is published, so the stub server reports no newer
        // version than 1.8.3.
        Dialog upToDate = dialogShowing("您使用的已经是最新版本！");
        upToDate.dismiss();
        // Publishing must come before the second tap; the same button then yields the update
        // dialog with this note.
        StubServer.publish("1.9.0", "新增会员日专区", "http://image.stage.example/other/update.apk");
        tap(settings.findViewById(R.id.btn_checknewversion));
        Dialog update = dialogShowing("发现新版本");
        see(update.getWindow().getDecorView(), "新增会员日专区");
        host.show("update", update.getWindow().getDecorView());
        // External storage has to be mounted before the download tap.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // as on a phone, the app's own folder lies inside the external storage the provider shares
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        tap(update.findViewById(R.id.tv_download));
        Intent[] install = new Intent[1];
        // The started intent is written into a one-element array because the lambda cannot assign
        // a local variable.
        runUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        File apk = new File(settings.getExternalFilesDir(null), "update.apk");
        // The expected file is in the app's external files folder, named as the last segment of
        // the published URL. The install intent's data must be that file's content URI under the
        // app's FileProvider authority.
        assertEquals(FileProvider.getUriForFile(settings, "com.seldafen.haitao.fileprovider", apk), install[0].getData());
        update.dismiss();

        tap(settings.findViewById(R.id.btn_cache));
        Dialog clear = dialogShowing("确认清除缓存吗？");
        // The second button confirms the clear, after which the success toast is awaited.
        tap(clear.findViewById(R.id.button2));
        runUntil(() -> "清理成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());

        tap(settings.findViewById(R.id.btn_suggestion));
        Activity again = host.follow();
        // The settings screen's suggestion button opens `SuggestionActivity`.
        assertSame(SuggestionActivity.class, again.getClass());
        Thread.currentThread().setName(thread);
    }
}
