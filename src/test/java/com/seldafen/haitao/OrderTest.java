package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.seldafen.haitao.act.forward.MainActivity;

import org.junit.Test;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.target;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class OrderTest extends ProgramTest {

    /** The mine tab counts the user's orders by status; all orders list by payment, each status its goods. */
    @Test
    public void listsOrdersByStatus() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        main.tabLayout.getTabAt(4).select();
        see(root, "登录/注册");
        host.signIn(main, main.findViewById(R.id.layout_header));
        see(root, "海淘小白");
        runUntil(() -> main.findViewById(R.id.tv_shipped_dot).isShown());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_waitforpay_dot)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_shipped_dot)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_refund_sale_dot)).getText().toString());

        tap(main.findViewById(R.id.layout_my_order));
        Activity all = host.follow();
        see(all.getWindow().getDecorView(), "发货方：首尔美妆");
        host.show("all-orders", all);
        tap(all.findViewById(R.id.iv_left));
        runUntil(all::isFinishing);
        host.back(main);

        tap(main.findViewById(R.id.tv_shipped));
        Activity shipped = host.follow();
        View list = shipped.getWindow().getDecorView();
        see(list, "北途 轻跑运动鞋");
        see(list, "绽放 丝绒哑光口红");
        host.show("shipped", shipped);
        assertFalse(text(list).contains("维他加"));
    }

    /** A row of a list opens its order's detail; the logistics message's forward 99601 opens the detail of its order. */
    @Test
    public void opensTheDetailFromAListAndFromAMessage() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        main.tabLayout.getTabAt(4).select();
        see(root, "登录/注册");
        host.signIn(main, main.findViewById(R.id.layout_header));
        see(root, "海淘小白");

        tap(main.findViewById(R.id.tv_shipped));
        Activity shipped = host.follow();
        see(shipped.getWindow().getDecorView(), "北途 轻跑运动鞋");
        tap(target(shipped.getWindow().getDecorView(), "北途 轻跑运动鞋"));
        Activity detail = host.follow();
        View page = detail.getWindow().getDecorView();
        see(page, "订单号：DD241125001");
        see(page, "王小雨");
        host.show("detail", detail);
        leave(detail, shipped);
        leave(shipped, main);

        see(root, "您的包裹已到达国内仓");
        tap(main.findViewById(R.id.rl_news_next));
        Activity messages = host.follow();
        see(messages.getWindow().getDecorView(), "物流通知");
        tap(target(messages.getWindow().getDecorView(), "物流通知"));
        Activity forwarded = host.follow();
        see(forwarded.getWindow().getDecorView(), "订单号：DD241120001");
        host.show("forwarded-detail", forwarded);
    }

    /** The title bar's back button, and the screen below it again. */
    private void leave(Activity screen, Activity below) {
        tap(screen.findViewById(R.id.title_back));
        runUntil(screen::isFinishing);
        host.back(below);
    }
}
