/*
 * Drives a signed-in user through two after-sale flows and checks each screen they reach. The
 * refund starts from the to-ship list and goes through order detail, the refund form and the
 * progress screen. It then returns along the same screens and pulls the to-ship list down again.
 * The return starts from the after-sale list, where a return order's express form is filled and
 * sent, and its progress is checked. Each step waits on the host's follow, leave and runUntil, so
 * every screen exists before it is read.
 */
package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.customview.CustomRefreshView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.text;
import static com.seldafen.haitao.ProgramHost.toastsShown;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RefundTest extends ProgramTest {

    private static void toast(String text) {
        // Only the latest toast is compared, and the expected text is the failure message, so a
        // timeout names the toast that never came.
        assertTrue(text, runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** A spinner's choice once its items have come. */
    private static void choose(Spinner spinner, int position) {
        // setSelection on a position the adapter does not yet hold would not select anything, so
        // this waits until the adapter has more items than the position.
        assertTrue(runUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position));
        spinner.setSelection(position);
        // A condition that is never true makes runUntil run the program for the whole span, so the
        // selection's listener can update the form before the next tap.
        runUntil(() -> false, 300);
    }

    /**
     * A paid order's refund asks for its reason (and, for 其他, a description), shows its progress
     * and leaves the detail with 退款进度 and the list to ship, pulled down again, empty; an agreed
     * return's goods are sent back with the express company and number asked for, and the progress
     * shows them.
     */
    @Test
    public void refundsAndReturns() throws Exception {
        MainActivity main = host.startSignedIn();
        View root = main.getWindow().getDecorView();
        // The string returned here is set back as the thread's name when the test ends.
        String thread = toastsShown();

        tap(main.findViewById(R.id.tv_waitforship));
        Activity toShip = host.follow();
        tap(toShip.getWindow().getDecorView(), "维他加 复合维生素 90粒");
        Activity detail = host.follow();
        View page = detail.getWindow().getDecorView();
        tap(page, "申请退款");
        Activity form = host.follow();
        Spinner reasons = form.findViewById(R.id.spinner_reason);
        // Submitting only after the reasons have loaded makes the toast below answer a form with
        // no reason chosen.
        runUntil(() -> reasons.getAdapter() != null);
        tap(form.findViewById(R.id.btn_submit));
        toast("请选择退款原因");
        // Position 3 is the reason whose choice brings up the required-description hint checked
        // next.
        choose(reasons, 3);
        see(form.getWindow().getDecorView(), "请填写退款说明（必填）");
        tap(form.findViewById(R.id.btn_submit));
        toast("请填写退款说明");
        // Position 1 is the reason the progress screen later shows as 拍错/多拍/不想要.
        choose(reasons, 1);
        host.show("refund", form);
        tap(form.findViewById(R.id.btn_submit));
        Activity progress = host.follow();
        see(progress.getWindow().getDecorView(), "退款原因：拍错/多拍/不想要");
        host.show("refund-progress", progress);
        host.leave(progress, detail);
        see(page, "退款进度");
        // Once the refund is applied for, the detail no longer offers 申请退款.
        assertFalse(text(page).contains("申请退款"));
        host.leave(detail, toShip);
        // its only order refunded, the list pulled down again has none left to ship
        ((CustomRefreshView) toShip.findViewById(R.id.refresh_layout)).autoRefresh();
        see(toShip.getWindow().getDecorView(), "您没有待发货的订单");
        assertFalse(text(toShip.getWindow().getDecorView()).contains("维他加 复合维生素 90粒"));
        host.leave(toShip, main);

        tap(main.findViewById(R.id.tv_refund_sale));
        Activity afterSale = host.follow();
        see(afterSale.getWindow().getDecorView(), "维他加 复合维生素 90粒");
        tap(afterSale.getWindow().getDecorView(), "雪松 通勤双肩包");
        Activity returned = host.follow();
        View returnPage = returned.getWindow().getDecorView();
        tap(returnPage, "请退货");
        Activity express = host.follow();
        View expressPage = express.getWindow().getDecorView();
        see(expressPage, "伦敦时装屋售后");
        Spinner companies = express.findViewById(R.id.spinner_express_company);
        runUntil(() -> companies.getAdapter() != null);
        tap(express.findViewById(R.id.btn_submit));
        toast("请选择物流公司");
        // Position 0 is the company the progress screen later shows as 顺丰速运.
        choose(companies, 0);
        tap(express.findViewById(R.id.btn_submit));
        toast("请填写物流单号");
        ((TextView) express.findViewById(R.id.et_express_number)).setText("SF1234567890");
        host.show("express", express);
        tap(express.findViewById(R.id.btn_submit));
        Activity sent = host.follow();
        see(sent.getWindow().getDecorView(), "顺丰速运 SF1234567890");
        host.leave(sent, returned);
        // The detail updates some time after the return, so this waits for 请退货 to go before
        // checking 退款进度.
        assertTrue(runUntil(() -> !text(returnPage).contains("请退货")));
        see(returnPage, "退款进度");
        Thread.currentThread().setName(thread);
    }
}
