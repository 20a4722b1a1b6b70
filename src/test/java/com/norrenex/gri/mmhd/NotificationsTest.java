package com.norrenex.gri.mmhd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    ShadowNotificationManager fetch(String email) throws Exception {
        Screen.mypre().edit().putString("email", email).commit();
        Screen.waitFor(Robolectric.buildService(MyService.class).create().startCommand(0, 1).get().requestQueue);
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void serviceNotifiesTheLastMessageWhichOpensNotiAct() throws Exception {
        ShadowNotificationManager notifications = fetch("asha@example.com");
        assertEquals(1, notifications.size());
        Intent intent = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(NotiAct.class.getName(), intent.getComponent().getClassName());
        assertEquals("Level 2 is now active", intent.getStringExtra("message"));
        NotiAct notiAct = Robolectric.buildActivity(NotiAct.class, intent).setup().get();
        assertTrue(Screen.text(notiAct.getWindow().getDecorView()).contains("Level 2 is now active"));
    }

    @Test
    public void noMessagesNoNotification() throws Exception {
        assertEquals(0, fetch("ravi@example.com").size());
    }

    @Test
    public void notificationshowListsTheNotificationsWithTheirDates() throws Exception {
        MainActivity activity = Screen.start("asha@example.com", "asha123");
        Screen.open(activity, Notificationshow.class);
        Screen.waitFor(() -> Screen.text(activity.findViewById(R.id.notifyrecycle))
                .equals("Welcome to the network\n2026-11-02\nLevel 2 is now active\n2026-11-20\n"));
    }
}
