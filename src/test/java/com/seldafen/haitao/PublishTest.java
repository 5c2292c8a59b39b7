package com.seldafen.haitao;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.forward.Second80001Activity;
import com.seldafen.haitao.act.forward.Second99801Activity;
import com.seldafen.haitao.act.forward.Second99805Activity;
import com.seldafen.haitao.act.forward.Second99807Activity;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.tab.topic.topic.TopicFragment;
import com.seldafen.haitao.tab.topic.topnew.TopNewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Topics and publishing: a topic's page, and a post published with pictures, a topic and text. */
public class PublishTest extends ProgramTest {

    /**
     * A topic of the community tab opens with its posts, the hottest and the newest, and counts
     * the view. A post is published from the tab, once signed in: refused without a topic,
     * pictures or text; the topic chosen (its view counted), two pictures of the phone, the first
     * signed with a favourite product, and the text. It shows on the community tab, on its page
     * with its pictures and product, and on the author's page. Pictures whose files are deleted
     * meanwhile are left out of the signing, or open for it empty.
     */
    @Test
    public void aTopicsPostsAndPublishingAPost() throws Exception {
        ProgramHost.toastsShown();
        List<String> photos = photos(Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW);
        MainActivity main = host.start();
        main.tabLayout.getTabAt(2).select();
        tap(page(main, TopicFragment.class), "#海淘开箱#");
        Activity topic = host.follow();
        assertTrue(topic instanceof Second99805Activity);
        View topicPage = topic.getWindow().getDecorView();
        see(topicPage, "海淘到货的第一时间");
        see(topicPage, "北途轻跑鞋到货，脚感很软");
        assertFalse(text(topicPage).contains("极光面霜用完第三瓶了"));
        tap(topicPage, "最新");
        // each tab lists the topic's posts
        runUntil(() -> text(topicPage).split("丝绒口红正红色").length == 3);
        assertEquals(3, text(topicPage).split("丝绒口红正红色").length);
        host.show("topic", topic);
        tap(topic.findViewById(R.id.title_btn_left));
        runUntil(topic::isFinishing);
        host.back(main);

        host.signIn(main, main.findViewById(R.id.iv_edit));

        // what others did to the user's posts: the community's message opens its news (99807)
        main.tabLayout.getTabAt(4).select();
        see(main.getWindow().getDecorView(), "您的包裹已到达国内仓");
        tap(main.findViewById(R.id.rl_news_next));
        Activity messages = host.follow();
        tap(messages.getWindow().getDecorView(), "社区互动");
        Activity news = host.follow();
        assertTrue(news instanceof Second99807Activity);
        View newsPage = news.getWindow().getDecorView();
        see(newsPage, "小鹿");
        see(newsPage, "评论了你的帖子");
        host.show("news", news);
        tap(newsPage, "这个颜色好看");
        Activity commented = host.follow();
        see(commented.getWindow().getDecorView(), "雪山保温杯到了，颜色很正");
        leave(commented, news);
        leave(news, messages);
        leave(messages, main);
        main.tabLayout.getTabAt(2).select();
        tap(main.findViewById(R.id.iv_edit));
        Activity publish = host.follow();
        assertTrue(publish instanceof Second80001Activity);
        tap(publish.findViewById(R.id.tv_publish));
        toast("请选择话题");
        tap(publish.findViewById(R.id.tv_topic));
        Activity topics = host.follow();
        View choice = topics.getWindow().getDecorView();
        // the visit of the topic's page counted one view, not one a load (its 最新 tab loads again)
        see(choice, "3篇内容  3101次浏览");
        host.show("topic choice", topics);
        tap(choice, "#海淘开箱#");
        result(topics, publish);
        View form = publish.getWindow().getDecorView();
        see(form, "#海淘开箱#");
        tap(publish.findViewById(R.id.tv_publish));
        toast("请添加图片");

        RecyclerView pictures = publish.findViewById(R.id.recycler);
        // a picked picture deleted before signing is left out and the next one is signed; one
        // deleted once on the form opens empty for signing, changes nothing, and is taken off
        File green = new File(photos.remove(2)), yellow = new File(photos.remove(2));
        tap(pictures.getChildAt(0));
        Activity picking = host.follow();
        RecyclerView listed = picking.findViewById(R.id.recycler);
        runUntil(() -> listed.getChildCount() == 4);
        tap(listed.getChildAt(2));
        tap(listed.getChildAt(3));
        assertTrue(green.delete());
        tap(picking.findViewById(R.id.commit));
        Activity signing = host.follow();
        see(signing.getWindow().getDecorView(), "添加商品标签");
        tap(signing.findViewById(R.id.tv_finish));
        result(signing, picking);
        result(picking, publish);
        runUntil(() -> pictures.getChildCount() == 2);
        assertTrue(yellow.delete());
        tap(pictures.getChildAt(0));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑");
        Activity editing = host.follow();
        tap(editing.findViewById(R.id.tv_finish));
        result(editing, publish);
        tap(pictures.getChildAt(0));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        runUntil(() -> pictures.getChildCount() == 1);
        assertEquals(1, pictures.getChildCount());
        tap(pictures.getChildAt(0));
        Activity picker = host.follow();
        RecyclerView grid = picker.findViewById(R.id.recycler);
        runUntil(() -> grid.getChildCount() == photos.size());
        tap(grid.getChildAt(0));
        tap(grid.getChildAt(1));
        host.show("pictures", picker);
        tap(picker.findViewById(R.id.commit));
        Activity sign = host.follow();
        see(sign.getWindow().getDecorView(), "1/2");
        tap(sign.findViewById(R.id.tv_add));
        Activity favourites = host.follow();
        tap(favourites.getWindow().getDecorView(), "雪松 通勤双肩包");
        // a pull loads the favourites again, and the choice goes with the old rows
        CustomRefreshView reload = favourites.findViewById(R.id.refresh_layout);
        assertTrue(reload.autoRefresh());
        runUntil(() -> reload.getChildAt(0).getVisibility() == View.GONE);
        tap(favourites.findViewById(R.id.btn_sure));
        toast("请选择商品");
        tap(favourites.getWindow().getDecorView(), "雪松 通勤双肩包");
        tap(favourites.findViewById(R.id.btn_sure));
        result(favourites, sign);
        see(sign.getWindow().getDecorView(), "雪松 通勤双肩包");
        host.show("signed", sign);
        tap(sign.findViewById(R.id.tv_finish));
        result(sign, picker);
        result(picker, publish);
        runUntil(() -> pictures.getChildCount() == 3);

        tap(publish.findViewById(R.id.tv_publish));
        toast("请输入内容");
        ((EditText) publish.findViewById(R.id.et)).setText("新到的保温杯，一天都是热的");
        host.show("publish", publish);
        tap(publish.findViewById(R.id.tv_publish));
        runUntil(publish::isFinishing);
        host.back(main);
        View newest = page(main, TopNewFragment.class);
        see(newest, "新到的保温杯，一天都是热的");
        tap(newest, "新到的保温杯，一天都是热的");
        Activity post = host.follow();
        View postPage = post.getWindow().getDecorView();
        see(postPage, "#海淘开箱#");
        see(postPage, "雪松 通勤双肩包");
        host.show("published", post);
        tap(post.findViewById(R.id.cl_user));
        Activity author = host.follow();
        assertTrue(author instanceof Second99801Activity);
        see(author.getWindow().getDecorView(), "新到的保温杯，一天都是热的");
    }

