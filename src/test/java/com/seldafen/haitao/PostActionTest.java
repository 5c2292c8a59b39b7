package com.seldafen.haitao;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.forward.Second99806Activity;
import com.seldafen.haitao.tab.topic.topnew.TopNewFragment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's actions: like, comment and reply, share, report, delete, favourite. */
public class PostActionTest extends ProgramTest {

    @Before
    public void showToasts() {
        // The tests here check toasts, both through toast() and through ShadowToast directly, so
        // toastsShown runs before each one.
        ProgramHost.toastsShown();
    }

    /**
     * On a post's page a guest's like leads to the login; signed in, the like counts, a comment
     * and a reply to a comment show under the post, a share reaches the share platform, and all
     * of it is still there when the post is opened again, where the like is taken back and an
     * empty comment is refused. A comment's replies open on their own page, where one is
     * answered and liked. On the newest posts, a post's favourite counts on its page and shows in
     * 我的收藏, the post is reported with a reason, and the user's own post is deleted, for good.
     */
    @Test
    public void likeCommentReplyShareFavouriteReportAndDeleteAPost() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        main.tabLayout.getTabAt(2).select();
        see(root, "极光面霜用完第三瓶了，秋冬必备");
        tap(root, "极光面霜用完第三瓶了，秋冬必备");
        Activity post = host.follow();
        View page = post.getWindow().getDecorView();
        see(page, "赞128");
        // As a guest, the like button leads to the login. signIn completes it and returns to the
        // post.
        host.signIn(post, praise(post));

        tap(praise(post));
        // Signed in, the same button counts the like, raising 赞128 to 赞129.
        see(page, "赞129");

        tap(post.findViewById(R.id.tv_say));
        EditText input = post.findViewById(R.id.et);
        runUntil(input::isShown);
        input.setText("我也想入一瓶");
        tap(post.findViewById(R.id.tv_publish));
        see(page, "海淘小白");
        see(page, "我也想入一瓶");

        // Tapping a comment's text starts a reply to its author, and the input's hint names that
        // author.
        tap(page, "干皮也适合吗？");
        runUntil(input::isShown);
        assertEquals("回复阿辰", input.getHint().toString());
        input.setText("谢谢，已下单");
        tap(post.findViewById(R.id.tv_publish));
        // A reply shows under its comment as "name:text".
        see(page, "海淘小白:谢谢，已下单");
        // the say bar, after a reply, comments on the post again
        tap(post.findViewById(R.id.tv_say));
        runUntil(input::isShown);
        input.setText("再来一瓶");
        tap(post.findViewById(R.id.tv_publish));
        see(page, "再来一瓶");
        // A post comment must not show in the reply form "name:text".
        assertFalse(text(page).contains("海淘小白:再来一瓶"));
        host.show("post commented", post);

        tap(post.findViewById(R.id.iv_share1));
        // The share sheet is a PopupWindow, not a dialog, so it is found through the application's
        // shadow and its first platform is clicked directly.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView platforms = share.getContentView().findViewById(R.id.share_gridview);
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        toast("分享成功");

        tap(post.findViewById(R.id.title_left));
        runUntil(post::isFinishing);
        host.back(main);
        // Reopening the post shows that the like, the comment and the reply were kept by the
        // server, not only on the closed page.
        tap(root, "极光面霜用完第三瓶了，秋冬必备");
        Activity again = host.follow();
        View pageAgain = again.getWindow().getDecorView();
        see(pageAgain, "赞129");
        see(pageAgain, "我也想入一瓶");
        see(pageAgain, "海淘小白:谢谢，已下单");
        tap(praise(again));
        // A second tap on the like takes it back, from 赞129 to 赞128.
        see(pageAgain, "赞128");

        // an empty comment is refused
        tap(again.findViewById(R.id.tv_say));
        runUntil(again.findViewById(R.id.et)::isShown);
        tap(again.findViewById(R.id.tv_publish));
        toast("请输入内容");

        // the comment's replies on its own page (99806): one is answered and liked there
        tapLink(pageAgain, "查看全部3条回复");
        Activity thread = host.follow();
        assertTrue(thread instanceof Second99806Activity);
        View threadPage = thread.getWindow().getDecorView();
        see(threadPage, "适合，很滋润");
        see(threadPage, "谢谢，已下单");
        RecyclerView rows = thread.findViewById(R.id.recycler);
        // Row 1 is the reply by 小鹿. Tapping it opens a sheet whose 回复 choice answers it, as the
        // hint shows.
        tap(rows.getChildAt(1));
        tap(choice("回复"));
        EditText answer = thread.findViewById(R.id.et);
        assertEquals("回复小鹿", answer.getHint().toString());
        answer.setText("谢谢分享");
        tap(thread.findViewById(R.id.tv_publish));
        tap(rows.getChildAt(1).findViewById(R.id.iv_praise));
        // Liking the row raises its own count to 2.
        see(rows.getChildAt(1), "2");
        ((SmartRefreshLayout) thread.findViewById(R.id.refresh_layout)).autoRefresh();
        see(threadPage, "谢谢分享");
        host.show("comment page", thread);
        tap(thread.findViewById(R.id.title_left));
        runUntil(thread::isFinishing);
        host.back(again);
        tap(again.findViewById(R.id.title_left));
        runUntil(again::isFinishing);
        host.back(main);

        // on the newest posts: favourite, report, and delete one's own post
        main.tabLayout.getTabAt(2).select();
        tap(root, "最新");
        View newest = newest(main);
        see(newest, "雪山保温杯到了，颜色很正");
        tap(more(newest, "丝绒口红正红色，显白"));
        // Clears earlier toasts so that the wait below ends on the favourite's own toast.
        ShadowToast.reset();
        tap(choice("收藏"));
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        tap(newest, "丝绒口红正红色，显白");
        Activity lipstick = host.follow();
        // The favourite counts on the post's page as 收藏1.
        see(lipstick.getWindow().getDecorView(), "收藏1");
        tap(lipstick.findViewById(R.id.title_left));
        runUntil(lipstick::isFinishing);
        host.back(main);

        tap(more(newest, "丝绒口红正红色，显白"));
        tap(choice("举报"));
        tap(choice("垃圾广告"));
        toast("举报成功");

        tap(more(newest, "雪山保温杯到了，颜色很正"));
        tap(choice("删除"));
        // The delete asks for confirmation. The test waits for the dialog's button2 to exist
        // before tapping it.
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
        // Looks through every tab's child pages and returns the first TopNewFragment found. Throws
        // if there is none.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof TopNewFragment) return page.getView();
            }
        }
        throw new AssertionError("no page of the newest posts");
    }

    /** Taps the link that the text shows (its span, where a person's tap lands). */
    private static void tapLink(View root, String text) {
        see(root, text);
        View view = target(root, text);
        // The found view is either the link's TextView itself or a row holding it in tv_reply.
        TextView link = view instanceof TextView ? (TextView) view : view.findViewById(R.id.tv_reply);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
    }

    private static void toast(String text) {
        // Waits for that exact toast, since an earlier toast may still be the latest.
        runUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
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
        // The sheet opens only after the tap is handled. The wait also needs the choice itself,
        // because a sheet shown earlier may still be the latest dialog.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && target(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return target(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The post's like button, in the bar under the comments (each comment has one too). */
    private static View praise(Activity post) {
        // Searches only within ll_say, because each comment has its own iv_praise and a plain
        // findViewById could land on one of those.
        return post.findViewById(R.id.ll_say).findViewById(R.id.iv_praise);
    }
}
