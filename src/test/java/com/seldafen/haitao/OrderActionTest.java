/*
 * Works through a signed-in account's order screens from the mine tab: it cancels an unpaid order,
 * confirms delivery of a shipped one, follows its trace, evaluates it and shares its red-envelope
 * poster. Each step depends on the one before, because confirming delivery is what adds the return
 * and evaluation buttons that later steps tap. Dialogs and popups are reached through
 * Robolectric's shadows. Toasts are checked while the test thread is named main, and its own name
 * is restored after each such stretch.
 */
package com.seldafen.haitao;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.product.view.RatingStar;
import com.seldafen.haitao.customview.CustomRefreshView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderActionTest extends ProgramTest {

    /**
     * The buttons of each order's status: an unpaid order cancelled leaves 待付款; a signed parcel
     * confirmed gets 退货退款 and, opened again, 评价订单; its trace opens the logistics page of the
     * goods; its red envelope shares the order's poster.
     */
    @Test
    public void actsOnOrdersByTheirStatus() throws Exception {
        MainActivity main = host.startSignedIn();
        View root = main.getWindow().getDecorView();

        tap(main.findViewById(R.id.tv_waitforpay));
        Activity unpaid = host.follow();
        View list = unpaid.getWindow().getDecorView();
        see(list, "绽放 水润唇釉");
        // the cancel answers nothing on the list; the person pulls it down to refresh
        tap(target(list, "取消"));
        // After a second's pause, autoRefresh reloads the list, so the cancelled order's absence
        // shows as the empty-state text.
        runUntil(() -> false, 1000);
        ((CustomRefreshView) unpaid.findViewById(R.id.refresh_layout)).autoRefresh();
        see(list, "您没有待付款的订单");
        host.show("cancelled", unpaid);
        host.leave(unpaid, main);

        tap(main.findViewById(R.id.tv_shipped));
        Activity shipped = host.follow();
        see(shipped.getWindow().getDecorView(), "绽放 丝绒哑光口红");
        tap(target(shipped.getWindow().getDecorView(), "绽放 丝绒哑光口红"));
        Activity detail = host.follow();
        View page = detail.getWindow().getDecorView();
        see(page, "确认送达");
        tap(target(page, "确认送达"));
        // The confirmation dialog appears later, so the wait checks both that a dialog exists and
        // that it is showing before its button2 is tapped.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.button2));
        see(page, "退货退款");

        tap(target(page, "订单跟踪"));
        Activity trace = host.follow();
        WebView web = find(trace.getWindow().getDecorView(), WebView.class);
        // The trace page's web view is found by type, and its last loaded url carries the order's
        // goods number.
        assertEquals("http://www.stage.example/logistics?goodsNum=SP241120001", shadowOf(web).getLastLoadedUrl());
        host.leave(trace, detail);
        see(page, "评价订单");

        // the evaluation is refused until each of its three parts has its stars; then it shows on the detail
        String thread = Thread.currentThread().getName();
        // The name is set here and kept through the whole evaluation, so both the refusal toast
        // and the thanks toast are shown and can be read.
        Thread.currentThread().setName("main");
        tap(target(page, "评价订单"));
        Activity evaluate = host.follow();
        tap(evaluate.findViewById(R.id.tv_submit));
        // With no stars set, the refusal names the logistics part.
        assertTrue(runUntil(() -> "请对物流进行打分".equals(ShadowToast.getTextOfLatestToast())));
        for (int id : new int[]{R.id.star_view_logistics, R.id.star_view_service, R.id.star_view_goods}) {
            View stars = evaluate.findViewById(id);
            // An ACTION_UP one pixel inside the right edge of each star bar sets its highest
            // rating, which is why the goods rating reads 5 afterwards.
            stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() - 1, 1, 0));
        }
        ((TextView) evaluate.findViewById(R.id.edit_evaluate)).setText("包装完好，送货很快");
        tap(evaluate.findViewById(R.id.tv_submit));
        runUntil(evaluate::isFinishing);
        assertTrue(runUntil(() -> "感谢您的评价".equals(ShadowToast.getTextOfLatestToast())));
        host.back(detail);
        tap(page, "查看评价");
        Activity evaluation = host.follow();
        see(evaluation.getWindow().getDecorView(), "包装完好，送货很快");
        assertEquals(5f, ((RatingStar) evaluation.findViewById(R.id.star_view_goods)).getRating(), 0f);
        host.show("evaluation", evaluation);
        host.leave(evaluation, detail);
        Thread.currentThread().setName(thread);

        // the envelope shares the order's poster as a picture to WeChat (the share stand-in),
        // saved first on the phone's storage; CustomToast shows toasts on the thread named "main"
        tap(detail.findViewById(R.id.iv_red_envelop));
        // The shadow still records the delivery confirmation, so the wait requires a different
        // dialog; otherwise it would stop on the old one.
        runUntil(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        Dialog envelope = ShadowDialog.getLatestDialog();
        tap(envelope.findViewById(R.id.dialog_iv));
        // Advancing the main looper by 600 ms lets pending main-thread work run, so the share
        // popup exists when the latest popup is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        host.show("share", share.getContentView());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.currentThread().setName("main");
        AbsListView targets = find(share.getContentView(), AbsListView.class);
        runUntil(() -> false, 1000);
        // The first share target is clicked only after a one-second pause, the same spacing used
        // before the other jumps.
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        runUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        Thread.currentThread().setName(thread);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Searches depth first, checking the view itself before its children in order. It returns the
     * first view of the type, or null when the tree holds none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
