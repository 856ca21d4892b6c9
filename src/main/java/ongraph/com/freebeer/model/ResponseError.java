package ongraph.com.freebeer.model;

/**
 * The plain reply {"success":..,"message":..}. Every error body is read as this, and so are the
 * replies that carry nothing but a flag (forgot password, log out, contact us).
 */
public class ResponseError {

    private boolean success;
    private String message;

    /**
     * Primitive, so a reply without the key reads as false instead of failing on unboxing.
     */
    public boolean getSuccess() {
        return success;
    }

    /**
     * The text shown to the user in the alert.
     */
    public String getMessage() {
        return message;
    }
}
