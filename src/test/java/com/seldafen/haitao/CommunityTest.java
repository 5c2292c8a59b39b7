package com.seldafen.haitao;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.forward.Second99801Activity;

import org.junit.Test;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.target;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The community's pages: search, the author's page, topics and the other lists. */
public class CommunityTest extends ProgramTest {

    /**
     * The community tab's search lists the posts and topics that hold the word and the authors
     * whose name holds it; an author found opens, once signed in, on the author's page with the
     * author's posts.
     */
    @Test
    public void searchFindsPostsTopicsAndAuthors() throws Exception {
        MainActivity main = host.start();
        // Index 2 is the community tab; the feed must show this post first, so the later check
        // that search leaves it out means something.
        main.tabLayout.getTabAt(2).select();
        see(main.getWindow().getDecorView(), "极光面霜用完第三瓶了，秋冬必备");
        tap(main.findViewById(R.id.et_search_text));
        Activity search = host.follow();
        View page = search.getWindow().getDecorView();
        search(search, "开箱");
        see(page, "雪山保温杯到了，颜色很正");
        see(page, "丝绒口红正红色，显白");
        // This post is on the feed but lacks the word, so it must not be listed.
        assertFalse(text(page).contains("极光面霜用完第三瓶了"));
        // a post's header shows its author's picture, not the post's own
        View row = target(page, "丝绒口红正红色，显白");
        while (row.findViewById(R.id.iv_icon) == null) row = (View) row.getParent();
        ImageView icon = row.findViewById(R.id.iv_icon);
        // runUntil returns whether the condition ever held within 3000 ms; it must stay false for
        // the whole wait, since a picture may arrive late.
        assertFalse(runUntil(() -> showsPostPicture(icon), 3000));
        host.show("search posts", search);

        tap(target(page, "话题"));
        see(page, "#海淘开箱#");
        see(page, "3篇内容    3100次浏览");
        host.show("search topics", search);

        tap(target(page, "用户"));
        // A new word on the 用户 tab: authors are matched by name, not by the earlier 开箱.
        search(search, "鹿");
        see(page, "2篇帖子");
        host.show("search users", search);
        tap(target(page, "2篇帖子"));

        // the author's page asks a guest to sign in first
        Activity author = host.follow();
        assertTrue(author instanceof Second99801Activity);
        View authorPage = author.getWindow().getDecorView();
        see(authorPage, "登录后查看我的帖子");
        host.signIn(author, author.findViewById(R.id.tv_go));
        see(authorPage, "丝绒口红正红色，显白");
        see(authorPage, "极光面霜用完第三瓶了，秋冬必备");
        host.show("author", author);
        // Only this author's posts are listed; this post belongs to another author.
        assertFalse(text(authorPage).contains("北途轻跑鞋到货"));
    }

    /** Whether the view shows a post's picture (#BB6BD9); Glide decodes as RGB 565, near enough. */
    private static boolean showsPostPicture(ImageView view) {
        // Nothing counts as the post's picture until a bitmap drawable is set.
        if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
        // Only the top-left pixel is read. RGB 565 drops the low 3 bits of red and blue and 2 of
        // green, so a channel can be off by up to 7, hence the bound of 8.
        int pixel = ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
        return Math.abs(Color.red(pixel) - 0xBB) < 8 && Math.abs(Color.green(pixel) - 0x6B) < 8
                && Math.abs(Color.blue(pixel) - 0xD9) < 8;
    }

    /** The search key at a person's pace, as tap(). */
    private static void search(Activity search, String word) {
        EditText field = search.findViewById(R.id.et_search_text);
        // Setting the text alone searches nothing; the search runs on the IME action.
        field.setText(word);
        // A condition that never holds lets the main looper run for the full second.
        runUntil(() -> false, 1000);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
