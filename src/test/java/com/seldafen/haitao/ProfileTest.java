package com.seldafen.haitao;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.seldafen.haitao.act.forward.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.seldafen.haitao.ProgramHost.runUntil;
import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;

public class ProfileTest extends ProgramTest {

    /**
     * The mine tab's header opens the profile, where the nickname and the gender are edited; the
     * mine tab shows the new nickname and the profile, opened again, both.
     */
    @Test
    public void theProfileEditsNicknameAndGender() throws Exception {
        MainActivity main = host.startSignedIn();
        View root = main.getWindow().getDecorView();

        // The header opens the profile only when signed in; before sign-in the same header starts
        // the login screens.
        tap(main.findViewById(R.id.layout_header));
        Activity profile = host.follow();
        View screen = profile.getWindow().getDecorView();
        see(screen, "13800000000");
        see(screen, "女");
        tap(profile.findViewById(R.id.layout_nick_name));
        // The nickname dialog is the latest one shown right after this tap; its continue button
        // saves the typed name.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.id_edit_name)).setText("海淘达人");
        tap(name.findViewById(R.id.btn_continue));
        see(screen, "海淘达人");
        tap(profile.findViewById(R.id.layout_user_gender));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_boy));
        see(screen, "男");
        host.show("profile", profile);
        tap(profile.findViewById(R.id.title_back));
        // Waits for the profile to finish before back restarts and resumes main; back needs main's
        // controller, which launch recorded.
        runUntil(profile::isFinishing);
        host.back(main);
        see(root, "海淘达人");

        // A second profile screen is built from a new intent, so its values come from what the
        // edits saved, not from the first screen's views.
        tap(main.findViewById(R.id.layout_header));
        Activity again = host.follow();
        see(again.getWindow().getDecorView(), "海淘达人");
        see(again.getWindow().getDecorView(), "男");
    }
}
