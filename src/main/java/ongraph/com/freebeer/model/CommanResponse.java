package ongraph.com.freebeer.model;

/**
 * Reply to the claim, refer-points and PayPal-check calls. Only the refer-points reply carries
 * data.
 */
public class CommanResponse {

    private boolean success;
    private String message;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Shown as is after a drink offer claim.
     */
    public String getMessage() {
        return message;
    }

    /**
     * May be null; the invite screen then shows no points.
     */
    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * A String, because it is only shown after a currency sign.
         */
        private String points;

        public String getPoints() {
            return points;
        }
    }
}
