package com.seldafen.haitao;

import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.act.forward.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -B test -Dtest=StartProgram): runs the program from its
 * launcher to the main screen against the stand-in server, and shows each tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        ProgramHost host = new ProgramHost();
        try {
            MainActivity main = host.start();
            TabLayout tabs = main.tabLayout;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (i > 0) tabs.getTabAt(i).select();
                // The condition never holds, so this always waits the full 3000 and lets the tab's
                // requests finish before it is shown.
                ProgramHost.runUntil(() -> false, 3000);
                host.show("tab" + i, main);
            }
        } finally {
            // Closing in finally ends the host even when a tab fails.
            host.close();
        }
    }
}
