package com.seldafen.haitao;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A test of a job run from the program's start, against the stand-in server (ProgramHost). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ProgramTest {

    protected ProgramHost host;

    @Before
    public void startServer() throws Exception {
        host = new ProgramHost();
    }

    @After
    public void stopServer() {
        host.close();
    }
}
