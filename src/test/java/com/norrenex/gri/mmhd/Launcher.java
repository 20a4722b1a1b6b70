package com.norrenex.gri.mmhd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        System.out.print(Screen.text(Screen.start(null, null).getWindow().getDecorView()));
    }
}
