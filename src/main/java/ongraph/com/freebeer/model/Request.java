package ongraph.com.freebeer.model;

/**
 * The general request body. Each screen sets only the fields its call needs; the rest stay null
 * and are left out of the JSON.
 */
public class Request {

    private String uid;
    private String email;
    /**
     * Boxed, so calls that do not page send no page at all.
     */
    private Integer page;
    private String drink_id;
    /**
     * Boxed for the same reason as page.
     */
    private Float rating;
    private String message;
    private String phone;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 1-based.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setDrink_id(String drink_id) {
        this.drink_id = drink_id;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
