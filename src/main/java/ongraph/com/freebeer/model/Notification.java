package ongraph.com.freebeer.model;

/**
 * A notification as the list shows it.
 */
public class Notification {

    private String notification_name;
    private String description;
    /**
     * Shown as sent.
     */
    private String date;
    /**
     * A picture URL, or empty for none.
     */
    private String notification_image;

    public String getNotification_name() {
        return notification_name;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getNotification_image() {
        return notification_image;
    }
}