    /** The page of the community tab that the fragment shows (the pages beside it count as shown too). */
    private static View page(MainActivity main, Class<? extends Fragment> type) {
        View[] page = new View[1];
        runUntil(() -> {
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                for (Fragment child : tab.isAdded() ? tab.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                    if (type.isInstance(child) && child.getView() != null) page[0] = child.getView();
                }
            }
            return page[0] != null;
        });
        if (page[0] == null) throw new AssertionError("no page " + type.getSimpleName());
        return page[0];
    }

    /** Pictures on the phone, one of each colour, as MediaStore lists them: their paths. */
    private static List<String> photos(int... colours) throws Exception {
        List<String> paths = new ArrayList<>();
        for (int colour : colours) {
            Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colour);
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "IMG_" + paths.size() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        Pictures.paths.addAll(paths);
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        return paths;
    }

    /** The phone's media store as the picker reads it: the pictures taken. */
    public static class Pictures extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The screen's result handed to the one below it, which Android brings back. */
    private void result(Activity screen, Activity below) {
        runUntil(screen::isFinishing);
        shadowOf(below).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        host.gone(screen);
        host.back(below);
    }

    /** The screen's back button, and the screen below it again. */
    private void leave(Activity screen, Activity below) {
        tap(screen.findViewById(R.id.title_left));
        runUntil(screen::isFinishing);
        host.back(below);
    }

    private static void toast(String text) {
        runUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
