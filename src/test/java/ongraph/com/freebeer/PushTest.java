/*
 * Robolectric tests feed data messages to the app's Firebase messaging service and inspect the
 * notification it posts: its text, built from the name and details extras, its title, and the
 * intent sent when it is tapped. That tap intent is then started after logging in, to check that
 * it opens the notification list.
 */
package ongraph.com.freebeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ongraph.com.freebeer.services.MyFirebaseMessagingService;
import ongraph.com.freebeer.ui.activity.DashBoardActivity;
import ongraph.com.freebeer.ui.fragments.NotificationList;

public class PushTest extends AppTestCase {

    /** Delivers a data message to the app's messaging service and returns what it posted. */
    private static Notification deliver(Intent message) {
        // The MESSAGING_EVENT action makes the started service handle the intent as an incoming
        // data message.
        Robolectric.buildService(MyFirebaseMessagingService.class, message.setAction("com.google.firebase.MESSAGING_EVENT"))
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read back under id 0, the id the service is expected to post it
        // with.
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void aPushShowsItsNameAndDetailsAndItsTapOpensTheNotifications() throws Exception {
        Notification posted = deliver(new Intent().putExtra("name", "Happy hour").putExtra("details", "Two for one at The Copper Tap").putExtra("type", "offer"));
        // The content text is the name, a line break, then the details; the title is the app name.
        assertEquals("Happy hour\nTwo for one at The Copper Tap", shadowOf(posted).getContentText());
        assertEquals(string(R.string.app_name), shadowOf(posted).getContentTitle());

        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(DashBoardActivity.class.getName(), tap.getComponent().getClassName());
        // The type extra reaches the dashboard as SEND_INTENT, and with "offer" the dashboard
        // shows the notification list.
        assertEquals("offer", tap.getStringExtra("SEND_INTENT"));

        logIn(EMAIL, PASSWORD);
        DashBoardActivity dashboard = start(DashBoardActivity.class, tap);
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NotificationList);
    }

    @Test
    public void aPushWithoutNameOrDetailsShowsTheDefaults() {
        Notification posted = deliver(new Intent().putExtra("type", "offer"));
        // With both extras missing, a default fills each part of the same name-newline-details
        // text.
        assertEquals("FreeBeer App\nYou have a Freebeer offer", shadowOf(posted).getContentText());
    }
}
