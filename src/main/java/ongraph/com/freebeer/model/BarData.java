package ongraph.com.freebeer.model;

import java.io.Serializable;
import java.util.List;

/**
 * A bar. Serializable, because the list screen hands its bars to the map screen in a Bundle.
 */
public class BarData implements Serializable {

    /**
     * A String, as it is passed on as a String extra and in share links.
     */
    private String id;
    private String bar_name;
    private String banner_image;
    private String bar_detail;
    /**
     * Numeric text, parsed for the map.
     */
    private String latitude;
    private String longitude;
    private String city;
    private List<Bartiming> bartiming;
    private List<String> pictureGallery;
    private List<InhouseOfferDetail> inhouseoffer;
    private List<Offer> offer;

    public String getId() {
        return id;
    }

    public String getBar_name() {
        return bar_name;
    }

    public String getBanner_image() {
        return banner_image;
    }

    public String getBar_detail() {
        return bar_detail;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    /**
     * One entry per weekday.
     */
    public List<Bartiming> getBartiming() {
        return bartiming;
    }

    /**
     * Picture URLs.
     */
    public List<String> getPictureGallery() {
        return pictureGallery;
    }

    public List<InhouseOfferDetail> getInhouseoffer() {
        return inhouseoffer;
    }

    public List<Offer> getOffer() {
        return offer;
    }
}
