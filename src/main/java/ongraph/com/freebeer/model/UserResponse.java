package ongraph.com.freebeer.model;

/**
 * The signed-in user as the server sends it after log-in, sign-up, view and edit. It is also kept
 * whole in the preferences as JSON, so it must survive a Gson round trip.
 */
public class UserResponse {

    private boolean success;
    private Data data;

    public boolean getSuccess() {
        return success;
    }

    /**
     * Null when the server sent no user; callers check for that.
     */
    public Data getData() {
        return data;
    }

    /**
     * The user's fields. The names are firstName/lastName here, unlike the request's
     * firstname/lastname, because that is how the server spells them in its reply.
     */
    public static class Data {

        /**
         * A String, as every request sends it back as the uid.
         */
        private String id;
        private String accessToken;
        private String email;
        private String firstName;
        private String lastName;
        private String gender;
        /**
         * yyyy-MM-dd.
         */
        private String dob;
        /**
         * A full URL to the picture, ready to load.
         */
        private String profileimage;

        public String getId() {
            return id;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getEmail() {
            return email;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getGender() {
            return gender;
        }

        public String getDob() {
            return dob;
        }

        public String getProfileimage() {
            return profileimage;
        }
    }
}
