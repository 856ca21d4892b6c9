/*
 * Stand-in for Firebase Cloud Messaging, which can't be used here: the served Firebase libraries
 * are built on AndroidX and would need Google's servers. The base class of the app's push service.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * A started service: each Intent delivered to it (action com.google.firebase.MESSAGING_EVENT in
 * the manifest) becomes a RemoteMessage made from its extras and is handed to onMessageReceived;
 * the service then stops itself.
 */
public class FirebaseMessagingService extends Service {

    /** Subclasses override this to handle a message; here it does nothing. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Not a bound service. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
