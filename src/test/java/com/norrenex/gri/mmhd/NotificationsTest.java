/*
 * Tests MyService's notifications and Notificationshow's list. The first test runs the service
 * with a stored email and waits on its request. It then checks each notification's text and that
 * the notification's content intent opens NotiAct with the message. The second test removes a list
 * screen before its answer arrives, then checks a newly opened list.
 */
package com.norrenex.gri.mmhd;

import static org.junit.Assert.*;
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

    @Test
    public void serviceNotifiesEachMessageWhichOpensNotiAct() throws Exception {
        Screen.mypre().edit().putString("email", "asha@example.com").commit();
        // startCommand runs one start; waiting on the service's requestQueue lets its answer
        // arrive before the notifications are read.
        Screen.waitFor(Robolectric.buildService(MyService.class).create().startCommand(0, 1).get().requestQueue);
        String shown = "";
        Intent intent = null;
        for (Notification notification : shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Keeps only the last notification's intent, so the NotiAct below receives the second
            // message.
            intent = shadowOf(notification.contentIntent).getSavedIntent();
            shown += notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "\n";
        }
        assertEquals("Welcome\nLevel 2 is open\n", shown);
        assertEquals(NotiAct.class.getName(), intent.getComponent().getClassName());
        NotiAct notiAct = Robolectric.buildActivity(NotiAct.class, intent).setup().get();
        // The whole decor view is searched, because NotiAct sets a bare TextView as its content.
        assertTrue(Screen.text(notiAct.getWindow().getDecorView()).contains("Level 2 is open"));
    }

    @Test
    public void notificationshowListsTheNotificationsWithTheirDatesAndMayBeLeftBeforeTheAnswer() throws Exception {
        MainActivity activity = Screen.start("asha@example.com", "asha123");
        // No looper turn between the request and its removal: the answer comes after it.
        Notificationshow left = new Notificationshow();
        activity.getFragmentManager().beginTransaction().replace(R.id.contentContainer, left).commitNow();
        activity.getFragmentManager().beginTransaction().remove(left).commitNow();
        // Waits for the answer meant for the removed fragment; the test only goes on if delivering
        // it does not throw.
        Screen.waitFor(left.requestQueue);
        // A new Notificationshow opened from the home must still list both entries with their
        // dates.
        Screen.open(activity, Notificationshow.class);
        Screen.waitFor(() -> Screen.text(activity.findViewById(R.id.notifyrecycle))
                .equals("Welcome\n2026-11-02\nLevel 2 is open\n2026-11-20\n"));
    }
}
