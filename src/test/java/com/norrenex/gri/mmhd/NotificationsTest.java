package com.norrenex.gri.mmhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    NotificationManager notificationManager = (NotificationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE);

    MyService fetch(String email) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("mypre", Context.MODE_PRIVATE).edit()
                .putString("email", email).commit();
        MyService service = Robolectric.buildService(MyService.class).create().startCommand(0, 1).get();
        Screen.waitFor(service.requestQueue);
        return service;
    }

    @Test
    public void serviceNotifiesTheLastMessageWhichOpensNotiAct() throws Exception {
        fetch("asha@example.com");
        assertEquals(1, shadowOf(notificationManager).size());
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotiAct.class.getName(), intent.getComponent().getClassName());
        assertEquals("Level 2 is now active", intent.getStringExtra("message"));
        NotiAct notiAct = Robolectric.buildActivity(NotiAct.class, intent).setup().get();
        assertTrue(Screen.text(notiAct.getWindow().getDecorView()).contains("Level 2 is now active"));
    }

    @Test
    public void noMessagesNoNotification() throws Exception {
        fetch("ravi@example.com");
        assertEquals(0, shadowOf(notificationManager).size());
    }

    @Test
    public void notificationshowListsTheNotificationsWithTheirDates() throws Exception {
        MainActivity activity = Screen.start("asha@example.com", "asha123");
        Screen.open(activity, Notificationshow.class);
        Screen.waitFor(() -> Screen.text(activity.findViewById(R.id.notifyrecycle))
                .equals("Welcome to the network\n2026-11-02\nLevel 2 is now active\n2026-11-20\n"));
    }
}
