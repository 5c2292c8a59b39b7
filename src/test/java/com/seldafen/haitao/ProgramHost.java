package com.seldafen.haitao;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.network.AsyncRequest;
import com.seldafen.haitao.stubserver.StubServer;

import cz.msebera.android.httpclient.client.protocol.RequestProxyAuthentication;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the program here, as a phone would: the stand-in server on this
 * machine, the launcher built by Robolectric, the user's taps, and the intents the program starts
 * followed to their screens. Each screen's visible text is printed and a PNG of it written under
 * target/screens.
 */
public class ProgramHost {

    /**
     * PNGs are numbered in the order taken: the first is 01-consent.png.
     */
    private final File screens = new File("target/screens");
    private int shots;
    /**
     * Every launched screen's controller, so it can be restarted when a screen above it finishes;
     * top is the one in front.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private ActivityController<? extends Activity> top;

    public ProgramHost() throws Exception {
        // Port 80, the port an http URL without a port uses.
        StubServer.start(80);
        screens.mkdirs();
        // the user allows what the program asks for
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // requestedPermissions is null when the manifest requests none.
        if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        // android-async-http 1.4.9 runs all requests with one shared HttpContext: its proxy step and its
        // user token (the TLS session of the connection) read the connection another request has just
        // released and fail with "Connection has been shut down" (a few in a thousand side by side).
        // This machine has no proxy and plain HTTP, whose user token is null, so neither reads it.
        DefaultHttpClient http = (DefaultHttpClient) AsyncRequest.getClient().getHttpClient();
        http.removeRequestInterceptorByClass(RequestProxyAuthentication.class);
        http.setUserTokenHandler(context -> null);
        // The other steps (cookies, connection control) read the shared context's connection too:
        // each request thread gets a context of its own over the shared one, which keeps what the
        // main thread sets (the cookie store).
        Field field = com.loopj.android.http.AsyncHttpClient.class.getDeclaredField("httpContext");
        field.setAccessible(true);
        HttpContext shared = (HttpContext) field.get(AsyncRequest.getClient());
        // A BasicHttpContext built over a parent falls back to it for attributes it does not hold,
        // while attributes set on it stay local to the thread.
        ThreadLocal<HttpContext> own = ThreadLocal.withInitial(() -> new BasicHttpContext(shared));
        field.set(AsyncRequest.getClient(), new HttpContext() {
            HttpContext context() {
                // The main thread reads and writes the shared context itself, so what it sets (the
                // cookie store) is seen by every request thread.
                return Looper.getMainLooper().isCurrentThread() ? shared : own.get();
            }

            public Object getAttribute(String id) {
                return context().getAttribute(id);
            }

            public void setAttribute(String id, Object obj) {
                context().setAttribute(id, obj);
            }

            public Object removeAttribute(String id) {
                return context().removeAttribute(id);
            }
        });
    }

    public void close() {
        StubServer.stop();
    }

    /** Runs the main looper until the condition holds; the server answers on other threads. */
    public static boolean runUntil(BooleanSupplier condition) {
        // 15 seconds by default.
        return runUntil(condition, 15000);
    }

