package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.tab.topic.topnew.TopNewFragment;

import androidx.fragment.app.Fragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.target;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    /**
     * On the newest posts a guest's favourite leads to the login; signed in, the favourite counts
     * on the post's page and shows in the mine tab's 我的收藏, an empty comment is refused, the
     * post is reported with a reason, and the user's own post is deleted, for good.
     */
    @Test
    public void favouriteReportAndDeleteFromTheNewestPosts() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        main.tabLayout.getTabAt(2).select();
        tap(root, "最新");
        View newest = newest(main);
        tap(more(newest, "丝绒口红正红色，显白"));
        host.signIn(main, choice("收藏"));

        // signed in, the list is read again
        see(newest, "雪山保温杯到了，颜色很正");
        tap(more(newest, "丝绒口红正红色，显白"));
        ShadowToast.reset();
        tap(choice("收藏"));
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        tap(newest, "丝绒口红正红色，显白");
        Activity post = host.follow();
        View page = post.getWindow().getDecorView();
        see(page, "收藏1");
        tap(post.findViewById(R.id.tv_say));
        runUntil(post.findViewById(R.id.et)::isShown);
        tap(post.findViewById(R.id.tv_publish));
        runUntil(() -> "请输入内容".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        tap(post.findViewById(R.id.title_left));
        runUntil(post::isFinishing);
        host.back(main);

        tap(more(newest, "丝绒口红正红色，显白"));
        tap(choice("举报"));
        tap(choice("垃圾广告"));
        runUntil(() -> "举报成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        tap(more(newest, "雪山保温杯到了，颜色很正"));
        tap(choice("删除"));
        runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button2) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        runUntil(() -> !text(newest).contains("雪山保温杯到了"));
        host.show("own post deleted", main);

        main.tabLayout.getTabAt(4).select();
        see(root, "我的收藏");
        tap(main.findViewById(R.id.tv_my_collection1));
        Activity favourites = host.follow();
        View screen = favourites.getWindow().getDecorView();
        tap(screen, "内容");
        see(screen, "口红开箱");
        tap(favourites.findViewById(R.id.img_back));
        runUntil(favourites::isFinishing);
        host.back(main);

        main.tabLayout.getTabAt(2).select();
        // pulled down, the list is read again
        ((SmartRefreshLayout) newest).autoRefresh();
        see(newest, "丝绒口红正红色，显白");
        assertFalse(text(newest).contains("雪山保温杯到了"));
    }

    /** The community tab's page of the newest posts (the pages beside it count as shown too). */
    private static View newest(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof TopNewFragment) return page.getView();
            }
        }
        throw new AssertionError("no page of the newest posts");
    }

    /** The ··· button of the post row that shows the text. */
    private static View more(View root, String text) {
        see(root, text);
        View row = target(root, text);
        while (row.findViewById(R.id.tv_more) == null) row = (View) row.getParent();
        return row.findViewById(R.id.tv_more);
    }

    /** The choice of the sheet shown at the bottom. */
    private static View choice(String text) {
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && target(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return target(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The post's like button, in the bar under the comments (each comment has one too). */
    private static View praise(Activity post) {
        return post.findViewById(R.id.ll_say).findViewById(R.id.iv_praise);
    }
}
