/*
 * Holds the reply's success flag and its list of notifications, which the screen reads through the
 * getters.
 */
package ongraph.com.freebeer.model;

import java.util.List;

/**
 * One page of the user's notifications.
 */
public class NotificationResponse {

    private boolean success;
    private List<Notification> data;

    public boolean getSuccess() {
        return success;
    }

    public List<Notification> getData() {
        return data;
    }
}