    public static boolean runUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper, among them the responses the server's
            // threads have handed back.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early as a failure.
                return false;
            }
        }
        return false;
    }

    /** Builds the screen of the program's last started intent, as Android would. */
    public Activity follow() throws Exception {
        // An array, so the lambda can keep the intent it found.
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (next[0] == null) throw new AssertionError("the program started no screen");
        // Only explicit intents can be followed: getComponent is null for any other.
        Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        return launch(type, next[0]);
    }

    private Activity launch(Class<? extends Activity> type, Intent intent) {
        // the screen below goes to the background, as on a phone
        if (top != null && !top.get().isFinishing()) top.pause().stop();
        // setup takes the screen through create, start, resume and becomes visible.
        top = Robolectric.buildActivity(type, intent).setup();
        controllers.put(top.get(), top);
        return top.get();
    }

    /** Back on a screen once the one above it has finished, as Android brings it back. */
    public void back(Activity activity) {
        // Only screens launched through this host can come back; for any other the map has no
        // controller.
        top = controllers.get(activity).restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A screen that finished by itself goes, as Android destroys it once it is left. */
    public void gone(Activity screen) {
        // Only a screen launched through this host can go; it must not be brought back after this.
        controllers.remove(screen).pause().stop().destroy();
    }

    /** The title bar's back button, and the screen below it again. */
    public void leave(Activity screen, Activity below) {
        tap(screen.findViewById(R.id.title_back));
        runUntil(screen::isFinishing);
        back(below);
    }

    /** From the launcher to the main screen: consent, the welcome pages and the gender choice. */
    public MainActivity start() throws Exception {
        launch(com.seldafen.haitao.act.welcome.SplashActivity.class, null);
        // The consent dialog is shown only once the splash has run.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog consent = ShadowDialog.getLatestDialog();
        show("consent", consent.getWindow().getDecorView());
        tap(consent.findViewById(R.id.tv_sure));

        Activity welcome = follow();
        ViewPager pager = welcome.findViewById(R.id.vPager);
        // The last welcome page, where the go button is.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        show("welcome", welcome);
        tap(welcome.findViewById(R.id.iv_go_next));

        Activity gender = follow();
        show("gender", gender);
        // The woman choice, which the profile later shows as 女.
        tap(gender.findViewById(R.id.tv_woman));
        tap(gender.findViewById(R.id.tv_sure));

        MainActivity main = (MainActivity) follow();
        // The main screen counts as started once it is not finishing and shows some text.
        runUntil(() -> false == main.isFinishing() && hasText(main.getWindow().getDecorView()));
        return main;
    }

    /** The start, then the stand-in server's user signed in from the mine tab's header. */
    public MainActivity startSignedIn() throws Exception {
        MainActivity main = start();
        View root = main.getWindow().getDecorView();
        main.tabLayout.getTabAt(4).select();
        see(root, "登录/注册");
        signIn(main, main.findViewById(R.id.layout_header));
        see(root, "海淘小白");
        return main;
    }

    /**
     * Signs the stand-in server's user in through the program's own screens: the trigger opens
     * the SMS login, whose password-login button opens the password screen. Returns to the screen
     * the trigger was on once the login screens have finished.
     */
    public void signIn(Activity from, View trigger) throws Exception {
        signIn(from, trigger, "13800000000", "123456");
    }

    public void signIn(Activity from, View trigger, String mobile, String password) throws Exception {
        tap(trigger);
        Activity smsLogin = follow();
        tap(smsLogin.findViewById(R.id.btn_psw_login));
        Activity login = follow();
        ((android.widget.EditText) login.findViewById(R.id.tv_user_name)).setText(mobile);
        ((android.widget.EditText) login.findViewById(R.id.tv_user_pwd)).setText(password);
        tap(login.findViewById(R.id.btn_login));
        runUntil(login::isFinishing);
        // The login screens have finished; the screen that had the trigger is resumed.
        back(from);
    }

    /** Logs out in the mine tab's settings, confirming the dialog; back on the main screen. */
    public void logOut(MainActivity main) throws Exception {
        main.tabLayout.getTabAt(4).select();
        see(main.getWindow().getDecorView(), "设置");
        tap(target(main.getWindow().getDecorView(), "设置"));
        Activity settings = follow();
        tap(settings.findViewById(R.id.btn_loginout));
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // button2 confirms the logout.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        runUntil(settings::isFinishing);
        back(main);
    }

    /** CustomToast shows toasts on the thread a phone names "main"; gives the thread's old name. */
    public static String toastsShown() {
        String thread = Thread.currentThread().getName();
        Thread.currentThread().setName("main");
        return thread;
    }

    /** A tap at a person's pace: the program refuses a second jump within 900 ms (ActManager). */
    public static void tap(View view) {
        // Runs the looper for 1000 ms, more than the 900 ms within which a second jump is refused.
        runUntil(() -> false, 1000);
        view.performClick();
    }

    /**
     * Taps the text once the screen shows it (see target), as it shows after a person's pace: a
     * list may change meanwhile.
     */
    public static void tap(View root, String text) {
        // The failure lists the screen's text, to show what was there instead.
        if (!runUntil(() -> target(root, text) != null)) throw new AssertionError(text + " not shown in:\n" + text(root));
        runUntil(() -> false, 1000);
        // Found again after the wait, since the list may have rebuilt its rows meanwhile.
        View view = target(root, text);
        if (view == null) throw new AssertionError(text + " not shown in:\n" + text(root));
        view.performClick();
    }

    public String show(String name, Activity activity) throws Exception {
        // Idles first, so pending layout and posted work show in the text and the PNG.
        shadowOf(Looper.getMainLooper()).idle();
        return show(name, activity.getWindow().getDecorView());
    }

    /** Prints the visible text of a screen and writes its PNG; returns the text. */
    public String show(String name, View root) throws Exception {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + name + "\n" + text);
        // At least 1x1, because Bitmap.createBitmap rejects zero sizes, as a view not laid out
        // has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // "%02d" keeps the first 99 shots in order by name.
        try (FileOutputStream out = new FileOutputStream(new File(screens, String.format("%02d-%s.png", ++shots, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return text.toString();
    }

    private static boolean hasText(View root) {
        return text(root).length() > 0;
    }

    /** Fails unless the screen comes to show the text. */
    public static void see(View root, String text) {
        if (!runUntil(() -> text(root).contains(text))) {
            throw new AssertionError(text + " not shown in:\n" + text(root));
        }
    }

    /** What a person taps to tap the text: the shown view with that text, or the row or button around it. */
    public static View target(View root, String text) {
        // Hidden views and everything under them are never matched.
        if (!root.isShown()) return null;
        // Exact text, not a part of it.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View view = root;
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            return view;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = target(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The URL the first web view of the screen was last given. */
    public static String loadedUrl(View root) {
        // Depth first: the first web view found with a loaded URL wins.
        if (root instanceof android.webkit.WebView) return shadowOf((android.webkit.WebView) root).getLastLoadedUrl();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            String url = loadedUrl(((ViewGroup) root).getChildAt(i));
            if (url != null) return url;
        }
        return null;
    }

    /** The text a person sees on a screen. */
    public static String text(View root) {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // isShown is false when any ancestor is hidden too, so hidden subtrees give no text.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), text);
        }
    }
}
