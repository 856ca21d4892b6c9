package ongraph.com.freebeer.model;

/**
 * Request body for the bar list, bar detail, bar offer claim and refer points. Unset fields stay
 * null and are not sent.
 */
public class BarListRequest {

    private String uid;
    private String bar_id;
    /**
     * Strings, as they are kept in the preferences.
     */
    private String latitude;
    private String longitude;
    /**
     * Boxed, so the calls that do not page send no page.
     */
    private Integer page;
    private String offer_id;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setBar_id(String bar_id) {
        this.bar_id = bar_id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * 1-based.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }
}
