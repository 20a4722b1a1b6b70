package com.norrenex.gri.mmhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogInTest {
    SharedPreferences mypre = RuntimeEnvironment.getApplication().getSharedPreferences("mypre", Context.MODE_PRIVATE);

    @Test
    public void goodPasswordStoresTheUserAndOpensTheHome() throws Exception {
        assertTrue(Screen.logsIn("asha@example.com", "asha123"));
        assertEquals("asha@example.com", mypre.getString("email", null));
        assertEquals("asha123", mypre.getString("password", null));
        assertNotNull(Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.contentContainer));
    }

    @Test
    public void wrongPasswordShowsTheAnswerAndStoresNothing() throws Exception {
        assertFalse(Screen.logsIn("asha@example.com", "asha124"));
        assertEquals("wrong email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(mypre.contains("email"));
    }

    @Test
    public void linkOpensSignUp() {
        MainActivity activity = Screen.start(null, null);
        activity.findViewById(R.id.signup_text).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame) instanceof Signupfrag);
    }
}
