package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.forward.Second99804Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostTest {

    private ProgramHost host;

    @Before
    public void startServer() throws Exception {
        host = new ProgramHost();
    }

    @After
    public void stopServer() {
        host.close();
    }

    /** A post tapped on the community tab opens its page: its text, author and the server's comments with their replies. */
    @Test
    public void aPostOpensWithItsAuthorAndComments() throws Exception {
        MainActivity main = host.start();
        View root = main.getWindow().getDecorView();
        main.tabLayout.getTabAt(2).select();
        see(root, "极光面霜用完第三瓶了，秋冬必备");
        tap(row(shown(root, "极光面霜用完第三瓶了，秋冬必备")));

        Activity post = host.follow();
        assertTrue(post instanceof Second99804Activity);
        View page = post.getWindow().getDecorView();
        see(page, "极光面霜用完第三瓶了，秋冬必备");
        see(page, "小鹿");
        see(page, "#我的空瓶记#");
        see(page, "干皮也适合吗？");
        see(page, "小鹿:适合，很滋润");
        see(page, "阿辰 回复 小鹿:那我也入一瓶");
        see(page, "我也在用，回购了");
        host.show("post", post);
    }

    /** The shown TextView that holds the text. */
    private static TextView shown(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }
}
