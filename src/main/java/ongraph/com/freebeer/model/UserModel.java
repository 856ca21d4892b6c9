package ongraph.com.freebeer.model;

/**
 * Request body for log-in, sign-up and profile edit. Fields left null are not sent, so each call
 * sends only what its screen filled in.
 */
public class UserModel {

    private String uid;
    private String email;
    private String password;
    private String firstname;
    private String lastname;
    private String dob;
    private String gender;
    /**
     * The file_name the upload call returned, not a URL.
     */
    private String profileimage;
    private String notificationId;
    private String deviceType;
    private String login_type;
    private String refer_user_id;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setProfileimage(String profileimage) {
        this.profileimage = profileimage;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setRefer_user_id(String refer_user_id) {
        this.refer_user_id = refer_user_id;
    }

    /**
     * Only logged; the password is left out so it never reaches the log.
     */
    @Override
    public String toString() {
        return "UserModel{" +
                "uid='" + uid + '\'' +
                ", email='" + email + '\'' +
                ", firstname='" + firstname + '\'' +
                ", lastname='" + lastname + '\'' +
                ", dob='" + dob + '\'' +
                ", gender='" + gender + '\'' +
                ", profileimage='" + profileimage + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", login_type='" + login_type + '\'' +
                ", refer_user_id='" + refer_user_id + '\'' +
                '}';
    }
}
