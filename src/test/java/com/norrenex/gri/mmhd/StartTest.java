package com.norrenex.gri.mmhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void signedOutShowsLogIn() {
        MainActivity activity = Screen.start(null, null);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame) instanceof LogIn_Fragment);
    }

    @Test
    public void signedInShowsHomeWithEachScreenAndStartsService() throws Exception {
        MainActivity activity = Screen.start("asha@example.com", "asha123");
        assertEquals(MyService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        Screen.waitFor(() -> Screen.text(activity.findViewById(R.id.contentContainer)).contains("Level 2\n9"));

        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.network).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            ShadowToast.reset();
            button.performClick();
            ShadowLooper.idleMainLooper();
            Fragment screen = activity.getFragmentManager().findFragmentById(R.id.contentContainer);
            assertEquals(button.getTag(), screen.getClass().getName());
            if (screen instanceof Notificationshow) {
                Screen.waitFor(() -> ShadowToast.shownToastCount() > 0);
            }
        }
    }
}
