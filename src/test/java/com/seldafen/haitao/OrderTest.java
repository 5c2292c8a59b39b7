/*
 * Signs in, checks the order-status badges on the main screen, then opens the list of all orders
 * and pages it to its eleventh order, and finally opens the shipped list to check that it holds
 * only shipped goods. Each screen is taken with host.follow after the tap that opens it. host.back
 * must return to the main screen before its views are tapped again.
 */
package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.customview.CustomRefreshView;

import org.junit.Test;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class OrderTest extends ProgramTest {

    /** The mine tab counts the user's orders by status; all orders list by payment, ten a page, each status its goods. */
    @Test
    public void listsOrdersByStatus() throws Exception {
        MainActivity main = host.startSignedIn();
        View root = main.getWindow().getDecorView();
        // The badges fill in after the activity starts, so the counts are read only once the
        // shipped badge is shown.
        runUntil(() -> main.findViewById(R.id.tv_shipped_dot).isShown());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_waitforpay_dot)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_shipped_dot)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_refund_sale_dot)).getText().toString());

        tap(main.findViewById(R.id.layout_my_order));
        Activity all = host.follow();
        see(all.getWindow().getDecorView(), "发货方：首尔美妆");
        host.show("all-orders", all);
        // ten orders a page: the eleventh, the oldest, comes with the next page
        ExpandableListView orders = all.findViewById(R.id.expandableListView);
        // Each order is one group of the expandable list, so the group count is the number of
        // orders loaded.
        assertEquals(10, orders.getExpandableListAdapter().getGroupCount());
        ((CustomRefreshView) all.findViewById(R.id.refresh_layout)).autoLoadMore();
        runUntil(() -> orders.getExpandableListAdapter().getGroupCount() == 11);
        // Scrolls to the last row so that the eleventh order's goods are laid out before see looks
        // for their text.
        orders.setSelection(orders.getCount() - 1);
        see(all.getWindow().getDecorView(), "北途 徒步登山靴");
        tap(all.findViewById(R.id.iv_left));
        runUntil(all::isFinishing);
        host.back(main);

        tap(main.findViewById(R.id.tv_shipped));
        Activity shipped = host.follow();
        View list = shipped.getWindow().getDecorView();
        see(list, "北途 轻跑运动鞋");
        see(list, "绽放 丝绒哑光口红");
        host.show("shipped", shipped);
        // The shipped list must leave out 维他加, which the shipped orders here do not hold.
        assertFalse(text(list).contains("维他加"));
    }
}
