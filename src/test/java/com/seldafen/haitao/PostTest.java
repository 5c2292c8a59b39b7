/*
 * Opens the community tab as a guest and taps a post. It then checks that the post's page shows
 * its text, author and topic, and the comments with their replies as the server gives them.
 */
package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.forward.Second99804Activity;

import org.junit.Test;

import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.target;
import static com.seldafen.haitao.ProgramHost.tap;
import static org.junit.Assert.assertTrue;

public class PostTest extends ProgramTest {

    /** A post tapped on the community tab opens its page: its text, author and the server's comments with their replies. */
    @Test
    public void aPostOpensWithItsAuthorAndComments() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        main.tabLayout.getTabAt(2).select();
        see(root, "极光面霜用完第三瓶了，秋冬必备");
        tap(target(root, "极光面霜用完第三瓶了，秋冬必备"));

        Activity post = host.follow();
        // A post's row opens Second99804Activity.
        assertTrue(post instanceof Second99804Activity);
        View page = post.getWindow().getDecorView();
        see(page, "极光面霜用完第三瓶了，秋冬必备");
        see(page, "小鹿");
        see(page, "#我的空瓶记#");
        see(page, "干皮也适合吗？");
        // A reply shows as author:text, and a reply to a reply shows as author 回复 recipient:text.
        see(page, "小鹿:适合，很滋润");
        see(page, "阿辰 回复 小鹿:那我也入一瓶");
        see(page, "我也在用，回购了");
        host.show("post", post);
    }


}
