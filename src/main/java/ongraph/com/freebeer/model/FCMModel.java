package ongraph.com.freebeer.model;

/**
 * Request body that tells the server the device's push token, named as in UserModel.
 */
public class FCMModel {

    private String uid;
    private String notificationId;
    private String deviceType;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
