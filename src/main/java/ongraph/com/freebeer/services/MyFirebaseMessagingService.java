/*
 * Turns incoming Firebase Cloud Messaging messages into a system notification that opens
 * DashBoardActivity. onMessageReceived logs the sender and any notification payload. Only a
 * non-empty data payload leads on to sendNotification. That method fills in a heading and
 * sub-heading from the data map, then builds and posts the notification.
 */
package ongraph.com.freebeer.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.ui.activity.DashBoardActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(TAG, "From: " + remoteMessage.getFrom());



        if (remoteMessage == null)
            return;

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());

            // Any exception thrown while building or posting the notification is logged here and
            // swallowed, so a malformed payload does not end message handling with an exception.
            try {
                sendNotification(remoteMessage.getData());
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    /**
     * The heading and sub-heading start as fixed defaults and are replaced only by the "name" and
     * "details" keys.
     */
    private void sendNotification(Map<String, String>  data) {
        String heading = "FreeBeer App";
        String sub_heading = "You have a Freebeer offer";
        Intent intent = new Intent(this, DashBoardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (data != null) {
            // If "type" is absent, get returns null, so the SEND_INTENT extra is null.
            intent.putExtra("SEND_INTENT", data.get("type"));

            if (data.containsKey("name")) {
                heading = data.get("name");
            }

            if (data.containsKey("details")) {
                sub_heading = data.get("details");
            }

            if (data.containsKey("title")) {
                String title = data.get("title");
            }
            if (data.containsKey("description")) {
                String description = data.get("description");

            }

            if (data.containsKey("image")) {
                String image_url = data.get("image");

            }
        }

        // The request code comes from the current time, truncated to int, so each call usually
        // gets its own PendingIntent. FLAG_ONE_SHOT lets that intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivities(this, (int) System.currentTimeMillis(), new Intent[]{intent}, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.ic_launcher_round);
        builder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name));
        // With no keys present this reads "FreeBeer App\nYou have a Freebeer offer". The expanded
        // BigTextStyle view below shows only the sub-heading.
        builder.setContentText(heading + "\n" + sub_heading);
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(sub_heading);
        builder.setStyle(bigText);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setAutoCancel(true);
        builder.setSound(defaultSoundUri);
        builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.app_icon));

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is always 0, so each new notification replaces the one already shown by this
        // service.
        mNotificationManager.notify(0, builder.build());
    }
}
