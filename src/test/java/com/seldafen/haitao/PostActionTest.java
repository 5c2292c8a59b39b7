package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.seldafen.haitao.act.forward.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A post's actions: like, comment and reply, share, report, delete, favourite. */
public class PostActionTest extends ProgramTest {

    @Before
    public void showToasts() {
        ProgramHost.toastsShown();
    }

    /**
     * On a post's page a guest's like leads to the login; signed in, the like counts, a comment
     * and a reply to a comment show under the post, a share reaches the share platform, and all
     * of it is still there when the post is opened again, where the like is taken back.
     */
    @Test
    public void likeCommentReplyAndShareAPost() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        main.tabLayout.getTabAt(2).select();
        see(root, "极光面霜用完第三瓶了，秋冬必备");
        tap(root, "极光面霜用完第三瓶了，秋冬必备");
        Activity post = host.follow();
        View page = post.getWindow().getDecorView();
        see(page, "赞128");
        host.signIn(post, praise(post));

        tap(praise(post));
        see(page, "赞129");

        tap(post.findViewById(R.id.tv_say));
        EditText input = post.findViewById(R.id.et);
        runUntil(input::isShown);
        input.setText("我也想入一瓶");
        tap(post.findViewById(R.id.tv_publish));
        see(page, "海淘小白");
        see(page, "我也想入一瓶");

        tap(page, "干皮也适合吗？");
        runUntil(input::isShown);
        assertEquals("回复阿辰", input.getHint().toString());
        input.setText("谢谢，已下单");
        tap(post.findViewById(R.id.tv_publish));
        see(page, "海淘小白:谢谢，已下单");
        host.show("post commented", post);

        tap(post.findViewById(R.id.iv_share1));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView platforms = share.getContentView().findViewById(R.id.share_gridview);
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        runUntil(() -> "分享成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        tap(post.findViewById(R.id.title_left));
        runUntil(post::isFinishing);
        host.back(main);
        tap(root, "极光面霜用完第三瓶了，秋冬必备");
        Activity again = host.follow();
        View pageAgain = again.getWindow().getDecorView();
        see(pageAgain, "赞129");
        see(pageAgain, "我也想入一瓶");
        see(pageAgain, "海淘小白:谢谢，已下单");
        tap(praise(again));
        see(pageAgain, "赞128");
    }

    /** The post's like button, in the bar under the comments (each comment has one too). */
    private static View praise(Activity post) {
        return post.findViewById(R.id.ll_say).findViewById(R.id.iv_praise);
    }
}
