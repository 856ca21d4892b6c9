/*
 * Stand-in for Firebase Cloud Messaging, which can't be used here: the served Firebase libraries
 * are built on AndroidX and would need Google's servers. A push message.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A message built from the extras of the Intent that delivered it: EXTRA_FROM is the sender,
 * EXTRA_NOTIFICATION_BODY (if present) makes a notification payload, and every other String extra
 * is a data entry.
 */
public final class RemoteMessage {

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_NOTIFICATION_BODY = "notification_body";

    private final String mFrom;
    private final Map<String, String> mData = new HashMap<>();
    private final Notification mNotification;

    public RemoteMessage(Bundle extras) {
        mFrom = extras.getString(EXTRA_FROM);
        String body = extras.getString(EXTRA_NOTIFICATION_BODY);
        mNotification = body != null ? new Notification(body) : null;
        for (String key : extras.keySet()) {
            String value = extras.getString(key);
            if (value != null && !EXTRA_FROM.equals(key) && !EXTRA_NOTIFICATION_BODY.equals(key)) {
                mData.put(key, value);
            }
        }
    }

    public String getFrom() {
        return mFrom;
    }

    /** The data entries; empty, never null, when there are none. */
    public Map<String, String> getData() {
        return mData;
    }

    /** Null unless the message carried a notification body. */
    public Notification getNotification() {
        return mNotification;
    }

    /** The notification payload of a message. */
    public static class Notification {

        private final String mBody;

        Notification(String body) {
            mBody = body;
        }

        public String getBody() {
            return mBody;
        }
    }
}
