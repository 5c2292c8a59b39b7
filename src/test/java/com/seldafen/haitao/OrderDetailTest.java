/*
 * Reaches an order's detail screen in two ways and checks the order number shown each time. One
 * way is a row of the shipped-orders list. The other is the logistics message on the main screen,
 * opened through the message list. Each screen is left back to the one below, so the next step
 * starts from main.
 */
package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.seldafen.haitao.act.forward.MainActivity;

import org.junit.Test;

import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.target;
import static org.junit.Assert.assertNotNull;

public class OrderDetailTest extends ProgramTest {

    /** A row of a list opens its order's detail; the logistics message's forward 99601 opens the detail of its order. */
    @Test
    public void opensTheDetailFromAListAndFromAMessage() throws Exception {
        // The signed-in start is needed; the shipped list and the message row are read from the
        // main screen.
        MainActivity main = host.startSignedIn();
        View root = main.getWindow().getDecorView();

        tap(main.findViewById(R.id.tv_shipped));
        Activity shipped = host.follow();
        see(shipped.getWindow().getDecorView(), "北途 轻跑运动鞋");
        tap(target(shipped.getWindow().getDecorView(), "北途 轻跑运动鞋"));
        Activity detail = host.follow();
        View page = detail.getWindow().getDecorView();
        see(page, "订单号：DD241125001");
        see(page, "王小雨");
        host.show("detail", detail);
        // Leaving in reverse order, detail then shipped, returns to main, where `root` is still
        // valid.
        host.leave(detail, shipped);
        host.leave(shipped, main);

        see(root, "您的包裹已到达国内仓");
        // the message row shows its icon, the default one when the message names none
        assertNotNull(((ImageView) main.findViewById(R.id.iv_news_pic)).getDrawable());
        // The message row opens the message list, whose logistics entry forwards to an order other
        // than the one opened from the list.
        tap(main.findViewById(R.id.rl_news_next));
        Activity messages = host.follow();
        see(messages.getWindow().getDecorView(), "物流通知");
        tap(target(messages.getWindow().getDecorView(), "物流通知"));
        Activity forwarded = host.follow();
        see(forwarded.getWindow().getDecorView(), "订单号：DD241120001");
        host.show("forwarded-detail", forwarded);
    }
}
