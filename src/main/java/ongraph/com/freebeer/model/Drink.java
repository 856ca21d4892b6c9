package ongraph.com.freebeer.model;

import java.io.Serializable;
import java.util.List;

/**
 * A drink with the venues that serve it. It travels between screens as a Serializable extra, and
 * the drink list clones it once per venue, filling latitude, longitude, venueId and address from
 * that venue; the server leaves those four out.
 */
public class Drink implements Serializable, Cloneable {

    private String id;
    private String drink_name;
    private String description;
    private String barName;
    /**
     * Primitive float, as it goes straight into a RatingBar.
     */
    private float avg_rat;
    private String image;
    /**
     * "freesample", "cpa" or "Free Drink"; decides the label under the picture.
     */
    private String marketing_style;
    private String drinkPrice;
    private List<DrinkOffer> drinkoffer;
    private List<Venues> venues;
    private String latitude;
    private String longitude;
    private String venueId;
    private String address;

    public String getId() {
        return id;
    }

    public String getDrink_name() {
        return drink_name;
    }

    public String getDescription() {
        return description;
    }

    public String getBarName() {
        return barName;
    }

    public float getAvg_rat() {
        return avg_rat;
    }

    public String getImage() {
        return image;
    }

    public String getMarketing_style() {
        return marketing_style;
    }

    public String getDrinkPrice() {
        return drinkPrice;
    }

    public List<DrinkOffer> getDrinkoffer() {
        return drinkoffer;
    }

    public List<Venues> getVenues() {
        return venues;
    }

    /**
     * Numeric text, parsed for the map.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Sent back as venue_id when a drink offer is claimed.
     */
    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Shallow: the copies share their offer and venue lists, which the screens only read.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * A place that serves the drink.
     */
    public static class Venues implements Serializable {

        private String id;
        private String venueName;
        private String venueLatitude;
        private String venueLongitude;
        private String venueAddress;
        private List<VenueTiming> venueTiming;

        public String getId() {
            return id;
        }

        public String getVenueName() {
            return venueName;
        }

        public String getVenueLatitude() {
            return venueLatitude;
        }

        public String getVenueLongitude() {
            return venueLongitude;
        }

        public String getVenueAddress() {
            return venueAddress;
        }

        /**
         * Only the first entry is read, and only when the drink has offers.
         */
        public List<VenueTiming> getVenueTiming() {
            return venueTiming;
        }
    }

    /**
     * Today's claim state at a venue.
     */
    public static class VenueTiming implements Serializable {

        /**
         * null means no offer today, "0" means fully availed, anything else is the number left.
         */
        private String userClaim;

        public String getUserClaim() {
            return userClaim;
        }
    }

    /**
     * An offer on the drink that the user can claim.
     */
    public static class DrinkOffer implements Serializable {

        private String id;
        private String offerDetail;

        public String getId() {
            return id;
        }

        public String getOfferDetail() {
            return offerDetail;
        }
    }
}
