package com.seldafen.haitao;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.seldafen.haitao.act.forward.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.target;
import static com.seldafen.haitao.ProgramHost.text;
import static com.seldafen.haitao.ProgramHost.toastsShown;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends ProgramTest {

    /** Taps the finish button of the address form; the toast it gives, if any. */
    private static void refused(Activity form, String toast) {
        tap(form.findViewById(R.id.btn_finish));
        // The expected toast doubles as the failure message.
        assertTrue(toast, runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
    }

    private static void type(Activity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /** Taps the view of the id in the address row that shows the name. */
    private static void tapInRow(View root, String name, int id) {
        View row = target(root, name);
        while (row.findViewById(id) == null) row = (View) row.getParent();
        tap(row.findViewById(id));
    }

    /** The form's result handed to the screen that opened it, which comes back. */
    private void finishForm(Activity form, Activity below) {
        tap(form.findViewById(R.id.btn_finish));
        runUntil(form::isFinishing);
        // The result is not delivered on its own here, so it is handed to the opening screen.
        shadowOf(below).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        host.back(below);
    }

    /**
     * The mine tab's 收货地址: a new address refused until each required field is filled, its
     * area from the picker, its province turned; an address edited, another made the default and one deleted. Checkout
     * then starts with the default, and another address is chosen there, its old 15-digit ID card
     * number refused by the server's check.
     */
    @Test
    public void managesAndChoosesAddresses() throws Exception {
        // Starts with goods in the cart, which checkout needs later.
        MainActivity main = CartActionsTest.openCart(host);
        View root = main.getWindow().getDecorView();
        String thread = toastsShown();
        main.tabLayout.getTabAt(4).select();
        tap(root, "收货地址");
        Activity manager = host.follow();
        View list = manager.getWindow().getDecorView();
        see(list, "王小雨");
        see(list, "北京市-北京市-朝阳区-建国路88号1单元");

        tap(list, "新增地址");
        Activity form = host.follow();
        refused(form, "请填写收货人姓名");
        type(form, R.id.et_name, "赵一鸣");
        refused(form, "请输入手机号");
        type(form, R.id.et_phone, "13700000000");
        refused(form, "请选择所在地区并填写详细地址");
        tap(form.findViewById(R.id.tv_address));
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        // the province wheel turned a row, from 浙江省 to 江苏省: its cities and their districts come
        View province = picker.findViewById(R.id.cv_province);
        // Assumes the wheel shows 7 rows. Dragging from row 3 to row 2 moves the wheel by one
        // province.
        float row = province.getHeight() / 7f;
        province.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 3 * row, 0));
        province.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 2 * row, 0));
        province.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 2 * row, 0));
        // Always times out; this lets the wheel settle for 1000 ms.
        runUntil(() -> false, 1000);
        host.show("area", picker.getWindow().getDecorView());
        tap(picker.findViewById(R.id.btn_finish));
        see(form.getWindow().getDecorView(), "江苏省-南京市-鼓楼区");
        // A lone space passes the local check, so the next refusal is the missing ID card.
        type(form, R.id.et_detail_address, " ");
        refused(form, "请填写身份证号码");
        // A 15-digit number is accepted here; only checkout's server check refuses it.
        type(form, R.id.et_id_card, "330110950303345");
        // a detail of a space is the server's to refuse: finish, tapped again, still adds
        refused(form, "详细地址不能为空");
        type(form, R.id.et_detail_address, "文一西路 969 号");
        host.show("new-address", form);
        finishForm(form, manager);
        see(list, "江苏省-南京市-鼓楼区-文一西路 969 号");

        tapInRow(list, "王小雨", R.id.tv_edit);
        Activity edit = host.follow();
        see(edit.getWindow().getDecorView(), "上海市-上海市-浦东新区");
        type(edit, R.id.et_detail_address, "世纪大道200号");
        finishForm(edit, manager);
        see(list, "上海市-上海市-浦东新区-世纪大道200号");
        // Makes this address the default, which checkout picks up later.
        tapInRow(list, "王小雨", R.id.checkbox);

        tapInRow(list, "李海", R.id.tv_delete);
        // Waits for the delete confirmation, not the area picker that showed before.
        runUntil(() -> ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        runUntil(() -> !text(list).contains("李海"));
        host.leave(manager, main);

        // opened again, the list is the server's
        tap(root, "收货地址");
        Activity again = host.follow();
        View listAgain = again.getWindow().getDecorView();
        see(listAgain, "上海市-上海市-浦东新区-世纪大道200号");
        see(listAgain, "赵一鸣");
        assertFalse(text(listAgain).contains("李海"));
        host.show("addresses", again);
        host.leave(again, main);

        // Tab 3 is the cart; btn_oper goes on to checkout.
        main.tabLayout.getTabAt(3).select();
        tap(main.findViewById(R.id.btn_oper));
        Activity confirm = host.follow();
        View page = confirm.getWindow().getDecorView();
        see(page, "收货人：王小雨");
        tap(confirm.findViewById(R.id.ll_address));
        Activity choose = host.follow();
        tap(choose.getWindow().getDecorView(), "赵一鸣");
        runUntil(choose::isFinishing);
        // The chosen address is handed back by hand, as with the form.
        shadowOf(confirm).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        host.back(confirm);
        see(page, "收货人：赵一鸣");
        // the server's check of the address: customs ask an 18-digit ID card number
        see(page, "海关清关需要收件人的18位身份证号");
        host.show("chosen", confirm);
        // Restores the name kept at the start.
        Thread.currentThread().setName(thread);
    }
}
